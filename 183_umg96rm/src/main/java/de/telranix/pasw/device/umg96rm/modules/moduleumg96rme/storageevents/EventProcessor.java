package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.storageevents;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.TimeInFutureException;
import de.telranix.pasw.device.umg96rm.modules.storage.DataProcessing.AbstractBufferProcessor;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISequence;
import de.telranix.pasw.value.impl.measure.impl.Event;
import de.telranix.pasw.value.impl.measure.impl.InputTools;
import de.telranix.pasw.value.impl.measure.impl.Sequence;

import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Decodes event records from the device buffer into events and sequences, and uses last-sync marks
 * to skip anything already stored.
 */
public class EventProcessor extends AbstractBufferProcessor {

    private static final String EVENT_LAST_SYNC_NAME = "events";
    private static final String SEQ_LAST_SYNC_NAME = "sequence";
    private static final String SEQ_LAST_SYNCEND_NAME = "sequenceend";

    /**
     * Start time, trigger and pattern of the event being assembled; all three are null when no
     * event is open.
     */
    private Long m_LastEventStartTime = null;
    private Long m_LastEventTime = null;
    private Long m_LastSequenceTime = null;
    private Integer m_LastTriggerIn = null;
    private Integer m_LastEventPattern = null;

    private SequenceList m_SequenceList = null;

    public EventProcessor(IStorageValues storage) throws StorageException {
        super(storage);

        // Restored from storage, so a new readout continues after the last saved sequence and
        // event.
        m_LastSequenceTime = storage.getLastSync(SEQ_LAST_SYNC_NAME);
        m_LastEventTime = storage.getLastSync(EVENT_LAST_SYNC_NAME);
    }

    @Override
    protected int getBlockSize(int recSize) {
        return recSize + 4;
    }

    @Override
    protected void decodeDataRecord(ByteBuffer databuffer) throws StorageException {
        // Record layout: size, start time in seconds, sample rate, pre-trigger, trigger inputs,
        // event pattern and sequence inputs. The masks read the integer fields as unsigned.
        int recsize = 0xffff & databuffer.getShort();
        long startTime = 0xffffffffL & databuffer.getInt();
        float sampleRate = databuffer.getFloat();
        int preTrigger = 0xffff & databuffer.getShort();
        int inputTrigger = 0xffff & databuffer.getShort();
        int eventpattern = 0xffff & databuffer.getShort();
        int inputs = 0xffff & databuffer.getShort();

        // Consecutive records with the same start, trigger and pattern continue one event; only
        // the first of them produces Event objects.
        if (isNewEvent(startTime, inputTrigger, eventpattern)) {
            final IStorageValues storageValues = getStorageValues();
            // A changed event closes the previous one, so its sequences are saved before new ones
            // are gathered.
            if (needToSaveSequences()) {
                saveSequences();
            }
            Set<EventTypeInput> eventType = EventTypeInput.extractinputs(inputTrigger, eventpattern);
            for (EventTypeInput entry : eventType) {
                Event event = new Event();
                // Device seconds are converted to nanoseconds; e.g. 1000 s becomes 1000000000000
                // ns. Start and end are equal because the record holds a single time.
                event.setStartTime(startTime * 1000000000L);
                event.setEndTime(startTime * 1000000000L);
                // The record holds no limit or values, so NaN marks them as absent.
                event.setLimit(Float.NaN);
                event.setMax(Float.NaN);
                event.setMin(Float.NaN);
                event.setAvg(Float.NaN);
                event.setEventType(entry.getEventType());
                final Input input = entry.getInput();
                event.setIType(InputTools.getIType(input));
                // The sync key is per type and input, e.g. "events" + "VoltageUnder" + "L1", so
                // each channel skips its own duplicates.
                final String lsName = String.format("%s%s%s", EVENT_LAST_SYNC_NAME, event.getEventType().name(), input.name());
                long lastEvt = storageValues.getLastSync(lsName);
                storeEvent(event, lastEvt, storageValues, lsName);
            }

            m_LastEventStartTime = startTime;
            m_LastTriggerIn = inputTrigger;
            m_LastEventPattern = eventpattern;
        }

        // Zero inputs means the record carries no sequence samples.
        if (inputs != 0) {
            // Only the first record of an event creates the list; later records append to it.
            if (m_SequenceList == null) {
                m_SequenceList = new SequenceList(startTime, sampleRate, preTrigger, inputs);
            }

            m_SequenceList.decodeSequenceValues(inputs, databuffer);
        }

        // The last 4 bytes of the block hold the next read position. This is an absolute read from
        // the buffer start; e.g. recsize 100 reads bytes 100 to 103.
        setActualReadPosition(databuffer.getInt(getBlockSize(recsize) - 4));
    }

    private void storeEvent(Event event, long lastEvt, final IStorageValues storageValues, final String lsName) throws StorageException {
        // Events at or before the channel's last sync are already stored and are skipped.
        if (event.getStartTime() > lastEvt) {
            try {
                storageValues.storeEvent(event);
                storageValues.setLastSync(lsName, event.getStartTime());
                // Tracks the newest stored event across all channels for setLastSync.
                m_LastEventTime = Math.max(m_LastEventTime, event.getStartTime());
            } catch (TimeInFutureException timeInFutureException) {
                String errLogMsg = "Event Timestamp in Future";
                logErrorMessage(Logger.getLogger(EventProcessor.class.getName()), errLogMsg, timeInFutureException);
                final String errMsg = Bundle.StorageService_EventTimesInFuture();
                addError(errMsg);
            }
        }
    }

