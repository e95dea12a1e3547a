package de.telranix.pasw.webconf.loading.core.loadsave;

import java.io.File;
import java.io.IOException;

/**
 * This interface summaries actions for file name selection, and for get the
 * selected file.
 *
 */
public interface IFileNameChooser {

    /**
     * Returns the directory the chosen file name belongs to.
     *
     * @return
     *
     */
    File getDirectory();

    /**
     * The file name returned has been checked for illegal characters; an
     * existing name is only returned if overwriting it was confirmed.
     *
     * @return May be null if operation has been cancelled.
     * @throws IOException
     *
     */
    String getFileName() throws IOException;

}
