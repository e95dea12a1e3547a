/*
 * Writes one Modbus value to a device. The text value is parsed into a Number according to the
 * value format, and only the "HighWordHighByte" mode is accepted. The number is then passed with
 * the device, address, format and function code to the interface's static sendDataForFC, whose
 * Optional result is returned unchanged.
 */
package de.telranix.pasw.device.impl.modbus.modbusservice.valuewriter;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.api.ModbusFunction;
import de.telranix.pasw.device.core.modbus.api.ModbusValueFormat;
import de.telranix.pasw.device.core.modbus.api.Radix;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusExceptionTypes;
import de.telranix.pasw.device.core.modbus.services.IModbusValueWriteService;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.util.Optional;

public class BaseModbusValueWriteService extends BaseService implements IModbusValueWriteService {
    public BaseModbusValueWriteService (IDevice pDevice) {
        super(pDevice);
    }

    @Override
    public Optional<ModbusExceptionTypes> writeModbusValue(int modbusAddress, ModbusValueFormat modbusValueFormat,
                                                           String valueFormatType, ModbusFunction functionCode, String value
                                                        ) {
        // Parsing runs before the mode check, so the value string is processed even when the call
        // is then rejected.
        Number valueToWrite = Radix.parseString(value, modbusValueFormat);

        // Calling equals on the literal makes a null valueFormatType throw
        // IllegalArgumentException, not NullPointerException.
        if(!"HighWordHighByte".equals(valueFormatType)) {
            throw new IllegalArgumentException("Other modes except HighWordHighByte are not yet supported.");
        }

        return IModbusValueWriteService.sendDataForFC(
            getDevice(),
            modbusAddress,
            modbusValueFormat,
            functionCode,
            valueToWrite
        );

    }
}
