/*
 * Writes one device's batch of online values to its storage inside a startStoring/finishStoring
 * bracket. Each timebase's values are stored over the interval that ends at the expected save
 * time, the device's last sync time is moved forward, and the data is flushed. Any storage failure
 * reverts the batch and is logged instead of thrown.
 */
package de.telranix.pasw.scheduling.onlinerecording.jobs.tasks;

import com.google.common.collect.ListMultimap;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.scheduling.onlinerecording.tools.SaveTimeCalc;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class StoreToDBTask extends AbstractTask implements Runnable
{
    private final DeviceInformation m_DevInfo;
    private final ListMultimap<Integer, ValueDouble> m_ValueMap;
    /**
     * In nanoseconds, as passed by CalcAndSaveOnlineValuesTask.
     */
    private final long m_StartTime;

    public StoreToDBTask(DeviceInformation devInfo, ListMultimap<Integer, ValueDouble> valueMap, long startTime)
    {
        m_DevInfo = devInfo;
        m_ValueMap = valueMap;
        m_StartTime = startTime;
    }

    protected ListMultimap<Integer, ValueDouble> getValueMap()
    {
        return m_ValueMap;
    }

    @Override
    public void run()
    {
        IStorageValues storageValues = m_DevInfo.getStorageValues();

        try
        {
            storageValues.startStoring();

            try
            {
                for (int timebase : m_ValueMap.keySet())
                {
                    final List<ValueDouble> values = m_ValueMap.get(timebase);
                    // The interval spans one timebase in seconds, e.g. timebase 60 puts startTime
                    // 60,000,000,000 ns before endTime.
                    long endTime = SaveTimeCalc.getExpectedSaveTime(timebase, m_StartTime);
                    long startTime = endTime - timebase * 1000000000L;
                    storageValues.storeValues(startTime, endTime, timebase, true, values);
                }

                // The last sync time only moves forward, never back.
                if (storageValues.getLastSync() < m_StartTime)
                {
                    storageValues.setLastSync(m_StartTime);
                }

                storageValues.flush();
            }
            catch (StorageException storExc)
            {
                Logger.getLogger(StoreToDBTask.class
                        .getName()).log(Level.INFO, "Exception in online save, may be overriden by finally", storExc);
                // If revert also fails, its exception is thrown with the original attached as
                // suppressed.
                try
                {
                    storageValues.revert();
                }
                catch (StorageException storExc2)
                {
                    storExc2.addSuppressed(storExc);
                    throw storExc2;
                }
                throw storExc;
            }
            finally
            {
                // Runs on success and failure, and an exception thrown here replaces any one
                // already in flight.
                storageValues.finishStoring();
            }
        }
        catch (StorageException sex)
        {
            Logger.getLogger(StoreToDBTask.class.getCanonicalName()).log(Level.SEVERE, "Could not save Data to Database", sex);
        }
    }

}
