/*
 * Exposes one eagerly created shared object that serves as a Callbacks listener of Object.
 */
package app.core;

import app.events.Callbacks;

public final class SharedInstance implements Callbacks.Listener<Object> {
	/**
	 * Created once when the class initializes; being final, it is never reassigned.
	 */
	public final static SharedInstance instance = new SharedInstance();
}
