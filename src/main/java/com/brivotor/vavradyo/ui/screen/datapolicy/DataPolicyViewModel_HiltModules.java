/*
 * Hooks DataPolicyViewModel into Hilt's view-model lookup. BindsModule places the instance in a
 * ViewModel map keyed by the class's fully qualified name, and KeyModule adds the same name to the
 * key set.
 */
package com.brivotor.vavradyo.ui.screen.datapolicy;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DataPolicyViewModel_HiltModules {
  private DataPolicyViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * The key text matches what KeyModule.provide returns, so the map binding and the key-set
     * entry name the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.brivotor.vavradyo.ui.screen.datapolicy.DataPolicyViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(DataPolicyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.brivotor.vavradyo.ui.screen.datapolicy.DataPolicyViewModel";
    }
  }
}
