/*
 * Registers SendMessageViewModel with Hilt's view-model lookup. KeyModule adds the class name to
 * the key set, and BindsModule maps that same name to the view model, so the two strings must
 * match exactly.
 */
package com.brivotor.vavradyo.ui.screen.sendmessage;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SendMessageViewModel_HiltModules {
  /**
   * Serves only as a holder for the nested modules, and the private constructor blocks
   * instantiation.
   */
  private SendMessageViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.brivotor.vavradyo.ui.screen.sendmessage.SendMessageViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivotor.vavradyo.ui.screen.sendmessage.SendMessageViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SendMessageViewModel vm);
  }
}
