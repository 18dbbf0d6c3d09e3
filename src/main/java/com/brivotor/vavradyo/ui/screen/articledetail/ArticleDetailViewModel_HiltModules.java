/*
 * Makes ArticleDetailViewModel known to Hilt through a pair of Dagger modules. BindsModule binds
 * the instance into the map of ViewModel under its fully qualified class name, and KeyModule
 * contributes that name to the matching key set.
 */
package com.brivotor.vavradyo.ui.screen.articledetail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ArticleDetailViewModel_HiltModules {
  private ArticleDetailViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * This key has the same text as the string KeyModule.provide returns, and that shared text is
     * what ties the map entry to the key-set entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.brivotor.vavradyo.ui.screen.articledetail.ArticleDetailViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ArticleDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.brivotor.vavradyo.ui.screen.articledetail.ArticleDetailViewModel";
    }
  }
}
