/*
 * Wraps the podcast key module's class-name string in a Dagger Factory, served through one shared
 * instance.
 */
package com.brivotor.vavradyo.ui.screen.podcast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PodcastViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PodcastViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: INSTANCE is built on the first create() call, and the JVM's class-initialization
   * rules keep that thread-safe.
   */
  private static final class InstanceHolder {
    private static final PodcastViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PodcastViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
