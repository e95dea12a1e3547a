// Stand-in for com.aspose.cells.PdfSaveOptions of the Aspose.Cells library (not served by Maven Central); options of the stand-in's pdf output.
package com.aspose.cells;

public class PdfSaveOptions {

    private boolean m_AllColumnsInOnePagePerSheet;
    private boolean m_OnePagePerSheet;
    private DateTime m_CreatedTime = DateTime.getNow();
    private PdfSecurityOptions m_SecurityOptions;

    public boolean getAllColumnsInOnePagePerSheet() {
        return m_AllColumnsInOnePagePerSheet;
    }

    public void setAllColumnsInOnePagePerSheet(boolean value) {
        m_AllColumnsInOnePagePerSheet = value;
    }

    public boolean getOnePagePerSheet() {
        return m_OnePagePerSheet;
    }

    public void setOnePagePerSheet(boolean value) {
        m_OnePagePerSheet = value;
    }

    public DateTime getCreatedTime() {
        return m_CreatedTime;
    }

    public void setCreatedTime(DateTime createdTime) {
        m_CreatedTime = createdTime;
    }

    public void setSecurityOptions(PdfSecurityOptions securityOptions) {
        m_SecurityOptions = securityOptions;
    }
}
