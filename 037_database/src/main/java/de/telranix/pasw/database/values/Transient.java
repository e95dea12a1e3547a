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
 * Transient bound to one device. It loads its waveform and effective value sequences lazily for
 * its full time range and keeps them only while memory allows.
 */
public class Transient extends de.telranix.pasw.value.impl.measure.impl.Transient {

    private SoftReference<List<Sequence>> m_Sequences = null;
    private boolean m_HasSequence = true;
    private final DeviceInformation m_DeviceInformation;
    private final IValueFetcher m_ValueFetcher;

    /**
     * Leaves device information and fetcher null. getDeviceInformation then returns null, and
     * getSequences needs a fetcher for its first call.
     */
    public Transient() {
        this(null, null); //TODO prevent against null
    }

    public Transient(final DeviceInformation deviceInformation, final IValueFetcher fetcher) {
        m_DeviceInformation = deviceInformation;
        m_ValueFetcher = fetcher;
    }

    public DeviceInformation getDeviceInformation() {
        return m_DeviceInformation;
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
        // Null means either nothing was fetched yet or the soft reference was cleared; both cases
        // fetch again.
        if (result == null) {
            // lazy initializing
            if (m_HasSequence) {
                result = fetchSequences(getStartTime(), getEndTime());
                // An empty result is not cached. The flag stops every later fetch for this object.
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
     * fetch effective value and waveform sequences between the given
     * start/end dates
     *
     * @return Sequences from the value fetcher
     */
    private List<Sequence> fetchSequences(final long firstTime, final long lastTime) {
        final List<Sequence> result = new ArrayList<Sequence>(16);
        EnumSet<SequenceType> sequenceTypes = EnumSet.of(SequenceType.EffectiveValues, SequenceType.Waveform);
        
        // EnumSet iterates in enum declaration order, so the result is grouped by type in that
        // order.
        for (SequenceType seqType : sequenceTypes) {
            List<Sequence> resultTemp = new ArrayList<Sequence>(16);
            m_ValueFetcher.getSequences(firstTime, lastTime, seqType, resultTemp);
            result.addAll(resultTemp);
        }
        return result;
    }

    public IValue getValue() {
        return ValueHelper.valueTypeToIValueWithDevice(getValueType(), getDeviceInformation());
    }
}
