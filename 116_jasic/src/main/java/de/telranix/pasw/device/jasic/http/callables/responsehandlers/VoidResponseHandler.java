/*
 * Handles replies whose body carries no result. A 200 reply only has its body, if any, logged, and
 * a 404 reply is treated like any other error status.
 */
package de.telranix.pasw.device.jasic.http.callables.responsehandlers;

import de.telranix.pasw.device.jasic.http.declarations.JasicHttpException;
import de.telranix.pasw.device.jasic.http.logging.HttpLogger;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;

public class VoidResponseHandler extends BaseResponseHandler<Void>
{
   //------------------------------------------------------------------------------------

   public VoidResponseHandler(HttpLogger logger)
   {
      super(logger);
   }


   //------------------------------------------------------------------------------------

   @Override
   public Void handleResponseIntern(HttpResponse response) throws IOException
   {
      // A length of -1 means unknown, and the body is then not read but logged as none; a declared
      // length, even 0, leads to reading and logging the text.
      if (response.getEntity().getContentLength() >= 0L)
      {
         String responseText = getResponseAsString(response);
         logResponseText(responseText);
      }
      else
         logInfoMsg(String.format("Response text : %s", "none"));
      
      return null;
   }


   //------------------------------------------------------------------------------------

   @Override
   protected void handleScNotFound(StatusLine statusLine) throws JasicHttpException
   {
      handleCommonHttpError(statusLine);
   }


   //------------------------------------------------------------------------------------
}