    private boolean isNewEvent(long startTime, int inputTrigger, int eventpattern) {
        return isChangeDetected(m_LastEventStartTime, startTime)
                || isChangeDetected(m_LastTriggerIn, inputTrigger)
                || isChangeDetected(m_LastEventPattern, eventpattern);
    }

    private <T> boolean isChangeDetected(T lastValue, T newValue) {
        // A null last value counts as a change, so the first record always starts a new event.
        return Optional.ofNullable(lastValue).map(value -> !Objects.equals(value, newValue)).orElse(true);
    }

    /**
     * True only while an event is open.
     */
    private boolean needToSaveSequences() {
        return m_LastEventStartTime != null
                && m_LastTriggerIn != null
                && m_LastEventPattern != null;
    }

    /**
     * Clears the open-event state first, so the next record counts as a new event even when no
     * sequences were collected.
     */
    public void saveSequences() throws StorageException {
        m_LastEventStartTime = null;
        m_LastTriggerIn = null;
        m_LastEventPattern = null;

        if (m_SequenceList != null) {
            final IStorageValues storageValues = getStorageValues();
            // 0 when no sequence has been synced yet.
            long lastSeqTime = m_LastSequenceTime == null ? 0L : m_LastSequenceTime;
            long newLastSeqTime = lastSeqTime;
            for (Sequence sequence : m_SequenceList.getSequences()) {
                newLastSeqTime = storeSequence(sequence, storageValues, newLastSeqTime);
            }

            m_SequenceList = null;
            // The global sequence mark never moves backwards.
            storageValues.setLastSync(SEQ_LAST_SYNC_NAME, m_LastSequenceTime == null ? newLastSeqTime : Math.max(m_LastSequenceTime, newLastSeqTime));
        }
    }

    private long storeSequence(Sequence sequence, final IStorageValues storageValues, long previousLastSeqTime) throws StorageException {
        String lsName = getLastSyncSeqKey(SEQ_LAST_SYNC_NAME, sequence);
        String lsEndName = getLastSyncSeqKey(SEQ_LAST_SYNCEND_NAME, sequence);

        long lastchannel = storageValues.getLastSync(lsName);
        long lastchannelend = storageValues.getLastSync(lsEndName);
        // A channel without its own mark falls back to the global sequence mark.
        final long ignoretime = lastchannel == 0 ? m_LastSequenceTime : lastchannel;

        long newLastSeqTime = previousLastSeqTime;
        // Stores the sequence if it is newer than the mark, or if it has the same start but runs
        // longer than the stored one.
        if (isNotStoredAtAll(sequence, ignoretime) || isStoredButShorter(sequence, lastchannel, lastchannelend)) {
            try {
                storageValues.storeSequence(sequence);
                // Keeps the channel start mark from moving backwards.
                storageValues.setLastSync(lsName, Math.max(sequence.getStartTime(), lastchannel));
                storageValues.setLastSync(lsEndName, sequence.getEndTime());
                newLastSeqTime = Math.max(previousLastSeqTime, sequence.getStartTime());
            } catch (TimeInFutureException timeInFutureException) {
                String errLogMsg = "Event Timestamp in Future";
                logErrorMessage(Logger.getLogger(EventProcessor.class.getName()), errLogMsg, timeInFutureException);
                final String errMsg = Bundle.StorageService_SeqeunceTimesInFuture();
                addError(errMsg);
            }
        }
        return newLastSeqTime;
    }

    public long getLastSync() throws StorageException {
        final IStorageValues storageValues = getStorageValues();
        return storageValues.getLastSync(EVENT_LAST_SYNC_NAME);
    }

    public void setLastSync() throws StorageException {
        final IStorageValues storageValues = getStorageValues();
        // Each mark is only ever raised, never lowered.
        if ((m_LastEventTime != null) && (storageValues.getLastSync() < m_LastEventTime)) {
            storageValues.setLastSync(m_LastEventTime);
        }

        if ((m_LastEventTime != null) && (storageValues.getLastSync(EVENT_LAST_SYNC_NAME) < m_LastEventTime)) {
            storageValues.setLastSync(EVENT_LAST_SYNC_NAME, m_LastEventTime);
        }

        if ((m_LastSequenceTime != null) && (storageValues.getLastSync(SEQ_LAST_SYNC_NAME) < m_LastSequenceTime)) {
            storageValues.setLastSync(SEQ_LAST_SYNC_NAME, m_LastSequenceTime);
        }
    }

    private boolean isStoredButShorter(ISequence sequence, long lastchannel, long lastchannelend) {
        return sequence.getStartTime() == lastchannel && sequence.getEndTime() > lastchannelend;
    }

    private boolean isNotStoredAtAll(Sequence sequence, final long ignoretime) {
        return sequence.getStartTime() > ignoretime;
    }

    private String getLastSyncSeqKey(String prefix, Sequence sequence) {
        return String.format("%s_%s_%s", prefix, sequence.getValueType().getValue().name(), sequence.getValueType().getType().name());
    }

}
