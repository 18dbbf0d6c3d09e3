/*
 * Builds ApiHelperImpl objects for Dagger. get() pulls one ApiService and one TrackMetaDataService
 * from the stored providers and passes them to newInstance, in that order. newInstance runs the
 * constructor, so callers that already hold both services can build one directly.
 */
package com.brivotor.vavradyo.data.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiHelperImpl_Factory implements Factory<ApiHelperImpl> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<TrackMetaDataService> trackMetaDataServiceProvider;

  public ApiHelperImpl_Factory(Provider<ApiService> apiServiceProvider,
      Provider<TrackMetaDataService> trackMetaDataServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.trackMetaDataServiceProvider = trackMetaDataServiceProvider;
  }

  @Override
  public ApiHelperImpl get() {
    // Each call asks both providers again and constructs a fresh ApiHelperImpl, so nothing is
    // cached at this level.
    return newInstance(apiServiceProvider.get(), trackMetaDataServiceProvider.get());
  }

  public static ApiHelperImpl_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<TrackMetaDataService> trackMetaDataServiceProvider) {
    return new ApiHelperImpl_Factory(apiServiceProvider, trackMetaDataServiceProvider);
  }

  public static ApiHelperImpl newInstance(ApiService apiService,
      TrackMetaDataService trackMetaDataService) {
    return new ApiHelperImpl(apiService, trackMetaDataService);
  }
}
