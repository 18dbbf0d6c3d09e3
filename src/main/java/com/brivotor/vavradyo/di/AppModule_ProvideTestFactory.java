/*
 * Supplies a String binding by calling AppModule.INSTANCE.provideTest. It needs no inputs, so
 * create() hands out one shared factory instance.
 */
package com.brivotor.vavradyo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideTestFactory implements Factory<String> {
  @Override
  public String get() {
    return provideTest();
  }

  public static AppModule_ProvideTestFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideTest() {
    // A null result from the module throws here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTest());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideTestFactory INSTANCE = new AppModule_ProvideTestFactory();
  }
}
