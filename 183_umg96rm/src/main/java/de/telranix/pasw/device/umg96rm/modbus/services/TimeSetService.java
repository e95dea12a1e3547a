/*
 * Sets the device clock through a time setter that the device's main module supplies, and reports
 * progress as a one-step task. Nothing happens unless the device allows a connection. Otherwise a
 * task is submitted, and the device's version info is read to learn its main module. That module's
 * helper creates the time setter, which receives the offset. The task is marked complete in every
 * case.
 */
package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modules.ModuleInformation;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.ITimeSetter;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TimeSetService extends BaseService implements ITimeSetService {

	private static final Logger LOG = Logger.getLogger(TimeSetService.class.getName());

	/**
	 * Constructor
	 *
	 * @param device Device
	 */
	public TimeSetService(IDevice device) {
		super(device);
	}

	@Override
	public void setTimeToPCTime(long offset) throws IOException {
		if (DeviceConnectUtils.isConnectionAllowed(getDevice())) {
			var task = new Task(Bundle.TimeSetService_SetDeviceTime(), null);
			task.setWorkload(1);
			task.setWorkDone(0);
			submitTask(task);
			task.setAction(Bundle.ModbusService_FetchDeviceInfo());
			try {
				var devVersInfo = new DeviceVersionInfo(getDevice());
				devVersInfo.readDeviceInfo();
				ModuleInformation moduleInfo = devVersInfo.getModuleInfo();
				// If the device reports no module info, MODULE_BASE is used, so a time setter is
				// still looked up for the base module.
				Modules mainModule = moduleInfo == null ? Modules.MODULE_BASE : moduleInfo.getModule();
				ITimeSetter timeSetter = mainModule.getModuleHelper().createTimeSetter();
				// A null setter means this module cannot set the time. It is only logged at FINE
				// level, and the caller gets no exception.
				if (timeSetter == null) {
					LOG.log(Level.FINE, String.format("Time can't be set for this device [%s]", mainModule.getDisplayName()));
				} else {
					timeSetter.setTime(getDevice(), offset);
				}
			} finally {
				// Runs even when reading the device info or setting the time throws, so the task
				// always reaches its workload of 1. The exception still propagates.
				task.setWorkDone(task.getWorkload());
			}
		}
	}

}
