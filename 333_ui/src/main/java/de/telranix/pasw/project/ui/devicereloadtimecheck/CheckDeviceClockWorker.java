/*
 * Checks, once per device, how far each device clock is from the local system clock and warns when
 * a deviation exceeds the limit. doInBackground reads from the project database which devices
 * already carry a clock-check entry. It selects the enabled, connectable devices whose clock can
 * be read and that have no entry, reads each device time, stores an entry with the result and
 * collects a TimeDiffInfo. done() then runs on the event thread, keeps the results beyond
 * DeviceTimeCheckConstants.SECONDS_TIME_DEVIATION_LIMIT and opens DeviceTimeCheckDialog only if at
 * least one is left.
 */
package de.telranix.pasw.project.ui.devicereloadtimecheck;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class CheckDeviceClockWorker extends SwingWorker<List<ITimeDiffInfo>, Void> {

    private final IProject                  m_Project;
    private final Lookup                    m_PrjLookup;
    /**
     * Configuration key whose per-device value marks a device as checked; a non-empty value makes
     * later runs skip that device.
     */
    private static final String PLUGIN_CONFIG_KEY_CLOCKCHECK = "ClockCheckDone";

    public CheckDeviceClockWorker(IProject project, Lookup prjLookup) {
        m_Project = project;
        m_PrjLookup = prjLookup;
    }

    private IDatabase getDatabase(Project project) {
        IDatabaseManager databasemgr = project.getLookup().lookup(IDatabaseManager.class);
        return databasemgr.getLookup().lookup(IDatabase.class);
    }

    @Override
    protected List<ITimeDiffInfo> doInBackground() {
        // All reads and writes of the check markers go through this one plugin configuration.
        IPluginConfiguration pc = getDatabase(m_Project).getPluginConfiguration("DeviceClockCheck");
        final Map<Integer, String> storedPluginConfig = fetchStoredPluginConfig(pc);
        final List<DeviceInformation> notAlreadyChecked = collectDevicesNotAlreadyChecked(storedPluginConfig);
        List<ITimeDiffInfo> timeDiffInfos = new ArrayList<>();
        
        for (DeviceInformation devInfo : notAlreadyChecked) {
            try {
                // A device whose time cannot be read is only logged; no marker is stored for it,
                // so it is checked again on the next run.
                long deviceTimeSec = fetchDeviceTimeSec(devInfo);
                long systemTimeMS = Instant.now().toEpochMilli();
                // Example: device time 1,000 s and system time 1,000,500 ms give 1,000,000 -
                // 1,000,500 = -500 ms; a negative value means the device clock is behind.
                long timeDiffMS = TimeUnit.SECONDS.toMillis(deviceTimeSec) - systemTimeMS;
                // The marker is written for every device that answered, whether or not its
                // deviation is in range, e.g. "checked:1000500 timeDiffMS:-500".
                storeCheckResultToDB(devInfo, pc, systemTimeMS, timeDiffMS);
                // toSeconds truncates toward zero, so -500 ms becomes 0 s.
                timeDiffInfos.add(TimeDiffInfo.builder().deviceInfo(devInfo).timeDiffSeconds(TimeUnit.MILLISECONDS.toSeconds(timeDiffMS)).build());
            }
            catch (IOException ex) {
                Logger.getLogger(CheckDeviceClockWorker.class.getName()).log(Level.FINE, "could not retrieve device time [" + devInfo.getDisplayName() + "]", ex);
            }

        }
        return timeDiffInfos;
    }

    private List<DeviceInformation> collectDevicesNotAlreadyChecked(final Map<Integer, String> storedPluginConfig) {
        IDBDeviceManager devMgr = m_PrjLookup.lookup(IDBDeviceManager.class);
        // Filter order matters: hasReadableDeviceClock calls getDevice() without a null check and
        // relies on isDeviceConnectable having dropped null devices first.
        return devMgr
                .getDevices().stream()
                .filter(this::isDeviceConnectable)
                .filter(this::hasReadableDeviceClock)
                .filter(devInfo -> !isAlreadyChecked(devInfo, storedPluginConfig))
                .collect(Collectors.toList());
    }

    private long fetchDeviceTimeSec(DeviceInformation devInfo) throws IOException {
        IClockCheckService service = getClockCheckService(devInfo.getDevice());
        try {
            return service.fetchDeviceTimeSeconds();
        }
        finally {
            // Closed in finally, whether or not the read throws.
            service.closeService();
        }
    }

    private Map<Integer, String> fetchStoredPluginConfig(IPluginConfiguration pc) {
        try {
            return pc.getDevicesWithConfiguration(PLUGIN_CONFIG_KEY_CLOCKCHECK);
        }
        catch (StorageException ex) {
            Logger.getLogger(CheckDeviceClockWorker.class.getName()).log(Level.WARNING, "error reading from DB", ex);
            // On a read error every eligible device counts as unchecked and is checked again.
            return Collections.emptyMap();
        }
    }
    
    private boolean isAlreadyChecked(DeviceInformation devInfo, Map<Integer, String> pcMap) {
        String clockCheckConfig = pcMap.get(devInfo.getDeviceId());
        // A missing (null) or empty entry counts as not checked.
        return !(Strings.isNullOrEmpty(clockCheckConfig));
    }

    private void storeCheckResultToDB(DeviceInformation devInfo, IPluginConfiguration pc, long systemTimeMS, long timeDiffMS) {
        try {
            pc.writeConfiguration(PLUGIN_CONFIG_KEY_CLOCKCHECK, devInfo.getDeviceId(), "checked:" + systemTimeMS + " timeDiffMS:" + timeDiffMS);
        }
        catch (StorageException ex) {
            Logger.getLogger(CheckDeviceClockWorker.class.getName()).log(Level.WARNING, "error storing to DB", ex);
        }
    }

    
    /**
     * Devices without an IClockCheckService, which passed hasReadableDeviceClock through
     * ITimeSetService and IConfigurationService, get a DummyClockCheckService built from the
     * device instead.
     */
    private IClockCheckService getClockCheckService(IDevice device) {
        return device.hasService(IClockCheckService.class) 
                ?   device.getService(IClockCheckService.class)
                : new DummyClockCheckService(device);
    }
    
    private boolean isDeviceConnectable(DeviceInformation devInfo) {
        return devInfo != null && !devInfo.isDeleted() && devInfo.getDevice() != null && devInfo.isEnabled() && devInfo.getDevice().getConnectionType().isConnectable();
    }

    private boolean hasReadableDeviceClock(DeviceInformation devInfo) {
        IDevice device = devInfo.getDevice();
        // A device qualifies through IClockCheckService or, failing that, when it offers both
        // ITimeSetService and IConfigurationService.
        boolean isAbleToFetchTimeLegacy = device.hasService(ITimeSetService.class) && device.hasService(IConfigurationService.class);
        return device.hasService(IClockCheckService.class) || isAbleToFetchTimeLegacy;
    }

    @Override
    protected void done() {
        try {
            super.done();
            List<ITimeDiffInfo> timeDiffInfoList = fetchTimeDiffInfo();
            // Compared by absolute value, so clocks ahead or behind by more than 63,072,000 s (730
            // days) both count; a deviation of exactly the limit is still in range.
            List<ITimeDiffInfo> timeOutOfRange = timeDiffInfoList.stream()
                    .filter(diffInfo -> Math.abs(diffInfo.timeDiffSeconds()) > DeviceTimeCheckConstants.SECONDS_TIME_DEVIATION_LIMIT)
                    .collect(Collectors.toList());

            if (!timeOutOfRange.isEmpty()) {
                // Receives all checked results for the total count and the out-of-range ones for
                // the list of affected devices.
                new DeviceTimeCheckDialog(m_PrjLookup)
                        .showDialogPanel(timeDiffInfoList, timeOutOfRange);
            }
            get();
        }
        // @formatter:off
        catch (ExecutionException|InterruptedException e) {
            Logger.getLogger(CheckDeviceClockWorker.class.getName()).log(Level.WARNING, "CheckDeviceClockWorker execution failed", e);
        }// @formatter:on
    }

    private List<ITimeDiffInfo> fetchTimeDiffInfo() {
        try {
            // On interruption or a failure of doInBackground the result is an empty list, so
            // done() opens no dialog.
            return get();
        }
        catch (InterruptedException | ExecutionException ex) {
            Logger.getLogger(CheckDeviceClockWorker.class.getName()).log(Level.WARNING, "error while checking device's clock", ex);
            return Collections.emptyList();
        }
    }
}
