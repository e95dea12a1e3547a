package de.telranix.pasw.device.umg96pql.modbus.storage.events;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.TimeInFutureException;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.FlushLogic;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.StorageParameters;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.TimeStampHolder;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.log.ReadOutLog;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.progressbar.ProgressbarLogic;
import de.telranix.pasw.device.umg103plusbase.modbus.storagedeclarations.CancelState;
import de.telranix.pasw.device.umg103plusbase.modbus.storagedeclarations.IRecordingProcessor;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.ReaderTools;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.impl.measure.impl.Event;
import de.telranix.pasw.value.impl.measure.impl.InputTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;

/**
 * Class to process events by the implemented interface IRecordingProcessor
 *
 */
public class EventProcessor implements IRecordingProcessor
{

    private static final String EVENT_LAST_SYNC_NAME = "events";
    private final List<String> m_Errors = new ArrayList<>();
    private boolean m_HasPersistedData = false;
    private boolean m_HasUnpersistedData = false;

    private final TimeStampHolder m_TimeStampHolder;
    private final StorageParameters m_StorageParameters;
    private final IValueSpecHelper m_ValueSpecHelper;
    private Long m_LastEventTime = null;

    /**
     * size of an event prior to StoreVersion 4 (without event name)
     */
    private static final int SIZE_EVENT_VERSION_1 = 44;
    /**
     * length of the event name, added with StoreVersion 4
     */
    private static final int EVENT_NAME_LENGTH = 8;

    /**
     * Storing the constructor parameters
     *
     * @param timestampHolder
     * @param storageParameters
     * @param valueSpecHelper
     */
    public EventProcessor(TimeStampHolder timestampHolder, StorageParameters storageParameters, IValueSpecHelper valueSpecHelper)
    {
        m_StorageParameters = storageParameters;
        m_TimeStampHolder = timestampHolder;
        m_ValueSpecHelper = valueSpecHelper;
    }

    /**
     * get a list of problems encountered while processing
     * 
     * @return list of strings describing the problems while processing. Never <i>null</i>
     */
    public List<String> getProblems()
    {
        return Collections.unmodifiableList(m_Errors);
    }

    /**
     * Resets occurred problems while processing
     */
    public void resetProblems()
    {
        m_Errors.clear();
    }

    /**
     * check if there are available StorageParameters instance
     */
    private void checkStorageParameters()
    {
        assert Objects.nonNull(m_StorageParameters) : "Instance of StorageParameters required";
    }

    /**
     * get instance for storage values access
     *
     * @return StorageValues instance
     */
    protected IStorageValues getStorageValues()
    {
        checkStorageParameters();
        return m_StorageParameters.getStorageValues();
    }

    /**
     * get read out log instance
     *
     * @return read out log instance
     */
    private ReadOutLog getReadOutLog()
    {
        checkStorageParameters();
        return m_StorageParameters.getReadOutLog();
    }

    /**
     * get time stamp holder instance
     *
     * @return time stamp holder
     */
    protected TimeStampHolder getTimeStampHolder()
    {
        return m_TimeStampHolder;
    }

    /**
     * decode a buffer containing event information
     * 
     * @param buffer data to decode
     * @param cancelState state to react on cancellations
     * @param progressBar state to set progress
     */
    @Override
    public void decodeBuffer(ByteBuffer buffer, CancelState cancelState, ProgressbarLogic progressBar) throws IOException
    {
        // Each record is read only while at least the 44-byte base layout remains. Store version 4
        // and later consume 8 further name bytes, so such a record takes 52 bytes in total.
        while (buffer.remaining() >= EventProcessor.SIZE_EVENT_VERSION_1)
        {
            // total SIZE_EVENT_VERSION_1 = 44 Byte
            long startTime = buffer.getLong(); // 8
            long endTime = buffer.getLong(); // 8

            int storVersion = buffer.getInt(); // 4

            float nominalValue = buffer.getFloat(); // 4
            // The nominal value field carries the comparator id as raw float bits. It is only used
            // for comparator events, where it replaces the 16-bit input field.
            int comparatorId = determinateComparatorId(nominalValue);

            float bound = buffer.getFloat(); // 4
            float min = buffer.getFloat(); // 4
            float max = buffer.getFloat(); // 4
            float avg = buffer.getFloat(); // 4
            // A byte read is sign-extended, so ids 128 to 255 arrive negative and match no
            // EventTypeWrapper.
            int eventID = buffer.get(); // 1
            boolean isLL = buffer.get() != 0; // 1
            // A short read is sign-extended, so field values above 32767 arrive negative.
            int inputIDOrSourceVType = buffer.getShort(); // 2

            // extra for v4
            String name = fetchEventNameIfSupported(buffer, storVersion); // v4: 8

            // Records with store version 0 or below are consumed but produce no event.
            if (storVersion > 0)
            {
                EventTypeWrapper eventType = decodeEventType(eventID, storVersion);
                IType input = null;
                if (eventType != null)
                {
                    input = decodeInput(inputIDOrSourceVType, isLL, eventType, comparatorId);
                }
                // Records with start time 0, an unknown type or an unknown input are skipped
                // without any error entry.
                if (startTime != 0 && eventType != null && input != null)
                {
                    Event event = new Event();
                    event.setStartTime(startTime);
                    event.setEndTime(endTime);
                    event.setEventType(eventType.getEventType());
                    event.setIType(input);
                    event.setLimit(bound);
                    event.setAvg(avg);
                    event.setMax(max);
                    event.setMin(min);

                    if (name != null)
                    {
                        event.setEventSourceName(name);
                    }

                    decodeAndStoreComparatorSourceVTypeIfNeeded(eventType, inputIDOrSourceVType, event);

                    // This flushes whatever the previous event left unpersisted, so at most one
                    // stored event is pending at any time. The last event of a buffer stays
                    // pending until the caller invokes persistCollectedData.
                    doBeforeStoreValues(endTime);
                    persistCollectedData();

                    setProgressValue(progressBar, endTime);

                    storeEventIfNotAlreadyDone(event);

                    // The holder is advanced to the end time even when the event was skipped as
                    // already stored. This overrides the start-time update made inside
                    // storeEventIfNotAlreadyDone.
                    m_TimeStampHolder.actualizeTimeStampNanoSeconds(endTime);

                    // Set after the store, so that the next record or the caller flushes this
                    // event.
                    m_HasUnpersistedData = true;

                }
            }
        }
    }

