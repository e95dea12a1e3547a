/*
 * Writes values to a modbus device, either by value type or by explicit address, format and
 * function code. The value-type path matches the first global user value of that type to a
 * register definition from the device template by name. Both paths parse the string with Radix and
 * then send it, as one 16-bit register or as a packed byte buffer, through IModbusService.
 * writeModbusValue first runs the packed bytes through a decoder chosen by the value format type.
 * The exception is "HighWordHighByte", which sends the parsed number unchanged.
 */
package de.telranix.pasw.device.impl.genericmodbus.base.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.modbus.api.ModbusFunction;
import de.telranix.pasw.device.core.modbus.api.ModbusValueFormat;
import de.telranix.pasw.device.core.modbus.api.Radix;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.modbus.services.IModbusValueWriteService;
import de.telranix.pasw.device.core.modbusprofile.profile.RegisterValue;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.valuedecoders.DecoderFactory;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.valuedecoders.IValueDecoder;
import de.telranix.pasw.device.impl.genericmodbus.base.valuemap.RegisterValueListTools;
import de.telranix.pasw.genericmodbus.xml.ValueformatType;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A implementation of IModbusValueWriteService that can be used by generic modbus devices.
 */
public class BaseModbusValueWriteService extends BaseService implements IModbusValueWriteService {

    private static final Logger LOGGER = Logger.getLogger(BaseModbusValueWriteService.class.getName());

    public BaseModbusValueWriteService(IDevice device) {
        super(device);
    }

    @Override
    public boolean writeValue(ValueType vt, String value) {
        // The write goes ahead only when the device reports IDeviceValueService. Otherwise control
        // falls through to the warning and returns false.
        if (getDevice().hasService(IDeviceValueService.class)) {
            IGlobalValuesService globalValuesService = getDevice().getService(IGlobalValuesService.class);
            try {
                List<IUserValue> userValues = globalValuesService.getGlobalValues();
                ITemplateWrapper templateWrapper = getDevice().getLookup().lookup(ITemplateWrapper.class);
                List<RegisterValue> registerValues = RegisterValueListTools.getRegisterValues(templateWrapper);
                // Takes the first user value whose value type equals vt. It then takes the first
                // register whose global values name equals that user value's device name. If
                // either search finds nothing, both orElse(false) branches yield false and nothing
                // is sent.
                return userValues.stream()
                    .filter(userValue -> userValue.getValueType().equals(vt))
                    .findFirst()
                    .map(
                        userValue -> registerValues.stream()
                            .filter(registerValue -> registerValue.getGlobalValuesName().equals(userValue.getDeviceName()))
                            .findFirst()
                            .map(registerValue -> {
                                ModbusValueFormat modbusValueFormat = registerValue.getModbusValueFormat();
                                // The register's own format drives both the parsing here and the
                                // later packing in sendDataForFC.
                                Number valueToWrite = Radix.parseString(value, modbusValueFormat);
                                return sendDataForFC(registerValue.getModbusAddress(), modbusValueFormat, registerValue.getModbusFunction(), valueToWrite);
                            })
                            .orElse(false)
                    )
                    .orElse(false);
            } finally {
                // Closing in finally releases the global values service even when the lookup or
                // the send throws.
                globalValuesService.closeService();
            }
        }
        LOGGER.log(Level.WARNING, () -> "Write data via modbus failed, because device does not have IDeviceValueService.");
        return false;
    }

