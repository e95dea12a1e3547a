/*
 * Lists six ways a data export can be handled: shown in the preview, or opened externally as PDF
 * or Excel, each by menu or by double-click. Every constant carries the string id it is saved
 * under.
 */
package de.telranix.pasw.project.ui.options.exports.open;

/**
 * Enum for data export settings.
 */
public enum DataExportSettings
{
    PreviewByMenu("UPDATE_PREVIEW_MENU"), PreviewByDoubleClick("UPDATE_PREVIEW_DOUBLE_CLICK"),
    OpenPdfExternalByMenu("OPEN_PDF_MENU"), OpenPdfExternalByDoubleClick("OPEN_PDF_MENU_DOUBLE_CLICK"),
    OpenExcelExternalByMenu("OPEN_EXCEL_MENU"), OpenExcelExternalByDoubleClick("OPEN_EXCEL_MENU_DOUBLE_CLICK");

    public final String m_SaveId;

    DataExportSettings( final String saveId )
    {
        m_SaveId = saveId;
    }

    public String getSaveId()
    {
        return m_SaveId;
    }
}
