package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexTypesWrapperImpl;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasinputs.DiffMeasInputs;
import de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl.diffmeasconfig.MeasModeDecoder;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.diffmeasconfig.DiffModeDecoder;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

// saves the configuration item IDiffMeasConfig to a device
public class SaverDiffMeasConfig implements IConfigDeviceSaverModbus {
    /**
     * Factor between seconds in the configuration and milliseconds on the device, e.g. 2.5 s
     * becomes 2500.
     */
    private final static double MILLISECS_PER_SEC = 1000.0;
    private final IValueSpecHelper m_ValueSpecHelper;

    /**
     * Lookup.lookup returns null when saveParameters holds no IValueSpecHelper. The helper is only
     * called for a non-null reference value type.
     */
    private SaverDiffMeasConfig(Lookup saveParameters) {
        m_ValueSpecHelper = saveParameters.lookup(IValueSpecHelper.class);
    }

    public static IItemSaverFactory<IDiffMeasConfig> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer,
            List<String> errMessages)
            throws IOException {
        // There is no hasChanged check here, so every part of the item is written whenever the
        // item exists. Without the item nothing is sent.
        if (config.hasConfigurationItem(IDiffMeasConfig.class)) {
            IDiffMeasConfig diffMeasConfig = config.getConfigurationItem(IDiffMeasConfig.class);
            // write all configuration items to the device
            List<InOutIndexTypesWrapperImpl> inputs = DiffMeasInputs.getInputs();
            // Each step clears and refills the shared outBuffer before sending, so no bytes carry
            // over between register blocks.
            saveMeasModeParams(diffMeasConfig, inputs, modbusService, outBuffer);
            saveCompParams(diffMeasConfig, inputs, modbusService, outBuffer);
            saveTransfConnCheck(diffMeasConfig, inputs, modbusService, outBuffer);
        }
    }

    // save all configuration values for the measure modes
    private void saveMeasModeParams(
            IDiffMeasConfig diffMeasConfig, List<InOutIndexTypesWrapperImpl> inputs, IModbusService modbusService,
            ByteBuffer outBuffer)
            throws IOException {
        outBuffer.clear();
        // measure mode category is same for all measure channels
        InOutIndexTypesWrapperImpl inputFirstChannel = inputs.get(0);
        IDiffMeasConfigChannel firstChannel = diffMeasConfig.getConfigChannel(inputFirstChannel);
        IMeasMode measModeFirstChannel = firstChannel.getMeasMode().getValue();
        // the used category depends on the first channel
        boolean isDCPowerMeasurement = MeasModeDecoder.isDCPowerMeasurement(measModeFirstChannel);
        // A single 16-bit flag covers all channels: 1 when the first channel's mode is a DC power
        // measurement, otherwise 0.
        outBuffer.putShort((isDCPowerMeasurement) ? (short)0x0001 : (short)0x0000);
        outBuffer.flip();
        modbusService.sendData(LoaderDiffMeasConfig.getModbusRegMeasModeCategory().shortValue(), outBuffer, null);

        // save the measure modes for the channels
        outBuffer.clear();
        outBuffer.limit(4);
        for(int i = 0; i < inputs.size(); i++) {
            InOutIndexTypesWrapperImpl input = inputs.get(i);
            IDiffMeasConfigChannel channel = diffMeasConfig.getConfigChannel(input);
            IMeasMode measmode = channel.getMeasMode().getValue();
            // A mode without a code is written as 0. A code above 16 bits keeps only its low 16
            // bits, e.g. 70000 is sent as 4464.
            Integer code = MeasModeDecoder.measmode2code(measmode);
            outBuffer.putShort(getCheckedShortValue(code));
        }
        outBuffer.flip();
        modbusService.sendData(LoaderDiffMeasConfig.getModbusRegMeasMode().shortValue(), outBuffer, null);
    }

    // save all configuration values for the compensation parameters
    // other then measure mode, each measurement input is configured individually
    private void saveCompParams(
            IDiffMeasConfig diffMeasConfig, List<InOutIndexTypesWrapperImpl> inputs, IModbusService modbusService,
            ByteBuffer outBuffer)
            throws IOException {
        // go through all inputs and save the compensation parameters for the corresponding measure channel
        for (int inputNr = 0;  inputNr < inputs.size(); inputNr++) {
            InOutIndexTypesWrapperImpl inputChannelIndex = inputs.get(inputNr);
            // Each input sends three separate blocks, and inputNr selects that channel's register
            // addresses.
            saveCompModeForChannel(inputNr, diffMeasConfig.getConfigChannel(inputChannelIndex), modbusService, outBuffer);
            saveBaseParamsForChannel(inputNr, diffMeasConfig.getConfigChannel(inputChannelIndex), modbusService, outBuffer);
            saveStepwiseParamsForChannel(inputNr, diffMeasConfig.getConfigChannel(inputChannelIndex), modbusService, outBuffer);
        }
    }

    // save compensation mode for the corresponding measure channel
    private void saveCompModeForChannel(
            int inputNr, IDiffMeasConfigChannel channel, IModbusService modbusService, ByteBuffer outBuffer)
            throws IOException {
        outBuffer.clear();
        Integer intVal = DiffModeDecoder.diffcompmode2code(channel.getDiffCompMode().getValue());
        outBuffer.putShort(getCheckedShortValue(intVal));
        outBuffer.flip();
        modbusService.sendData(LoaderDiffMeasConfig.getModbusRegDiffCompMode(inputNr).shortValue(), outBuffer, null);
    }

    // save the basic parameters for the corresponding measure channel
    private void saveBaseParamsForChannel(
            int inputNr, IDiffMeasConfigChannel channel, IModbusService modbusService, ByteBuffer outBuffer)
            throws IOException {
        // Block layout is float offset, float 100, short reference id, float per unit, float warn
        // level, int time in ms and int 0, which makes 26 bytes.
        outBuffer.clear();
        // Current offset, followed by a fixed value of 100%
        saveSingleValueEle(channel.getCurrOffset(), outBuffer);
        outBuffer.putFloat(100.0f);

        // Per Unit Reference Category
        ValueType refVType = channel.getRefValueType().getValue();
        // A missing reference type, or one without a modbus address, is written as id 0.
        Integer entryId = findModbusAddressForRefValueType(refVType).orElse(0);
        outBuffer.putShort(getCheckedShortValue(entryId));

        // The Current Per Unit
        saveSingleValueEle(channel.getCurrPerUnit(), outBuffer, 0.001);

        // Warning Level
        saveFloatValueEle(channel.getWarnLevel(), outBuffer);

        // Minimum Monitor Time
        saveFloatValueEleAsInt(channel.getMinTime(), outBuffer, MILLISECS_PER_SEC);

        // trailing field, always written as 0
        outBuffer.putInt(0);
        outBuffer.flip();
        modbusService.sendData(LoaderDiffMeasConfig.getModbusRegCompBaseParams(inputNr).shortValue(), outBuffer, null);
    }

    // save the step parameters for the corresponding measure channel
    private void saveStepwiseParamsForChannel(
            int inputNr, IDiffMeasConfigChannel channel, IModbusService modbusService, ByteBuffer outBuffer)
            throws IOException {
        outBuffer.clear();
        // the step thresholds have floating point values
        for (int stepNr = 0; stepNr < channel.getCountSteps(); stepNr++) {
            saveSingleValueEle(channel.getStepThreshold(stepNr), outBuffer);
        }

        // the step values are written as floating point values in milli secs
        for (int stepNr = 0; stepNr < channel.getCountSteps(); stepNr++) {
            // write factor to convert seconds to ms
            saveFloatValueEle(channel.getStepValue(stepNr), outBuffer, MILLISECS_PER_SEC);
        }
        outBuffer.flip();
        modbusService.sendData(LoaderDiffMeasConfig.getModbusRegCompStepwiseParams(inputNr).shortValue(), outBuffer, null);
    }

    // Checks if the transformer connection check is switched on for the corresponding measure channels
    // The settings for all channels are packed into a single word and then transferred to the device register.
    private void saveTransfConnCheck(
            IDiffMeasConfig diffMeasConfig, List<InOutIndexTypesWrapperImpl> inputs, IModbusService modbusService,
            ByteBuffer outBuffer)
            throws IOException {
        outBuffer.clear();
        // pack all channel settings together and then save them in the device
        short pattern = 0;
        for(int inputNr=0; inputNr < inputs.size(); inputNr++) {
            InOutIndexTypesWrapperImpl inputIndex = inputs.get(inputNr);
            IDiffMeasConfigChannel channel = diffMeasConfig.getConfigChannel(inputIndex);
            Boolean enabledState = channel.getTransformerConnCheckEnabled().getValue();
            // A null state counts as off.
            if (Boolean.TRUE.equals(enabledState)) {
                // Bit inputNr is set per enabled input, e.g. inputs 0 and 2 give 0b101 = 5. Only
                // inputs 0 to 15 fit, because the short cast drops higher bits.
                pattern |= (short)(1 << inputNr);
            }
        }
        outBuffer.putShort(pattern);
        outBuffer.flip();
        modbusService.sendData(LoaderDiffMeasConfig.getModbusRegCableBreakSettings().shortValue(), outBuffer, null);
    }

    // translate a reference value type to its modbus address
    private Optional<Integer> findModbusAddressForRefValueType(ValueType refVType) {
        // this is allowed to return null
        Optional<Integer> refVTypeID = Optional.ofNullable(refVType)
                .map(vType -> getValueSpecHelper().findModbusAddress(vType, null));
        // Only a given type without an address is logged. A null type stays silent.
        if (refVType!=null && !refVTypeID.isPresent()) {
            getLogger().log(
                    Level.WARNING,
                    String.format("No modbus address found for reference value type : %s", refVType));
        }
        return refVTypeID;
    }

    private static Logger getLogger() {
        return Logger.getLogger(SaverDiffMeasConfig.class.getName());
    }

    private float getCheckedFloatValue(Double fltVal) {
        // Null becomes 0. The value is narrowed to float before any factor is applied.
        return Optional.ofNullable(fltVal).map(Double::floatValue).orElse(0.0f);
    }

    private float getCheckedSingleValue(ISingleValue singleVal) {
        return Optional.ofNullable(singleVal).map(ISingleValue::getValue).map(Double::floatValue).orElse(0.0f);
    }

    private int getCheckedIntValue(Integer intVal) {
        return (intVal==null) ? 0 : intVal;
    }

    private short getCheckedShortValue(Integer intVal) {
        // Null becomes 0, and larger values keep only their low 16 bits.
        return (intVal==null) ? (short)0 : intVal.shortValue();
    }

    // store a integer element value to the buffer
    private void saveIntValueEle(Element<Integer> ele, ByteBuffer outBuffer) {
        Integer intVal = ele.getValue();
        outBuffer.putInt(getCheckedIntValue(intVal));
    }

    // store a floating point element value to the buffer
    private void saveFloatValueEle(Element<Double> ele, ByteBuffer outBuffer) {
        saveFloatValueEle(ele, outBuffer, 1.0);
    }

    // Writes a floating point element value to the buffer as a rounded integer after multiplying it by a factor
    private void saveFloatValueEleAsInt(Element<Double> ele, ByteBuffer outBuffer, double factor) {
        Double fltVal = ele.getValue();
        // float times factor is a double, and Math.round yields a long that is cast to int.
        outBuffer.putInt((int)Math.round(getCheckedFloatValue(fltVal) * factor));
    }
    // Writes a floating point element value to the buffer as a rounded integer after multiplying it by a factor
    private void saveFloatValueEleAsInt(Element<Double> ele, ByteBuffer outBuffer) {
        saveFloatValueEleAsInt(ele, outBuffer, 1.0);
    }
    // store a floating point element value to the buffer after multiplying it by a factor
    private void saveFloatValueEle(Element<Double> ele, ByteBuffer outBuffer, double factor) {
        Double fltVal = ele.getValue();
        // Null is written as 0.0.
        outBuffer.putFloat((float)(getCheckedFloatValue(fltVal) * factor));
    }

    // fill the buffer with a floating point element value of a ISingleValue element
    private void saveSingleValueEle(Element<ISingleValue> ele, ByteBuffer outBuffer) {
        saveSingleValueEle(ele, outBuffer, 1.0);
    }

    // fill the buffer with a floating point element value of a ISingleValue element
    private void saveSingleValueEle(Element<ISingleValue> ele, ByteBuffer outBuffer, double factor) {
        ISingleValue singleVal = ele.getValue();
        // A null ISingleValue, or a null value inside it, is written as 0.0.
        outBuffer.putFloat((float)(getCheckedSingleValue(singleVal) * factor));
    }

    private IValueSpecHelper getValueSpecHelper() {
        return m_ValueSpecHelper;
    }

    // this class serves to create a saver instance
    private static class SaverFactory implements IItemSaverFactory<IDiffMeasConfig> {
        @Override
        public Class<IDiffMeasConfig> getItemClass() {
            return IDiffMeasConfig.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverDiffMeasConfig(saveParameters);
        }
    }
}
