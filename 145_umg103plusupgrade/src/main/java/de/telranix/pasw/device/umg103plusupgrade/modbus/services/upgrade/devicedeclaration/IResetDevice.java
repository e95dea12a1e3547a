package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration;

import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetException;

/**
 * Adds the restart to state reading. restartDeviceAndWait blocks until the target state is
 * reached, or throws ResetException or InterruptedException.
 */
public interface IResetDevice extends IDeviceStateProvider
{
    /**
     * Setzt Betriebszustand des Geräts zurück und wartet, bis der Zielzustand erreicht wurde
     *
     * @param deviceId zurückzusetzendes Gerät.
     * @param restartParameter Ziel und erwarteter Zustand
     * @throws InterruptedException Ausführung wurde abgebrochen
     * @throws ResetException Zustandsübergang des Geräts ist fehlgeschlagen
     */
    public void restartDeviceAndWait(final String deviceId, final RestartParameter restartParameter) throws InterruptedException, ResetException;

}
