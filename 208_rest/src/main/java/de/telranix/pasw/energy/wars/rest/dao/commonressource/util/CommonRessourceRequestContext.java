package de.telranix.pasw.energy.wars.rest.dao.commonressource.util;

import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DataPeriodRequest;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Holds one data period request together with its start and end as UTC calendars, taken from the
 * request's epoch milliseconds.
 */
public class CommonRessourceRequestContext {

    private final DataPeriodRequest m_DataPeriodRequest;
    private final Calendar m_CalStart;
    private final Calendar m_CalEnd;

    public CommonRessourceRequestContext(DataPeriodRequest dataPeriodRequest) {
        m_DataPeriodRequest = dataPeriodRequest;
        m_CalStart = toCalendar(dataPeriodRequest.getStartDate());
        m_CalEnd = toCalendar(dataPeriodRequest.getEndDate());
    }

    /**
     * A UTC calendar at the given epoch milliseconds.
     */
    static Calendar toCalendar(long millis) {
        final Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(millis);
        return cal;
    }

    public DataPeriodRequest getDataPeriodRequest() {
        return m_DataPeriodRequest;
    }

    public Calendar getCalStart() {
        return m_CalStart;
    }

    public Calendar getCalEnd() {
        return m_CalEnd;
    }
}
