/*
 * Collects flags per time interval and later writes them to a storage interface. Flags ending at
 * or before a cutoff are skipped unless the cutoff is zero. A flag type for an interval already
 * held is added to that interval's flag object instead of creating a new one.
 */
package de.telranix.pasw.device.shared_503_505.storage;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.value.core.measure.api.FlagType;
import de.telranix.pasw.value.impl.measure.impl.Flag;

import java.util.ArrayList;
import java.util.List;

/**
 * Store flag data and store them in the database
 *
 */
public class FlagData {

   private long m_LastDate = 0;
   private final List<Flag> m_Flags;
   private final long m_MaxFlagTime;

   public FlagData(long maxflagtime) {
      m_Flags = new ArrayList<>();
      m_MaxFlagTime = maxflagtime;
   }

   public long getMaxTime() {
      return m_MaxFlagTime;
   }
   
   public long getLastDate() {
      return m_LastDate;
   }

   public void insertFlag(long starttime, long endtime, FlagType flagtype) {
      if (m_MaxFlagTime == 0L || endtime > m_MaxFlagTime) {
         boolean flagfound = false;

         for (final Flag flag : m_Flags) {
            // Intervals match on start and end only, so different flag types for one interval
            // share one Flag.
            if (flag.getStartTime() != starttime || flag.getEndTime() != endtime) {
               continue;
            }

            flagfound = true;
            flag.addFlag(flagtype);
         }

         if (!flagfound) {
            final Flag flag = new Flag();
            flag.setStartTime(starttime);
            flag.setEndTime(endtime);

            flag.addFlag(flagtype);
            m_Flags.add(flag);
            // Holds the greatest end time, updated only when a new interval is created.
            m_LastDate = Math.max(m_LastDate, flag.getEndTime());
         }
      }
   }

   /**
    * Adds all flags to the storage interface
    * @param storagevalues
    */
   public void storeValues(IStorageValues storagevalues) throws StorageException {
      // Stores flags in insertion order; an exception from storeFlag leaves the rest unstored.
      for (final Flag flag : m_Flags) {
         storagevalues.storeFlag(flag);
      }
   }
   
}
