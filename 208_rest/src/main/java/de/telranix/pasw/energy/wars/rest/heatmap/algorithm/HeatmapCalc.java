/*
 * Turns a heatmap request into a response for one device value. The constructor maps the request's
 * device values to helpers and resolves the time range, accepting only the weekly and monthly
 * periods. It then keeps the first helper; any further helpers are ignored. calculate() asks
 * HeatmapValuesFetcher for the bucket values over that range and copies device name, unit, value
 * name and timebase from the same helper into the response. Bad times and storage failures leave
 * as WebApplicationException with status 400 and 500.
 */
package de.telranix.pasw.energy.wars.rest.heatmap.algorithm;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.wars.rest.common.Period;
import de.telranix.pasw.energy.wars.rest.common.timerange.TimeRangeCalc;
import de.telranix.pasw.energy.wars.rest.common.timerange.TimeRangeException;
import de.telranix.pasw.energy.wars.rest.heatmap.algorithm.fetcher.HeatmapValuesFetcher;
import de.telranix.pasw.energy.wars.rest.heatmap.algorithm.fetcher.TooManyValuesException;
import de.telranix.pasw.energy.wars.rest.heatmap.input.HeatmapRequest;
import de.telranix.pasw.energy.wars.rest.heatmap.output.HeatmapResponse;
import de.telranix.pasw.energy.wars.rest.heatmap.output.HeatmapValue;
import de.telranix.pasw.energy.wars.rest.util.DeviceValueCommonHelper;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

public final class HeatmapCalc {

    /**
     * Any other period makes TimeRangeCalc throw, which getTimeRange turns into a 400.
     */
    private static final EnumSet<Period> ALLOWED_PERIODS = EnumSet.of(Period.Weekly, Period.Monthly);
    
    private static final TimeRangeCalc TIME_RANGE_CALC = new TimeRangeCalc(ALLOWED_PERIODS);
    
    private final List<DeviceValueCommonHelper> m_Helpers;
    
    private final HeatmapResponse m_Response;

    private final HeatmapRequest m_heatmapRequest;

    private final TimeRange m_TimeRange;
    
    private final DeviceValueCommonHelper m_Helper;

    {
        // One response object per instance. A second calculate() call overwrites the same object
        // rather than building a new one.
        m_Response = new HeatmapResponse();
    }

    public HeatmapCalc(final HeatmapRequest heatmapRequest) {
        m_Helpers = Arrays
                .asList(heatmapRequest.getDeviceValue())
                .stream()
                .map(dvc -> DeviceValueCommonHelper.forId(dvc))
                .collect(Collectors.toList());
        m_heatmapRequest = heatmapRequest;
        // The time range is resolved during construction, so a bad period or bad times fail before
        // calculate() runs. They fail as a WebApplicationException with status 400.
        m_TimeRange = getTimeRange(heatmapRequest);
        m_Helper = getHelper();
    }


    private String getUnit(final DeviceValueCommonHelper helper) {
        // For example, scaling on with symbol "Wh" gives "kWh". With no symbol the result is "k"
        // or "".
        return (helper.isShouldScaleK() ? "k" : "") + helper.getValue().getSymbol().orElse("");
    }
    
    private List<DeviceValueCommonHelper> getHelpers() {
        return m_Helpers;
    }

    public HeatmapResponse calculate() throws TooManyValuesException {
        // The values are fetched first. If the fetch throws, none of the metadata setters run.
        m_Response.setHeatmapValueList(getHeatmapValueList());
        m_Response.setDeviceName(m_Helper.getDeviceName());
        m_Response.setUnit(getUnit(m_Helper));
        m_Response.setValueName(m_Helper.getValueName());
        m_Response.setTimebase(m_Helper.getTimebase());
        return m_Response;
    }

    private DeviceValueCommonHelper getHelper() {
        // Throws NoSuchElementException while constructing if the request carried no device
        // values.
        return getHelpers().stream().findFirst().get();
    }

    private void logWarning(final Exception ex) {
        logWarning("Could not load data!", ex);
    }

    private void logWarning(final String message, Exception exception) {
        Logger.getLogger(HeatmapCalc.class.getName()).log(Level.WARNING, message, exception);
    }

    private List<HeatmapValue> getHeatmapValueList() throws TooManyValuesException {
        try {
            return new HeatmapValuesFetcher(m_TimeRange, m_Helper).getValues();
        } catch (final StorageException e) {
            logWarning(e);
            // WebApplicationException built from a cause alone carries status 500.
            throw new WebApplicationException(e);
        }
    }

    private TimeRange getTimeRange(final HeatmapRequest heatmapRequest) {
        try {
            // Runs in the constructor, so an invalid range aborts before any data is loaded.
            return TIME_RANGE_CALC.calcTimeRange(heatmapRequest.getPeriod(), heatmapRequest.getStartTime(), heatmapRequest.getEndTime());
        } catch (final TimeRangeException e) {
            logWarning("Time range could not be calculated!", e);
            throw new WebApplicationException(e, Response.Status.BAD_REQUEST);
        }
    }

    @Override
    public String toString() {
        return "HeatmapCalc{"
                + "m_Response=" + m_Response
                + ", m_heatmapRequest=" + m_heatmapRequest
                + ", m_TimeRange=" + m_TimeRange
                + ", m_Helper=" + m_Helper
                + '}';
    }
}
