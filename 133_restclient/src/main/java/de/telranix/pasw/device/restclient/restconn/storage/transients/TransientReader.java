/*
 * Downloads transient events from a device's REST history endpoint and stores them locally under a
 * single last-sync key. readDataIntern turns the last-sync map into a start time, and
 * readTransients cuts the span up to now into one-year nanosecond windows. readDataSingleInterval
 * fetches each window, converts every TransientEnt into a Transient on the shared IStorageValues,
 * advances the last-sync marks and flushes storage. The Task is checked after each window so a
 * cancel stops further requests.
 */
package de.telranix.pasw.device.restclient.restconn.storage.transients;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;
import de.telranix.pasw.device.restclient.restconn.rest.BaseEntityFetcher;
import de.telranix.pasw.device.restclient.restconn.storage.readerbase.BaseReader;
import de.telranix.pasw.device.restclient.restconn.storage.readerbase.EntityReader;
import de.telranix.pasw.device.restclient.restconn.storage.readerbase.RequestTimeParam;
import de.telranix.pasw.device.restclient.restconn.storage.valuereader.IRestValueReaderFactory;
import de.telranix.pasw.device.restclient.restconn.storage.valuereaderimpl.DataBaseStoreCounter;
import de.telranix.pasw.device.restclient.restconn.valueent.ValueTools;
import de.telranix.pasw.server.wars.entities.TransientEnt;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.impl.measure.impl.Transient;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.ws.rs.core.GenericType;

import org.openide.util.Lookup;

public class TransientReader extends BaseReader
{
  /**
   * Creates a reader from the caller's Lookup; exposed through getFactory.
   */
  private static final IRestValueReaderFactory FACTORY = paramLookup -> new TransientReader(paramLookup);

  private static final String TRANSIENTS_PATH = "/hist/transients";
  private static final long LENGTH_YEAR_IN_MILLISEC = 1000l * 60 * 60 * 24 * 365;  // 365 days
  /**
   * Ten 365-day years. Combined with one-year windows, a full-range read needs exactly ten
   * requests.
   */
  private static final long LENGTH_TENYEAR_IN_MILLISEC = 10 * LENGTH_YEAR_IN_MILLISEC;

  private static final String TRNS_LAST_SYNC_NAME = "transients";
  private static final String TRNS_LAST_SYNCTRY_NAME = "try_transients";
  /**
   * Sorts by ascending end time, so storage receives transients in time order.
   */
  private static final Comparator<TransientEnt> COMPARATOR_TIME = (trns1, trns2) -> Long.compare(trns1.getEndTime(),
                                                                                                  trns2.getEndTime());
  private final IStorageValues m_Storage;
  private final IDevice                  m_Device;
  private final IDeviceValueService          m_UsrValService;
  private final DataBaseStoreCounter    m_DBTransactCounter;

  public TransientReader( Lookup paramLookup)
  {
    super(paramLookup);

    m_Device = paramLookup.lookup(IDevice.class);
    m_Storage = paramLookup.lookup(IStorageValues.class);
    m_UsrValService = paramLookup.lookup(IDeviceValueService.class);
    m_DBTransactCounter = paramLookup.lookup(DataBaseStoreCounter.class);
  }

  public static IRestValueReaderFactory getFactory()
  {
    return FACTORY;
  }

  /**
   * Supported as soon as at least one transient detection value has a non-empty set of transient
   * types; a device listing no detection values is unsupported.
   */
  @Override
  protected boolean isSupported()
  {
    IDeviceInformation devInfo = m_Device.getDeviceInformation();
    return devInfo.getTransientDetectionValues().stream()
            .anyMatch(value -> !devInfo.getTransientTypes(value).isEmpty());
  }

  @Override
  public void readDataIntern(JerseyWebResource deviceBasePath, Map<String, Long> lastSyncMap,
                             Task taskBar)
          throws StorageException, IOException
  {
    JerseyWebResource histTransientsTarget = deviceBasePath.path(TRANSIENTS_PATH);
    long lastSyncForTransients = getReadOutLastSync(lastSyncMap);
    readTransients(lastSyncForTransients, histTransientsTarget, taskBar);
  }

