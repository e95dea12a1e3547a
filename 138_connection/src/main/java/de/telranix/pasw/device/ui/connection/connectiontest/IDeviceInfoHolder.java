/*
 * Exposes an exception flag and a message string for a result.
 */
package de.telranix.pasw.device.ui.connection.connectiontest;

public interface IDeviceInfoHolder {

    boolean isException();

    String getMessageString();

}
