package app.events;

/** The listener type that SharedInstance is registered as; it declares no callback of its own. */
public final class Callbacks {

    private Callbacks() {
    }

    public interface Listener<T> {
    }
}
