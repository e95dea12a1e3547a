package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.device.core.service.api.services.IWatchdogService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;

import java.io.IOException;
import java.nio.ByteBuffer;

public class WatchdogService extends BaseService implements IWatchdogService {

	/**
	 * Watchdogwerte sind der Intervall in Sekunden bis zum Neustart/Reset.
	 * Ein Wert von 0 stoppt lediglich den Watchdog.
	 */
	private long m_WatchdogValue = 0;
	
	public WatchdogService(IDevice device) {
		super(device);
	}
	

	
	/**
	 * Setzt den Standardwert für den Watchdog
	 * @param value
	 */
	public void setValue(long value) {
		// Only stored here. The device receives the value on the next run().
		m_WatchdogValue = value; 
	}
	
	/**
	 * Überträgt den Watchdogwert als Run-Once-Programm an das Gerät.
	 * @throws IOException 
	 */
	public void run() throws IOException {

		StringBuilder cmdString = new StringBuilder();
		String valuename = "_" + "gbl_WatchDog";
		
		// Declares the global on the device before the next line assigns the watchdog value.
		cmdString.append(String.format("GLOBAL(FLOAT, _%s, 0.0, 0, \"\", 0)\n", valuename));
		cmdString.append(String.format("_%s = %d\n", valuename, m_WatchdogValue));
		
		// Encoded with the device charset before upload.
		ByteBuffer buffer = IJasicDeviceInformation.DEVICE_CHARSET.encode(cmdString.toString());
		IBasicService service = getDevice().getService(IBasicService.class);
		// When the device has no basic service, run() does nothing and raises no error.
		if (service != null) {
			try {
				service.putRunOnceProgramm(buffer);
			}
			finally {
				// Closes the service even when the upload throws.
				service.closeService();
			}
		}
	}
	
	
}
