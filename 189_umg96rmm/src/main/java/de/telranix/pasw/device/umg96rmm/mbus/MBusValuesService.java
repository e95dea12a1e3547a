/*
 * Supplies the M-Bus value list to the shared AbstractMBusValuesService. It reads the device once
 * through IMBusDataFetcher and returns the Values-to-Types map that MBusUserData builds from the
 * reply. The read is wrapped in a progress task. A failed read is logged and becomes an empty map
 * instead of an exception.
 */
package de.telranix.pasw.device.umg96rmm.mbus;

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
        // The finally block marks the task's single work unit done even when the fetch ends
        // abnormally.
        try {
            return fetchValueMapInternal();
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

    private Map<Values, Set<Types>> fetchValueMapInternal() {
        IMBusDataFetcher mBusData = getDevice().getService(IMBusDataFetcher.class);
        try {
            IMBusUserData mbususerdata = new MBusUserData();
            mBusData.getData(mbususerdata);
            return mbususerdata.getValueMap();
        } catch (IOException ex) {
            Logger.getLogger(MBusValuesService.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Closes the fetcher in every case, including after an IOException or an unchecked
            // exception.
            mBusData.closeService();
        }
        return Collections.emptyMap();
    }
}
