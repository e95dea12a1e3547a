package de.telranix.pasw.database.values;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Measure event bound to one device. It loads its waveform and effective value sequences lazily
 * through the fetcher and keeps them only while memory allows.
 */
public class Event extends de.telranix.pasw.value.impl.measure.impl.Event {

    private SoftReference<List<Sequence>> m_Sequences = null;
    /**
     * Starts true so the first call fetches. It is set false after an empty fetch and never set
     * back, so sequences added later are not seen by this object.
     */
    private boolean m_HasSequence = true;
    private SoftReference<List<Sequence>> m_StartSequences = null;
    private boolean m_HasStartSequence = true;
    private final DeviceInformation m_DeviceInformation;
    private final IValueFetcher m_ValueFetcher;

    public Event(final DeviceInformation devInfo, final IValueFetcher fetcher) {
        m_DeviceInformation = devInfo;
        m_ValueFetcher = fetcher;
    }

    public DeviceInformation getDeviceInformation() {
        return m_DeviceInformation;
    }

    public IValue getValue() {
        return ValueHelper.valueTypeToIValueWithDevice(getValueType(), getDeviceInformation());
    }

    /**
     * fetch and store Sequences for measure event
     *
     * @return all Sequences for Event
     */
    public synchronized List<Sequence> getSequences() {
        List<Sequence> result = null;
        if (m_Sequences != null) {
            // try to get soft reference
            result = m_Sequences.get();
        }
        // Null means either nothing was fetched yet or the garbage collector cleared the soft
        // reference; both cases fetch again.
        if (result == null) {
            // lazy initializing
            if (m_HasSequence) {
                result = fetchSequences(getStartTime(), getEndTime());
                // An empty result is not cached. The flag alone stops further fetches.
                if (!result.isEmpty()) {
                    // keep Sequences as long as memory allows
                    m_Sequences = new SoftReference<>(result);
                } else {
                    // don't try to fetch Sequences again
                    m_HasSequence = false;
                }
            } else {
                // no Sequences found, so map to empty result
                result = Collections.emptyList();
            }
        }
        return result;
    }

    /**
     * fetch and store Sequences (Waveforms and EffectiveVolues) for specific
     * measure event start date
     *
     * @return Sequences (Waveforms and EffectiveVolues) with start time, whose
     * are equals measure event start date
     */
    public synchronized List<Sequence> getStartSequences() {
        List<Sequence> result = null;
        if (m_StartSequences != null) {
            // try to get soft reference
            result = m_StartSequences.get();
        }
        if (result == null) {
            // lazy initializing
            if (m_HasStartSequence) {
                // Start and end are both the event start time, so only sequences beginning at that
                // instant are asked for.
                result = fetchSequences(getStartTime(), getStartTime());
                if (!result.isEmpty()) {
                    // keep Sequences as long as memory allows
                    m_StartSequences = new SoftReference<>(result);
                } else {
                    // don't try to fetch Sequences again
                    m_HasStartSequence = false;
                }
            } else {
                // no Sequences found, so map to empty result
                result = Collections.emptyList();
            }
        }
        return result;
    }

    /**
     * fetch effective value and waveform sequences between the given
     * start/end dates
     *
     * @return Sequences from the value fetcher
     */
    private List<Sequence> fetchSequences(final long firstTime, final long lastTime) {
        final List<Sequence> result = new ArrayList<Sequence>(16);
        EnumSet<SequenceType> sequenceTypes = EnumSet.of(SequenceType.EffectiveValues, SequenceType.Waveform);
        
        // EnumSet iterates in enum declaration order, not in the order given to of, so the result
        // is grouped by type in that order.
        for (SequenceType seqType : sequenceTypes) {
            // Each type fills its own list, which is then appended to the combined result.
            List<Sequence> resultTemp = new ArrayList<Sequence>(16);
            m_ValueFetcher.getSequences(firstTime, lastTime, seqType, resultTemp);
            result.addAll(resultTemp);
        }
        return result;
    }

}
