/*
 * Writes a request file into a target directory from source text and exposes the request file
 * extension.
 */
package de.telranix.pasw.license.core.api.file;

import java.io.File;
import java.io.IOException;

public interface IRequestFileManager {

    public void saveRequestFile(File targetDirectory, String source) throws IOException;

    public String getRequestFileExtension();

}
