/*
 * Builds PodcastCategoryViewModel instances for Dagger from three providers: the config manager,
 * the main repository and the network helper. get() resolves each provider once per call and
 * forwards the values to newInstance. newInstance passes them to the constructor in the same
 * order, so a change to that constructor's parameters must be mirrored in both methods.
 */
package com.brivotor.vavradyo.ui.screen.podcastcategory;

import com.brivotor.vavradyo.data.repository.MainRepository;
import com.brivotor.vavradyo.util.AppConfigManager;
import com.brivotor.vavradyo.util.NetworkHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PodcastCategoryViewModel_Factory implements Factory<PodcastCategoryViewModel> {
  private final Provider<AppConfigManager> appConfigManagerProvider;

  private final Provider<MainRepository> repoProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  public PodcastCategoryViewModel_Factory(Provider<AppConfigManager> appConfigManagerProvider,
      Provider<MainRepository> repoProvider, Provider<NetworkHelper> networkHelperProvider) {
    this.appConfigManagerProvider = appConfigManagerProvider;
    this.repoProvider = repoProvider;
    this.networkHelperProvider = networkHelperProvider;
  }

  @Override
  public PodcastCategoryViewModel get() {
    return newInstance(appConfigManagerProvider.get(), repoProvider.get(), networkHelperProvider.get());
  }

  public static PodcastCategoryViewModel_Factory create(
      Provider<AppConfigManager> appConfigManagerProvider,
      Provider<MainRepository> repoProvider, Provider<NetworkHelper> networkHelperProvider) {
    return new PodcastCategoryViewModel_Factory(appConfigManagerProvider, repoProvider, networkHelperProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build the view model directly. get()
   * also goes through here, so both paths call the constructor the same way.
   */
  public static PodcastCategoryViewModel newInstance(AppConfigManager appConfigManager,
      MainRepository repo, NetworkHelper networkHelper) {
    return new PodcastCategoryViewModel(appConfigManager, repo, networkHelper);
  }
}
