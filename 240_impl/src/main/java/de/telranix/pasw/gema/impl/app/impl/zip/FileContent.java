/*
 * Reads a whole input stream into a byte array when constructed, then serves its size, fresh
 * streams over the bytes, or the bytes themselves. Read failures surface as AppManagerException.
 */
package de.telranix.pasw.gema.impl.app.impl.zip;

import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.core.app.fileprocessing.IFileContent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Content of a file.
 */
public class FileContent implements IFileContent {

  private final byte[] m_StreamContent;
  
  /**
   * New instance
   * @param inputStream InputStream
   * @throws AppManagerException
   */
  public FileContent(InputStream inputStream) throws AppManagerException {
    try {
      // Consumes the stream to its end, so the caller's stream is exhausted afterwards.
      m_StreamContent = ZipTools.loadInByteArray(inputStream);
    } catch (IOException ioExc) {
      throw new AppManagerException(ioExc.getMessage(), ioExc);
    }
  }

  
  @Override
  public int getFileSize() {
    return m_StreamContent.length;
  }


  @Override
  public InputStream getFileContentAsInputStream() {
    // Each call returns a new stream starting at byte 0, so the content can be read repeatedly.
    return new ByteArrayInputStream(m_StreamContent);
  }

  
  /**
   * @return the content in an byte array
   */
  public byte[] getStreamContent() {
    // Returns the internal array itself, not a copy.
    return m_StreamContent;
  }
}
