package de.telranix.pasw.device.core.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.modbus.api.ModbusFunction;
import de.telranix.pasw.device.core.modbus.api.ModbusValueFormat;
import de.telranix.pasw.device.core.modbus.api.ValueFormatType;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusExceptionTools;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusExceptionTypes;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;

/**
 * Writes single values to Modbus registers of a device.
 * <p>
 * The result of a write is empty when the device accepted it, and the Modbus exception the device
 * answered with otherwise.
 */
public interface IModbusValueWriteService extends IService {

    /**
     * Parses the value in the given format, orders its bytes as valueFormatType says and writes it
     * with the given function.
     *
     * @param modbusAddress register address
     * @param modbusValueFormat number format of the register(s)
     * @param valueFormatType word and byte order on the device
     * @param functionCode {@link ModbusFunction#PresetSingleRegister} writes one register, any
     *            other function writes multiple registers
     * @param value value as text
     * @return empty on success, else the Modbus exception of the device
     * @throws IOException if the device could not be reached
     */
    Optional<ModbusExceptionTypes> writeModbusValue(int modbusAddress, ModbusValueFormat modbusValueFormat,
            ValueFormatType valueFormatType, ModbusFunction functionCode, String value) throws IOException;

    /**
     * Puts the value big-endian into a new buffer in the width of the format and flips it: 2 bytes
     * for the short formats, 4 for the integer formats and FLOAT, 8 for DOUBLE and LONGINTEGER, none
     * for the other formats.
     */
    static ByteBuffer fillByteBuffer(ModbusValueFormat modbusValueFormat, Number value) {
        ByteBuffer bb = ByteBuffer.allocate(8);
        switch (modbusValueFormat) {
            case INTEGER:
            case INTEGERUNSIGNED:
                bb.putInt(value.intValue());
                break;
            case DOUBLE:
                bb.putDouble(value.doubleValue());
                break;
            case FLOAT:
                bb.putFloat(value.floatValue());
                break;
            case SHORT:
            case SHORTUNSIGNED:
                bb.putShort(value.shortValue());
                break;
            case LONGINTEGER:
                bb.putLong(value.longValue());
                break;
            default:
                break;
        }
        bb.flip();
        return bb;
    }

    /**
     * Sends the value over the Modbus service of the device. {@link ModbusFunction#PresetSingleRegister}
     * writes the low 16 bits of the value to one register, every other function writes the bytes of
     * {@link #fillByteBuffer(ModbusValueFormat, Number)} to multiple registers. The Modbus service is
     * closed afterwards.
     *
     * @return empty on success, else the Modbus exception the device answered with
     * @throws IOException if the device has no Modbus service or the write failed without a Modbus
     *             exception
     */
    static Optional<ModbusExceptionTypes> sendDataForFC(IDevice device, int modbusAddress, ModbusValueFormat modbusValueFormat,
            ModbusFunction functionCode, Number value) throws IOException {
        IModbusService modbusService = device.getService(IModbusService.class);
        if (modbusService == null) {
            throw new IOException("device has no modbus service");
        }
        try {
            if (ModbusFunction.PresetSingleRegister.equals(functionCode)) {
                modbusService.sendDataSingleRegister((short) modbusAddress, value.shortValue(), null);
            } else {
                modbusService.sendData((short) modbusAddress, fillByteBuffer(modbusValueFormat, value), null);
            }
            return Optional.empty();
        } catch (IOException ioe) {
            ModbusException modbusException = ModbusExceptionTools.findModbusExceptionInCallStack(ioe);
            if (modbusException != null && modbusException.isModbusException()) {
                return Optional.of(Optional.ofNullable(ModbusExceptionTypes.valueOf(modbusException.getExceptionCode().intValue()))
                        .orElse(ModbusExceptionTypes.UNKNOWN));
            }
            throw ioe;
        } finally {
            modbusService.closeService();
        }
    }
}
