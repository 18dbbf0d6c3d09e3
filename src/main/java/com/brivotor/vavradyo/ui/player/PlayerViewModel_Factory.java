/*
 * Creates PlayerViewModel objects from three dependencies: an AppConfigManager, a MainRepository
 * and a NetworkHelper. get() resolves each one from its provider and passes them to newInstance.
 * newInstance calls the constructor with the arguments in that same order.
 */
package com.brivotor.vavradyo.ui.player;

import com.brivotor.vavradyo.data.repository.MainRepository;
import com.brivotor.vavradyo.util.AppConfigManager;
import com.brivotor.vavradyo.util.NetworkHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  private final Provider<AppConfigManager> appConfigManagerProvider;

  /**
   * This is held as a provider and read on each get(), so each view model receives whatever
   * MainRepository the provider returns at that moment.
   */
  private final Provider<MainRepository> repoProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  public PlayerViewModel_Factory(Provider<AppConfigManager> appConfigManagerProvider,
      Provider<MainRepository> repoProvider, Provider<NetworkHelper> networkHelperProvider) {
    this.appConfigManagerProvider = appConfigManagerProvider;
    this.repoProvider = repoProvider;
    this.networkHelperProvider = networkHelperProvider;
  }

  @Override
  public PlayerViewModel get() {
    // The argument order must match the PlayerViewModel constructor: config manager, repository,
    // then network helper.
    return newInstance(appConfigManagerProvider.get(), repoProvider.get(), networkHelperProvider.get());
  }

  public static PlayerViewModel_Factory create(Provider<AppConfigManager> appConfigManagerProvider,
      Provider<MainRepository> repoProvider, Provider<NetworkHelper> networkHelperProvider) {
    return new PlayerViewModel_Factory(appConfigManagerProvider, repoProvider, networkHelperProvider);
  }

  public static PlayerViewModel newInstance(AppConfigManager appConfigManager,
      MainRepository repo, NetworkHelper networkHelper) {
    return new PlayerViewModel(appConfigManager, repo, networkHelper);
  }
}