  private void readTransients(long prevLastSync, JerseyWebResource histTransientsBase, Task taskBar)
          throws IOException
  {
    JerseyWebResource transQueryParam = histTransientsBase;
    long endTotal = System.currentTimeMillis() * 1_000_000;
    // Later of "ten years ago" and the previous sync, all in nanoseconds. A first read
    // (prevLastSync 0) starts ten years back.
    long startTotal = Math.max(endTotal - LENGTH_TENYEAR_IN_MILLISEC * 1_000_000, prevLastSync);

    long intvlLength = endTotal - startTotal;
    long maxIntervalLength = LENGTH_YEAR_IN_MILLISEC * 1_000_000;  // one year in nanoseconds
    // Rounds up to whole years, e.g. a 400-day span yields 2 windows of 365 and 35 days. A start
    // after now gives no windows.
    long numberPartIntvls = Math.round(Math.ceil(1.* intvlLength / maxIntervalLength));
    for (int i = 0; i < numberPartIntvls; i++)
    {
      long startIntvl = startTotal + i * maxIntervalLength;
      // The last window is clipped at endTotal, so no request reaches past the moment the read
      // began.
      long endIntvl = Math.min(startIntvl + maxIntervalLength, endTotal);
      if (endIntvl > startIntvl)
      {
        readDataSingleInterval(startIntvl, endIntvl, transQueryParam);
      }

      if (taskBar.isCanceled())
      {
        break;
      }
    }
  }

  private void readDataSingleInterval(long startIntvl, long endIntvl,
                                      JerseyWebResource trnsBaseQuery)
          throws StorageException, IOException
  {
    List<TransientEnt> trnsList = new EntityReader<>(TransientEnt.class)
            .readEntityList(trnsBaseQuery, startIntvl, endIntvl, RequestTimeParam.NANOSEC,
                            BaseEntityFetcher.EHandle404.DEFINITELY_EXCPETION,
                            () -> new GenericType<List<TransientEnt>>()
                            {
                            });
    // Null results leave storage and sync marks untouched. An empty result is still flushed and
    // counted, but does not change the last sync.
    if (Objects.nonNull(trnsList))
    {
      Collections.sort(trnsList, COMPARATOR_TIME);
      // Holds the maximum end time stored in this window. It is saved only when the list was
      // non-empty, so a quiet year does not reset the mark to 0.
      long newLastSync = 0;
      for (TransientEnt transientEnt : trnsList)
      {
        storeTransient(transientEnt);
        newLastSync = Math.max(newLastSync, transientEnt.getEndTime());
      }
      if (!trnsList.isEmpty())
      {
        saveLastSync(newLastSync);
      }
      m_Storage.flush();
      m_DBTransactCounter.incr();
    }

  }

  private void storeTransient(TransientEnt trnsEnt) throws StorageException
  {
    Transient trns = new Transient();

    // Maps the transmitted value-type code to a ValueType through the device value service.
    ValueType vType = ValueTools.decodeValueType(m_UsrValService, trnsEnt.getValueType());
    trns.setValueType(vType);
    trns.setType(trnsEnt.getType());
    trns.setStartTime(trnsEnt.getStartTime());
    trns.setEndTime(trnsEnt.getEndTime());
    trns.setMax(trnsEnt.getMax());
    trns.setEnergy(trnsEnt.getEnergy());

    m_Storage.storeTransient(trns);
  }

  private Comparator<TransientEnt> getTimeComparator()
  {
    return COMPARATOR_TIME;
  }

  /**
   * Sets the transient key to the new value directly, but raises the storage-wide mark only when
   * the new time is later.
   */
  private void saveLastSync(long newLastSync) throws StorageException
  {
    String lastSyncKey = createLastSyncKey();
    m_Storage.setLastSync(lastSyncKey, newLastSync);
    if (m_Storage.getLastSync() < newLastSync)
    {
      m_Storage.setLastSync(newLastSync);
    }
  }

  private long getReadOutLastSync(Map<String, Long> lastSyncMap)
  {
    String lastSyncKey = createLastSyncKey();
    // A stored end time T resumes at T+1 ns to avoid re-fetching the last transient. The fallback
    // is evaluated on every call but used only when no entry exists.
    return Optional.ofNullable(lastSyncMap.get(lastSyncKey))
            .map(prevLastSync -> prevLastSync + 1)  //  next interval
            .orElse(getReadOutLastSyncOverall(lastSyncMap));
  }

  private long getReadOutLastSyncOverall(Map<String, Long> lastSyncMap)
  {
    // Uses the last attempted sync minus one day of nanoseconds, repeating that day. With no
    // attempt recorded it returns 0, which is clamped to ten years ago.
    return Optional.ofNullable(lastSyncMap.get(getKeyForLastSyncTry()))
            .map(prevLastSync -> prevLastSync - 1_000_000_000l * 60 * 60 * 24)  // retry last day
            .orElse(0l);
  }

  @Override
  protected String getKeyForLastSyncTry()
  {
    return TRNS_LAST_SYNCTRY_NAME;
  }

  /**
   * All transients share one key, "transients", unlike sequences, which get a key per type.
   */
  private String createLastSyncKey()
  {
    return TRNS_LAST_SYNC_NAME;
  }
}
