/*
 * Registers KuranViewModel with Hilt's view-model lookup. BindsModule adds it to a ViewModel map
 * keyed by its class name, and KeyModule adds that same name to a key set. Both string literals
 * must match each other and the class's fully qualified name.
 */
package com.brivotor.vavradyo.ui.screen.kuran;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class KuranViewModel_HiltModules {
  private KuranViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.brivotor.vavradyo.ui.screen.kuran.KuranViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(KuranViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.brivotor.vavradyo.ui.screen.kuran.KuranViewModel";
    }
  }
}
