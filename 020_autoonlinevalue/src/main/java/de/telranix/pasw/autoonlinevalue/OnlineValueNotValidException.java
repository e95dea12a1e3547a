package de.telranix.pasw.autoonlinevalue;

/**
 * Checked exception that signals an online value cannot be used. It mirrors
 * AutoOnlineValueException's constructors.
 */
public class OnlineValueNotValidException extends Exception {

	/**
	 * Creates a new instance of <code>OnlineValueNotValidException</code>
	 * without detail message.
	 */
	public OnlineValueNotValidException() {
	}

	/**
	 * Constructs an instance of <code>OnlineValueNotValidException</code> with
	 * the specified detail message.
	 *
	 * @param msg the detail message.
	 */
	public OnlineValueNotValidException(String msg) {
		super(msg);
	}

	public OnlineValueNotValidException(Throwable t) {
		super(t);
	}

	public OnlineValueNotValidException(String msg, Throwable t) {
		super(msg, t);
	}
}
