package de.telranix.pasw.autosync.jobs;

import de.telranix.pasw.autosync.tools.OnlineValue;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.values.ValueDouble;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Speichert die Aktuellen Onlinewerte die in einer zuvor durch den Scheduler
 * gefüllten Werte-map stehen.
 */
public class SaveOnlineValuesJob implements Job {

    /**
     * Projekt das gespeichert werden soll
     */
    public static final String SAVE_VALUE_JOB_PROJECT = "SaveOnlineValuesJob.Project";
    /**
     * Map mit den DeviceInformations als Key und einer Liste mit den
     * dazugehörige OnlineValues.
     */
    public static final String SAVE_VALUE_JOB_VALUE_MAP = "SaveOnlineValuesJob.ValueMap";

    @Override
    public void execute(JobExecutionContext jec) throws JobExecutionException {
        // The value map must already be filled by the scheduler; a missing entry makes the loop
        // fail.
        final JobDataMap dataMap = jec.getJobDetail().getJobDataMap();

        Map<DeviceInformation, List<OnlineValue>> values = (Map<DeviceInformation, List<OnlineValue>>) dataMap.get(SAVE_VALUE_JOB_VALUE_MAP);

        for (DeviceInformation device : values.keySet()) {
            saveValueForDevice(device, values);
        }
    }

    /**
     * A StorageException is caught per device, so one failing device does not stop the others from
     * being saved.
     */
    private void saveValueForDevice(DeviceInformation device, Map<DeviceInformation, List<OnlineValue>> values) {
        try {
            final IStorageValues devicestorage = de.telranix.pasw.application.device.CoreStorageValues.of(device);

            // Every startStoring is paired with finishStoring in the finally block, even when
            // storing throws.
            devicestorage.startStoring();
            try {
                // System.currentTimeMillis() / 1000 / 60 ==> Minuten seit 1970
                final long minutes = System.currentTimeMillis() / 1000 / 60;

                // In der TreeMap wird gespeichert welche werte mit welchem Timestamp
                // gespeichert werden sollen. Dabei ist der Key immer die Timebase
                final Map<Integer, List<ValueDouble>> saveVals = new TreeMap<Integer, List<ValueDouble>>();

                for (OnlineValue val : values.get(device)) {
                    // Timebase is in seconds and must be at least 60, otherwise the integer
                    // divisor is 0. Example: timebase 900 gives 15, so the value is saved only
                    // when the minutes are a multiple of 15.
                    if (minutes % (val.getTimebase() / 60) == 0) { // Speichern in der nächsten passenden Minute 
                        // Resets the accumulated samples, so the next window starts empty.
                        val.calcValue(true); // berechne und resette den Wert
                        ValueDouble vd = new ValueDouble(val.getValueType());
                        vd.setAvg(val.getAvg());
                        vd.setMin(val.getMin());
                        vd.setMax(val.getMax());
                        getListForTimeBase(saveVals, val.getTimebase()).add(vd);
                    }
                }

                // The TreeMap makes the timebases go to storage in ascending order, with one
                // storeValues call per timebase.
                for (int tb : saveVals.keySet()) {
                    List<ValueDouble> vals = saveVals.get(tb);
                    // Nanoseconds at the current full minute. The stored interval runs tb seconds
                    // back. Example: tb 900 covers the 900 seconds up to now.
                    long time = minutes * 60L * 1000000000L;
                    devicestorage.storeValues(time - tb * 1000000000L, time, tb, true, vals);
                }

                if (!de.telranix.pasw.application.device.CoreDevice.of(device).hasService(IStorageService.class)) { // Nur wenn das Device keinen IStorageService hat die Synchronisationszeit anpassen
                    devicestorage.setLastSync(minutes * 60L * 1000000000L);
                }

                devicestorage.flush();
            } finally {
                devicestorage.finishStoring();
            }
        } catch (StorageException ex) {
            Logger.getLogger(SaveOnlineValuesJob.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private List<ValueDouble> getListForTimeBase(Map<Integer, List<ValueDouble>> saveVals, int tb) {
        List<ValueDouble> list = saveVals.get(tb);

        if (list == null) {
            list = new ArrayList<ValueDouble>(10);
            saveVals.put(tb, list);
        }
        return list;
    }
}
