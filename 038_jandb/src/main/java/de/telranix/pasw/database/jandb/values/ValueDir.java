/*
 * Handles the directory of a single value and the per-year data files inside it, and packs
 * register number, timebase and online flag into the long key used in directory names.
 * createValueDir hands out one shared instance per path through a weak-valued cache, while
 * extractValueDir builds an instance by parsing an existing directory name. Writes go to a
 * ValueFile chosen by the calendar year of the value's start, created lazily and flushed together.
 * Reads clip the requested span to the value's ValueTimeCache and walk the years in between.
 * Deletes work year by year, then update and save the time cache and try to remove the directory.
 */
package de.telranix.pasw.database.jandb.values;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.Range;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.database.jandb.helper.RangeHelper;
import de.telranix.pasw.database.jandb.tools.FileTools;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.IOException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/** The ValueDir describes a directory for one ValueType.
 * In this directory the values for one type are in the files: <br/>
 * yyyy.data <br/>
 * <p/>
 *
 */
public final class ValueDir
{
   /** defines the file format e.g.: 2009.data */
   private static final String DATA_FILE_NAME = "%d.data";

   // cache is not public! (use only createValueDir(...))
   private static final Cache<Path, ValueDir> WEAK_VALUEDIR_CACHE = CacheBuilder.newBuilder()
           .initialCapacity(2500)
           .weakValues().build();


   /**
    * Maps a calendar year to its data file. Access is synchronized on this instance in
    * getValueFileForYear, flush and deleteValues.
    */
   private final Map<Integer, ValueFile> m_FileByYear;

   private final Path m_ValueDir;
   private final int m_Timebase;
   private final DeviceInformation m_DeviceInformation;
   private final int m_ValueID;

   /**
    * Only the timebase is taken from the key; the register number and online flag are not stored.
    */
   private ValueDir(DeviceInformation devInfo, int valueID, long valueKey, Path valueDir)
   {
      m_DeviceInformation = devInfo;
      m_ValueID = valueID;
      m_ValueDir = valueDir;
      m_FileByYear = new HashMap<>(3);
      m_Timebase = extractTimebase(valueKey);
   }

   /**
    * Layout: register number in the upper 32 bits, timebase shifted left by one, online flag in
    * bit 0. Example: register 3, timebase 60, online gives 0x300000000 + 120 + 1, which is
    * 0x300000079.
    */
   public static long calculateValueKey(int regNr, int timebase, boolean online)
   {
      long result = (long)regNr << 32;
      result += (timebase & 0xFFFFFFFFL) << 1;
      if(online)
      {
         result++;//the left shift leaves the lowest bit free for the online flag
      }
      return result;
   }

   public static int extractRegisterNr(long valueKey)
   {
      // The arithmetic shift keeps the sign of the upper 32 bits.
      return (int)(valueKey >> 32);
   }

   public static int extractTimebase(long valueKey)
   {
      // The mask drops the online bit and the shift removes the gap it leaves. Example:
      // 0x300000079 masked is 0x78, and 0x78 >>> 1 is 60.
      return (int)((valueKey & 0xFFFFFFFEL) >>> 1);
   }

   public static boolean extractOnline(long valueKey)
   {
      return (valueKey & 1) == 1;
   }

   public static Path getRecordingsDir(final Path deviceFile)
   {
      return deviceFile.resolve("rec");
   }

   public static Path getValueDir(final Path deviceFile, int valueID, long valueKey)
   {
      // Both parts are lowercase hex without padding. Example: ID 10 and key 0x300000079 give
      // "a-300000079".
      final String valueDirName = String.format("%s-%s", Integer.toHexString(valueID),
                                                Long.toHexString(valueKey));
      return getRecordingsDir(deviceFile).resolve(valueDirName);
   }

   public static ValueDir extractValueDir(final DeviceInformation deviceInfo,
                                          final Path valueDir)
   {
      // Only the first two parts are used. A name without '-' throws
      // ArrayIndexOutOfBoundsException, and non-hex text throws NumberFormatException.
      final String[] arr = valueDir.getFileName().toString().split("-");
      final int valueID = Integer.parseInt(arr[0], 16);
      final long valueKey = Long.parseLong(arr[1], 16);
      return new ValueDir(deviceInfo, valueID, valueKey, valueDir);
   }

   public static ValueDir createValueDir(Path devPath, final DeviceInformation devInfo,
                                          final int valueID, final long valueKey)
   {
      final Path valueDir = getValueDir(devPath, valueID, valueKey);
      Logger.getLogger(ValueDir.class.getName()).log(Level.FINE,
                                                     "Created ValueDir: {0}",
                                                     valueDir);
      ValueDir result = null;
      try
      {
         // Returns the instance already cached for this path if it is still strongly reachable
         // elsewhere; otherwise the loader builds a new one. Weak values let unused instances be
         // collected.
         result = WEAK_VALUEDIR_CACHE.get(valueDir, () -> {
            return new ValueDir(devInfo, valueID,
                                valueKey, valueDir);
         });
      }
      catch(ExecutionException ex)
      {
         // On this path the method returns null.
         Logger.getLogger(ValueDir.class.getName()).log(Level.WARNING, "ValueDir cache exception, should not occur", ex);
      }
      return result;
   }

   public boolean fileExists()
   {
      return Files.exists(m_ValueDir);
   }

   public void addValue(final long start, final long end, final ValueDouble value)
           throws IOException
   {
      // The file is chosen by the year of start only, so a value that spans New Year is stored in
      // the earlier year's file.
      ValueFile valueFile = getValueFile(start);
      valueFile.addValue(new ValueWrapper(start, end, value));
   }

