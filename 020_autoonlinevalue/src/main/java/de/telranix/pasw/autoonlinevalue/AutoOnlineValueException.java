package de.telranix.pasw.autoonlinevalue;

/**
 * Checked exception that OnlineValueProvider.getValue uses to wrap failures raised while loading
 * an auto online value.
 */
public class AutoOnlineValueException extends Exception {

	/**
	 * Creates a new instance of <code>AutoOnlineValueException</code> without
	 * detail message.
	 */
	public AutoOnlineValueException() {
	}

	/**
	 * Constructs an instance of <code>AutoOnlineValueException</code> with the
	 * specified detail message.
	 *
	 * @param msg the detail message.
	 */
	public AutoOnlineValueException(String msg) {
		super(msg);
	}

	public AutoOnlineValueException(Throwable t) {
		super(t);
	}

	public AutoOnlineValueException(String msg, Throwable t) {
		super(msg, t);
	}
}
