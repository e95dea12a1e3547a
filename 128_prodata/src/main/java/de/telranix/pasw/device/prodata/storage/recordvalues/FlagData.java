/*
 * Gathers flag types per time interval for later storage. insertFlag adds the type to the Flag
 * with the same start and end time, or creates a new Flag when none matches. Because a Flag is
 * created only then, each start/end pair has at most one Flag. Entries ending at or before the
 * cut-off are ignored, and a cut-off of 0 accepts all.
 */
package de.telranix.pasw.device.prodata.storage.recordvalues;

import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.values.Flag;
import de.telranix.pasw.device.values.FlagType;

import java.util.ArrayList;
import java.util.List;

public class FlagData implements IDataCollection {
    private long m_LastDate = 0;
    private final List<Flag> m_Flags = new ArrayList<Flag>();
    private final long m_MaxFlagTime;

    public FlagData(long maxFlagTime) {
        m_MaxFlagTime = maxFlagTime;
    }

    public long getMaxTime() {
        return m_MaxFlagTime;
    }

    @Override
    public long getLastDate() {
        return m_LastDate;
    }

    public void insertFlag(long starttime, long endtime, FlagType flagtype) {
        if ((m_MaxFlagTime == 0) || (endtime > m_MaxFlagTime)) {
            boolean flagfound = false;
            // A match needs both times to be equal, so an interval that overlaps an existing one
            // without being identical gets its own Flag.
            for (Flag flag : m_Flags) {
                if ((flag.getStartTime() == starttime) && (flag.getEndTime() == endtime)) {
                    flagfound = true;
                    flag.addFlag(flagtype);
                }
            }
            if (!flagfound) {
                Flag flag = new Flag();
                flag.setStartTime(starttime);
                flag.setEndTime(endtime);
                flag.addFlag(flagtype);
                m_Flags.add(flag);
                // Raised only when a flag is created; adding a type to an existing flag involves
                // the same end time, so nothing would change.
                m_LastDate = Math.max(m_LastDate, flag.getEndTime());
            }
        }
    }

    @Override
    public void storeValues(IStorageValues storagevalues) throws StorageException {
        for (Flag flag : m_Flags) {
            storagevalues.storeFlag(flag);
        }
    }
}
