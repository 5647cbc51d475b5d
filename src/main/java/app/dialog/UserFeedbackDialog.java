/*
 * Builds an AlertDialog with a custom layout that shows an optional icon, title and message and up
 * to three text buttons, each with an optional callback. The constructor inflates and binds the
 * layout, fills the views and attaches listeners, then stores the created dialog in the static
 * DialogHolder.dialog, on which show and dismiss act. Button clicks run their callback and close
 * the dialog without the dismiss callback, so that callback covers only other ways of closing.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ScoreBinding;
import app.ui.main.KeyboardHelper;

import de.zaltavik.trainyourbrain_free.R;
import androidx.core.text.HtmlCompat;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Dialog für die Anzeige von Benutzerhinweisen und
 * Entgegennahme von Rückmeldungen des Nutzers.
 */
public final class UserFeedbackDialog {
    /**
     * <p>
     * Context, in dem der [UserFeedbackDialog] angezeigt wird.
     */
    public final Context context;
    /**
     * <p>
     * Falls gewünscht kann hier ein Icon oben angezeigt werden.
     */
    public final Integer iconRes;
    /**
     * <p>
     * Falls gewünscht wird im Dialog hier ein Titel angezeigt
     */
    public final String title;
    /**
     * <p>
     * Falls gewünscht, wird hier eine Nachricht an den Nutzer angezeigt.
     */
    public final String message;
    /**
     * <p>
     * Der Nutzer darf mit diesem Wert den UserFeedbackDialog ohne Klick auf einen Button schließen.
     */
    public final boolean cancelable;
    /**
     * <p>
     * Builder des angezeigten AlertDialogs.
     */
    public final AlertDialog.Builder builder;
    /**
     * Runs on a dismissal that does not come from a button, and it is wired up only when
     * cancelable is true and the device runs API 17 or later.
     */
    public final Function0<Unit> dismissCallback;
    /**
     * Button labels: a null or empty label leaves that button without text or a listener from this
     * class.
     */
    public final String positiveText;
    public final Function0<Unit> positiveCallback;
    public final String neutralText;
    public final Function0<Unit> neutralCallback;
    public final String negativeText;
    public final Function0<Unit> negativeCallback;
    /**
     * <p>
     * Die Nachricht wird am Textanfang ausgerichtet.
     */
    public final boolean startAligned;
    /**
     * <p>
     * Übernimmt Zeilenumbrüche der Nachricht als HTML und macht Internet-Links
     * sowie E-Mail-Adressen anklickbar.
     */
    public final boolean linkifyMessage;

    /**
     * Assigned in the constructor once every required view is found; if one is missing, the
     * constructor throws instead.
     */
    public ScoreBinding views;

