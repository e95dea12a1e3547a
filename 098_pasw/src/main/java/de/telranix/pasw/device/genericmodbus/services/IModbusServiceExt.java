package de.telranix.pasw.device.genericmodbus.services;

import de.telranix.pasw.device.core.modbus.services.IModbusService;

/**
 * Erweiterter Modbus Dienst, um weitere notwendige Informationen zur erhalten.
 */
public interface IModbusServiceExt
extends
IModbusService {

    /**
     * This is the update interval the implementation prefers.
     */
    int getPreferredUpdateInterval();
}
