package app.ui.main;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view.
 */
public final class KeyboardHelper {

    private KeyboardHelper() {
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        inputMethods(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Hides the keyboard; with clearFocus the view also gives up its focus. */
    public static void hideKeyboard(View view, boolean clearFocus) {
        inputMethods(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (clearFocus) {
            view.clearFocus();
        }
    }

    /** A touch on the view hides the keyboard; the touch still goes on to the view's click listener. */
    public static void hideKeyboardOnTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touched, MotionEvent event) {
                hideKeyboard(touched, false);
                return false;
            }
        });
    }

    private static InputMethodManager inputMethods(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
