/*
 * Builds PodcastViewModel instances for Dagger. The factory stores one provider each for the
 * config manager, the main repository and the network helper. get() asks all three for a value and
 * hands them to newInstance, which calls the constructor with the arguments in that same order.
 */
package com.brivotor.vavradyo.ui.screen.podcast;

import com.brivotor.vavradyo.data.repository.MainRepository;
import com.brivotor.vavradyo.util.AppConfigManager;
import com.brivotor.vavradyo.util.NetworkHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PodcastViewModel_Factory implements Factory<PodcastViewModel> {
  private final Provider<AppConfigManager> appConfigManagerProvider;

  private final Provider<MainRepository> repoProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  public PodcastViewModel_Factory(Provider<AppConfigManager> appConfigManagerProvider,
      Provider<MainRepository> repoProvider, Provider<NetworkHelper> networkHelperProvider) {
    this.appConfigManagerProvider = appConfigManagerProvider;
    this.repoProvider = repoProvider;
    this.networkHelperProvider = networkHelperProvider;
  }

  @Override
  public PodcastViewModel get() {
    return newInstance(appConfigManagerProvider.get(), repoProvider.get(), networkHelperProvider.get());
  }

  /**
   * Static entry point used when the dependency graph is wired. It only wraps the given providers
   * and resolves none of them until get() runs.
   */
  public static PodcastViewModel_Factory create(
      Provider<AppConfigManager> appConfigManagerProvider,
      Provider<MainRepository> repoProvider, Provider<NetworkHelper> networkHelperProvider) {
    return new PodcastViewModel_Factory(appConfigManagerProvider, repoProvider, networkHelperProvider);
  }

  public static PodcastViewModel newInstance(AppConfigManager appConfigManager, MainRepository repo,
      NetworkHelper networkHelper) {
    return new PodcastViewModel(appConfigManager, repo, networkHelper);
  }
}
