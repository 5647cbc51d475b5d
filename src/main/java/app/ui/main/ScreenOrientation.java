/*
 * Three orientation choices, AUTO, PORTRAIT and LANDSCAPE, with ordinals 0 to 2.
 */
package app.ui.main;

public enum ScreenOrientation {
    AUTO,
    PORTRAIT,
    LANDSCAPE
}
