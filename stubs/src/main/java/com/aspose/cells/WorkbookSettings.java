// Stand-in for com.aspose.cells.WorkbookSettings of the Aspose.Cells library (not served by Maven Central); holds the settings, which the POI-based stand-in does not need.
package com.aspose.cells;

import java.util.Locale;

public class WorkbookSettings {

    private int m_MemorySetting;
    private Locale m_Locale = Locale.getDefault();

    public int getMemorySetting() {
        return m_MemorySetting;
    }

    public void setMemorySetting(int memorySetting) {
        m_MemorySetting = memorySetting;
    }

    public Locale getLocale() {
        return m_Locale;
    }

    public void setLocale(Locale locale) {
        m_Locale = locale;
    }
}
