/*
 * Supplies KeyModule.provide to Dagger as a Factory of String, returning the view model's key name
 * on each get.
 */
package com.brivotor.vavradyo.ui.screen.sendmessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SendMessageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SendMessageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance. The holder class delays creating it until create first runs,
    // using Java's lazy class initialization.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method yields null.
    return Preconditions.checkNotNullFromProvides(SendMessageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SendMessageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SendMessageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
