/*
 * Sets the device clock over Modbus to PC time plus a given offset, with a one-step progress task.
 * When no connection is allowed, the call does nothing and raises no error.
 */
package de.telranix.pasw.device.prodata2.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.prodata2.modbus.timesetting.TimeSetter;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.logging.Logger;

/**
 * This class handles setting the PC time on a PD device.
 * 
 *
 */
public class TimeSetService extends BaseService implements ITimeSetService {

	@SuppressWarnings("unused")
	private static final Logger LOG = Logger.getLogger(TimeSetService.class.getName());

	/**
	 * Creates the TimeSetService
	 * 
	 * @param device non null
	 */
	public TimeSetService(final IDevice device) {
		super(device);
	}

	@Override
	public void setTimeToPCTime(long offset) throws IOException {
		if (DeviceConnectUtils.isConnectionAllowed(getDevice())) {
			final Task task = new Task(Bundle.TimeSetService_SetDeviceTime(), null);
			task.setWorkload(1);
			task.setWorkDone(0);
			submitTask(task);
			task.setAction(Bundle.ModbusService_FetchDeviceInfo());
			try {
				setTime(offset);
			} finally {
				// The task is marked complete even when setting the time throws.
				task.setWorkDone(task.getWorkload());
			}
		}
	}

	private void setTime(final long timeoffset) throws IOException {
		// A Modbus service is obtained on each call and closed in finally, even if TimeSetter
		// fails.
		final IModbusService modbusService = getDevice().getService(IModbusService.class);
		try {
			TimeSetter.setTime(modbusService, timeoffset);
		} finally {
			modbusService.closeService();
		}
	}

}
