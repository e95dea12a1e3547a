/*
 * Unchecked exception that keeps a second, localized text alongside the normal message. Each
 * constructor takes that text as its last argument and stores it, and getLocalizedMessage returns
 * it in place of the inherited behaviour, which would fall back to getMessage. If null is passed,
 * the localized message is null.
 */
package de.telranix.pasw.webconf.session;

public class WebconfRuntimeException extends RuntimeException {
   
   private final String m_LocalizedMessage;

   public WebconfRuntimeException(String msg, String localized) {
      super(msg);
      m_LocalizedMessage = localized;
   }

   public WebconfRuntimeException(String message, Throwable cause, String localized) {
      super(message, cause);
      m_LocalizedMessage = localized;
   }

   public WebconfRuntimeException(Throwable cause, String localized) {
      super(cause);
      m_LocalizedMessage = localized;
   }

   public WebconfRuntimeException(String message, Throwable cause, 
           boolean enableSuppression, boolean writableStackTrace, String localized) {
      super(message, cause, enableSuppression, writableStackTrace);
      m_LocalizedMessage = localized;
   }

   @Override
   public String getLocalizedMessage() {
      return m_LocalizedMessage;
   }
   
   

}
