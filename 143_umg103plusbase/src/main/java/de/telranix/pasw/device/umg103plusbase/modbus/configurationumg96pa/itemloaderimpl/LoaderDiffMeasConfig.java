/*
 * Reads the differential-measurement settings of each input from the device over Modbus and stores
 * them as initial values of the IDiffMeasConfig item. loadDeviceConfig runs three stages in a
 * fixed order: measuring mode, then compensation parameters, then the transformer connection
 * check. All stages share the caller's ByteBuffer. Each read clears it and sets its limit to the
 * expected byte count, then takes fields one after another with relative gets, so the order of the
 * get calls must match the register layout. Floats go through roundFloatValue, which keeps about
 * five significant digits.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig.LoaderDiffMeasConfigCommon;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig.SingleValueRCMFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexTypesWrapperImpl;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasinputs.DiffMeasInputs;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeastransformer.DiffMeasTransformerTools;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.diffmeasconfig.DiffModeDecoder;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.diffmeasconfig.MeasModeDecoder;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IFloatValueParams;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IValueParams;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class LoaderDiffMeasConfig implements IConfigDeviceLoaderModbus {

    /**
     * Used in two ways: as a multiplier for the current-per-unit value, and as the divisor in
     * 1/1000 to turn device thousandths of a second into seconds.
     */
    private static final double MILLISECS_PER_SEC = 1000.0;
    /**
     * getShort is signed, so masking makes the code unsigned: a raw 0xFFFF reads as -1 and becomes
     * 65535.
     */
    private static final int MASK_USHORT_TO_INTEGER = 0xffff;
    private final IValueSpecHelper m_ValueSpecHelper;

    /**** modbus settings *****/
    /**
     * modbus register for cable break settings
     */
    public static Short getModbusRegCableBreakSettings() {
        // The getMaxLength values are passed to ByteBuffer.limit, so they count bytes. Two bytes
        // hold one 16-bit pattern with one bit per input.
        return 192;
    }

    public static int getMaxLengthCableBreakSettings() {
        return 2;
    }

    /**
     * Modbus Register categorie: AC or DC
     */
    public static Short getModbusRegMeasModeCategory() {
        // 20365 is below 32767, so shortValue keeps it unchanged.
        return ((Long) 20365l).shortValue();
    }

    /**
     * Modbus register of measured value
     */
    public static Short getModbusRegMeasMode() {
        return 144;
    }

    public static int getMaxLengthMeasMode() {
        // Four bytes hold two 16-bit mode codes, and the loop in loadMeasModeParams takes one code
        // per input.
        return 4;
    }

    /**
     * modbus register diff compensation mode
     */
    public static Short getModbusRegDiffCompMode(int inputNr) {
        // Each input has its own 200-register block: input 0 uses 20460 and input 1 uses 20660.
        // The sum is computed as a long and then narrowed with shortValue.
        return ((Long) (20460 + inputNr * 200L)).shortValue();
    }

    public static Short getModbusRegCompBaseParams(int inputNr) {
        // Base parameters start at offset 0 of the input's 200-register block, ahead of the
        // stepwise parameters at offset 20 and the compensation mode at offset 60.
        return ((Long) (20400 + inputNr * 200L)).shortValue();
    }

    public static Short getModbusRegCompStepwiseParams(int inputNr) {
        return ((Long) (20420 + inputNr * 200L)).shortValue();
    }

    public static int getMaxLengthDiffCompMode() {
        return 2;
    }

    public static int getMaxLengthCompParams() {
        // 26 bytes match what loadParamsForChannel consumes: five floats and two ints at 4 bytes
        // each, plus one short of 2 bytes (20 + 4 + 2).
        return 26;
    }

    public static int getMaxLengthCompParamsSteps() {
        // 80 bytes hold 20 four-byte floats, shared between the step thresholds and the step
        // values.
        return 80;
    }
    /**** end modbus settings *****/

    private LoaderDiffMeasConfig(Lookup loadParameters) {
        // The helper is looked up once. decodeRefValueType uses it to map reference value IDs to
        // value types.
        m_ValueSpecHelper = loadParameters.lookup(IValueSpecHelper.class);
    }

    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static IItemLoaderFactory<IDiffMeasConfig> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(de.telranix.pasw.device.core.config.api.configuration.IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException {
        // Config items without differential measurement are left untouched.
        if (config.hasConfigurationItem(IDiffMeasConfig.class)) {
            IDiffMeasConfig diffMeasConfig = config.getConfigurationItem(IDiffMeasConfig.class);
            // The position of an input in this list is its inputNr, which picks its register block
            // and its bit in the connection-check pattern.
            List<InOutIndexTypesWrapperImpl> inputs = DiffMeasInputs.getInputs();

            // load device config for each measMode
            loadMeasModeParams(config, diffMeasConfig, inputs, modbusService, inBuffer);

            // Each input gets three reads: compensation mode, base parameters and stepwise
            // parameters.
            loadCompParams(diffMeasConfig, inputs, modbusService, inBuffer);

            // Reads the cable-break bit pattern last and sets the connection-check flag of each
            // input.
            loadTransfConnCheck(diffMeasConfig, inputs, modbusService, inBuffer);
        }
    }

    /**
     * The category register is read first because MeasModeDecoder needs the DC flag to turn a mode
     * code into a measuring mode.
     */
    private void loadMeasModeParams(de.telranix.pasw.device.core.config.api.configuration.IConfiguration config, IDiffMeasConfig diffMeasConfig, List<InOutIndexTypesWrapperImpl> inputs, IModbusService modbusService, ByteBuffer inBuffer) throws IOException {
        inBuffer.clear();
        inBuffer.limit(2);
        modbusService.readData(getModbusRegMeasModeCategory(), inBuffer, null);
        // Only the value 1 means DC power measurement. Any other value counts as AC.
        boolean isDCPowerMeasurement = inBuffer.getShort() == 0x1;

        inBuffer.clear();
        inBuffer.limit(getMaxLengthMeasMode());
        // A single read fetches the codes of all inputs. The loop then consumes them in input
        // order.
        modbusService.readData(getModbusRegMeasMode(), inBuffer, null);
        for (int inputNr = 0; inputNr < inputs.size(); inputNr++) {
            IDiffMeasConfigChannel channel = diffMeasConfig.getConfigChannel(inputs.get(inputNr));
            // Each getShort moves the position forward by two bytes, so iteration n reads the code
            // of input n.
            int measModeCode = inBuffer.getShort() & MASK_USHORT_TO_INTEGER;
            IMeasMode measMode = MeasModeDecoder.code2measmode(isDCPowerMeasurement, measModeCode);

            // measMode affect transformers
            IInOutChannelIndex inOutChannelIndex = DiffMeasInputs.getInputs().get(inputNr);
            IType iType = DiffMeasInputs.getITypeForChannelIndex(inOutChannelIndex);
            // The transformer tool is given the getter and setter for initial values, so the
            // transformer defaults follow the mode just loaded from the device.
            DiffMeasTransformerTools.changeTransformerSettings(config, iType, measMode, Element::getInitialValue, Element::setInitialValue);

            channel.getMeasMode().setInitialValue(measMode);
        }
    }

    private void loadCompParams(IDiffMeasConfig diffMeasConfig, List<InOutIndexTypesWrapperImpl> inputs, IModbusService modbusService, ByteBuffer inBuffer) throws IOException {
        for (int inputNr = 0; inputNr < inputs.size(); inputNr++) {
            InOutIndexTypesWrapperImpl inputChannelIndex = inputs.get(inputNr);
            // Each helper clears and refills the shared buffer, so the three calls stay
            // independent of each other.
            loadDiffCompMode(diffMeasConfig.getConfigChannel(inputChannelIndex), inputNr, modbusService, inBuffer);
            loadParamsForChannel(diffMeasConfig.getConfigChannel(inputChannelIndex), inputNr, inputChannelIndex.getType(), modbusService, inBuffer);
            loadParamsForChannelSteps(diffMeasConfig.getConfigChannel(inputChannelIndex), inputNr, inputChannelIndex.getType(), modbusService, inBuffer);
        }
    }

    /**
     * Load diffCompMode config
     */
    private void loadDiffCompMode(IDiffMeasConfigChannel channel, int inputNr, IModbusService modbusService, ByteBuffer inBuffer) throws IOException {
        inBuffer.clear();
        inBuffer.limit(getMaxLengthDiffCompMode());
        modbusService.readData(getModbusRegDiffCompMode(inputNr), inBuffer, null);
        int diffmode = inBuffer.getShort() & MASK_USHORT_TO_INTEGER;
        channel.getDiffCompMode().setInitialValue(DiffModeDecoder.code2diffcompmode(diffmode));
    }

    /**
     * Byte layout: offset/threshold float, DO threshold float, reference value ID short,
     * current-per-unit float, warning level float, min exceedance int, DO exceedance int.
     */
    private void loadParamsForChannel(IDiffMeasConfigChannel channel, int inputNr, Types input, IModbusService modbusService, ByteBuffer inBuffer) throws IOException {
        inBuffer.clear();
        inBuffer.limit(getMaxLengthCompParams());
        modbusService.readData(getModbusRegCompBaseParams(inputNr), inBuffer, null);
        // The first float serves as both current offset and current threshold. Whichever element
        // the channel does not provide (null) is skipped.
        ISingleValue singleValueStThresholdDyOffset = readSingleValue(input, inBuffer);
        Optional.ofNullable(channel.getCurrOffset()).ifPresent(ele -> ele.setInitialValue(singleValueStThresholdDyOffset));
        Optional.ofNullable(channel.getCurrThreshold()).ifPresent(ele -> ele.setInitialValue(singleValueStThresholdDyOffset));

        // The value is read and thrown away only to move the position past its four bytes.
        readSingleValueEle(null, input, inBuffer); // skip DO-Threshold

        // An ID of 0 means no reference value. decodeRefValueType then returns null without
        // logging.
        int refValID = inBuffer.getShort() & MASK_USHORT_TO_INTEGER;
        ValueType refVType = decodeRefValueType(refValID);
        channel.getRefValueType().setInitialValue(refVType);

        // The stored value is the raw value multiplied by 1000: a raw 0.005 becomes 5.0.
        readSingleValueEle(channel.getCurrPerUnit(), input, inBuffer, MILLISECS_PER_SEC);

        // The warning level is stored twice: as a plain double and as an RCM single value built
        // for this input type.
        double warnLevel = roundFloatValue(inBuffer.getFloat()); // "Warning Level (WL)"
        if (channel.getWarnLevel() != null) {
            channel.getWarnLevel().setInitialValue(warnLevel);
        }
        if (channel.getWarningLevel() != null) {
            channel.getWarningLevel().setInitialValue(SingleValueRCMFactory.warningLevelValue(warnLevel, input));
        }

        // 1/1000 min diff Compensation Minimal exceedance of threshold time
        double minExceedanceTime = readFloatValueAsInt(inBuffer, 1.0 / MILLISECS_PER_SEC);
        if (channel.getMinTime() != null) {
            channel.getMinTime().setInitialValue(minExceedanceTime);
        }
        if (channel.getMinimalThresholdExceedingTime() != null) {
            channel.getMinimalThresholdExceedingTime().setInitialValue(SingleValueRCMFactory.minThresholdExceedingTimeValue(minExceedanceTime, input));
        }

        // Consumes the last four bytes so the read matches the 26-byte layout.
        readFloatValueEleAsInt(null, inBuffer);// skip diffCompDoutExceedingTime
    }

    /**
     * The block holds all step thresholds first, then all step values. The values start right
     * after the last threshold, at byte 4 × countSteps.
     */
    private void loadParamsForChannelSteps(IDiffMeasConfigChannel channel, int inputNr, Types input, IModbusService modbusService, ByteBuffer inBuffer) throws IOException {
        inBuffer.clear();
        inBuffer.limit(getMaxLengthCompParamsSteps());
        modbusService.readData(getModbusRegCompStepwiseParams(inputNr), inBuffer, null);
        for (int stepNr = 0; stepNr < channel.getCountSteps(); stepNr++) {
            Element<ISingleValue> stepThreshold = channel.getStepThreshold(stepNr);
            readSingleValueEle(stepThreshold, input, inBuffer, this::createSingleValueCurr);
        }
        for (int stepNr = 0; stepNr < channel.getCountSteps(); stepNr++) {
            readFloatValueEle(channel.getStepValue(stepNr), inBuffer, 1.0 / MILLISECS_PER_SEC /* 1000th of a second */);
        }
        // Runs after both loops so the step enable state is derived from the thresholds and values
        // just loaded.
        LoaderDiffMeasConfigCommon.loadAndInitializeStepEnableToChannel(channel);
    }

    /**
     * Three outcomes: ID 0 gives null silently; an ID with no params gives null and a warning;
     * otherwise the value type of the params is returned.
     */
    private ValueType decodeRefValueType(int refValID) {
        Optional<IFloatValueParams> valueParams = refValID == 0 ? Optional.empty() : Optional.ofNullable(getValueSpecHelper().getValueParams(refValID));
        if (refValID != 0 && !valueParams.isPresent()) {
            getLogger().log(Level.WARNING, () -> String.format("No ValueType found for reference value id : %d", refValID));
        }
        return valueParams.map(IValueParams::getValueType).orElse(null);
    }

    private static Logger getLogger() {
        return Logger.getLogger(LoaderDiffMeasConfig.class.getName());
    }

    /**
     * The default creator for the readSingleValue overloads: it builds a current value for the
     * given input type.
     */
    private ISingleValue createSingleValueCurr(double value, Types input) {
        return SingleValueFactory.createCurrentSV(value, input);
    }

    /**
     * Bit inputNr of the pattern holds input inputNr: a pattern of 0b10 disables input 0 and
     * enables input 1.
     */
    private void loadTransfConnCheck(IDiffMeasConfig diffMeasConfig, List<InOutIndexTypesWrapperImpl> inputs, IModbusService modbusService, ByteBuffer inBuffer) throws IOException {
        // Transformer Connection Check
        inBuffer.clear();
        inBuffer.limit(getMaxLengthCableBreakSettings());
        modbusService.readData(getModbusRegCableBreakSettings(), inBuffer, null);
        int pattern = inBuffer.getShort() & MASK_USHORT_TO_INTEGER;

        for (int inputNr = 0; inputNr < inputs.size(); inputNr++) {
            InOutIndexTypesWrapperImpl inputIndex = inputs.get(inputNr);
            IDiffMeasConfigChannel channel = diffMeasConfig.getConfigChannel(inputIndex);

            boolean enabledState = (pattern & (1 << inputNr)) != 0;
            channel.getTransformerConnCheckEnabled().setInitialValue(enabledState);
        }
    }

    /**
     * Rounding happens on the raw float before scaling. A raw 1500.0 with factor 0.001 gives 1.5.
     */
    private void readFloatValueEle(Element<Double> ele, ByteBuffer inBuffer, double factor) {
        double value = roundFloatValue(inBuffer.getFloat()) * factor;
        if (ele != null) {
            ele.setInitialValue(value);
        }
    }

    /**
     * Reads a 32 bit integer and stores it as a double value in the element, if present
     */
    private void readFloatValueEleAsInt(Element<Double> ele, ByteBuffer inBuffer) {
        // With a null element this only skips four bytes.
        double floatValue = readFloatValueAsInt(inBuffer, 1.0);
        if (ele != null) {
            ele.setInitialValue(floatValue);
        }
    }

    /**
     * Reads a 32 bit integer and scales it by the given factor
     *
     * @return the value that was read
     */
    private double readFloatValueAsInt(ByteBuffer inBuffer, double factor) {
        // getInt is signed, so the raw value lies between -2^31 and 2^31-1 before scaling.
        return inBuffer.getInt() * factor;
    }

    private ISingleValue readSingleValue(Types input, ByteBuffer inBuffer) {
        return readSingleValue(input, inBuffer, 1.0, this::createSingleValueCurr);
    }

    private ISingleValue readSingleValue(Types input, ByteBuffer inBuffer, double factor, BiFunction<Double, Types, ISingleValue> singleValueCreator) {
        // The value is rounded first and then multiplied by factor, before the creator builds the
        // single value.
        double value = roundFloatValue(inBuffer.getFloat()) * factor;
        return singleValueCreator.apply(value, input);
    }

    /**
     * The readSingleValueEle overloads all lead to the five-argument version, with factor 1.0 and
     * createSingleValueCurr as defaults.
     */
    private void readSingleValueEle(Element<ISingleValue> ele, Types input, ByteBuffer inBuffer) {
        readSingleValueEle(ele, input, inBuffer, this::createSingleValueCurr);
    }

    private void readSingleValueEle(Element<ISingleValue> ele, Types input, ByteBuffer inBuffer, BiFunction<Double, Types, ISingleValue> singleValueCreator) {
        readSingleValueEle(ele, input, inBuffer, 1.0, singleValueCreator);
    }

    private void readSingleValueEle(Element<ISingleValue> ele, Types input, ByteBuffer inBuffer, double factor) {
        readSingleValueEle(ele, input, inBuffer, factor, this::createSingleValueCurr);
    }

    private void readSingleValueEle(Element<ISingleValue> ele, Types input, ByteBuffer inBuffer, double factor, BiFunction<Double, Types, ISingleValue> singleValueCreator) {
        // The value is read even when ele is null, so the buffer position still moves forward.
        ISingleValue singleValue = readSingleValue(input, inBuffer, factor, singleValueCreator);
        if (ele != null) {
            ele.setInitialValue(singleValue);
        }
    }

    /**
     * Rounds the Flat Value for the exact values from the device if possible
     *
     * @return the rounded value
     */
    private double roundFloatValue(float floatValue) {
        // Rounds to about five significant digits based on the decimal magnitude: 123.456789 has
        // log10 ≈ 2.09, so exp = 2 and cutOff = 0.01, and round(12345.68) × 0.01 ≈ 123.46.
        double result;
        // NaN and infinity are passed through unchanged, because log10 and the rounding give no
        // useful result for them.
        if (Float.isNaN(floatValue) || Float.isInfinite(floatValue)) {
            result = floatValue;
        } else if (floatValue != 0.0) {
            double exp = Math.round(Math.log10(Math.abs(floatValue)));
            double cutOff = Math.pow(10.0, exp - 4);
            result = Math.round(floatValue / cutOff) * cutOff;
        } else {
            // Zero is handled apart, because log10(0) is negative infinity.
            result = 0.0;
        }
        return result;
    }

    private IValueSpecHelper getValueSpecHelper() {
        return m_ValueSpecHelper;
    }

    /**
     * Ties this loader to IDiffMeasConfig items. createLoader ignores the device and passes only
     * the load parameters on.
     */
    private static class LoaderFactory implements IItemLoaderFactory<IDiffMeasConfig> {

        @Override
        public Class<IDiffMeasConfig> getItemClass() {
            return IDiffMeasConfig.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            return new LoaderDiffMeasConfig(loadParameters);
        }
    }
}
