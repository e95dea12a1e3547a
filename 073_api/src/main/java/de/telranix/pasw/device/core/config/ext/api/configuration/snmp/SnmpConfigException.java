/*
 * Checked exception for SNMP configuration failures, which callers must catch or declare. Each
 * constructor only forwards its arguments to the matching Exception constructor, and
 * TooManySnmpValuesException extends it.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.snmp;

public class SnmpConfigException extends Exception
{
	/**
	 * @see Exception#Exception()
	 */
	public SnmpConfigException() {
	}

	/**
	 * @see Exception#Exception(String)
	 */
	public SnmpConfigException(String message) {
		super(message);
	}

	/**
	 * @see Exception#Exception(Throwable)
	 */
	public SnmpConfigException(Throwable cause) {
		super(cause);
	}

	/**
	 * @see Exception#Exception(String, Throwable)
	 */
	public SnmpConfigException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @see Exception#Exception(String, Throwable, boolean, boolean)
	 */
	public SnmpConfigException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		// With enableSuppression false, suppressed exceptions are dropped; with writableStackTrace
		// false, no stack trace is recorded.
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
