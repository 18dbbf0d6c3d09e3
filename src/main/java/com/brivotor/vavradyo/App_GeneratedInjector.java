package com.brivotor.vavradyo;

/**
 * Entry point used by Hilt to inject members into {@link App}.
 */
public interface App_GeneratedInjector {
  /**
   * SingletonC implements this, so App's fields come from the singleton component.
   */
  void injectApp(App app);
}
