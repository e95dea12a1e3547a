package de.telranix.pasw.energy.wars.rest.heatmap.algorithm.fetcher;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.wars.rest.heatmap.algorithm.calc.AbstractValuesCalc;
import de.telranix.pasw.energy.wars.rest.heatmap.algorithm.calc.ConsumptionValuesCalc;
import de.telranix.pasw.energy.wars.rest.heatmap.algorithm.calc.GenericValuesCalc;
import de.telranix.pasw.energy.wars.rest.heatmap.output.HeatmapValue;
import de.telranix.pasw.energy.wars.rest.util.DeviceValueCommonHelper;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link HeatmapValuesFetcher} collects the heatmap values for the requested
 * time range. If the requested value is tagged as consumption, the values are
 * computed by a {@link ConsumptionValuesCalc}, otherwise by a
 * {@link GenericValuesCalc}.
 */
public class HeatmapValuesFetcher {
    /**
     * The time range is in units a thousand times finer than the timebase, e.g. a range of
     * 3,600,000 with timebase 900 gives 3,600,000 / 900,000 = 4 values.
     */
    private static final long KILO_FACTOR = 1_000l;

    /* if a large time range is requested, we need to limit the number of
     * values that are fetched from the db. If this limit is reached
     * the end user needs to figure out how exactly he wants to fetch this data
     */
    private static final long VALUE_COUNT_MAX = 10_000l;
    private final DeviceValueCommonHelper m_Helper;
    private final TimeRange m_TimeRange;

    public HeatmapValuesFetcher(TimeRange timeRange, DeviceValueCommonHelper helper) {
        m_TimeRange = timeRange;
        m_Helper = helper;
    }

    /**
     * Integer division drops a partial last slot. A zero timebase throws ArithmeticException, and
     * the end time is expected not to be before the start time.
     */
    protected int getPossibleSize() {
        return (int) ((m_TimeRange.getEndTime() - m_TimeRange.getStartTime()) / (m_Helper.getTimebase() * KILO_FACTOR));
    }

    public List<HeatmapValue> getValues() throws StorageException, TooManyValuesException {
        final int possibleSize = getPossibleSize();
        // The limit is checked before any calc is built, so an oversized request fails without
        // reading from storage.
        if (possibleSize > VALUE_COUNT_MAX) {
            throw new TooManyValuesException();
        }
        // The possible size is only the initial capacity; the calc decides how many values are
        // really added.
        List<HeatmapValue> heatmapValueList = new ArrayList<>(possibleSize);
        final AbstractValuesCalc valuesCalc = getValuesCalc();

        while (valuesCalc.hasNext()) {
            heatmapValueList.add(valuesCalc.next());
        }
        return heatmapValueList;
    }

    /**
     * Values tagged with the category "consumption" use ConsumptionValuesCalc, all others
     * GenericValuesCalc.
     */
    private AbstractValuesCalc getValuesCalc() throws StorageException {
        if (isConsumption()) {
            return new ConsumptionValuesCalc(m_TimeRange, m_Helper);
        } else {
            return new GenericValuesCalc(m_TimeRange, m_Helper);
        }
    }

    private boolean isConsumption() {
        return RelationService.hasTags(TagBuilder.category("consumption")).test(m_Helper.getValue());
    }

    @Override
    public String toString() {
        return "HeatmapValuesFetcher{" + "m_Helper=" + m_Helper + ", m_TimeRange=" + m_TimeRange + '}';
    }

}
