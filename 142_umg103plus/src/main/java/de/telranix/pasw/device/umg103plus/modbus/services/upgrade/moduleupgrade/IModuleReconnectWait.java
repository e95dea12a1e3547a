/*
 * Defines a single reconnect check whose only declared failure is an IOException.
 */
package de.telranix.pasw.device.umg103plus.modbus.services.upgrade.moduleupgrade;

import java.io.IOException;

public interface IModuleReconnectWait {
    void checkForReconnect() throws IOException;
}
