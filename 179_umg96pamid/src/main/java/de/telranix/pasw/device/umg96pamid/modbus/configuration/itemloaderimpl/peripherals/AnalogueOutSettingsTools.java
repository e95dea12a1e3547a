/*
 * Reads and writes the analogue-output block of the device as one Modbus transfer, starting at the
 * register given by PeripheralsConfigUtils. The block holds a 16-bit value address, a start float,
 * an end float and a 16-bit range flag, 12 bytes in all. The decode and encode methods walk these
 * fields in the same order. Loading fills the initial values of the analogue-output channel's
 * settings, and saving reads their current values from the same channel. The caller supplies the
 * buffer for both directions and the resolver that maps between device addresses and value type
 * and subtype.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl.peripherals;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IAnalogueOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.analogout.AnalogueOutputRange;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96pamid.configuration.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl.tools.PeripheralsConfigUtils;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.BaseValueParams;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;

/**
 * Loader and saver for the settings of the analogue output.
 */
public final class AnalogueOutSettingsTools {
    
    /**
     * Evaluated once when the class is initialised, and used as the start register for both the
     * read and the write.
     */
    private static final int START_REGISTER_PARAMS_ANALOGUEOUT = PeripheralsConfigUtils.getModbusRegAnalogueOut();
    
    private AnalogueOutSettingsTools(){
        // only static methods -> no instances
    }

    public static void loadAnalogueOutputSettings(IPeripheralsConfig peripheralsConfig, IModbusService modbusService,  ByteBuffer inBuffer, IValueSpecHelper valueTypeResolver) throws IOException{
        inBuffer.clear();
        // Bounds the buffer to the size of the analogue-output block before the read.
        inBuffer.limit(PeripheralsConfigUtils.getModbusBytesAnalogueOut());
        modbusService.readData((short)START_REGISTER_PARAMS_ANALOGUEOUT, inBuffer, null);
        // Decoding starts at the buffer's current position, so readData must leave it at the first
        // byte of the block.
        decodeAnalogueOutputSettings(peripheralsConfig, inBuffer, valueTypeResolver);
    }
    
    private static void decodeAnalogueOutputSettings(IPeripheralsConfig peripheralsConfig, ByteBuffer inBuffer, IValueSpecHelper valueTypeResolver) throws IOException{

        IInOut2ConfigChannel analogueOutCfg = peripheralsConfig.getIOConfig(InOutHelper.getIndexAnalogueOut());
        IAnalogueOutputSettings anlgOutSettings = analogueOutCfg.getAnalogueOutputSettings(InOutHelper.getIndexAnalogueOut());
        // Masked to unsigned, so 0xFFFF gives 65535 rather than -1. An index of 0 marks the output
        // as disabled.
        int analogValueIndex = inBuffer.getShort() & 0xFFFF;
        anlgOutSettings.getAnalogueOutEnabled().setInitialValue(analogValueIndex != 0);
        
        // If the resolver returns null for this address, the value type and subtype are both set
        // to null.
        Optional<ValueParams> valParams = Optional.ofNullable(valueTypeResolver.getValueParams(analogValueIndex));
        
        anlgOutSettings.getValueType().setInitialValue(valParams.map(BaseValueParams::getValueType).orElse(null));
        anlgOutSettings.getValueSubType().setInitialValue(valParams.map(BaseValueParams::getValueSubType).orElse(null));
        // Widened from float to double, so start and end carry only float precision.
        anlgOutSettings.getStartValue().setInitialValue((double)inBuffer.getFloat());
        anlgOutSettings.getEndValue().setInitialValue((double)inBuffer.getFloat());
        // Only 0 selects 0-20 mA; any other value, such as 1 or 2, reads as 4-20 mA.
        AnalogueOutputRange range = (inBuffer.getShort() == 0) ? AnalogueOutputRange.RANGE_0_20mA : AnalogueOutputRange.RANGE_4_20mA;
        anlgOutSettings.getOutputRange().setInitialValue(range);

    }

    public static void saveAnalogueOutputSettings(IPeripheralsConfig peripheralsConfig, IModbusService modbusService, ByteBuffer outBuffer, IValueSpecHelper valueTypeResolver) throws IOException {
        
        outBuffer.clear();
        // This limit does not last. The encoder clears the buffer again, which restores the limit
        // to the buffer's capacity.
        outBuffer.limit(PeripheralsConfigUtils.getModbusBytesAnalogueOut());
        encodeAnalogueOutputSettings(peripheralsConfig, outBuffer, valueTypeResolver);

        // The limit becomes the write position, which is 12 after encoding, and the position
        // returns to 0 for sendData.
        outBuffer.flip();
        modbusService.sendData((short) START_REGISTER_PARAMS_ANALOGUEOUT, outBuffer, null);
    }
    
    private static void encodeAnalogueOutputSettings(IPeripheralsConfig peripheralsConfig, ByteBuffer outBuffer, IValueSpecHelper valueTypeResolver) throws IOException{
        
        IInOut2ConfigChannel analogueOutCfg = peripheralsConfig.getIOConfig(InOutHelper.getIndexAnalogueOut());
        IAnalogueOutputSettings anlgOutSettings = analogueOutCfg.getAnalogueOutputSettings(InOutHelper.getIndexAnalogueOut());
        
        outBuffer.clear();
        Optional<Integer> valueId;
        // A disabled output writes address 0, which decode reads back as disabled. A type the
        // resolver cannot map also yields 0 and reads back the same way.
        if((Boolean)anlgOutSettings.getAnalogueOutEnabled().getValue()){
            ValueType vType = (ValueType)anlgOutSettings.getValueType().getValue();
            ValueSubType vSubType = (ValueSubType)anlgOutSettings.getValueSubType().getValue();
            valueId = Optional.ofNullable(valueTypeResolver.findModbusAddress(vType, vSubType));
        } else {
            valueId = Optional.empty();
        }
        outBuffer.putShort(valueId.orElse(0).shortValue());
        // Missing start or end values are written as 0.0. Doubles are narrowed to float, which
        // fills the two registers each value occupies.
        outBuffer.putFloat(Optional.ofNullable(anlgOutSettings.getStartValue().getValue()).orElse(0.0).floatValue());
        outBuffer.putFloat(Optional.ofNullable(anlgOutSettings.getEndValue().getValue()).orElse(0.0).floatValue());
        AnalogueOutputRange outputRange = (AnalogueOutputRange)anlgOutSettings.getOutputRange().getValue();
        // Mirrors decode: 0 for 0-20 mA and 1 for anything else, including a null range.
        outBuffer.putShort(AnalogueOutputRange.RANGE_0_20mA.equals(outputRange) ? (short) 0 : (short) 1);

    }
    
}
