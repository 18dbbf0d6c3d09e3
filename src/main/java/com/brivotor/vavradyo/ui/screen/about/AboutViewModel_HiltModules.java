/*
 * Registers AboutViewModel with Hilt's view-model lookup through two Dagger modules. BindsModule
 * adds the instance to a ViewModel map keyed by the class's fully qualified name, and KeyModule
 * adds that same name to a key set.
 */
package com.brivotor.vavradyo.ui.screen.about;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AboutViewModel_HiltModules {
  private AboutViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * The map key is the same text that KeyModule.provide returns, so the map entry and the
     * key-set entry both name this view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.brivotor.vavradyo.ui.screen.about.AboutViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AboutViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.brivotor.vavradyo.ui.screen.about.AboutViewModel";
    }
  }
}
