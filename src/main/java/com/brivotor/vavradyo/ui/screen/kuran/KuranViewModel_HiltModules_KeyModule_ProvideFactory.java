/*
 * Exposes the Kuran key module's class-name string as a Dagger Factory, through one shared
 * instance.
 */
package com.brivotor.vavradyo.ui.screen.kuran;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KuranViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static KuranViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(KuranViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: the JVM creates INSTANCE only when create() first touches this class, and class
   * initialization makes that one creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final KuranViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new KuranViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
