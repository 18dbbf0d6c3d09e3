/*
 * Supplies MainRepository objects: get() resolves an ApiHelper from the stored provider and hands
 * it to newInstance, which runs the constructor.
 */
package com.brivotor.vavradyo.data.repository;

import com.brivotor.vavradyo.data.api.ApiHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainRepository_Factory implements Factory<MainRepository> {
  private final Provider<ApiHelper> apiHelperProvider;

  public MainRepository_Factory(Provider<ApiHelper> apiHelperProvider) {
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public MainRepository get() {
    // The provider is queried on every get(), so each call yields a new MainRepository.
    return newInstance(apiHelperProvider.get());
  }

  public static MainRepository_Factory create(Provider<ApiHelper> apiHelperProvider) {
    return new MainRepository_Factory(apiHelperProvider);
  }

  public static MainRepository newInstance(ApiHelper apiHelper) {
    return new MainRepository(apiHelper);
  }
}
