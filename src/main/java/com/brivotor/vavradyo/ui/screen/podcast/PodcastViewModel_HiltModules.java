/*
 * Registers PodcastViewModel with Hilt's view-model lookup. BindsModule puts it into a ViewModel
 * map keyed by its fully qualified class name, and KeyModule contributes the identical name to a
 * key set. Neither class can be instantiated, because both constructors are private and Dagger
 * uses only the annotated methods.
 */
package com.brivotor.vavradyo.ui.screen.podcast;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PodcastViewModel_HiltModules {
  private PodcastViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.brivotor.vavradyo.ui.screen.podcast.PodcastViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PodcastViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.brivotor.vavradyo.ui.screen.podcast.PodcastViewModel";
    }
  }
}
