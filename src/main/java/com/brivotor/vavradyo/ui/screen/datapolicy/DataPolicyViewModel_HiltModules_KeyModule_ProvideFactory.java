/*
 * Exposes the data-policy key from KeyModule.provide as a Dagger Factory of String. get and the
 * static provide both pass the value through Preconditions.checkNotNullFromProvides, which rejects
 * null, and create returns a single shared instance.
 */
package com.brivotor.vavradyo.ui.screen.datapolicy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataPolicyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DataPolicyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DataPolicyViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder on first use by create, so the shared instance is built once
   * and only when it is first needed.
   */
  private static final class InstanceHolder {
    private static final DataPolicyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DataPolicyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
