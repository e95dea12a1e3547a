/*
 * Adds a start and end date to ValueDoubleReal so that MSCONS values keep their interval; the
 * dates are stored exactly as the caller passes them.
 */
package de.telranix.pasw.extdevice.excelinputdevice.mscons;

import de.telranix.pasw.value.core.measure.api.ValueDoubleReal;

public class MsconsValueDoubleReal extends ValueDoubleReal {

    long m_StartDate;
    long m_EndDate;

    public void setStartDate(long startDate) {
        m_StartDate = startDate;
    }

    public void setEndDate(long endDate) {
        m_EndDate = endDate;
    }

    public long getStartDate() {
        return m_StartDate;
    }

    public long getEndDate() {
        return m_EndDate;
    }
}
