package app.ui.main;

import android.app.Activity;
import android.content.Intent;

import c.b.a.a.a.e.b_2;
import c.b.a.a.a.e.f_2;
import c.b.a.a.a.e.g;
import c.b.a.a.a.g.n;
import c.b.a.a.a.g.r;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

public final class ReviewFlowCallback implements c.b.a.a.a.g.a {
    public final Activity $activity;
    public final b_2 $requestManager;
    public final long $timestamp;

    public ReviewFlowCallback(b_2 requestManager, Activity activity, long timestamp) {
        this.$requestManager = requestManager;
        this.$activity = activity;
        this.$timestamp = timestamp;
    }

    @Override // c.b.a.a.a.g.a
    public final void a(r request) {
        b_2 requestManager = this.$requestManager;
        final Activity $activity = this.$activity;
        final long $timestamp2 = this.$timestamp;
        e.d.b.a.d(requestManager, "$requestManager");
        e.d.b.a.d($activity, "$activity");
        e.d.b.a.d(request, "request");
        // Only a successful review request goes on; a failed one leaves both stored prompt markers
        // unchanged.
        if (request.c()) {
            Object result = request.b();
            e.d.b.a.c(result, "request.result");
            ReviewInfo reviewInfo = (ReviewInfo) result;
            g managerImpl = (g) requestManager;
            r flowTask;
            // When reviewInfo.b() is true, no wrapper activity is started and the flow task gets
            // e(null) instead.
            if (reviewInfo.b()) {
                flowTask = new r();
                flowTask.e(null);
            } else {
                // Shows the review dialog through the Play Core wrapper activity.
                Intent intent = new Intent($activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.a());
                // Forwards the caller's current system UI visibility flags to the wrapper.
                intent.putExtra("window_flags", $activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                n taskSource = new n();
                intent.putExtra("result_receiver", new f_2(managerImpl.b, taskSource));
                $activity.startActivity(intent);
                flowTask = taskSource.a;
            }
            e.d.b.a.c(flowTask, "requestManager.launchRev…low(activity, reviewInfo)");
            // Both markers are written whether or not the dialog was shown, right after launch and
            // before the flow result arrives.
            b.q.c_2.o($activity, "APP_LAUNCHES_AT_FIRST_REVIEW_PROMPT", $timestamp2);
            b.q.c_2.o($activity, "REVIEW_PROMPT_DONE_ONCE", Boolean.TRUE);
            flowTask.a(EmptyReviewCallback.INSTANCE);
        }
    }
}
