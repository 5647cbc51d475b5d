/*
 * Builds custom toasts from the toast_custom layout, with a smoke-white card and black text,
 * placed according to a ToastPosition. The static currentToast links the calls: each new toast
 * cancels the previous one, so only the newest stays on screen. The method never calls show(), so
 * the caller must show the returned toast.
 */
package app.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import de.zaltavik.trainyourbrain_free.R;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

public final class ToastHelper {
    /**
     * The last toast built, or null before the first call.
     */
    public static Toast currentToast;

    // Cancels the toast shown before and returns a new custom one placed by the given position.
    public static final Toast makeCustomToast(Context context, String text, int duration, ToastPosition toastPosition) {
        int gravity;
        int yOffset;
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(toastPosition, "toastGravity");
        Toast previous = currentToast;
        if (previous != null) {
            previous.cancel();
        }
        Toast toast = new Toast(context);
        // Inflated without a parent, because the toast takes this view as its own.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
        TextView textView = view.findViewById(R.id.customToastTextView);
        CardView cardView = view.findViewById(R.id.customToastCard);
        Intrinsics.checkNotNull(context);
        cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.smokeWhite));
        if (textView != null) {
            textView.setText(text);
        }
        textView.setTextColor(Color.BLACK);
        toast.setView(view);
        toast.setDuration(duration);
        // TOP and TOP_MIDDLE differ only by y offset, 100 against 250.
        int ordinal = toastPosition.ordinal();
        // Ordinal 0 (TOP) gives top with y 100, 1 (TOP_MIDDLE) gives top with 250, 2 (CENTERED)
        // gives center with 100, and 3 (BOTTOM) gives bottom with -100. The x offset is always 0.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    gravity = Gravity.CENTER;
                    yOffset = 100;
                    toast.setGravity(gravity, 0, yOffset);
                } else if (ordinal == 3) {
                    gravity = Gravity.BOTTOM;
                    yOffset = -100;
                    toast.setGravity(gravity, 0, yOffset);
                }
                // Ordinals 2 and 3 set their gravity inside the branch and return here, while 0
                // and 1 share the setGravity call below.
                currentToast = toast;
                Intrinsics.checkNotNull(toast);
                return toast;
            }
            yOffset = 250;
            gravity = Gravity.TOP;
        } else {
            gravity = Gravity.TOP;
            yOffset = 100;
        }
        toast.setGravity(gravity, 0, yOffset);
        currentToast = toast;
        Intrinsics.checkNotNull(toast);
        return toast;
    }
}