    /**
     * this method fetches the event name if supported and returns it<br>
     * else it returns {@code null}
     * 
     * @param buffer containing the data
     * @param storVersion version which comes from the buffer
     * @return String name or {@code null}
     */
    private String fetchEventNameIfSupported(ByteBuffer buffer, int storVersion)
    {
        // Only store version 4 and later carry the 8-byte event name after the base record.
        if (storVersion >= 4)
        {
            return fetchNameFromBuffer(buffer, EVENT_NAME_LENGTH);
        }
        return null;
    }

    /**
     * sets the source value type of the event for comparator events
     * 
     * @param eventType
     * @param inputIDOrSourceVType
     * @param event
     */
    private void decodeAndStoreComparatorSourceVTypeIfNeeded(EventTypeWrapper eventType, int inputIDOrSourceVType, Event event)
    {
        // Only comparator 1 and 2 carry a source value type in the 16-bit field; the comparator
        // group events do not.
        if (EventTypeWrapper.COMPARATOR_1_EVENT.equals(eventType) || EventTypeWrapper.COMPARATOR_2_EVENT.equals(eventType))
        {
            // If no value params exist for the id, the event is kept without a source value type.
            ValueParams valueParams = m_ValueSpecHelper.getValueParams(inputIDOrSourceVType);
            if (valueParams != null)
            {
                event.setEventSourceVType(valueParams.getValueType());
            }
        }
    }

    /**
     * expects a nominalValue which contains a special declared integer
     * 
     * @param nominalValue
     * @return integer value out of the nominalValue
     */
    private int determinateComparatorId(float nominalValue)
    {
        // ByteBuffer is big-endian by default, so this returns the IEEE 754 bit pattern of the
        // float. For example, 1.0f gives 0x3F800000, and no numeric conversion takes place.
        ByteBuffer convertBuffer = ByteBuffer.allocate(Float.BYTES);
        convertBuffer.putFloat(nominalValue);
        convertBuffer.flip();
        return convertBuffer.getInt();
    }

    private static String fetchNameFromBuffer(ByteBuffer buffer, int byteCount)
    {
        byte[] nameArray = new byte[byteCount];
        // This advances the buffer position by byteCount, which keeps the following records
        // aligned.
        buffer.get(nameArray);
        return ReaderTools.buffer2string(ByteBuffer.wrap(nameArray));
    }

    /**
     * stores the event if it is not already stored
     * 
     * @param event event to store
     * @throws StorageException when reading of the last timestamp or updating fails
     */
    private void storeEventIfNotAlreadyDone(Event event) throws StorageException
    {
        // avoid to double store event for those who
        // want to restart an interrupted (Aborted)
        // readout.
        // Remember last sync value for each event in stor.

        String lsName = String.format("%s%s%s", EVENT_LAST_SYNC_NAME, event.getEventType().name(), InputTools.getInput(event.getIType()).name());
        // The key is made of "events", the event type name and the input name, so the last-sync
        // value is tracked per type and input pair. An event is stored only if its start is
        // strictly later than that value, so an equal start time counts as already stored.
        long lastEvt = getStorageValues().getLastSync(lsName);
        if (event.getStartTime() > lastEvt)
        {
            try
            {
                // The event is stored before its last sync is recorded. If storeEvent throws, the
                // last sync is not advanced and a restarted readout tries this event again.
                getStorageValues().storeEvent(event);
                // remember last sync per input
                getStorageValues().setLastSync(lsName, event.getStartTime());

                // check if new Events were added and last event time nanoSeconds is not correct
                if (m_LastEventTime == null)
                {
                    // get lastTimeStamp
                    m_LastEventTime = m_TimeStampHolder.getLastSyncNanoSec();
                }
                // Set lastEventTime to max of both Values
                m_LastEventTime = Math.max(m_LastEventTime, event.getStartTime());
                // m_LastEventTime is seeded once from the holder and only grows through Math.max,
                // so the holder is never moved back by an older event.
                m_TimeStampHolder.actualizeTimeStampNanoSeconds(m_LastEventTime);
            } catch (TimeInFutureException timeInFutureException)
            {
                // A time-in-future failure is logged and reported through getProblems, and
                // processing continues. Other StorageExceptions propagate to the caller.
                String errLogMsg = "Event Timestamp in Future";
                getReadOutLog().logError(getLogger(), errLogMsg, timeInFutureException);
                m_Errors.add(Bundle.StorageService_EventTimesInFuture());
            }
        }
    }

