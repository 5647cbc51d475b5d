/*
 * Stand-in, not part of the app: the exception AppHelper.applyPatch throws for a patch with a wrong
 * header (a library class that no served package holds under this name).
 */
package c.b.a.a.a.c;

public class t extends Exception {

    public t(String message) {
        super(message);
    }
}
