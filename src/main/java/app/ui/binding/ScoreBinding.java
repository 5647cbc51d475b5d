package app.ui.binding;

/**
 * Holds direct references to the views of one score layout, so callers reach them by name.
 */
public final class ScoreBinding {
    public final androidx.appcompat.widget.AppCompatTextView correctText;
    public final androidx.appcompat.widget.AppCompatTextView dateText;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final android.widget.ImageView icon;
    public final androidx.appcompat.widget.AppCompatTextView wrongText;
    public final androidx.appcompat.widget.AppCompatTextView durationText;

    // Only some of the passed views are kept as fields.
    public ScoreBinding(final androidx.constraintlayout.widget.ConstraintLayout rootView, final android.widget.LinearLayout layoutWrapper, final android.widget.ImageView layoutWrapper2, final android.widget.ImageView imageView, final android.widget.ScrollView scrollView, final androidx.appcompat.widget.AppCompatTextView textView, final androidx.appcompat.widget.AppCompatTextView textView2, final androidx.appcompat.widget.AppCompatTextView textView3, final androidx.appcompat.widget.AppCompatTextView textView4, final androidx.appcompat.widget.AppCompatTextView textView5) {
        this.root = rootView;
        // The icon comes from imageView, the fourth argument; layoutWrapper2 is also an ImageView
        // but is not kept.
        this.icon = imageView;
        // The five text views map in argument order: title, date, correct, wrong, duration.
        this.titleText = textView;
        this.dateText = textView2;
        this.correctText = textView3;
        this.wrongText = textView4;
        this.durationText = textView5;
    }
}
