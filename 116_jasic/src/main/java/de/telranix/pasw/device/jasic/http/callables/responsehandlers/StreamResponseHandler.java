/*
 * Downloads a file from a 200 reply by copying the whole body into memory and returning a
 * byte-array stream over it, so the caller reads the data independently of the HTTP connection; a
 * 404 reply becomes a FileNotFoundException naming the file.
 */
package de.telranix.pasw.device.jasic.http.callables.responsehandlers;

import de.telranix.pasw.device.jasic.http.declarations.JasicHttpException;
import de.telranix.pasw.device.jasic.http.logging.HttpLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;

public class StreamResponseHandler extends BaseResponseHandler<InputStream>
{
   //------------------------------------------------------------------------------------

   private final String m_FileName;


   //------------------------------------------------------------------------------------

   public StreamResponseHandler(HttpLogger logger, String fileName)
   {
      super(logger);
      this.m_FileName = fileName;
   }


   //------------------------------------------------------------------------------------

   @Override
   public InputStream handleResponseIntern(HttpResponse response) throws IOException
   {
      ByteArrayOutputStream result = new ByteArrayOutputStream();
      // Buffers the entire entity in memory, so memory use grows with the file size.
      response.getEntity().writeTo(result);
      
      // The declared length may be -1 when unknown, while the buffer size is the number of bytes
      // actually received.
      logInfoMsg(String.format(
               "Response content length : %d, Bytes available : %d",
               response.getEntity().getContentLength(),
               result.size()));
      
      return new ByteArrayInputStream(result.toByteArray());
   }
   
   
   //------------------------------------------------------------------------------------

   @Override
   protected void handleScNotFound(StatusLine statusLine)  throws JasicHttpException, FileNotFoundException
   {
      throw new FileNotFoundException(String.format("file '%s' not found!", this.m_FileName));
   }

   //------------------------------------------------------------------------------------
}
