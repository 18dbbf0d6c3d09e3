/*
 * Wraps the podcast-detail key module's class-name string in a Dagger Factory, served through one
 * shared instance.
 */
package com.brivotor.vavradyo.ui.screen.podcastdetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Every call returns the same holder-created instance, whose creation the JVM defers until this
   * method first runs.
   */
  public static PodcastDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PodcastDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PodcastDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PodcastDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
