package app.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.List;

import app.device.AppHelper;

/**
 * Small static helpers shared by the screens: text builders, the task-text generators of the
 * question lists, digit entry, a random index, a fade animation, activity starts and the torch hint.
 * Several callers name the same helper differently; those names share one implementation here.
 */
public final class AnimTextHelper {

    private AnimTextHelper() {
    }

    /** A builder that starts with the given text. */
    public static StringBuilder startBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder createBuilder(String prefix) {
        return startBuilder(prefix);
    }

    public static StringBuilder newBuilder(String prefix) {
        return startBuilder(prefix);
    }

    public static StringBuilder newStringBuilder(String prefix) {
        return startBuilder(prefix);
    }

    public static StringBuilder buildText(String prefix) {
        return startBuilder(prefix);
    }

    public static StringBuilder startText(String prefix) {
        return startBuilder(prefix);
    }

    /** Adds "a op b", e.g. "600 / -30", to the question list. */
    public static void addExpression(int a, String op, int b, List<String> out) {
        out.add(a + op + b);
    }

    /** "a op1 b op2 c", e.g. "140 + 300 * 2". */
    public static String formatExpression(int a, String op1, int b, String op2, int c) {
        return "" + a + op1 + b + op2 + c;
    }

    /** "prefix a op1 b op2", e.g. "-10 + 30 - ", to be finished with addBuilderValue. */
    public static StringBuilder startExpression(String prefix, int a, String op1, int b, String op2) {
        return new StringBuilder(prefix).append(a).append(op1).append(b).append(op2);
    }

    public static void addBuilderValue(StringBuilder text, int value, List<String> out) {
        out.add(text.append(value).toString());
    }

    /** Adds "label value", e.g. "√144". */
    public static void addLabelled(String label, int value, List<String> out) {
        out.add(label + value);
    }

    public static void addSum(int a, int b, List<Integer> out) {
        out.add(a + b);
    }

    public static void addDifference(int a, int b, List<Integer> out) {
        out.add(a - b);
    }

    public static void addProduct(int a, int b, List<Integer> out) {
        out.add(a * b);
    }

    /** Appends the list's size and the next label to the load log. */
    public static StringBuilder appendSection(List<?> list, StringBuilder log, String nextLabel) {
        return log.append(list.size()).append(nextLabel);
    }

    /** The typed answer with one more digit, e.g. "12" and 3 give "123". */
    public static String appendDigit(String current, int digit) {
        return current + digit;
    }

    /** An index in 0..size-1 taken from a random value in [0, 1). */
    public static double pickIndex(double from, double to, double random, double size) {
        return random * size;
    }

    /** Fades the view to alpha within durationMs. */
    public static ViewPropertyAnimator animateAlpha(View view, long durationMs, float alpha) {
        return view.animate().setDuration(durationMs).alpha(alpha);
    }

    public static ViewPropertyAnimator animateView(View view, long durationMs, float alpha) {
        return animateAlpha(view, durationMs, alpha);
    }

    public static void startActivityWithFlags(Context context, Class<?> activity, int flags) {
        context.startActivity(new Intent(context, activity).setFlags(flags));
    }

    public static void startActivityNewTask(Context context, Class<?> activity, int flags) {
        startActivityWithFlags(context, activity, flags);
    }

    public static void launchWithFlags(Context context, Class<?> activity, int flags) {
        startActivityWithFlags(context, activity, flags);
    }

    /** The torch hint of the maths pyramid: a toast at the top. */
    public static void showPyramidText(Context activity, int text, Context appContext, int duration) {
        AppHelper.makeTopToast(appContext, activity.getText(text).toString(), duration).show();
    }

    public static void showToast(Context activity, int text, Context appContext, int duration) {
        showPyramidText(activity, text, appContext, duration);
    }

    public static void showHint(Context activity, int text, Context appContext, int duration) {
        showPyramidText(activity, text, appContext, duration);
    }

    public static void showTorchToast(Context activity, int text, Context appContext, int duration) {
        showPyramidText(activity, text, appContext, duration);
    }

    public static void showTopToast(Context activity, int text, Context appContext, int duration) {
        showPyramidText(activity, text, appContext, duration);
    }

    /** The torch hint of the kids pyramid: a toast in the upper middle. */
    public static void showKidsPyramidText(Context activity, int text, Context appContext, int duration) {
        AppHelper.makeTopMiddleToast(appContext, activity.getText(text).toString(), duration).show();
    }

    public static void showMessage(Context activity, int text, Context appContext, int duration) {
        showKidsPyramidText(activity, text, appContext, duration);
    }

    public static void showKidsHint(Context activity, int text, Context appContext, int duration) {
        showKidsPyramidText(activity, text, appContext, duration);
    }

    public static void showKidsTorchToast(Context activity, int text, Context appContext, int duration) {
        showKidsPyramidText(activity, text, appContext, duration);
    }

    public static void showTopMiddleToast(Context activity, int text, Context appContext, int duration) {
        showKidsPyramidText(activity, text, appContext, duration);
    }
}
