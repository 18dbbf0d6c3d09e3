/*
 * Builds KuranViewModel instances for Dagger. The factory keeps one provider per constructor
 * dependency. Each get() asks both providers for a value and passes them to the view model
 * constructor: the config manager first, the local database second.
 */
package com.brivotor.vavradyo.ui.screen.kuran;

import com.brivotor.vavradyo.data.local.ILocalDb;
import com.brivotor.vavradyo.util.AppConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KuranViewModel_Factory implements Factory<KuranViewModel> {
  private final Provider<AppConfigManager> appConfigManagerProvider;

  private final Provider<ILocalDb> localDbProvider;

  public KuranViewModel_Factory(Provider<AppConfigManager> appConfigManagerProvider,
      Provider<ILocalDb> localDbProvider) {
    this.appConfigManagerProvider = appConfigManagerProvider;
    this.localDbProvider = localDbProvider;
  }

  @Override
  public KuranViewModel get() {
    // Both providers are asked again on every call, so whether the view model receives shared
    // dependencies depends on their own bindings and not on this factory.
    return newInstance(appConfigManagerProvider.get(), localDbProvider.get());
  }

  public static KuranViewModel_Factory create(
      Provider<AppConfigManager> appConfigManagerProvider, Provider<ILocalDb> localDbProvider) {
    return new KuranViewModel_Factory(appConfigManagerProvider, localDbProvider);
  }

  public static KuranViewModel newInstance(AppConfigManager appConfigManager, ILocalDb localDb) {
    return new KuranViewModel(appConfigManager, localDb);
  }
}
