// Stand-in for com.aspose.cells.TxtLoadOptions of the Aspose.Cells library (not served by Maven Central); how the stand-in reads text files.
package com.aspose.cells;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class TxtLoadOptions {

    private String m_Separator = ",";

    private boolean m_ConvertNumericData = true;
    private Encoding m_Encoding;

    public TxtLoadOptions() {
    }

    /**
     * @param loadFormat the text format (1 = csv)
     */
    public TxtLoadOptions(int loadFormat) {
    }

    public void setSeparator(char separator) {
        m_Separator = String.valueOf(separator);
    }

    /**
     * @param convertNumericData false keeps every field as text
     */
    public void setConvertNumericData(boolean convertNumericData) {
        m_ConvertNumericData = convertNumericData;
    }

    boolean isConvertNumericData() {
        return m_ConvertNumericData;
    }

    public void setEncoding(Encoding encoding) {
        m_Encoding = encoding;
    }

    public String getSeparatorString() {
        return m_Separator;
    }

    public void setSeparatorString(String separator) {
        m_Separator = separator;
    }

    Charset getCharset() {
        return m_Encoding != null ? m_Encoding.getCharset() : StandardCharsets.UTF_8;
    }
}
