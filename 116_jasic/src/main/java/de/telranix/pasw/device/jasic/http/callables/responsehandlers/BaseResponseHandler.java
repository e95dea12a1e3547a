/*
 * Implements the HttpClient response-handler pattern for device requests. handleResponse logs the
 * status line, routes any non-200 status to error handling, and only then hands the response to
 * the subclass's handleResponseIntern. A 404 is passed to the subclass. A 406 whose reason phrase
 * is "Not Acceptable" becomes a SessionInvalidException carrying a fresh challenge parsed from the
 * body. Every other status goes through handleCommonHttpError. Helpers that read the body as text
 * in the device charset, extract the challenge and log the body are shared with subclasses.
 */
package de.telranix.pasw.device.jasic.http.callables.responsehandlers;

import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.http.declarations.JasicHttpException;
import de.telranix.pasw.device.jasic.http.declarations.SessionInvalidException;
import de.telranix.pasw.device.jasic.http.logging.HttpLogger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ResponseHandler;

public abstract class BaseResponseHandler<T> implements ResponseHandler<T>
{
   //------------------------------------------------------------------------------------

   private static final String WRONG_HTTP_RESPONSE = "wrong HTTP response";

   /**
    * Matches a whole line of the form "challenge = <digits>" ended by a newline or semicolon, in
    * any letter case and with free whitespace; group 1 holds the digits. For "Challenge = 4711;"
    * group 1 is "4711", "challenge=;" matches with an empty group, and a last line with no
    * terminator does not match.
    */
   private static final Pattern CHALLENGE_DECODE_PATTERN = Pattern.compile(
            String.format("^\\s*%s\\s*=\\s*(\\d*)\\s*[\\n;]",
                           "challenge"),
            Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);


   /**
    * Compared, ignoring case, with the reason phrase of a 406 reply; only this phrase marks an
    * invalid session, and other 406 replies are handled as common errors.
    */
   private static final String STATUS_REASONPHRASE_NOTACCEPTABLE = "Not Acceptable";


   //------------------------------------------------------------------------------------

   private final HttpLogger m_Logger;


   //------------------------------------------------------------------------------------

   public BaseResponseHandler(HttpLogger logger)
   {
      m_Logger = logger;
   }


   //------------------------------------------------------------------------------------

   protected static String getLogMsgWrongHttpResponse()
   {
      return WRONG_HTTP_RESPONSE;
   }


   //------------------------------------------------------------------------------------

   protected void logInfoMsg(String logMsg)
   {
      m_Logger.logInfoMsg(logMsg);
   }


   //------------------------------------------------------------------------------------

   @Override
   public T handleResponse(HttpResponse response) throws IOException
   {
      // The status check runs first so that an error status raises its exception before any
      // subclass tries to parse the body.
      checkResponseState(response);
      return handleResponseIntern(response);
   }

   protected abstract T handleResponseIntern(HttpResponse response) throws IOException;


   //------------------------------------------------------------------------------------

   private void checkResponseState(HttpResponse response) throws JasicHttpException, IOException
   {
      StatusLine statusLine = response.getStatusLine();
      logInfoMsg(String.format("Response status : %s", statusLine));      

      // Only 200 counts as success; any other code, including other 2xx codes such as 204, is
      // routed to error handling.
      if (statusLine.getStatusCode() != HttpStatus.SC_OK)
      {
         checkErrorState(response);
      }
   }


   //------------------------------------------------------------------------------------

   private void checkErrorState(HttpResponse response) throws JasicHttpException, IOException
   {
      StatusLine statusLine = response.getStatusLine();
      
      switch(statusLine.getStatusCode())
      {
         case HttpStatus.SC_NOT_FOUND :
            handleScNotFound(statusLine);
            break;

         case HttpStatus.SC_NOT_ACCEPTABLE :
            handleScNotAcceptable(response);
            break;

         default:
            handleCommonHttpError(statusLine);
            break;
      }
   }


   //------------------------------------------------------------------------------------

   private void handleScNotAcceptable(HttpResponse response) throws JasicHttpException, IOException
   {
      StatusLine statusLine = response.getStatusLine();
      if (STATUS_REASONPHRASE_NOTACCEPTABLE.equalsIgnoreCase(statusLine.getReasonPhrase()))
      {
         // A content length of -1 means the length is unknown, and then the body is not read and
         // the exception carries a null session id; otherwise the challenge found in the body, or
         // null if no line matches, becomes the new session id.
         String newSessionId = ((response.getEntity().getContentLength() >= 0L) ?
                                 getChallenge(response) :
                                 null);

         throw new SessionInvalidException(
                  statusLine,
                  Bundle.HTTPConnection_Message_InvalidResponse(),
                  WRONG_HTTP_RESPONSE,
                  newSessionId);
      }
      else
         handleCommonHttpError(statusLine);
   }


   //------------------------------------------------------------------------------------

   protected abstract void handleScNotFound(StatusLine statusLine)  throws JasicHttpException, FileNotFoundException;


   //------------------------------------------------------------------------------------

   protected void handleCommonHttpError(StatusLine statusLine) throws JasicHttpException
   {
      throw new JasicHttpException(
               statusLine,
               Bundle.HTTPConnection_Message_InvalidResponse(),
               WRONG_HTTP_RESPONSE);      
   }


   //------------------------------------------------------------------------------------

   protected String getResponseAsString(HttpResponse response) throws IOException
   {
      // Reads the entity content stream to its end and decodes it with the device charset.
      return IOUtils.toString(response.getEntity().getContent(), IJasicDeviceInformation.DEVICE_CHARSET.name());
   }


   //------------------------------------------------------------------------------------

   protected String getChallenge(HttpResponse response) throws IOException
   {
      String responseText = getResponseAsString(response);
      logResponseText(responseText);

      Matcher matcher = CHALLENGE_DECODE_PATTERN.matcher(responseText);
      String result = null;
      
      // the last matching challenge line wins
      while (matcher.find())
         result = matcher.group(1).trim();
      
      // Null when no line matches, including for an empty body.
      return result;
   }


   //------------------------------------------------------------------------------------

   protected void logResponseText(String responseText)
   {
      // Strips a single trailing newline so the quoted log text ends at the last visible
      // character; for "ok\n" the log shows "ok", while "ok\r\n" keeps its carriage return.
      String logResponse = (responseText.endsWith("\n") ?
                              responseText.substring(0, responseText.length() - 1) :
                              responseText);

      logInfoMsg(String.format("Response text : \"%s\"", logResponse));
   }
}
