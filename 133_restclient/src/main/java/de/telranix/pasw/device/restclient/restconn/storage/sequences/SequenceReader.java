/*
 * Downloads recorded sequences from a device's REST history endpoint and stores them locally, one
 * sequence type at a time. readDataIntern walks the device's sequence types and derives a start
 * time for each from the last-sync map. readSequences splits the span up to now into week-long
 * nanosecond windows, and readDataSingleInterval fetches and stores each window. Every entity
 * becomes a Sequence whose samples are packed as 4-byte floats and passed to the shared
 * IStorageValues. The per-type and overall last-sync marks are then advanced and storage is
 * flushed. The Task is polled between windows and between types, so cancelling stops further
 * requests.
 */
package de.telranix.pasw.device.restclient.restconn.storage.sequences;

import de.telranix.pasw.device.core.api.IDevice;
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
import de.telranix.pasw.server.wars.entities.SequenceEnt;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.impl.measure.impl.Sequence;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.ws.rs.core.GenericType;

import org.openide.util.Lookup;

public class SequenceReader extends BaseReader
{
  /**
   * Builds a new reader from whatever Lookup the caller supplies; getFactory exposes it so readers
   * can be created without naming this class.
   */
  private static final IRestValueReaderFactory FACTORY = paramLookup -> new SequenceReader(paramLookup);

  private static final String SEQUENCES_PATH = "/hist/sequences";
  private static final long LENGTH_YEAR_IN_MILLISEC = 1000l * 60 * 60 * 24 * 365;  // 365 days
  private static final long LENGTH_WEEK_IN_MILLISEC = 1000l * 60 * 60 * 24 * 7;  // 7 days
  /**
   * Caps how far back a read reaches: with 365-day years this is 3650 days.
   */
  private static final long LENGTH_TENYEAR_IN_MILLISEC = 10 * LENGTH_YEAR_IN_MILLISEC;

  /**
   * Prefix of the per-type last-sync key, so type X is stored under "sequences_X" in
   * createLastSyncKey.
   */
  private static final String SEQ_LAST_SYNC_NAME = "sequences";
  private static final String SEQ_LAST_SYNCTRY_NAME = "try_sequences";
  /**
   * Orders entities ascending by end time, so the last stored sequence carries the newest end
   * time.
   */
  private static final Comparator<SequenceEnt> COMPARATOR_TIME = (seq1, seq2) -> Long.compare(seq1.getEndTime(),
                                                                                              seq2.getEndTime());
  private final IStorageValues m_Storage;
  private final IDevice                  m_Device;
  private final IDeviceValueService          m_UsrValService;
  private final DataBaseStoreCounter    m_DBTransactCounter;

  public SequenceReader( Lookup paramLookup)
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

  @Override
  public void readDataIntern(JerseyWebResource deviceBasePath, Map<String, Long> lastSyncMap,
                             Task taskBar)
          throws StorageException, IOException
  {
    JerseyWebResource histSeqTarget = deviceBasePath.path(SEQUENCES_PATH);

    // Each type keeps its own last-sync mark, so one type being behind does not force re-reading
    // the others.
    for (SequenceType seqType : getSupportedSequenceTypes())
    {
      long lastSyncForSeqs = getReadOutLastSync(lastSyncMap, seqType);
      readSequences(seqType, lastSyncForSeqs, histSeqTarget, taskBar);

      if (taskBar.isCanceled())
      {
        break;
      }
    }
  }

  private Set<SequenceType> getSupportedSequenceTypes()
  {
    return m_Device.getDeviceInformation().getSequenceTypes();
  }

  @Override
  protected boolean isSupported()
  {
    return !getSupportedSequenceTypes().isEmpty();
  }

  private void readSequences(SequenceType seqType, long prevLastSync, JerseyWebResource seqsBasePath, Task taskBar)
          throws IOException
  {
    JerseyWebResource seqTypeQueryPath = seqsBasePath.path(seqType.name());
    // Times are handled in nanoseconds; current epoch millis times 1e6 is about 1.7e18, which
    // still fits in a long.
    long endTotal = System.currentTimeMillis() * 1_000_000;
    // Starts at the later of "ten years ago" and the previous sync. A first read with prevLastSync
    // 0 therefore begins ten years back, which is about 522 weekly windows.
    long startTotal = Math.max(endTotal - LENGTH_TENYEAR_IN_MILLISEC * 1_000_000, prevLastSync);

    long intvlLength = endTotal - startTotal;
    long maxIntervalLength = LENGTH_WEEK_IN_MILLISEC * 1_000_000;  // one week in nanoseconds
    // Rounds up so a partial last week gets its own window. A span of 10 days gives ceil(10/7) = 2
    // windows. If prevLastSync lies in the future the span is negative, so the count is 0 or less
    // and nothing is requested.
    long numberPartIntvls = Math.round(Math.ceil(1.* intvlLength / maxIntervalLength));
    for (int i = 0; i < numberPartIntvls; i++)
    {
      long startIntvl = startTotal + i * maxIntervalLength;
      // Clips the final window at endTotal. In the 10-day example the second window covers only
      // the remaining 3 days.
      long endIntvl = Math.min(startIntvl + maxIntervalLength, endTotal);
      if (endIntvl > startIntvl)
      {
        readDataSingleInterval(startIntvl, endIntvl, seqTypeQueryPath, seqType);
      }

      if (taskBar.isCanceled())
      {
        break;
      }
    }
  }

