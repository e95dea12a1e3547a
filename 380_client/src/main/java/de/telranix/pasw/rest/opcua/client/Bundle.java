/*
 * Reads the message stored under "key" in this package's NbBundle resources.
 */
package de.telranix.pasw.rest.opcua.client;

import org.openide.util.NbBundle;

class Bundle {

  static String key() {
    return NbBundle.getMessage(Bundle.class, "key");
  }

  private void Bundle() {
  }
}
