/*
 * Produces the ILocalDb binding by resolving a Context from its provider and delegating to
 * AppModule.INSTANCE.provideLocalDb.
 */
package com.brivotor.vavradyo.di;

import android.content.Context;

import com.brivotor.vavradyo.data.local.ILocalDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLocalDbFactory implements Factory<ILocalDb> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideLocalDbFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ILocalDb get() {
    return provideLocalDb(contextProvider.get());
  }

  public static AppModule_ProvideLocalDbFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideLocalDbFactory(contextProvider);
  }

  public static ILocalDb provideLocalDb(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of get() never receive a null database.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLocalDb(context));
  }
}
