package de.telranix.pasw.rest.common.types;

import java.util.Calendar;

/**
 * Time units of a relative date ("RELATIVE_-1DAY+2HOUR"): each chunk moves the date by its amount
 * of this unit (see RelativeConverterImpl).
 */
enum RelativeChunk {

    MILLISECOND(Calendar.MILLISECOND),
    SECOND(Calendar.SECOND),
    MINUTE(Calendar.MINUTE),
    HOUR(Calendar.HOUR_OF_DAY),
    DAY(Calendar.DAY_OF_MONTH),
    WEEK(Calendar.WEEK_OF_YEAR),
    MONTH(Calendar.MONTH),
    YEAR(Calendar.YEAR);

    private final int m_CalConstant;

    RelativeChunk(int calConstant) {
        m_CalConstant = calConstant;
    }

    /**
     * @return the Calendar field that Calendar.add moves for this unit
     */
    int getCalContant() {
        return m_CalConstant;
    }
}
