/*
 * Registers HomeViewModel with Hilt through two Dagger modules. BindsModule binds the instance
 * into the ViewModel map under its fully qualified class name, and KeyModule adds the same name to
 * the view-model key set.
 */
package com.brivotor.vavradyo.ui.screen.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * The map key and the string KeyModule.provide returns are the same text, which keeps the two
     * registrations pointing at the same class.
     */
    @Binds
    @IntoMap
    @StringKey("com.brivotor.vavradyo.ui.screen.home.HomeViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(HomeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.brivotor.vavradyo.ui.screen.home.HomeViewModel";
    }
  }
}
