/*
 * Checked wrapper for script failures; initCause attaches the underlying Groovy exception.
 */
package de.telranix.pasw.scripting;

public class ScriptingException extends Exception {

   public ScriptingException(String msg,Throwable cause) {
      super(msg);
      initCause(cause);
   }

}
