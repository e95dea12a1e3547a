package de.telranix.pasw.extdevice.virtualcommon.exceptions;

/**
 * Class to Implement an Exception for VD Compilation Problems
 */
public class CompileFailed extends Exception {

   /**
    * Creates a new instance of <code>CompileFailed</code> without detail message.
    */
   public CompileFailed() {
   }


   /**
    * Constructs an instance of <code>CompileFailed</code> with the specified detail message.
    * @param msg the detail message.
    */
   public CompileFailed(String msg) {
      super(msg);
   }

   public CompileFailed(Throwable cause) { super(cause); }

   public CompileFailed(String message, Throwable cause) { super(message, cause); }

   /**
    * Per Throwable, false for enableSuppression makes addSuppressed a no-op, and false for
    * writableStackTrace skips capturing the stack trace.
    */
   public CompileFailed(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
      super(message, cause, enableSuppression, writableStackTrace);
   }
}
