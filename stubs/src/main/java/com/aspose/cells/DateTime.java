// Stand-in for com.aspose.cells.DateTime of the Aspose.Cells library (not served by Maven Central); a point in time.
package com.aspose.cells;

import java.util.Date;

public class DateTime {

    private final Date m_Date;

    public DateTime(Date date) {
        m_Date = new Date(date.getTime());
    }

    public static DateTime getNow() {
        return new DateTime(new Date());
    }

    public Date toDate() {
        return new Date(m_Date.getTime());
    }
}
