/*
 * Reads a device entity over REST once, then exposes its name, description and serial number from
 * that stored copy.
 */
package de.telranix.pasw.device.restclient.restconn.services;

import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;
import de.telranix.pasw.device.restclient.restconn.rest.EntityFetcher;
import de.telranix.pasw.server.wars.entities.DeviceEnt;

import java.io.IOException;

public class DeviceNameReader
{

    /**
     * Stays null until readDeviceEnt has run, and also afterwards if the server answered with a
     * 2xx code other than 200. The getters require a non-null entity.
     */
    private DeviceEnt m_DeviceEnt = null;

    public void readDeviceEnt(JerseyWebResource deviceRest)
            throws IOException
    {
        m_DeviceEnt = readDeviceEntIntern(deviceRest);
    }

    public String getDeviceName()
    {
        return m_DeviceEnt.getName();
    }

    public String getDeviceDescr()
    {
        return m_DeviceEnt.getDescription();
    }

    public String getSerialNumber()
    {
        return m_DeviceEnt.getSerialNr();
    }

    private DeviceEnt readDeviceEntIntern(JerseyWebResource deviceRest)
            throws IOException
    {
        return new EntityFetcher().fetchEntity(deviceRest, DeviceEnt.class);
    }

}
