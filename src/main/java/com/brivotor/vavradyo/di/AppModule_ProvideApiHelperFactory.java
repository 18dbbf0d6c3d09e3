/*
 * Supplies ApiHelper by taking an ApiHelperImpl from its provider and passing it to
 * AppModule.provideApiHelper on each get(). The static method serves callers that already hold the
 * instance.
 */
package com.brivotor.vavradyo.di;

import com.brivotor.vavradyo.data.api.ApiHelper;
import com.brivotor.vavradyo.data.api.ApiHelperImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideApiHelperFactory implements Factory<ApiHelper> {
  private final Provider<ApiHelperImpl> apiHelperProvider;

  public AppModule_ProvideApiHelperFactory(Provider<ApiHelperImpl> apiHelperProvider) {
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public ApiHelper get() {
    return provideApiHelper(apiHelperProvider.get());
  }

  public static AppModule_ProvideApiHelperFactory create(Provider<ApiHelperImpl> apiHelperProvider) {
    return new AppModule_ProvideApiHelperFactory(apiHelperProvider);
  }

  /**
   * Reaches the module through INSTANCE because AppModule is a Kotlin object. A null result
   * throws.
   */
  public static ApiHelper provideApiHelper(ApiHelperImpl apiHelper) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideApiHelper(apiHelper));
  }
}
