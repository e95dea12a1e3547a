/*
 * IOException for a failed file deletion; the one-argument constructor copies the cause's message
 * and needs a non-null cause.
 */
package de.telranix.pasw.device.jasic.modbus;

import java.io.IOException;

public class ModbusDeleteFileException extends IOException {

	public ModbusDeleteFileException(
			final String messageP,
			final Throwable causeP
	) {
		super(messageP, causeP);
	}

	public ModbusDeleteFileException(final Throwable causeP) {

		this(causeP.getMessage(), causeP);
	}

}
