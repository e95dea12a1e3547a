package de.telranix.pasw.gema.impl.app.impl.zip;

import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.core.app.fileprocessing.IFileEntry;

import java.io.InputStream;

/**
 * Entry of a file
 */
public class FileEntry extends FileContent implements IFileEntry {

  private final String m_FileName;

  
  /**
   * New instance
   * @param fileName String
   * @param inputStream InputStream
   * @throws AppManagerException
   */
  public FileEntry(String fileName, InputStream inputStream) throws AppManagerException {
    // The content is read before the name is stored. With a ZipInputStream, this consumes only the
    // current entry.
    super(inputStream);
    m_FileName = fileName;
  }

  
  @Override
  public String getFileName() {
    return m_FileName;
  }
}
