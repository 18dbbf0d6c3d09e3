/*
 * Wraps the podcast-category key module's class-name string in a Dagger Factory, served through
 * one lazily created shared instance.
 */
package com.brivotor.vavradyo.ui.screen.podcastcategory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastCategoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PodcastCategoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module method ever returns null,
   * rather than letting null into the key set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PodcastCategoryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PodcastCategoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PodcastCategoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
