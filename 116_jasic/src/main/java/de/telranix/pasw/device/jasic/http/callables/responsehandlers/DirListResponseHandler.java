/*
 * Reads a directory listing from a 200 reply as an array with one entry per body line; a 404 reply
 * becomes a FileNotFoundException naming the directory.
 */
package de.telranix.pasw.device.jasic.http.callables.responsehandlers;

import de.telranix.pasw.device.jasic.http.declarations.JasicHttpException;
import de.telranix.pasw.device.jasic.http.logging.HttpLogger;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;

public class DirListResponseHandler extends BaseResponseHandler<String[]>
{
   //------------------------------------------------------------------------------------

   private final String m_DirName;


   //------------------------------------------------------------------------------------

   public DirListResponseHandler(HttpLogger logger, String dirName)
   {
      super(logger);
      this.m_DirName = dirName;
   }


   //------------------------------------------------------------------------------------

   @Override
   public String[] handleResponseIntern(HttpResponse response) throws IOException
   {
      // The content length is -1 when the reply does not declare it.
      String responseText = String.format(
               "Response content length = %d",
               response.getEntity().getContentLength());
      logInfoMsg(responseText);

      response.getEntity().getContent();

      String dirListString = getResponseAsString(response);

      // Lines may end in LF or CRLF; for "a\r\nb\n" the result is ["a", "b"], since split drops
      // trailing empty strings. An empty body is checked first because "".split would give one
      // empty entry instead of none.
      return (dirListString.length() != 0 ?
               dirListString.split("\r?\n") :  // empty dir 
               new String[0]);
   }


   //------------------------------------------------------------------------------------

   @Override
   protected void handleScNotFound(StatusLine statusLine)  throws JasicHttpException, FileNotFoundException
   {
      throw new FileNotFoundException(String.format("directory '%s' not found!", this.m_DirName));
   }


   //------------------------------------------------------------------------------------
}
