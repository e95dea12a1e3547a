package de.telranix.pasw.energy.wars.rest.dao.commonressource.util;

import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DataPeriodRequestIValue;

import java.util.Calendar;

/**
 * Holds one data period request (device value as IValue) together with its start and end as UTC
 * calendars, taken from the request's epoch milliseconds.
 */
public class CommonRessourceRequestContextIValue {

    private final DataPeriodRequestIValue m_DataPeriodRequest;
    private final Calendar m_CalStart;
    private final Calendar m_CalEnd;

    public CommonRessourceRequestContextIValue(DataPeriodRequestIValue dataPeriodRequest) {
        m_DataPeriodRequest = dataPeriodRequest;
        m_CalStart = CommonRessourceRequestContext.toCalendar(dataPeriodRequest.getStartDate());
        m_CalEnd = CommonRessourceRequestContext.toCalendar(dataPeriodRequest.getEndDate());
    }

    public DataPeriodRequestIValue getDataPeriodRequest() {
        return m_DataPeriodRequest;
    }

    public Calendar getCalStart() {
        return m_CalStart;
    }

    public Calendar getCalEnd() {
        return m_CalEnd;
    }
}
