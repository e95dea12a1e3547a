/*
 * IOException that logout throws when closing the session fails.
 */
package de.telranix.pasw.device.jasic.modbus;

import java.io.IOException;

public class ModbusLogoutException extends IOException {

	public ModbusLogoutException(
			final String messageP,
			final Throwable causeP
	) {
		super(messageP, causeP);
	}
}
