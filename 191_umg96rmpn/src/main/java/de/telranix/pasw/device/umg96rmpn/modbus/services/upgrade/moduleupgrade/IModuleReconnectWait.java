package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.moduleupgrade;

import java.io.IOException;

/**
 * Interface of component for checking whether Firmware of Extension Module has come up again.
 * 
 */
public interface IModuleReconnectWait
{
    /**
     * Check for reconnect of Firmware.
     * 
     * @throws IOException
     *  If an I/O exception occurs during communication.
     */
    void checkForReconnect () throws IOException;
}
