/*
 * Lets Dagger's runtime create ReviewModule: its INJECTS key allows members injection of
 * SavedReviewAlertActivity, and the constructor flags mark the module as incomplete library code,
 * matching its @Module annotation.
 */
package com.vellavio.app.review;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link ReviewModule}.
 */
public final class ReviewModule$$ModuleAdapter extends ModuleAdapter<ReviewModule> {
  private static final String[] INJECTS = { "members/com.vellavio.app.review.ui.SavedReviewAlertActivity", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ReviewModule$$ModuleAdapter() {
    super(ReviewModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public ReviewModule newModule() {
    return new ReviewModule();
  }
}
