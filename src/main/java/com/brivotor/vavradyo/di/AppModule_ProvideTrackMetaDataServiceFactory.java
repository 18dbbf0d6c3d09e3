/*
 * Turns a Retrofit instance into a TrackMetaDataService. get() resolves Retrofit from its provider
 * and passes it to AppModule.INSTANCE.provideTrackMetaDataService, rejecting a null result. The
 * resulting service type is one of the two inputs that ApiHelperImpl_Factory takes.
 */
package com.brivotor.vavradyo.di;

import com.brivotor.vavradyo.data.api.TrackMetaDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideTrackMetaDataServiceFactory implements Factory<TrackMetaDataService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideTrackMetaDataServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TrackMetaDataService get() {
    return provideTrackMetaDataService(retrofitProvider.get());
  }

  public static AppModule_ProvideTrackMetaDataServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideTrackMetaDataServiceFactory(retrofitProvider);
  }

  public static TrackMetaDataService provideTrackMetaDataService(Retrofit retrofit) {
    // Throws rather than returning null, so a broken module surfaces at injection time.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTrackMetaDataService(retrofit));
  }
}
