/*
 * Supplies a String binding from AppModule.INSTANCE.provideTrackMetaDataUrl through one shared,
 * stateless factory instance.
 */
package com.brivotor.vavradyo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideTrackMetaDataUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return provideTrackMetaDataUrl();
  }

  public static AppModule_ProvideTrackMetaDataUrlFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideTrackMetaDataUrl() {
    // The value is fetched from the module again on each call, and a null result throws.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTrackMetaDataUrl());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideTrackMetaDataUrlFactory INSTANCE = new AppModule_ProvideTrackMetaDataUrlFactory();
  }
}
