package com.brivotor.vavradyo;

/**
 * Entry point used by Hilt to inject members into {@link MainActivity}.
 */
public interface MainActivity_GeneratedInjector {
  /**
   * ActivityC implements this, so MainActivity is injected per activity component.
   */
  void injectMainActivity(MainActivity mainActivity);
}
