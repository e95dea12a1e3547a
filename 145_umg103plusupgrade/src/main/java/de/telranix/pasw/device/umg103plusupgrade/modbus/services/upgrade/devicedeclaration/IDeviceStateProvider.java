package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration;

import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.State;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetException;

/**
 * Source of the current operating state of a device, addressed by its id. A state that cannot be
 * determined is reported by ResetException.
 */
public interface IDeviceStateProvider
{
    /**
     * @param deviceId zu prüfendes Gerät.
     * @return aktueller Betriebszustand des Geräts
     * @throws ResetException wenn der Zustand nicht ermittelt werden kann
     */
    public State getDeviceState(final String deviceId) throws ResetException;

}
