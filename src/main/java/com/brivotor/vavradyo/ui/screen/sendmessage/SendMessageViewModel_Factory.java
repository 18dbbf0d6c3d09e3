/*
 * Builds SendMessageViewModel objects for Dagger. The factory keeps two providers, and each get
 * call takes a MainRepository and a NetworkHelper from them and passes both to the constructor
 * through newInstance.
 */
package com.brivotor.vavradyo.ui.screen.sendmessage;

import com.brivotor.vavradyo.data.repository.MainRepository;
import com.brivotor.vavradyo.util.NetworkHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendMessageViewModel_Factory implements Factory<SendMessageViewModel> {
  private final Provider<MainRepository> repoProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  public SendMessageViewModel_Factory(Provider<MainRepository> repoProvider,
      Provider<NetworkHelper> networkHelperProvider) {
    this.repoProvider = repoProvider;
    this.networkHelperProvider = networkHelperProvider;
  }

  @Override
  public SendMessageViewModel get() {
    // Both providers are asked on every call rather than at construction. Whether repeated calls
    // share a repository or helper depends on how those providers are scoped.
    return newInstance(repoProvider.get(), networkHelperProvider.get());
  }

  public static SendMessageViewModel_Factory create(Provider<MainRepository> repoProvider,
      Provider<NetworkHelper> networkHelperProvider) {
    return new SendMessageViewModel_Factory(repoProvider, networkHelperProvider);
  }

  /**
   * This method is static, so it needs no factory instance. Because get delegates here, both paths
   * build the view model the same way.
   */
  public static SendMessageViewModel newInstance(MainRepository repo, NetworkHelper networkHelper) {
    return new SendMessageViewModel(repo, networkHelper);
  }
}
