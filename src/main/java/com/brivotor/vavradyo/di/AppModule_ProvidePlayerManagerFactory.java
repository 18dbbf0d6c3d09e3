/*
 * Resolves a Context and passes it to AppModule.INSTANCE.providePlayerManager to supply the
 * PlayerManager binding.
 */
package com.brivotor.vavradyo.di;

import android.content.Context;

import com.brivotor.vavradyo.ui.player.PlayerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePlayerManagerFactory implements Factory<PlayerManager> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidePlayerManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PlayerManager get() {
    // No caching happens here: each get() reads the Context provider and calls the module method
    // again.
    return providePlayerManager(contextProvider.get());
  }

  public static AppModule_ProvidePlayerManagerFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvidePlayerManagerFactory(contextProvider);
  }

  public static PlayerManager providePlayerManager(Context context) {
    // A null return from the module method makes checkNotNullFromProvides throw instead of passing
    // null on.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePlayerManager(context));
  }
}
