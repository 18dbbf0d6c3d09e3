/*
 * Wraps ArticleDetailViewModel_HiltModules.KeyModule.provide as a Factory of String. Both get and
 * the static provide return the article-detail key after Preconditions.checkNotNullFromProvides
 * rejects null, and create always returns one shared instance.
 */
package com.brivotor.vavradyo.ui.screen.articledetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ArticleDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ArticleDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ArticleDetailViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The single instance is built when the JVM first initializes this holder, which happens on the
   * first call to create.
   */
  private static final class InstanceHolder {
    private static final ArticleDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ArticleDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
