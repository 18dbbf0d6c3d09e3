/*
 * Creates ArticleDetailViewModel objects for Dagger from three providers: a config manager, a
 * repository and a network helper. get() reads each provider once per call and forwards the values
 * to the static newInstance, which runs the constructor in that argument order. create wraps the
 * constructor, and newInstance is also usable on its own when callers already hold the
 * dependencies.
 */
package com.brivotor.vavradyo.ui.screen.articledetail;

import com.brivotor.vavradyo.data.repository.MainRepository;
import com.brivotor.vavradyo.util.AppConfigManager;
import com.brivotor.vavradyo.util.NetworkHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArticleDetailViewModel_Factory implements Factory<ArticleDetailViewModel> {
  private final Provider<AppConfigManager> appConfigManagerProvider;

  private final Provider<MainRepository> repoProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  public ArticleDetailViewModel_Factory(Provider<AppConfigManager> appConfigManagerProvider,
      Provider<MainRepository> repoProvider, Provider<NetworkHelper> networkHelperProvider) {
    this.appConfigManagerProvider = appConfigManagerProvider;
    this.repoProvider = repoProvider;
    this.networkHelperProvider = networkHelperProvider;
  }

  @Override
  public ArticleDetailViewModel get() {
    // A new view model is built on each call. The providers are asked again each time, so any
    // sharing of dependencies comes from their scoping, not from this class.
    return newInstance(appConfigManagerProvider.get(), repoProvider.get(), networkHelperProvider.get());
  }

  public static ArticleDetailViewModel_Factory create(
      Provider<AppConfigManager> appConfigManagerProvider,
      Provider<MainRepository> repoProvider, Provider<NetworkHelper> networkHelperProvider) {
    return new ArticleDetailViewModel_Factory(appConfigManagerProvider, repoProvider, networkHelperProvider);
  }

  public static ArticleDetailViewModel newInstance(AppConfigManager appConfigManager,
      MainRepository repo, NetworkHelper networkHelper) {
    return new ArticleDetailViewModel(appConfigManager, repo, networkHelper);
  }
}
