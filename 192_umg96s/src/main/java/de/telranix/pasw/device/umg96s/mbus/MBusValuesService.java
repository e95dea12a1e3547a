/*
 * Reads the list of values the meter reports. fetchValueMap, a hook of the base values service,
 * submits a one-step task. It then does one M-Bus read through the device's IMBusDataFetcher into
 * a fresh MBusUserData and returns that object's value map. A failed read is logged and yields an
 * empty map, and the fetcher is closed after every attempt.
 */
package de.telranix.pasw.device.umg96s.mbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.mbusbase.declaration.IMBusDataFetcher;
import de.telranix.pasw.device.mbusbase.declaration.IMBusUserData;
import de.telranix.pasw.device.mbusbase.services.AbstractMBusValuesService;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MBusValuesService extends AbstractMBusValuesService {

	public MBusValuesService(IDevice device) {
		super(device);
	}

	@Override
	protected Map<Values, Set<Types>> fetchValueMap() {
		Task task = new Task(Bundle.MBus_FetchDeviceValueList(), null);

		task.setToIndeterminate();

		task.setWorkload(1);
		submitTask(task);

		task.setAction(Bundle.MBus_FetchDeviceInfo());
		try {
			return fetchValueMapInternal();
		} finally {
			// Finishing the task in finally closes it even if the read throws an unchecked
			// exception.
			task.setWorkDone(task.getWorkload());
		}
	}

	private Map<Values, Set<Types>> fetchValueMapInternal() {
		IMBusDataFetcher mBusData = getDevice().getService(IMBusDataFetcher.class);
		try {
			// Benutze den MBus Datenabholer
			IMBusUserData mbususerdata = new MBusUserData();
			mBusData.getData(mbususerdata);
			return mbususerdata.getValueMap();
		} catch (IOException ex) {
			Logger.getLogger(ConnectionTypeMBus.class.getName()).log(Level.SEVERE, null, ex);
			// An IOException becomes an empty immutable map, so callers see no values instead of
			// an error.
			return Collections.emptyMap();
		} finally {
			// The fetcher is released whether the read succeeded, failed with an IOException or
			// threw anything else.
			mBusData.closeService();
		}
	}
}
