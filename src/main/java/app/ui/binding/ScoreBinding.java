/*
 * Holds the views of a dialog layout with a title, a message, an icon and three text buttons. A
 * caller builds it once from the inflated views and then reads the public final fields instead of
 * looking each view up again.
 */
package app.ui.binding;

public final class ScoreBinding {
    public final androidx.appcompat.widget.AppCompatTextView neutralButton;
    public final androidx.appcompat.widget.AppCompatTextView negativeButton;
    /**
     * The layout's ConstraintLayout root, taken from the rootView argument.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final androidx.appcompat.widget.AppCompatTextView messageTv;
    public final android.widget.ImageView icon;
    /**
     * All three buttons are AppCompatTextViews, so callers set their labels and click listeners as
     * they would on any text view.
     */
    public final androidx.appcompat.widget.AppCompatTextView positiveButton;
    public final androidx.appcompat.widget.AppCompatTextView titleTv;

    // Only some of the passed views are kept as fields.
    public ScoreBinding(final androidx.constraintlayout.widget.ConstraintLayout rootView, final android.widget.LinearLayout buttonContainer, final android.widget.ImageView dialogBackgroundImage, final android.widget.ImageView dialogIcon, final android.widget.ScrollView dialogScrollView, final androidx.appcompat.widget.AppCompatTextView messageTv, final androidx.appcompat.widget.AppCompatTextView negativeButton, final androidx.appcompat.widget.AppCompatTextView neutralButton, final androidx.appcompat.widget.AppCompatTextView positiveButton, final androidx.appcompat.widget.AppCompatTextView titleTv) {
        this.root = rootView;
        // The icon comes from dialogIcon, the fourth argument; dialogBackgroundImage is also an
        // ImageView but is not kept.
        this.icon = dialogIcon;
        this.messageTv = messageTv;
        this.negativeButton = negativeButton;
        this.neutralButton = neutralButton;
        this.positiveButton = positiveButton;
        this.titleTv = titleTv;
    }
}
