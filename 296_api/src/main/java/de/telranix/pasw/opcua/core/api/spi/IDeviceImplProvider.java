package de.telranix.pasw.opcua.core.api.spi;

import de.telranix.pasw.device.core.api.IDevice;

import org.openide.util.Lookup;

/**
 *
 * ServiceProvider-Interface zum serverseitigen Verwalten der Geräte.
 *
 */
public interface IDeviceImplProvider {

    /**
     *
     * @return Geräte-Typ, der von diesem Provider verarbeitet werden kann
     */
    String getType();

    /**
     * Returns the device for the objects held in the given NetBeans lookup.
     */
    IDevice getDevice(Lookup lookup);

}
