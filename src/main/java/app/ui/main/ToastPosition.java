/*
 * Four toast placements; ToastHelper turns each ordinal into a gravity and a y offset.
 */
package app.ui.main;

public enum ToastPosition {
    TOP,
    TOP_MIDDLE,
    CENTERED,
    BOTTOM
}
