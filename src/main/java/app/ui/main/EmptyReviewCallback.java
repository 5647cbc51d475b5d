/*
 * Shared, stateless listener for the end of the review flow: it checks that the task is non-null
 * and otherwise ignores the result.
 */
package app.ui.main;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyReviewCallback implements OnCompleteListener<Void> {
    public static final EmptyReviewCallback INSTANCE = new EmptyReviewCallback();

    @Override
    public final void onComplete(Task<Void> task) {
        Intrinsics.checkNotNullParameter(task, "$noName_0");
    }
}
