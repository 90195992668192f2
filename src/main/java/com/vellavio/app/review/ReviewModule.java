/*
 * Declares SavedReviewAlertActivity as injectable, leaving its dependencies to be bound elsewhere.
 */
package com.vellavio.app.review;

import com.vellavio.app.review.ui.SavedReviewAlertActivity;

import dagger.Module;

@Module(
		injects = SavedReviewAlertActivity.class,
		library = true,
		complete = false
)
public class ReviewModule
{
}
