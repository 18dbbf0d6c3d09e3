/*
 * Builds PodcastDetailViewModel instances for Dagger from four providers: the config manager, the
 * main repository, the network helper and the player manager. create() only stores the providers.
 * Each get() resolves all four and passes them to newInstance, which calls the constructor with
 * the arguments in that order.
 */
package com.brivotor.vavradyo.ui.screen.podcastdetail;

import com.brivotor.vavradyo.data.repository.MainRepository;
import com.brivotor.vavradyo.ui.player.PlayerManager;
import com.brivotor.vavradyo.util.AppConfigManager;
import com.brivotor.vavradyo.util.NetworkHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PodcastDetailViewModel_Factory implements Factory<PodcastDetailViewModel> {
  private final Provider<AppConfigManager> appConfigManagerProvider;

  private final Provider<MainRepository> repoProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  /**
   * Holds the fourth dependency, which is passed last. The argument order in get() and newInstance
   * must match the constructor's parameter order.
   */
  private final Provider<PlayerManager> playerManagerProvider;

  public PodcastDetailViewModel_Factory(Provider<AppConfigManager> appConfigManagerProvider,
      Provider<MainRepository> repoProvider, Provider<NetworkHelper> networkHelperProvider,
      Provider<PlayerManager> playerManagerProvider) {
    this.appConfigManagerProvider = appConfigManagerProvider;
    this.repoProvider = repoProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.playerManagerProvider = playerManagerProvider;
  }

  @Override
  public PodcastDetailViewModel get() {
    // Java evaluates the four provider calls left to right, so if one provider throws, the later
    // ones are never asked and no view model is built.
    return newInstance(appConfigManagerProvider.get(), repoProvider.get(), networkHelperProvider.get(), playerManagerProvider.get());
  }

  public static PodcastDetailViewModel_Factory create(
      Provider<AppConfigManager> appConfigManagerProvider,
      Provider<MainRepository> repoProvider, Provider<NetworkHelper> networkHelperProvider,
      Provider<PlayerManager> playerManagerProvider) {
    return new PodcastDetailViewModel_Factory(appConfigManagerProvider, repoProvider, networkHelperProvider, playerManagerProvider);
  }

  public static PodcastDetailViewModel newInstance(AppConfigManager appConfigManager,
      MainRepository repo, NetworkHelper networkHelper, PlayerManager playerManager) {
    return new PodcastDetailViewModel(appConfigManager, repo, networkHelper, playerManager);
  }
}
