package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.connection;

import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.EnumSet;
import java.util.Optional;

/**
 * Liest den Connect-Type aus dem Register 29005.
 *
 * Register 29005:
 *
 * ConnectToModul(1) | Connected To Device(2)
 *
 */
public final class ConnectTypeReader {
    
    private ConnectTypeReader() {
    }
    
    /**
     * Liest den im BaseModul gesetzten Connect-Type.
     *
     * @param modbusService interface für das Handling von modbus-Befehlen
     * @return den gelesene ConnectType
     * @throws IOException Modbusfehler
     */
    public static ConnectType readConnectType(IModbusService modbusService) throws IOException {
        
        // Two bytes, one Modbus register.
        final ByteBuffer readBuffer = ByteBuffer.allocate(2);
        
        modbusService.readData((short) 29005, readBuffer, null);
        
        // The mask makes the value unsigned, 0 to 65535. A raw 0xFFFF therefore shows as 65535,
        // not -1, in the error message.
        final int deviceState = ((int) readBuffer.getShort() & 0xFFFF);
        
        // Any value other than 1 or 2 throws an IOException that contains the raw value.
        return Optional.ofNullable(findConnectType(deviceState)).orElseThrow(
                () -> new IOException(String.format(
                                "Invalid value read from register 29005 [%d]",
                                deviceState)));
    }
    
    /**
     * Returns null when no constant has this device state.
     */
    private static ConnectType findConnectType(int deviceState) {
        return EnumSet.allOf(ConnectType.class).stream().filter(t -> t.getDeviceState() == deviceState)
                .findFirst().orElse(null);
    }
}
