// Stand-in for Play Core 1.x's ReviewInfo (com.google.android.play:core, not served here): the token of a
// granted review request, handed back to launchReviewFlow.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
