/*
 * Wraps a line chart request together with five UTC calendars and turns its device list into
 * service adapters. The constructor has LineChartUtil set every calendar to one current instant
 * with milliseconds zeroed, then, for a nonzero start, moves the start calendar to the requested
 * time rounded to the period. The calendars are mutable and handed out through the getters, so
 * LineChartUtil methods such as initZoomEvent change them in place.
 */
package de.telranix.pasw.energy.wars.rest.v2.linechart.dao.util;

import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.common.DeviceValueCommonBuilder;
import de.telranix.pasw.energy.wars.rest.exceptions.DeviceNotLoadedException;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommon;
import de.telranix.pasw.energy.wars.rest.v2.linechart.input.LineChartRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class LineChartRequestContext {

    private LineChartRequest m_LineChartRequest;

    private Calendar m_CalNow;
    private Calendar m_CalStart;
    private Calendar m_CalEnd;
    private Calendar m_CalBefore;
    private Calendar m_CalNext;

    /**
     * A start of 0 keeps the start at now.
     */
    public LineChartRequestContext(LineChartRequest lineChartRequest) {
        m_LineChartRequest = lineChartRequest;
        // Must run first, because initCalStartDate edits the start calendar that this call
        // creates.
        LineChartUtil.initLineChartRequestHelperCalendars(this);
        // The start must not be null here, since equals is called on it.
        if (!lineChartRequest.getStart().equals(0L)) {
            LineChartUtil.initCalStartDate(this);
        }
    }

    public List<BaseRestServiceAdapter> getIds() {
        ArrayList<BaseRestServiceAdapter> ret = new ArrayList<>();
        // Devices whose load throws DeviceNotLoadedException are logged and skipped, so the result
        // may be shorter than the request's ids, or empty; each call builds new adapters.
        for (DeviceCommon id : getLineChartRequest().getIds()) {
            try {
                ret.add(new BaseRestServiceAdapter(new DeviceValueCommonBuilder().addDeviceCommon(id).build()));
            } catch (DeviceNotLoadedException ex) {
                Logger.getLogger(LineChartRequestContext.class.getName()).log(Level.INFO, "Device load failed for lineChart", ex);
            }
        }
        return ret;
    }

    public Calendar getCalNow() {
        return m_CalNow;
    }

    public void setCalNow(Calendar calNow) {
        m_CalNow = calNow;
    }

    public Calendar getCalStart() {
        return m_CalStart;
    }

    public void setCalStart(Calendar calStart) {
        m_CalStart = calStart;
    }

    public Calendar getCalEnd() {
        return m_CalEnd;
    }

    public void setCalEnd(Calendar calEnd) {
        m_CalEnd = calEnd;
    }

    public Calendar getCalBefore() {
        return m_CalBefore;
    }

    public void setCalBefore(Calendar calBefore) {
        m_CalBefore = calBefore;
    }

    public Calendar getCalNext() {
        return m_CalNext;
    }

    public void setCalNext(Calendar calNext) {
        m_CalNext = calNext;
    }

    public LineChartRequest getLineChartRequest() {
        return m_LineChartRequest;
    }

    /**
     * Replacing the request leaves the calendars as they were computed from the old one.
     */
    public void setLineChartRequest(LineChartRequest lineChartRequest) {
        m_LineChartRequest = lineChartRequest;
    }
}
