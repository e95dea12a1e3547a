/*
 * Holds one device row: id, description, from and to strings, and a serial number, the only
 * settable value.
 */
package de.telranix.pasw.db.core.spi.configitem;

public interface IChangeDeviceValueHolder
{
    Integer getDeviceId();

    String getDeviceDesc();

    String getChangeDeviceFrom();

    String getSerialNumber();

    void setSerialNumber( String aSerialNumber );

    String getChangeDeviceTo();
}
