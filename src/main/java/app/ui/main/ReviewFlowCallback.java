/*
 * Completion listener for an in-app review request. On success it launches the review flow,
 * records the launch count and a done flag in preferences, and then ignores the flow's own result
 * through EmptyReviewCallback.
 */
package app.ui.main;

import android.app.Activity;

import app.device.AppHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import kotlin.jvm.internal.Intrinsics;

public final class ReviewFlowCallback implements OnCompleteListener<ReviewInfo> {
    public final Activity activity;
    public final ReviewManager requestManager;
    public final long launchCount;

    public ReviewFlowCallback(ReviewManager requestManager, Activity activity, long launchCount) {
        this.requestManager = requestManager;
        this.activity = activity;
        this.launchCount = launchCount;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> request) {
        // These checks throw if the manager, the activity or the task is null.
        Intrinsics.checkNotNullParameter(requestManager, "requestManager");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(request, "request");
        // A failed request stores nothing, so neither preference is written.
        if (request.isSuccessful()) {
            ReviewInfo reviewInfo = request.getResult();
            Intrinsics.checkNotNullExpressionValue(reviewInfo, "request.result");
            Task<Void> flowTask = requestManager.launchReviewFlow(activity, reviewInfo);
            Intrinsics.checkNotNullExpressionValue(flowTask, "requestManager.launchRev…low(activity, reviewInfo)");
            // Both preferences are written as soon as launchReviewFlow returns, not when the flow
            // ends, so they record that a prompt was launched.
            AppHelper.putPreference(activity, "APP_LAUNCHES_AT_FIRST_REVIEW_PROMPT", launchCount);
            AppHelper.putPreference(activity, "REVIEW_PROMPT_DONE_ONCE", Boolean.TRUE);
            flowTask.addOnCompleteListener(EmptyReviewCallback.INSTANCE);
        }
    }
}
