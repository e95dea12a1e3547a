package de.telranix.pasw.device.jasic.modbus;

import java.io.IOException;

/**
 * AbstractModbusFileServiceException
 */
public abstract class AbstractModbusFileServiceException extends IOException {

	/**
	 * Constructor
	 *
	 * @param message String
	 */
	public AbstractModbusFileServiceException( final String message ) {

		// Subclasses are IOExceptions, so they pass through the file service's IOException
		// signatures and keep their type.
		super( message );
	}

	/**
	 * Constructor
	 *
	 * @param message String
	 * @param cause Throwable
	 */
	public AbstractModbusFileServiceException( final String message, final Throwable cause ) {

		super( message, cause );
	}

	/**
	 * Abstract method to get description
	 *
	 * @return description
	 */
	public abstract String getDescription();
}
