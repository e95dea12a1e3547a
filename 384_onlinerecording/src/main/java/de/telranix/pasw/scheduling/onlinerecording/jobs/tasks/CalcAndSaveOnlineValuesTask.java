/*
 * Runs one pass of online recording for a project and times it into a performance histogram when
 * that service is available. The pass groups the given OnlineValue objects by device and skips
 * disabled or deleted devices. For each remaining device it collects one ValueDouble per value
 * whose save is due and that has samples, keyed by timebase, and then moves the value's last save
 * time forward. The whole batch for a device goes to the executor as one StoreToDBTask, so
 * database writes happen off this thread. A static minute override lets tests pin the current
 * minute.
 */
package de.telranix.pasw.scheduling.onlinerecording.jobs.tasks;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.performance.core.performance.api.IHistogram;
import de.telranix.pasw.performance.core.performance.api.IPerformanceService;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValue;
import de.telranix.pasw.scheduling.onlinerecording.tools.SaveTimeCalc;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public final class CalcAndSaveOnlineValuesTask extends AbstractTask implements Runnable
{
    private final String m_ProjectName;
    private final List<OnlineValue> m_OnlineValues;
    private final IProjectExecutorService m_Executor;
    /**
     * Shared by all instances; null means the real clock is used.
     */
    private static Long g_TestOverrideMinute = null;

    public CalcAndSaveOnlineValuesTask(String projectName, List<OnlineValue> onlineValues, IProjectExecutorService executor)
    {
        m_ProjectName = projectName;
        m_OnlineValues = onlineValues;
        m_Executor = executor;
    }

    protected static void setTestOverrideMinute(Long minute)
    {
        g_TestOverrideMinute = minute;
    }

    @Override
    public void run()
    {
        // The time covers the whole pass, including handing store tasks to the executor, but not
        // the stores themselves.
        final long startTime = System.currentTimeMillis();
        Optional<IHistogram> optHistogram =
                getHistogram(m_ProjectName, "check and calc time of online recordings per project.");
        calcAndSaveOnlineValues();
        final long endTime = System.currentTimeMillis();
        optHistogram.ifPresent(histogram -> histogram.update(endTime - startTime));
    }

    protected void calcAndSaveOnlineValues()
    {
        // Devices are grouped by DeviceInformation equality; a value with a null device makes
        // groupingBy throw a NullPointerException.
        final Map<DeviceInformation, List<OnlineValue>> devValueMap = m_OnlineValues.stream()
                .collect(Collectors.groupingBy(OnlineValue::getDeviceInformation));

        devValueMap.entrySet().stream().forEach(entry ->
        {
            DeviceInformation devInfo = entry.getKey();
            // Values of skipped devices are left untouched, so their last save time does not
            // advance.
            if (devInfo.isEnabled() && !devInfo.isDeleted())
            {
                calcAndSaveValuesForDevice(devInfo, entry.getValue());
            }
        });
    }

    private void calcAndSaveValuesForDevice(DeviceInformation devInfo, final List<OnlineValue> onlineValues)
    {
        final long methodStartTime = System.currentTimeMillis();
        // timeMinute counts minutes since the epoch and actTime is the same minute in
        // milliseconds, e.g. minute 2 gives 120,000 ms.
        final long timeMinute = getCurrentMinute();
        final long actTime = timeMinute * 60L * 1000L;
        // Created per device call, so each StoreToDBTask gets its own multimap.
        final ListMultimap<Integer, ValueDouble> valueMap = ArrayListMultimap.create();
        for (OnlineValue oValue : onlineValues)
        {
            calcOnlineValueForDevice(oValue, timeMinute, devInfo, actTime, valueMap);
        }
        //Save all values of the device in one go
        if (!valueMap.isEmpty())
        {
            saveToDB(devInfo, valueMap, timeMinute);
        }
        debugLog(() -> String.format("saveValueForDevice ::: deltaTime: %d ms", System.currentTimeMillis() - methodStartTime));
    }

    private void saveToDB(DeviceInformation devInfo, final ListMultimap<Integer, ValueDouble> valueMap, long timeMinute)
    {
        // Converts minutes to nanoseconds, e.g. minute 2 gives 120,000,000,000 ns.
        m_Executor.execute(new StoreToDBTask(devInfo, valueMap, timeMinute * 60 * 1000000000L));
    }

    private void calcOnlineValueForDevice(OnlineValue oValue, long timeMinute, DeviceInformation devInfo, long actTime,
            ListMultimap<Integer, ValueDouble> valueMap)
    {
        boolean isTimeForNextSave = SaveTimeCalc.isTimeForNextSave(oValue.getTimebase(), oValue.getLastSaveTime(), timeMinute);
        boolean hasAnyValues = oValue.getValueCounter() > 0;
        debugLog(() -> String.format(
                "actualSaveTime: %s, devId: %d, devName: %s, vt: {%s, %s, %s}, timebase: %s, lastSaveTime: %s, isTimeForNextSave: %s, hasAnyValues: %s",
                new Date(actTime),
                devInfo.getDeviceId(),
                devInfo.getDisplayName(),
                oValue.getValueType().getValue(),
                oValue.getValueType().getType(),
                oValue.getValueType().getTypeName(),
                oValue.getTimebase(),
                new Date(oValue.getLastSaveTime()),
                isTimeForNextSave,
                hasAnyValues));
        // The last save time only moves forward when a value was actually produced.
        if (isTimeForNextSave && hasAnyValues)
        {
            calcValueAndAddToMap(oValue, valueMap);
            oValue.setLastSaveTime(actTime);
        }
        // A save that is due but has no samples produces nothing and only an INFO log, and the
        // last save time stays as it was.
        if (isTimeForNextSave && !hasAnyValues)
        {
            Logger.getLogger(CalcAndSaveOnlineValuesTask.class.getName()).log(Level.INFO, "Lost online frame due to empty value for {0}[{1}] {2} - ok if just added",
                    new Object[]
                    {
                        devInfo.getDisplayName(),
                        devInfo.getDeviceId(),
                        oValue
                    });
        }
    }

    private void calcValueAndAddToMap(OnlineValue oValue, ListMultimap<Integer, ValueDouble> valueMap)
    {
        // Avg, min and max are read only after calcValue(true) has run.
        oValue.calcValue(true);
        ValueDouble vDouble = new ValueDouble(oValue.getValueType());
        vDouble.setAvg(oValue.getAvg());
        vDouble.setMin(oValue.getMin());
        vDouble.setMax(oValue.getMax());
        //because we calc a value each minute for i.e. 1 minute-values, we might have collisions.
        //And the best approach we can have is to collect the data and store them all later on
        valueMap.put(oValue.getTimebase(), vDouble);
    }

    private long getCurrentMinute()
    {
        if (g_TestOverrideMinute == null)
        {
            // Rounds to the nearest minute instead of truncating, e.g. 90,000 ms is 1.5 minutes
            // and gives minute 2.
            return Math.round(System.currentTimeMillis() / 1000.0d / 60.0d);
        }
        else
        {
            return g_TestOverrideMinute;
        }
    }

    private Optional<IHistogram> getHistogram(String projectName, String message)
    {
        // An empty Optional results when no IPerformanceService is registered, and run then
        // records nothing.
        return Optional.ofNullable(Lookup.getDefault().lookup(IPerformanceService.class))
                .map(service -> service.getHistogramSlidingWindow(String.format("%s - %s", projectName, message), 1000));
    }
}
