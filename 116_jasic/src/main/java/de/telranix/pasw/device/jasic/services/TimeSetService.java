package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.jasic.runonce.RunOnceTools;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * this Service sets the time to systemtime
 */
public class TimeSetService extends BaseService implements ITimeSetService {

	/**
	 * logger here ...
	 */
	private static final Logger LOG = Logger.getLogger(TimeSetService.class.getName());

	/**
	 * constant msec per second
	 */
	private static final int MSEC_PER_SEC = 1000;

	/**
	 * the constructor
	 * @param device given from service interface
	 */
	public TimeSetService(IDevice device) {
		super(device);
	}

	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.device.core.service.api.services.ITimeSetService#setTimeToPCTime(long)
	 */
	@Override
	public void setTimeToPCTime(long offset) throws IOException {
		// When the device has no file service, nothing is sent and no error is raised.
		IFileService fileService = getDevice().getService(IFileService.class);
		if (fileService != null) {
			try {
				// note: here, we just send the timestamp in UTC to the device
				long mytime = System.currentTimeMillis() + offset;
				// Integer division truncates to whole seconds since the epoch, for example 1699 ms
				// gives 1. The offset is in milliseconds.
				long utctime = mytime / MSEC_PER_SEC;
				String sendString = String.format("_SET_SYSTIME=%d\n", utctime);

				RunOnceTools.runOnce(fileService, sendString);
			} catch (IOException ioexc) {
				// A failed send is logged and passed to the caller.
				LOG.log(Level.SEVERE, "Sending time update failed", ioexc);
				throw ioexc;
			} finally {
				// Always closes the file service, whether sending succeeded or not.
				fileService.closeService();
			}
		}
	}
}
