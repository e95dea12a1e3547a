// Stand-in for com.aspose.cells.PdfSecurityOptions of the Aspose.Cells library (not served by Maven Central); the stand-in writes unencrypted pdf files, so these options are only held.
package com.aspose.cells;

public class PdfSecurityOptions {

    private boolean m_PrintPermission;
    private boolean m_FillFormsPermission;
    private boolean m_FullQualityPrintPermission;
    private String m_OwnerPassword;
    private String m_UserPassword;

    public void setPrintPermission(boolean value) {
        m_PrintPermission = value;
    }

    public void setFillFormsPermission(boolean value) {
        m_FillFormsPermission = value;
    }

    public void setFullQualityPrintPermission(boolean value) {
        m_FullQualityPrintPermission = value;
    }

    public void setOwnerPassword(String value) {
        m_OwnerPassword = value;
    }

    public void setUserPassword(String value) {
        m_UserPassword = value;
    }
}
