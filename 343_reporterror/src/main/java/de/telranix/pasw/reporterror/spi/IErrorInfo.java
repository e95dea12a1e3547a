package de.telranix.pasw.reporterror.spi;

import java.io.InputStream;

import org.openide.util.Lookup;

/**
 * This is a data supplier interface at the spi level
 */
public interface IErrorInfo {

    /**
     * return the filename to set the members filename
     */
    String getFilename();

    /**
     * Returns a file stream. Calling this function can be a long running task.
     */
    InputStream getData() throws Exception;

    /**
     * returns true when data is text
     */
    boolean isText();

    /**
     * optional objekt to customize the producer side
     */
    Lookup getLookup();
}
