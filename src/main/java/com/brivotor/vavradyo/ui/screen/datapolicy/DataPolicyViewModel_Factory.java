/*
 * Supplies DataPolicyViewModel objects to Dagger. The config manager, repository and network
 * helper providers are stored at construction. Each get() then pulls one value from each provider
 * and passes them to the static newInstance, which calls the view model constructor in that order.
 * create is a static way to build the factory, and newInstance serves callers that already hold
 * the dependencies.
 */
package com.brivotor.vavradyo.ui.screen.datapolicy;

import com.brivotor.vavradyo.data.repository.MainRepository;
import com.brivotor.vavradyo.util.AppConfigManager;
import com.brivotor.vavradyo.util.NetworkHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataPolicyViewModel_Factory implements Factory<DataPolicyViewModel> {
  private final Provider<AppConfigManager> appConfigManagerProvider;

  private final Provider<MainRepository> repoProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  public DataPolicyViewModel_Factory(Provider<AppConfigManager> appConfigManagerProvider,
      Provider<MainRepository> repoProvider, Provider<NetworkHelper> networkHelperProvider) {
    this.appConfigManagerProvider = appConfigManagerProvider;
    this.repoProvider = repoProvider;
    this.networkHelperProvider = networkHelperProvider;
  }

  @Override
  public DataPolicyViewModel get() {
    // A new view model comes back on every call. The three providers are queried again each time,
    // so whether the dependencies are reused depends on their scoping.
    return newInstance(appConfigManagerProvider.get(), repoProvider.get(), networkHelperProvider.get());
  }

  public static DataPolicyViewModel_Factory create(
      Provider<AppConfigManager> appConfigManagerProvider,
      Provider<MainRepository> repoProvider, Provider<NetworkHelper> networkHelperProvider) {
    return new DataPolicyViewModel_Factory(appConfigManagerProvider, repoProvider, networkHelperProvider);
  }

  public static DataPolicyViewModel newInstance(AppConfigManager appConfigManager,
      MainRepository repo, NetworkHelper networkHelper) {
    return new DataPolicyViewModel(appConfigManager, repo, networkHelper);
  }
}
