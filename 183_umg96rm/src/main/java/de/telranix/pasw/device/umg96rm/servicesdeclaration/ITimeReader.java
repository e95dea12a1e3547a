package de.telranix.pasw.device.umg96rm.servicesdeclaration;

import de.telranix.pasw.device.core.api.IDevice;

import java.io.IOException;

/**
 * The result is in epoch milliseconds, the same unit ITimeSetter.setTime takes as timeMillis.
 */
public interface ITimeReader {

	/**
	 * Lese die Uhrzeit aus einem Gerät
	 * 
	 * @param Device
	 *            Gerät
	 * @return Angabe in Millisekunden ab Beginn der Unix-Epoch (1970.01.01 0:00:00.000 GMT)
	 * @throws IOException
	 *             im Fehlerfall der Modbuskommunikation
	 */
	long readDeviceTime(final IDevice Device) throws IOException;
}
