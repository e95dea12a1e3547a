/*
 * Checked exception with only an empty constructor, carrying no message or cause.
 */
package de.telranix.pasw.device.shared_503_505.storage;

public class ReadOutCancelledException extends Exception {
   
   public ReadOutCancelledException() {
      // empty
   }
}
