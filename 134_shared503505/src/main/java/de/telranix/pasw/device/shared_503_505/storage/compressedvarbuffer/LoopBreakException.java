/*
 * Checked exception with only a no-argument constructor, so it carries no message.
 */
package de.telranix.pasw.device.shared_503_505.storage.compressedvarbuffer;

public class LoopBreakException extends Exception {

   public LoopBreakException() {
      
   }
}
