/*
 * Response handler for the challenge request. A 200 reply yields the challenge value parsed from
 * its body, and a 404 reply is reported as a device that does not support the HTTP connection.
 */
package de.telranix.pasw.device.jasic.http.callables.responsehandlers;

import de.telranix.pasw.device.jasic.http.declarations.JasicHttpException;
import de.telranix.pasw.device.jasic.http.logging.HttpLogger;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;

public class ChallengeDecoder extends BaseResponseHandler<String>
{
   //------------------------------------------------------------------------------------

   public ChallengeDecoder(HttpLogger logger)
   {
      super(logger);
   }


   //------------------------------------------------------------------------------------

   @Override
   public String handleResponseIntern(HttpResponse response) throws IOException
   {
      // Returns null if the body holds no challenge line, so callers must expect a missing value.
      return getChallenge(response);

   }


   //------------------------------------------------------------------------------------

   @Override
   protected void handleScNotFound(StatusLine statusLine)  throws JasicHttpException
   {
      // Unlike the base common error, this exception carries the connection-not-supported message
      // in addition to the invalid-response one.
      throw new JasicHttpException(
               statusLine,
               Bundle.HTTPConnection_Message_InvalidResponse(),
               Bundle.HTTPConnection_Message_ConnectionNotSupported(),
               getLogMsgWrongHttpResponse(),
               "HTTP connection not supported by device");
   }


   //------------------------------------------------------------------------------------
}
