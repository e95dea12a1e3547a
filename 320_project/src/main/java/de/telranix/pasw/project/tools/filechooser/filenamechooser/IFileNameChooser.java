package de.telranix.pasw.project.tools.filechooser.filenamechooser;

import java.io.File;
import java.io.IOException;

/**
 * getFileName returns a bare name; callers resolve it against getDirectory.
 */
public interface IFileNameChooser {

    /**
     * @return the directory selected
     */
    File getDirectory();
    
    /** 
     *
     * gets the fileName selected from user
     *
     * @return null in case no File was chosen, otherwise the file name
     *
     * @throws IOException
     */
    String getFileName() throws IOException;

}
