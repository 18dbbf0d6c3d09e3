/*
 * Registers PodcastDetailViewModel with Hilt's view-model lookup. BindsModule puts it into a
 * ViewModel map under its fully qualified class name, and KeyModule adds the same name to a key
 * set. The two literals must stay identical.
 */
package com.brivotor.vavradyo.ui.screen.podcastdetail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PodcastDetailViewModel_HiltModules {
  private PodcastDetailViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.brivotor.vavradyo.ui.screen.podcastdetail.PodcastDetailViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PodcastDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.brivotor.vavradyo.ui.screen.podcastdetail.PodcastDetailViewModel";
    }
  }
}
