/*
 * Builds AboutViewModel objects for Dagger. get() takes one value from each of the three providers
 * and passes them to the static newInstance, which calls the view model constructor with the
 * config manager, the repository and the network helper in that order. create is a static route to
 * the constructor, and newInstance can be called directly when the three dependencies are already
 * at hand.
 */
package com.brivotor.vavradyo.ui.screen.about;

import com.brivotor.vavradyo.data.repository.MainRepository;
import com.brivotor.vavradyo.util.AppConfigManager;
import com.brivotor.vavradyo.util.NetworkHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutViewModel_Factory implements Factory<AboutViewModel> {
  private final Provider<AppConfigManager> appConfigManagerProvider;

  private final Provider<MainRepository> repoProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  public AboutViewModel_Factory(Provider<AppConfigManager> appConfigManagerProvider,
      Provider<MainRepository> repoProvider, Provider<NetworkHelper> networkHelperProvider) {
    this.appConfigManagerProvider = appConfigManagerProvider;
    this.repoProvider = repoProvider;
    this.networkHelperProvider = networkHelperProvider;
  }

  @Override
  public AboutViewModel get() {
    // Every call asks all three providers again and always returns a new view model, so whether
    // the dependencies are shared depends on how those providers are scoped.
    return newInstance(appConfigManagerProvider.get(), repoProvider.get(), networkHelperProvider.get());
  }

  public static AboutViewModel_Factory create(
      Provider<AppConfigManager> appConfigManagerProvider,
      Provider<MainRepository> repoProvider, Provider<NetworkHelper> networkHelperProvider) {
    return new AboutViewModel_Factory(appConfigManagerProvider, repoProvider, networkHelperProvider);
  }

  public static AboutViewModel newInstance(AppConfigManager appConfigManager, MainRepository repo,
      NetworkHelper networkHelper) {
    return new AboutViewModel(appConfigManager, repo, networkHelper);
  }
}