   public void flush() throws IOException
   {
      final List<ValueFile> files;
      synchronized(this)
      {
         // The list is copied under the lock and the files are flushed outside it, so file I/O
         // does not block getValueFileForYear. A file added after the copy is not flushed by this
         // call.
         files = new ArrayList<>(m_FileByYear.values());
      }
      for(ValueFile vFile : files)
      {
         vFile.flush();
      }
   }

   private ValueFile getValueFile(final long start)
   {
      int year = FileTools.calcYear(start);
      return getValueFileForYear(year);
   }

   private synchronized ValueFile getValueFileForYear(int year)
   {
      ValueFile result;
      final ValueFile fromMap = m_FileByYear.get(year);
      if(fromMap == null)
      {
         final String fileName = String.format(DATA_FILE_NAME, year);
         // Example: timebase 60 becomes 60000, and timebase 0 becomes 200.
         int timebase = m_Timebase==0?200:m_Timebase*1000;//TBD zu viele aufrufe bei 0
         result = new ValueFile(m_ValueDir.resolve(fileName), timebase);
         m_FileByYear.put(year, result);
      }
      else
      {
         result = fromMap;
      }
      return result;
   }

   /**
    *
    * @param start
    * @param end
    * @param res
    * @throws StorageException is thrown if the file could not have been read.
    */
   public void getValues(long start, long end, ValueList res)
           throws StorageException
   {
      // The default range comes from RangeHelper.createZeroToMaxIntRange.
      getValues(start, end, res,
                RangeHelper.createZeroToMaxIntRange());
   }

   /**
    *
    * @param start
    * @param end
    * @param res
    * @param range
    * @throws StorageException is thrown if the file could not have been read.
    */
   public void getValues(long start, long end, ValueList res,
                         final Range<Integer> range) throws StorageException
   {


      IValueDescCache valueDescCache = m_DeviceInformation.getValueDescCache();
      ValueTimeCache vTCache = valueDescCache.getValueTimeCache(m_ValueID);
      // The clipped bounds only decide which year files are opened; each file still receives the
      // caller's start and end. If the clipped start lies after the clipped end, startYear can
      // exceed endYear and nothing is read.
      long calcStart = Math.max(start, vTCache.getStartTime());
      long calcEnd = Math.min(end, vTCache.getEndTime());

      // read only from the file-years specified
      // for short periods not necessary but for longer periods
      // this is a real performance gain
      int startYear = FileTools.calcYear(calcStart);
      int endYear = FileTools.calcYear(calcEnd);

      // One counter is passed to every year's getValues, so an offset recorded there carries into
      // the next year. Once it exceeds the range's upper endpoint, the remaining years are
      // skipped.
      AtomicInteger curOffset = new AtomicInteger(0);
      for(int year = startYear; year <= endYear; year++)
      {
         try
         {
            if(curOffset.get() <= range.upperEndpoint())
            {
               final List<Value> values = getValueFileForYear(year).
                       getValues(start, end, range, curOffset);
               res.addAll(values);
            }
         }
         catch(IOException ex)
         {
            throw new StorageException("Error getting values", ex);
         }
      }
   }

   /** delete values for the given time (start - end) and this directory.
    * Afterwards the ValueTimeCache of this ValueID is reset and the
    * deleted time range is removed from it.
    * <p/>
    *
    * @param start value start time
    * @param end value end time
    * @throws StorageException
    */
   public void deleteValues(final long start, final long end)
           throws StorageException
   {
      int startYear = FileTools.calcYear(start);
      int endYear = FileTools.calcYear(end);

      for(int year = startYear; year <= endYear; year++)
      {
         try
         {
            // When the file reports a deletion, its cached ValueFile is dropped so the next access
            // for that year builds a fresh one.
            boolean wasDeleted = getValueFileForYear(year).deleteValues(start, end);

            if(wasDeleted)
            {
               synchronized(this)
               {
                  m_FileByYear.remove(year);
               }
               Logger.getLogger(ValueDir.class.getName()).log(Level.FINE,
                                                              "*** Cache cleared for year {0}***",
                                                              year);
            }
            // remove ranges
            IValueDescCache valueDescCache = m_DeviceInformation.getValueDescCache();
            // Resetting first makes getValueTimeCache read the cache from its file. The deleted
            // span is then removed and written back, once for each year in the loop.
            valueDescCache.resetTimeCache();
            ValueTimeCache vTCache = valueDescCache.getValueTimeCache(m_ValueID);
            if(vTCache != null && !vTCache.getTimeRanges().isEmpty())
            {
               vTCache.removeTimeRanges(new TimeRange(start, end));
               Map<Integer, ValueTimeCache> cacheMap = new HashMap<>();
               cacheMap.put(m_ValueID, vTCache);
               valueDescCache.saveTimeCache(cacheMap);
            }

         }
         catch(IOException ex)
         {
            throw new StorageException("Error deleting values", ex);
         }
      }

      // now delete this ValueDir directory if empty
      try
      {
         // On a directory this only succeeds when the directory is empty, so remaining data files
         // keep it, and the value ID with it.
         Files.deleteIfExists(m_ValueDir);
      }
      catch(DirectoryNotEmptyException ex)
      {
         // not empty, so no deletion of the valueID
      }
      catch(IOException ex)
      {
         throw new StorageException("Error deleting directory", ex);
      }

   }
}
