/*
 * Builds AppConfigManager objects for Dagger in the same way as the view model factory above. get
 * resolves the repository and network-helper providers and passes the results to newInstance,
 * which calls the constructor.
 */
package com.brivotor.vavradyo.util;

import com.brivotor.vavradyo.data.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppConfigManager_Factory implements Factory<AppConfigManager> {
  private final Provider<MainRepository> repoProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  public AppConfigManager_Factory(Provider<MainRepository> repoProvider,
      Provider<NetworkHelper> networkHelperProvider) {
    this.repoProvider = repoProvider;
    this.networkHelperProvider = networkHelperProvider;
  }

  @Override
  public AppConfigManager get() {
    // Both providers are asked on each call. Whether the manager shares a repository or helper
    // with other objects depends on how those providers are scoped.
    return newInstance(repoProvider.get(), networkHelperProvider.get());
  }

  public static AppConfigManager_Factory create(Provider<MainRepository> repoProvider,
      Provider<NetworkHelper> networkHelperProvider) {
    return new AppConfigManager_Factory(repoProvider, networkHelperProvider);
  }

  /**
   * This static entry point needs no providers or factory instance, so callers that already hold
   * both dependencies can call it directly.
   */
  public static AppConfigManager newInstance(MainRepository repo, NetworkHelper networkHelper) {
    return new AppConfigManager(repo, networkHelper);
  }
}