    /**
     * Packs the value by format and sends it with the address narrowed to short. For example,
     * 40001 becomes 40001 - 65536 = -25535. An IOException is logged and returns false; otherwise
     * the result is true. The modbus service is closed in every case.
     */
    private boolean sendData(int modbusAddress, ModbusValueFormat modbusValueFormat, Number value) {
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            ByteBuffer bb = fillByteBuffer(modbusValueFormat, value);
            modbusService.sendData((short)modbusAddress, bb, null);
        } catch (IOException e) {
            LOGGER.log(Level.WARNING, "Write data via modbus failed.", e);
            return false;
        } finally {
            modbusService.closeService();
        }
        return true;
    }

    /**
     * Same pattern as sendData, but writes one 16-bit value through the single-register call.
     */
    private boolean sendDataSingleRegister(short modbusAddress, short value) {
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            modbusService.sendDataSingleRegister(modbusAddress, value, null);
        } catch (IOException e) {
            LOGGER.log(Level.WARNING, "Write data via modbus failed.", e);
            return false;
        } finally {
            modbusService.closeService();
        }
        return true;
    }

    /**
     * Writes one value in ByteBuffer's default big-endian order. That is 2 bytes for the short
     * formats, 4 for the int and float formats, and 8 for double and long. Any other format writes
     * nothing, leaving an empty buffer.
     */
    private static ByteBuffer fillByteBuffer(ModbusValueFormat modbusValueFormat, Number value) {
        ByteBuffer bb = ByteBuffer.allocate(300);
        bb.clear();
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
        // Flip sets the limit to the bytes written and the position to 0, so readers see only the
        // value. For example, SHORT 0x1234 yields bytes 0x12 0x34 with limit 2.
        bb.flip();
        return bb;
    }

    /**
     * Reads the packed bytes back through the decoder method matching the value's width. Formats
     * outside the switch return null.
     */
    private static Number decodeByteBuffer(ModbusValueFormat modbusValueFormat, ByteBuffer bb, IValueDecoder valueDecoder) {
        switch (modbusValueFormat) {
            case INTEGER:
            case INTEGERUNSIGNED:
                return valueDecoder.decodeInt32Value(bb);
            case DOUBLE:
                return valueDecoder.decodeDoubleValue(bb);
            case FLOAT:
                return valueDecoder.decodeFloatValue(bb);
            case SHORT:
            case SHORTUNSIGNED:
                return valueDecoder.decodeShortValue(bb);
            case LONGINTEGER:
                return valueDecoder.decodeInt64Value(bb);
            default:
                break;
        }
        return null;
    }

    @Override
    public boolean writeModbusValue(int modbusAddress, ModbusValueFormat modbusValueFormat, String valueFormatType, ModbusFunction functionCode, String value) {
        ValueformatType.Enum valueFormatTypeE = ValueformatType.Enum.forString(valueFormatType);

        Number valueToWrite = Radix.parseString(value, modbusValueFormat);
        ByteBuffer byteBufferOrig = fillByteBuffer(modbusValueFormat, valueToWrite); // u.a. Endianness
        // An unrecognised format type name falls back to the default decoder.
        IValueDecoder valueDecoder = DecoderFactory.getValueDecoder(valueFormatTypeE).orElse(DecoderFactory.getDefaultDecoder());

        // For any type other than "HighWordHighByte", the big-endian bytes are reinterpreted in
        // the decoder's ordering. The resulting number is what gets sent.
        if (!"HighWordHighByte".equals(valueFormatType)) {
            Number encodedNumber = decodeByteBuffer(modbusValueFormat, byteBufferOrig, valueDecoder);
            return sendDataForFC(modbusAddress, modbusValueFormat, functionCode, encodedNumber);
        } else {
            return sendDataForFC(modbusAddress, modbusValueFormat, functionCode, valueToWrite);
        }
    }

    /**
     * PresetSingleRegister goes through the single-register write. Every other function code goes
     * through the packed multi-byte send.
     */
    private boolean sendDataForFC(int modbusAddress, ModbusValueFormat modbusValueFormat, ModbusFunction functionCode, Number value) {
        if (ModbusFunction.PresetSingleRegister.equals(functionCode)) {
            // Only the low 16 bits survive. For example, 70000 becomes 70000 - 65536 = 4464.
            return sendDataSingleRegister((short)modbusAddress, value.shortValue());
        } else {
            return sendData(modbusAddress, modbusValueFormat, value);
        }
    }
}
