// Stand-in for com.aspose.cells.License of the Aspose.Cells library (not served by Maven Central); it applies no licence.
package com.aspose.cells;

import java.io.InputStream;

public class License {

    /**
     * The stand-in library has no evaluation limits, so the licence stream is not read.
     */
    public void setLicense(InputStream stream) {
    }
}
