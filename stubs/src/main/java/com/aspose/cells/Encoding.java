// Stand-in for com.aspose.cells.Encoding of the Aspose.Cells library (not served by Maven Central); the charset a text file is read with.
package com.aspose.cells;

import java.nio.charset.Charset;

public class Encoding {

    private final Charset m_Charset;

    private Encoding(Charset charset) {
        m_Charset = charset;
    }

    public static Encoding getEncoding(Charset charset) {
        return new Encoding(charset);
    }

    Charset getCharset() {
        return m_Charset;
    }
}
