/*
 * Checked exception that carries only a message text, with no cause attached.
 */
package de.telranix.pasw.device.core.config.api.configuration;

public class ConfigDevicetypeException extends Exception {
  public ConfigDevicetypeException(String msg) {
    super(msg);
  }
}
