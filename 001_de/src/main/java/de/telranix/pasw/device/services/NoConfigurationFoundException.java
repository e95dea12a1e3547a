/*
 * Checked exception signalling that no configuration was found, with or without a message.
 */
package de.telranix.pasw.device.services;

public class NoConfigurationFoundException extends Exception {

  public static final long serialVersionUID = 9823175L;

  public NoConfigurationFoundException() {
    super();
  }

  public NoConfigurationFoundException(String msg) {
    super(msg);
  }
}
