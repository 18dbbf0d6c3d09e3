/*
 * Builds HomeViewModel objects for Dagger from four providers: a config manager, a repository, a
 * network helper and a local database. get() draws one value from each provider and hands them to
 * the static newInstance, which passes them to the view model constructor in that order. create is
 * a static alternative to the constructor, and newInstance lets callers that already hold all four
 * dependencies skip the providers.
 */
package com.brivotor.vavradyo.ui.screen.home;

import com.brivotor.vavradyo.data.local.ILocalDb;
import com.brivotor.vavradyo.data.repository.MainRepository;
import com.brivotor.vavradyo.util.AppConfigManager;
import com.brivotor.vavradyo.util.NetworkHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<AppConfigManager> appConfigManagerProvider;

  private final Provider<MainRepository> repoProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  /**
   * This local-database provider is the one dependency the home view model has on top of the three
   * the other screen factories take.
   */
  private final Provider<ILocalDb> localDbProvider;

  public HomeViewModel_Factory(Provider<AppConfigManager> appConfigManagerProvider,
      Provider<MainRepository> repoProvider, Provider<NetworkHelper> networkHelperProvider,
      Provider<ILocalDb> localDbProvider) {
    this.appConfigManagerProvider = appConfigManagerProvider;
    this.repoProvider = repoProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.localDbProvider = localDbProvider;
  }

  @Override
  public HomeViewModel get() {
    // Every call returns a new view model and asks all four providers again, so any sharing of the
    // repository or database comes from how those providers are scoped.
    return newInstance(appConfigManagerProvider.get(), repoProvider.get(), networkHelperProvider.get(), localDbProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<AppConfigManager> appConfigManagerProvider,
      Provider<MainRepository> repoProvider, Provider<NetworkHelper> networkHelperProvider,
      Provider<ILocalDb> localDbProvider) {
    return new HomeViewModel_Factory(appConfigManagerProvider, repoProvider, networkHelperProvider, localDbProvider);
  }

  public static HomeViewModel newInstance(AppConfigManager appConfigManager, MainRepository repo,
      NetworkHelper networkHelper, ILocalDb localDb) {
    return new HomeViewModel(appConfigManager, repo, networkHelper, localDb);
  }
}
