/*
 * Builds and runs a query for the recorded sequences of one device. Each setter returns a modified
 * copy and leaves the receiver unchanged, so a partly configured builder can serve as the base for
 * several queries. count and list read the settings through inherited getters and call the
 * device's value fetcher. A sequence type and offset or limit cannot be combined. list turns each
 * database sequence into an ISequence and returns them as an unmodifiable collection.
 */
package de.telranix.pasw.project.historcial.provider.sequences;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.historical.api.provider.IOffset;
import de.telranix.pasw.device.core.historical.api.provider.IQueryTimeRange;
import de.telranix.pasw.device.core.historical.api.provider.ISequenceQueryBuilder;
import de.telranix.pasw.device.core.historical.api.provider.RetrieveException;
import de.telranix.pasw.project.historcial.provider.AbstractQueryBuilderImpl;
import de.telranix.pasw.value.core.measure.api.ISequence;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;

/**
 * Builder to generate a query for sequences of measurements.
 */
class SequenceQueryBuilderImpl extends AbstractQueryBuilderImpl implements ISequenceQueryBuilder {

    /**
     * Empty until sequenceType is called; its presence decides which fetcher call list makes.
     */
    private Optional<SequenceType> m_SequenceType = Optional.empty();

    /**
     * Constructs an empty builder for the given project.
     * 
     * @param project the project whose devices are queried
     */
    public SequenceQueryBuilderImpl(Project project) {
        super(project);
    }

    @Override
    public ISequenceQueryBuilder device(IDevice dev) {
        // Copy-on-write: the receiver keeps its old device, so earlier references to it are
        // unaffected.
        SequenceQueryBuilderImpl copy = copy();
        copy.m_Device = Optional.of(dev);
        return copy;
    }

    @Override
    public ISequenceQueryBuilder timerange(IQueryTimeRange timeRange) {
        SequenceQueryBuilderImpl copy = copy();
        copy.m_Start = Optional.of(timeRange.getStart());
        copy.m_End = Optional.of(timeRange.getEnd());
        return copy;
    }

    @Override
    public ISequenceQueryBuilder timerange(long start, long end) {
        SequenceQueryBuilderImpl copy = copy();
        copy.m_Start = Optional.of(start);
        copy.m_End = Optional.of(end);
        return copy;
    }

    @Override
    public ISequenceQueryBuilder sequenceType(SequenceType type) {
        SequenceQueryBuilderImpl copy = copy();
        copy.m_SequenceType = Optional.of(type);
        return copy;
    }

    @Override
    public ISequenceQueryBuilder offset(IOffset offset) {
        // Offset and limit are always set together by both offset methods.
        SequenceQueryBuilderImpl copy = copy();
        copy.m_Offset = Optional.of(offset.getOffset());
        copy.m_Limit = Optional.of(offset.getLimit());
        return copy;
    }

    @Override
    public ISequenceQueryBuilder offset(long offset, long limit) {
        SequenceQueryBuilderImpl copy = copy();
        copy.m_Offset = Optional.of(offset);
        copy.m_Limit = Optional.of(limit);
        return copy;
    }

    @Override
    public long count() throws RetrieveException {
        // count never pages: a set offset or limit raises RetrieveException, and a missing
        // sequence type raises one through getSequenceType.
        DeviceInformation devInfo = getDevice();
        abortIfOffsetIsSet();
        return devInfo.getValueFetcher().countSequences(getStart(), getEnd(), getSequenceType());
    }

    @Override
    public Collection<ISequence> list() throws RetrieveException {
        DeviceInformation devInfo = getDevice();
        // The fetcher fills this list in place; the capacity of 100 only sizes the first
        // allocation and does not cap the results.
        ArrayList<Sequence> arrayList = new ArrayList<>(100);

        // if sequencetype is set, fetcher doesn't support limit and offset
        if (m_SequenceType.isPresent()) {
            abortIfOffsetIsSet();
            devInfo.getValueFetcher().getSequences(getStart(), getEnd(), getSequenceType(), arrayList);
        } else {
            devInfo.getValueFetcher().getSequences(getStart(), getEnd(), arrayList, getOffset(), getLimit());
        }
        // Each database row becomes a new ISequence, and the wrapper stops callers from adding or
        // removing elements.
        return Collections.unmodifiableCollection(arrayList.stream().map(SequenceQueryBuilderImpl::toISequence).collect(Collectors.toList()));
    }

    /**
     * Copies a sequence read from the database into the {@link ISequence} form the callers get.
     */
    private static ISequence toISequence(Sequence dbSequence) {
        // Fully qualified because the imported database Sequence has the same simple name.
        de.telranix.pasw.value.impl.measure.impl.Sequence ret = new de.telranix.pasw.value.impl.measure.impl.Sequence();
        ret.setIValue(dbSequence.getValue());
        ret.setValueType(dbSequence.getValueType());
        ret.setType(dbSequence.getType());
        ret.setReason(dbSequence.getReason());
        ret.setStartTime(dbSequence.getStartTime());
        ret.setEndTime(dbSequence.getEndTime());
        ret.setSampleRate(dbSequence.getSampleRate());
        ret.setPretrigger(dbSequence.getPretrigger());
        ret.setValues(dbSequence.getValues());
        return ret;
    }

    /**
     * For example, offset(0, 10) followed by sequenceType(...) makes both list and count throw
     * here.
     */
    private void abortIfOffsetIsSet() throws RetrieveException {
        if (m_Limit.isPresent() || m_Offset.isPresent()) {
            throw new RetrieveException("offset and limit are not applicable if sequencetype is specified.");
        }
    }

    /**
     * Creates a copy of the Builder
     * 
     * @return the copy
     */
    private SequenceQueryBuilderImpl copy() {
        // Every field, m_SequenceType included, must be copied here, or the next setter call would
        // silently reset it to empty.
        SequenceQueryBuilderImpl copy = new SequenceQueryBuilderImpl(m_Project);
        copy.m_Device = m_Device;
        copy.m_Start = m_Start;
        copy.m_End = m_End;
        copy.m_SequenceType = m_SequenceType;
        copy.m_Offset = m_Offset;
        copy.m_Limit = m_Limit;
        return copy;
    }

    private SequenceType getSequenceType() {
        // Throws a RetrieveException naming the missing type, rather than passing an empty value
        // on to the fetcher.
        return m_SequenceType.orElseThrow(() -> new RetrieveException("sequenceType is mandatory"));
    }
}