    /**
     * sets values needed by the progress bar with the current event data point
     * 
     * @param progressBar
     * @param endTime
     */
    private void setProgressValue(ProgressbarLogic progressBar, long endTime)
    {
        if (!progressBar.hasStartValueSet())
        {
            // The nanosecond value is reduced to whole seconds for the int-based progress bar. For
            // example, 1_700_000_000_000_000_000 ns becomes 1_700_000_000 s.
            progressBar.setStartValue((int) (endTime / 1000000000));
        }
        progressBar.setValue((int) (endTime / 1000000000));
    }

    /**
     * persists the collected data when an interval is complete
     */
    protected void doBeforeStoreValues(long endTimeInNanosec) throws StorageException
    {
        if (isIntervalCompleteToPersist(endTimeInNanosec))
        {
            persistCollectedData();
        }
    }

    private long m_LastCheckedTimestamp = 0;

    /**
     * determines, if there is a reasonable amount of data, to persist it
     * 
     * @param newTimestampInNanoSecond
     * @return {@code true} when the new Timestamp is newer than the last checked one and there is enough data
     *         for a flush
     * @throws StorageException
     */
    private boolean isIntervalCompleteToPersist(long newTimestampInNanoSecond) throws StorageException
    {
        // The comparison is strict, so a repeated or older end time never triggers a flush. The
        // field stores the last value seen, not the maximum. With the initial value of 0, the
        // first positive timestamp passes.
        boolean hasTimestampFinishedInterval = newTimestampInNanoSecond > m_LastCheckedTimestamp;
        m_LastCheckedTimestamp = newTimestampInNanoSecond;
        return hasTimestampFinishedInterval
                && FlushLogic.isEnoughDataForFlush(getTimeStampHolder());
    }

    /**
     * stores the last sync timestamp and flushes the storage values
     *
     * @throws StorageException
     */
    public void persistCollectedData() throws StorageException
    {
        // The last-sync timestamps are stored before the flush. Nothing happens when no event is
        // pending.
        if (hasUnpersistedData())
        {
            getTimeStampHolder().storeLastSync();
            getTimeStampHolder().storeLastSyncForGUI();
            getStorageValues().flush();
            m_HasPersistedData = true;
            m_HasUnpersistedData = false;
        }
    }

    /**
     * get a special named logger
     * 
     * @return logger of this class
     */
    private Logger getLogger()
    {
        return Logger.getLogger(EventProcessor.class.getName());
    }

    /**
     * extract IInput from ByteBuffer position
     * 
     * @param inputId
     * @param isLL
     * @param eventType
     * @param comparatorId if input type is comparator
     * @return ILogicalInput or IInput or null if not found
     */
    private IType decodeInput(int inputId, boolean isLL, EventTypeWrapper eventType, int comparatorId)
    {
        // For comparator events, the id comes from the nominal value bits rather than the 16-bit
        // input field.
        InputWrapper input = InputWrapper.findById(getInputId(eventType, comparatorId, inputId), isLL, eventType.getInputType());
        if (input == null)
        {
            getReadOutLog().logWarning(getLogger(), "event found with unknown input id=" + inputId);
            return null;
        }
        return input.getIType();
    }

    private int getInputId(EventTypeWrapper eventType, int comparatorId, int inputId)
    {
        // All four comparator wrappers share ComparatorOutputActivated, so this switch applies to
        // each of them.
        return EventType.ComparatorOutputActivated.equals(eventType.getEventType()) ? comparatorId : inputId;
    }

    /**
     * extract EventType from ByteBuffer position
     * 
     * @param eventtypeId
     * @param storVersion
     * @return EventTypeWrapper or null if not found
     */
    private EventTypeWrapper decodeEventType(int eventtypeId, int storVersion)
    {
        // Resolution depends on the store version as well as the id, so a known id can still be
        // rejected for an older store version.
        EventTypeWrapper type = EventTypeWrapper.findById(eventtypeId, storVersion);
        if (type == null)
        {
            getReadOutLog().logWarning(getLogger(), "event found with unknown type id=" + eventtypeId + " for store versiom=" + storVersion);
        }
        return type;
    }

    @Override
    public boolean hasUnpersistedData()
    {
        return m_HasUnpersistedData;
    }

    @Override
    public boolean hasPersistedData()
    {
        return m_HasPersistedData;
    }

}
