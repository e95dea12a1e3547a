/*
 * Maps a value key (register number, timebase, online flag) to a numeric value ID through
 * directory names of the form "<hexId>-<hexKey>" under the device's "rec" folder, and keeps one
 * time cache per ID in memory. getValueID reads the key-to-ID map held by the base class;
 * fillCache fills such a map by listing that folder, and insertValueID takes one past the largest
 * ID found on disk, creates its directory and records a description. Time caches are read lazily
 * from a "time.cache" file inside the value's directory and written back by saveTimeCache. Finding
 * that file needs a reverse lookup from ID to key; a miss triggers one full cache invalidation and
 * a retry.
 */
package de.telranix.pasw.database.jandb.values;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.database.base.AbstractValueDescCache;
import de.telranix.pasw.database.jandb.helper.FileOperationHelper;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Exceptions;

public class ValueDescCache
   extends AbstractValueDescCache
{

   /**
    * Soft references let the garbage collector drop a loaded ValueCache under memory pressure;
    * getValueTimeCache then reloads it from its file. The map is a plain HashMap with no locking.
    */
   private final Map<Integer, SoftReference<ValueCache>> m_ValueCacheMap =
            new HashMap<Integer, SoftReference<ValueCache>>(100);

   /**
    * Device root directory; all value directories live in its "rec" child.
    */
   private final Path m_DevicePath;

   /**
    * Accepts and ignores a connection, since storage here is file based.
    */
   public void setConnection(final Connection con){}

   @org.netbeans.api.annotations.common.SuppressWarnings("RV_RETURN_VALUE_IGNORED_BAD_PRACTICE")
   public ValueDescCache(final DeviceInformation deviceInfo, final Path devicePath)
   {
      super(deviceInfo);
      m_DevicePath = devicePath;
      try
      {
         // Creating "rec" up front lets getMaxId and fillCache list it. A failure is only printed,
         // so a later listing of the folder can still throw.
         Files.createDirectories(ValueDir.getRecordingsDir(m_DevicePath));
      }
      catch(IOException ex)
      {
         Exceptions.printStackTrace(ex);
      }
   }

   /** get valueID for the given type, timebase and online-status.
    * result of this method may change if a new value is inserted.
    * <p/>
    *
    * @param type
    * @param timebase
    * @param online
    * @return -1 if no id is found
    * @throws StorageException
    */
   @Override
   public int getValueID(final ValueType type, final int timebase, final boolean online)
           throws StorageException
   {
      final Map<Long, Integer> map = getCachedValueIdMap();
      // Example: register 5, timebase 10, online true gives (5 << 32) + 20 + 1, which is
      // 0x500000015.
      final long vcomp = ValueDir.calculateValueKey(type.getRegisterNumber(), timebase, online);
      final Integer result = map.get(vcomp);
      return result == null ? -1 : result;
   }

   /** insert a new valueID for the given type, timebase and online-status.
    * <p/>
    *
    * @param type
    * @param timebase
    * @param online
    * @return the new valueID to insert (through {@link #putDescription(ValueDescription)})
    * @throws StorageException
    */
   @Override
   @org.netbeans.api.annotations.common.SuppressWarnings("RV_RETURN_VALUE_IGNORED_BAD_PRACTICE")
   public int insertValueID(final ValueType type, final int timebase, final boolean online)
           throws StorageException
   {
      final Map<Long, Integer> map = getCachedValueIdMap();

      final Path recordingsDir = ValueDir.getRecordingsDir(m_DevicePath);
      final int nextId;
      try
      {
         // IDs are parsed as hex from existing directory names. With an empty "rec" folder
         // getMaxId returns 0, so the first ID handed out is 1.
         nextId = getMaxId(recordingsDir) + 1;
      }
      catch(IOException ex)
      {
         throw new StorageException("error calculating MaxId", ex);
      }

      final long vcomp = ValueDir.calculateValueKey(type.getRegisterNumber(), timebase, online);

      // Putting the pair into the cached map lets later getValueID calls find the new ID without
      // listing the folder again.
      map.put(vcomp, nextId);
      // Example: ID 26 and key 0x500000015 give the directory "rec/1a-500000015".
      final Path valuePath = ValueDir.getValueDir(m_DevicePath, nextId, vcomp);
      try
      {
         Files.createDirectories(valuePath);
      }
      catch(IOException ex)
      {
         throw new StorageException("error createDirectories", ex);
      }
      final ValueDescription vDesc = createDescription(vcomp, nextId);
      putDescription(vDesc);
      return nextId;
   }

   /**
    * Returns the largest hex number found before the first '-' in the names that pass DIRFILTER,
    * or 0 if none do. A name that does not start with hex digits makes parseInt throw
    * NumberFormatException, which is not caught here.
    */
   private int getMaxId(final Path path) throws IOException
   {
      int maxId = 0;
      try(DirectoryStream<Path> stream = Files.newDirectoryStream(path, FileOperationHelper.DIRFILTER))
      {
         for(final Path path1 : stream)
         {
            final String[] split = path1.getFileName().toString().split("-", 2);
            final int id = Integer.parseInt(split[0], 16);
            maxId = Math.max(maxId, id);
         }
      }
      return maxId;
   }

   /**
    * Returns false only when the folder cannot be listed, and entries added before that stay in
    * the map. If two directories carry the same key, the one listed last wins; directory stream
    * order is not defined.
    */
   protected boolean fillCache(final Map<Long, Integer> map)
   {
      boolean result = true;
      final Path dir = ValueDir.getRecordingsDir(m_DevicePath);
      // No filter is applied here; entries in the recordings directory not named
      // "<hexId>-<hexKey>" are skipped.
      try(DirectoryStream<Path> stream = Files.newDirectoryStream(dir))
      {
         for(final Path valueDir : stream)
         {
            // Example: "1a-500000015" splits into "1a" and "500000015", giving ID 26 and key
            // 0x500000015.
            final String[] split = valueDir.getFileName().toString().split("-", 2);
            if(split.length < 2)
            {
               continue;
            }
            try
            {
               final int id = Integer.parseInt(split[0], 16);
               final long vcombined = Long.parseLong(split[1], 16);
               map.put(vcombined, id);
            }
            catch(NumberFormatException ex)
            {
               Logger.getLogger(ValueDescCache.class.getName()).log(Level.FINE, "skipping " + valueDir, ex);
            }
         }
      }
      catch(IOException ex)
      {
         result = false;
         Logger.getLogger(ValueDescCache.class.getName()).log(Level.WARNING, "fillCache failed!", ex);
      }
      return result;
   }

   @Override
   public ValueTimeCache getValueTimeCache(final int valueID)
           throws StorageException
   {
      ValueCache result = null;
      // get from cache
      final SoftReference<ValueCache> ref = m_ValueCacheMap.get(valueID);
      if(ref != null)
      {
         result = ref.get();
      }
      // A cleared soft reference and a missing entry are treated alike: the cache is read from
      // disk and a new reference replaces the old one.
      if(result == null) // is not cached or already gone by gc
      {
         result = loadTimeCache(valueID);
         m_ValueCacheMap.put(valueID, new SoftReference<ValueCache>(result));
      }
      return result.getValueTimeCache();
   }

   /**
    * Read failures become StorageException. If the ID has no key even after invalidation,
    * resolveValueCacheFile throws the unchecked IllegalStateException, which passes through.
    */
   private ValueCache loadTimeCache(final int valueID) throws StorageException
   {
      // determine path to the ValueTimeCache
      final Path cacheFile = resolveValueCacheFile(valueID);
      final ValueCache newVC = new ValueCache(cacheFile);
      try
      {
         newVC.loadFromFile();
      }
      catch(IOException ex)
      {
         throw new StorageException("error loading valuecache from file", ex);
      }
      return newVC; 
   }

   @Override
   public void resetTimeCache()
   {
      // Dropping every reference forces the next getValueTimeCache for any ID to read its
      // "time.cache" file again.
      m_ValueCacheMap.clear();
   }

   @Override
   public void invalidateDescriptionCache()
   {
      super.invalidateDescriptionCache();
      // Time caches are cleared as well, so none of them outlives the descriptions that were used
      // to locate its file.
      resetTimeCache();
   }

   /**
    * Decodes the key back into register number, timebase and online flag. For UserDefined and
    * GlobalValue types it copies unit and user name from the device's value service, but only when
    * a device, that service and a matching user value all exist.
    */
   private ValueDescription createDescription(final long vcombined, final int id)
   {
      final ValueDescription vdesc = new ValueDescription();
      vdesc.setRegisterNumber(ValueDir.extractRegisterNr(vcombined));
      vdesc.setTimeBase(ValueDir.extractTimebase(vcombined));
      vdesc.isOnline(ValueDir.extractOnline(vcombined));
      vdesc.setValueID(id);

      IDeviceValueService devValueService = m_DeviceInfo.getDevice() == null
              ? null 
              : m_DeviceInfo.getDevice().getService(IDeviceValueService.class);
      
      // update name and unit for values
      if(devValueService != null)
      {
         final ValueType vType=vdesc.getValueType();
         IUserValue uValue;

         if(Values.UserDefined.equals(vType.getValue()))
         {
            uValue=devValueService.getUserValue(vType.getRegisterNumber());
            if(uValue!=null)
            {
               vType.setUnit(uValue.getUnit());
               vType.setName(uValue.getUserName());
            }
         }
         else if(Values.GlobalValue.equals(vType.getValue()))
         {
            uValue=devValueService.getGlobalValue(vType.getRegisterNumber());
            if(uValue!=null)
            {
               vType.setUnit(uValue.getUnit());
               vType.setName(uValue.getUserName());
            }
         }
      }
      return vdesc;
   }

   private void putDescription(ValueDescription vdesc)
   {
      final Values value = vdesc.getValueType().getValue();
      // Descriptions are grouped by their Values kind, and each group's list is created on first
      // use. When the base class returns no map, the description is not recorded.
      final Map<Values, List<ValueDescription>> map = getCachedValuesMap();
      if(map != null)
      {
         List<ValueDescription> vds = map.get(value);
         if(vds == null)
         {
            vds = new ArrayList<ValueDescription>(16);
            map.put(value, vds);
         }
         vds.add(vdesc);
      }
   }

   /**
    * Result: <device>/rec/<hexId>-<hexKey>/time.cache. On a first miss, invalidateDescriptionCache
    * also clears every time cache before the lookup is retried once.
    */
   private Path resolveValueCacheFile(int valueID)
   {
      long vcomp = findDescription(valueID);
      // valueDesc has to exist in memory

      if(vcomp == -1)
      {
         invalidateDescriptionCache();
         vcomp = findDescription(valueID);
         if(vcomp == -1)
         {
            throw new IllegalStateException("valueKey must not be -1");
         }
      }

      final Path valueDirFile = ValueDir.getValueDir(m_DevicePath, valueID, vcomp);
      return valueDirFile.resolve("time.cache");
   }

   @Override
   public void saveTimeCache(Map<Integer, ValueTimeCache> map)
           throws StorageException
   {
      // Entries are written one at a time, and the first failure stops the loop while earlier
      // files stay written. m_ValueCacheMap is not updated here.
      for(final int valueID : map.keySet())
      {
         final ValueTimeCache vTC = map.get(valueID);
         // determine path to the ValueTimeCache
         final Path cacheFile = resolveValueCacheFile(valueID);
         ValueCache vc = new ValueCache(cacheFile, vTC);
         try
         {
            vc.flush();
         }
         catch(IOException ex)
         {
            throw new StorageException("Could not save time cache", ex);
         }
      }
   }

   /**
    * Reverse lookup by linear scan over the key-to-ID map. It returns -1 when the map is null or
    * holds no entry for the ID. If two keys share one ID, the first one reached by iteration is
    * returned.
    */
   private long findDescription(int valueID)
   {
      long result = -1;
      final Map<Long, Integer> ref = getCachedValueIdMap();
      if(ref != null)
      {
         Iterator it = ref.entrySet().iterator();
         while(it.hasNext())
         {
            Map.Entry<Long, Integer> entry = (Map.Entry<Long, Integer>)it.next();
            if(entry.getValue().equals(valueID))
            {
               return entry.getKey(); 
            }
         }
      }
      return result; 
   }
}
