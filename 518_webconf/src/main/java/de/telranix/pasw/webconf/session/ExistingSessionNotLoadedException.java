/*
 * Checked exception with a message, visible only inside this package.
 */
package de.telranix.pasw.webconf.session;

class ExistingSessionNotLoadedException extends Exception {

   ExistingSessionNotLoadedException(String msg) {
      super(msg);
   }
}