  private void readDataSingleInterval(long startIntvl, long endIntvl,
                                      JerseyWebResource seqTypeQueryPath, SequenceType seqType)
          throws StorageException, IOException
  {
    List<SequenceEnt> seqList = new EntityReader<>(SequenceEnt.class)
            .readEntityList(seqTypeQueryPath, startIntvl, endIntvl, RequestTimeParam.NANOSEC,
                            BaseEntityFetcher.EHandle404.DEFINITELY_EXCPETION,
                            () -> new GenericType<List<SequenceEnt>>()
                            {
                            });
    // A null list skips storing, the sync update, the flush and the counter. An empty list still
    // flushes and counts, but leaves the last-sync marks unchanged.
    if (Objects.nonNull(seqList))
    {
      Collections.sort(seqList, COMPARATOR_TIME);
      // Starts at 0 and keeps the largest end time seen. It is written only when at least one
      // entity was stored, so an empty window never moves the sync mark back.
      long newLastSync = 0;
      for (SequenceEnt sequenceEnt : seqList)
      {
        storeSequence(sequenceEnt);
        newLastSync = Math.max(newLastSync, sequenceEnt.getEndTime());
      }
      if (!seqList.isEmpty())
      {
        saveLastSync(seqType, newLastSync);
      }
      m_Storage.flush();
      m_DBTransactCounter.incr();
    }
  }

  private void storeSequence(SequenceEnt seqEnt) throws StorageException
  {
    Sequence seq = new Sequence();

    // Converts the wire value-type code through the device value service before it is stored with
    // the sequence.
    ValueType vType = ValueTools.decodeValueType(m_UsrValService, seqEnt.getValueType());
    seq.setValueType(vType);
    seq.setStartTime(seqEnt.getStartTime());
    seq.setEndTime(seqEnt.getEndTime());
    seq.setPretrigger(seqEnt.getPretrigger());
    seq.setReason(seqEnt.getReason());
    seq.setType(seqEnt.getType());
    seq.setSampleRate(seqEnt.getSampleRate());

    byte[] byteArray = copySeqValuesToByteArray(seqEnt);
    seq.setBytes(byteArray);

    m_Storage.storeSequence(seq);
  }

  /**
   * Narrows each double sample to float, so precision beyond float is lost. The float view writes
   * straight into the wrapped array, giving 4 bytes per sample in ByteBuffer's default big-endian
   * order; 3 samples produce 12 bytes.
   */
  private byte[] copySeqValuesToByteArray(SequenceEnt seqEnt)
  {
    double[] seqValues = seqEnt.getValues();
    byte[] byteArray = new byte[seqValues.length * 4];
    ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);
    FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
    for (int i = 0; i < seqValues.length; i++)
    {
      floatBuffer.put((float) seqValues[i]);
    }
    return byteArray;
  }

  /**
   * Writes the per-type mark unconditionally. The storage-wide mark is only raised, never lowered,
   * so an older type cannot pull it back.
   */
  private void saveLastSync(SequenceType seqType, long newLastSync) throws StorageException
  {
    String lastSyncKey = createLastSyncKey(seqType);
    m_Storage.setLastSync(lastSyncKey, newLastSync);
    if (m_Storage.getLastSync() < newLastSync)
    {
      m_Storage.setLastSync(newLastSync);
    }
  }

  private long getReadOutLastSync(Map<String, Long> lastSyncMap, SequenceType seqType)
  {
    String lastSyncKey = createLastSyncKey(seqType);
    // A stored end time T resumes at T+1 ns, so the sequence ending at T is not fetched again.
    // Without a per-type entry, the fallback is computed lazily from the overall retry key.
    return Optional.ofNullable(lastSyncMap.get(lastSyncKey))
            .map(prevLastSync -> prevLastSync + 1)  //  next interval
            .orElseGet(() -> getReadOutLastSyncOverall(lastSyncMap));
  }

  private long getReadOutLastSyncOverall(Map<String, Long> lastSyncMap)
  {
    // Steps back one day in nanoseconds (86,400,000,000,000) from the last attempted sync so that
    // day is read again. With no attempt recorded it returns 0, which readSequences clamps to ten
    // years back.
    return Optional.ofNullable(lastSyncMap.get(getKeyForLastSyncTry()))
            .map(prevLastSync -> prevLastSync - 1_000_000_000l * 60 * 60 * 24)  // retry last day
            .orElse(0l);
  }

  @Override
  protected String getKeyForLastSyncTry()
  {
    return SEQ_LAST_SYNCTRY_NAME;
  }

  private String createLastSyncKey(SequenceType seqType)
  {
    return String.format("%s_%s", SEQ_LAST_SYNC_NAME, seqType.name());
  }

}
