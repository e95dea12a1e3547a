package de.telranix.pasw.gema.impl.app.impl.zip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;

/**
 * Tools for reading zip files 
 */
public final class ZipTools {

  private ZipTools() {}
 
  /**
   * Load the input stream completely in a ByteBuffer
   * @param iStream InputStream
   * @return ByteBuffer
   * @throws IOException
   */
  public static ByteBuffer loadInByteBuffer(InputStream iStream) throws IOException {
    // The buffer shares the array and starts at position 0, with its limit set to the content
    // length.
    return ByteBuffer.wrap(ZipTools.loadInByteArray(iStream));
  }
  

  public static byte[] loadInByteArray(InputStream iStream) throws IOException {
    // Reads until end of stream and leaves the stream open.
    return IOUtils.toByteArray(iStream);
  }
  
  
  /**
   * A ZipInputStream reports end-of-stream at the entry boundary, so only the current entry is
   * copied. The stream stays open for getNextEntry.
   */
  public static InputStream convertZipInputStreamToInputStream(ZipInputStream zipIs) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // copies the zip entry to the ByteArrayOutputStream
    IOUtils.copy(zipIs, out);
    // ... and its bytes are used to create an ArrayInputStream containing the data of the zip entry
    return new ByteArrayInputStream(out.toByteArray());
  }
}