    /**
     * Every argument is stored before inflating because the view setup reads the fields. The
     * constructor throws NullPointerException if the layout lacks a required view.
     */
    public UserFeedbackDialog(Context context, Integer iconRes, String title, String message,
                              boolean cancelable, Function0<Unit> dismissCallback, String positiveText,
                              Function0<Unit> positiveCallback,
                              String neutralText,
                              Function0<Unit> neutralCallback, String negativeText,
                              Function0<Unit> negativeCallback, boolean startAligned,
                              boolean linkifyMessage) {
        this.context = context;
        this.iconRes = iconRes;
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;

        this.dismissCallback = dismissCallback;

        this.positiveText = positiveText;
        this.positiveCallback = positiveCallback;
        this.neutralText = neutralText;
        this.neutralCallback = neutralCallback;
        this.negativeText = negativeText;
        this.negativeCallback = negativeCallback;
        this.startAligned = startAligned;
        this.linkifyMessage = linkifyMessage;

        builder = new AlertDialog.Builder(context);

        LayoutInflater _l = LayoutInflater.from(context);
        // Inflated without a parent so the root can become the dialog content; the cast requires
        // the layout root to be a ConstraintLayout.
        View _v = _l.inflate(R.layout.dialog_user_feedback_default,
                null, false);
        /** Bind view to binding object */
        ConstraintLayout rootView = (ConstraintLayout) _v;
        // i always holds the ID being looked up, so the exception after the block names whichever
        // view was missing.
        int i = R.id.buttonContainer;
        // A missing view breaks out of this labeled block to the throw below; the normal path
        // leaves by the return at its end.
        bind:
        {
            LinearLayout buttonContainer =
                    _v.findViewById(R.id.buttonContainer);
            if (buttonContainer == null) {
                break bind;
            }
            i = R.id.dialogBackgroundImage;
            ImageView dialogBackgroundImage =
                    _v.findViewById(R.id.dialogBackgroundImage);
            if (dialogBackgroundImage == null) {
                break bind;
            }
            i = R.id.dialogIcon;
            ImageView dialogIcon =
                    _v.findViewById(R.id.dialogIcon);
            if (dialogIcon == null) {
                break bind;
            }
            i = R.id.dialogScrollView;
            ScrollView dialogScrollView =
                    _v.findViewById(R.id.dialogScrollView);
            if (dialogScrollView == null) {
                break bind;
            }
            i = R.id.messageTv;
            AppCompatTextView messageTv =
                    _v.findViewById(R.id.messageTv);
            if (messageTv == null) {
                break bind;
            }
            i = R.id.negativeButton;
            AppCompatTextView negativeButton =
                    _v.findViewById(R.id.negativeButton);
            if (negativeButton == null) {
                break bind;
            }
            i = R.id.neutralButton;
            AppCompatTextView neutralButton =
                    _v.findViewById(R.id.neutralButton);
            if (neutralButton == null) {
                break bind;
            }
            i = R.id.positiveButton;
            AppCompatTextView positiveButton =
                    _v.findViewById(R.id.positiveButton);
            if (positiveButton == null) {
                break bind;
            }
            i = R.id.titleTv;
            AppCompatTextView titleTv =
                    _v.findViewById(R.id.titleTv);
            if (titleTv == null) {
                break bind;
            }
            this.views = new ScoreBinding(rootView,
                    buttonContainer, dialogBackgroundImage,
                    dialogIcon, dialogScrollView,
                    messageTv, negativeButton,
                    neutralButton, positiveButton,
                    titleTv);

            builder.setView(rootView);
            // With cancelable false, back presses and outside touches do not close the dialog;
            // only the buttons or dismiss() close it.
            builder.setCancelable(cancelable);
            // Reports dismissals that don't come from one of the buttons
            if (cancelable && android.os.Build.VERSION.SDK_INT >=
                    android.os.Build.VERSION_CODES.JELLY_BEAN_MR1/*API 17*/) {
                // Builder.setOnDismissListener needs API 17, so on older devices the dismiss
                // callback never runs.
                builder.setOnDismissListener(new DismissListener(this));
            }
            // Fill the views and bind click listeners
            ScoreBinding views = this.views;
            if (views != null) {
                // Optional parts are filled only when given; omitted ones keep what the layout
                // defines.
                if (iconRes != null) {
                    views.icon.setImageResource(iconRes);
                    // hideKeyboardOnTouch is attached to each view that gets content, including
                    // the buttons below.
                    KeyboardHelper.hideKeyboardOnTouch(views.icon);
                }
                if (title != null) {
                    views.titleTv.setText(title);
                    KeyboardHelper.hideKeyboardOnTouch(views.titleTv);
                }
                if (message != null) {
                    views.messageTv.setText(message);
                    // setTextAlignment also needs API 17.
                    if (startAligned && android.os.Build.VERSION.SDK_INT >=
                            Build.VERSION_CODES.JELLY_BEAN_MR1/*API 17*/) {
                        views.messageTv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    }
                    if (linkifyMessage) {
                        String text = views.messageTv.
                                getText().
                                toString();

                        // Replace every line break with an HTML line break
                        String html = null;
                        // With no line break the text is used as it is, so "abc" stays "abc".
                        int breakIndex = StringsKt.indexOf(text,
                                ("\n"), 0, false);
                        if (breakIndex < 0) {
                            html = text;
                        } else {
                            // Capacity is the length plus three, enough for one break turned into
                            // "<br>", and the builder grows for more. A negative sum means the int
                            // overflowed.
                            int length = text.length() - 1;
                            length += 4;
                            if (length < 0) {
                                throw new OutOfMemoryError();
                            }
                            StringBuilder sb = new StringBuilder(length);
                            int segmentStart = 0;
                            // Trace for a, line break, b (length 3): the break at 1 appends
                            // "a<br>", segmentStart becomes 2, the next search finds -1 and ends
                            // the loop, and the tail gives "a<br>b".
                            do {
                                sb.append(text, segmentStart, breakIndex).append(("<br>"));
                                segmentStart = breakIndex + 1;
                                if (!(breakIndex < text.length())) {
                                    break;
                                }
                                // Searches start at segmentStart, which is at least 1, so a found
                                // index is positive and the > 0 test stops the loop only when no
                                // break is left.
                                breakIndex = StringsKt.indexOf(text,
                                        ("\n"),
                                        segmentStart, false);
                            } while (breakIndex > 0);
                            // Appends the text after the last break, which is empty when the text
                            // ends with a line break.
                            sb.append(text, segmentStart, text.length());

                            html = sb.toString();
                        }
                        // HtmlCompat in legacy mode is used on API 24 and later. Either way, any
                        // tags or entities already in the message are parsed too, not only the
                        // added <br>.
                        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            //noinspection deprecation
                            views.messageTv.setText(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                    HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY) :
                                    Html.fromHtml(html));
                        } else {
                            //noinspection deprecation
                            views.messageTv.setText(Html.fromHtml(html));
                        }
                        // Runs after the HTML text is set because it adds link spans to the text
                        // the view currently holds.
                        Linkify.addLinks(views.messageTv,
                                Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
                    }
                    KeyboardHelper.hideKeyboardOnTouch(views.messageTv);
                }

                if (!(positiveText == null || positiveText.length() == 0)) {
                    KeyboardHelper.hideKeyboardOnTouch(views.positiveButton);
                    views.positiveButton.setText(this.positiveText);
                    views.positiveButton.setOnClickListener(new PositiveClickListener(this));
                }
                if (!(neutralText == null || neutralText.length() == 0)) {
                    KeyboardHelper.hideKeyboardOnTouch(views.neutralButton);
                    views.neutralButton.setText(this.neutralText);
                    views.neutralButton.setOnClickListener(new NeutralClickListener(this));

                }
                if (!(negativeText == null || negativeText.length() == 0)) {
                    KeyboardHelper.hideKeyboardOnTouch(views.negativeButton);
                    views.negativeButton.setText(this.negativeText);
                    views.negativeButton.setOnClickListener(new NegativeClickListener(this));

                }
            }

            // Each construction replaces the shared dialog, so show, dismiss and the click
            // handlers of any instance act on the dialog built last.
            DialogHolder.dialog = builder.create();
            return;
        }
        // getResourceName turns the ID in i into its full resource name for the message.
        throw new NullPointerException(("Missing " +
                "required view with ID: ").concat(_v.getResources().
                getResourceName(i)));
    }

    static void onDismissed(UserFeedbackDialog dialog,
                            DialogInterface it) {
        // Reached only through DismissListener; a null callback makes the dismissal silent.
        if (dialog.dismissCallback != null) {
            dialog.dismissCallback.invoke();
        }

    }

    // Click handlers for the buttons
    static void onPositiveClick(UserFeedbackDialog dialog,
                                View it) {
        // The callback runs first, and the dismiss listener is removed before dismissing, so a
        // button close never also runs dismissCallback. The buttons are plain layout views, so
        // without this dismiss the dialog would stay open.
        if (dialog.positiveCallback != null) {
            dialog.positiveCallback.invoke();
        }
        if (DialogHolder.dialog != null) {
            DialogHolder.dialog.setOnDismissListener(null);
        }
        if (DialogHolder.dialog != null) {
            DialogHolder.dialog.dismiss();
        }
    }

    static void onNeutralClick(UserFeedbackDialog dialog,
                               View it) {
        // Same order as the positive handler: callback, detach the listener, then dismiss.
        if (dialog.neutralCallback != null) {
            dialog.neutralCallback.invoke();
        }
        if (DialogHolder.dialog != null) {
            DialogHolder.dialog.setOnDismissListener(null);
        }
        if (DialogHolder.dialog != null) {
            DialogHolder.dialog.dismiss();
        }
    }

    static void onNegativeClick(UserFeedbackDialog dialog,
                                View it) {
        // Same order again, so dismissCallback is skipped here as well.
        if (dialog.negativeCallback != null) {
            dialog.negativeCallback.invoke();
        }
        if (DialogHolder.dialog != null) {
            DialogHolder.dialog.setOnDismissListener(null);
        }
        if (DialogHolder.dialog != null) {
            DialogHolder.dialog.dismiss();
        }
    }

    /**
     * The dismiss listener stays attached here, so dismissCallback runs if it was wired up.
     */
    public final void dismiss() {
        if (DialogHolder.dialog != null) {
            DialogHolder.dialog.dismiss();
        }
    }

    /**
     * Shows the dialog built last by any instance, and does nothing while none exists.
     */
    public final void show() {
        if (DialogHolder.dialog != null) {
            DialogHolder.dialog.show();
        }
    }

}
