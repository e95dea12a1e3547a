package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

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
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexTypesWrapperImpl;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasinputs.DiffMeasInputs;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeastransformer.DiffMeasTransformerTools;
import de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl.diffmeasconfig.MeasModeDecoder;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.diffmeasconfig.DiffModeDecoder;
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
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * This class reads all relevant differential measurement device configuration from modbus.
 */
public class LoaderDiffMeasConfig implements IConfigDeviceLoaderModbus {

	/**
	 * This is used as a divisor to turn device milliseconds into seconds.
	 */
	private static final double MILLISECS_PER_SEC = 1000.0d;

	/**
	 * Masking a 16-bit read with this keeps register values above 0x7FFF positive. For example,
	 * short -1 becomes 65535.
	 */
	private final static int MASK_USHORT_TO_INTEGER = 0x0000_FFFF;

	// CHECKSTYLE:OFF
	private final IValueSpecHelper m_ValueSpecHelper;
	// CHECKSTYLE:ON

	private LoaderDiffMeasConfig(Lookup loadParameters) {
		m_ValueSpecHelper = loadParameters.lookup(IValueSpecHelper.class);
	}

	/**
	 * Returns Item Loader factory for differential measurement config
	 * 
	 * @return new item loader for DiffmeasConfig
	 */
	public static IItemLoaderFactory<IDiffMeasConfig> getFactory() {
		return new LoaderFactory();
	}

	private static class LoaderFactory implements IItemLoaderFactory<IDiffMeasConfig> {

		@Override
		public Class<IDiffMeasConfig> getItemClass() {
			return IDiffMeasConfig.class;
		}

		@Override
		public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup loadParameters) {
			return new LoaderDiffMeasConfig(loadParameters);
		}
	}

	@Override
	public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer,
			List<String> errMessages) throws IOException {

		// If the configuration has no IDiffMeasConfig item, nothing is read from the device.
		if (config.hasConfigurationItem(IDiffMeasConfig.class)) {
			final IDiffMeasConfig diffMeasConfig = config.getConfigurationItem(IDiffMeasConfig.class);

			final List<InOutIndexTypesWrapperImpl> inputs = DiffMeasInputs.getInputs();

			// Each step clears and refills the shared buffer itself, so no buffer position carries
			// over between the three steps.
			loadMeasModeParams(config, diffMeasConfig, inputs, modbusService, inBuffer);

			loadCompParams(diffMeasConfig, inputs, modbusService, inBuffer);

			loadTransfConnCheck(diffMeasConfig, inputs, modbusService, inBuffer);
		}
	}

	private void loadMeasModeParams(final IConfiguration config, final IDiffMeasConfig diffMeasConfig,
			final List<InOutIndexTypesWrapperImpl> inputs, final IModbusService modbusService, final ByteBuffer inBuffer)
			throws IOException {
		// read first the measMode category ( AC or DC), it is needed to
		// decode the MeasMode values
		inBuffer.clear();
		inBuffer.limit(2);
		modbusService.readData(getModbusRegMeasModeCategory(), inBuffer, null);
		// Only the value 1 selects DC decoding. Every other category value is decoded as not DC.
		final boolean isDCPowerMeasurement = (inBuffer.getShort() == 1);

		inBuffer.clear();
		// Four bytes hold two 16-bit mode codes, one per input. The loop reads one code per input,
		// so more than two inputs would underflow the buffer.
		inBuffer.limit(getMaxLengthMeasMode());
		modbusService.readData(getModbusRegMeasMode(), inBuffer, null);

		for (int inputNr = 0; inputNr < inputs.size(); inputNr++) {
			final IDiffMeasConfigChannel channel = diffMeasConfig.getConfigChannel(inputs.get(inputNr));
			final int measModeCode = inBuffer.getShort() & MASK_USHORT_TO_INTEGER;
			final IMeasMode measMode = MeasModeDecoder.code2measmode(isDCPowerMeasurement, measModeCode);
			final IInOutChannelIndex channelIndex = DiffMeasInputs.getInputs().get(inputNr);

			final IType iType = DiffMeasInputs.getITypeForChannelIndex(channelIndex);

			// The transformer settings are adjusted through the initial-value getter and setter,
			// so only initial values change, matching the measMode set on the next line.
			DiffMeasTransformerTools.changeTransformerSettings(config, iType, measMode, Element::getInitialValue,
					Element::setInitialValue);
			channel.getMeasMode().setInitialValue(measMode);
		}
	}

	private void loadCompParams(final IDiffMeasConfig diffMeasConfig, final List<InOutIndexTypesWrapperImpl> inputs,
			final IModbusService modbusService, final ByteBuffer inBuffer) throws IOException {

		for (int inputNr = 0; inputNr < inputs.size(); inputNr++) {
			final InOutIndexTypesWrapperImpl inputChannelIndex = inputs.get(inputNr);

			// Each input is read in three separate requests. The register blocks for successive
			// inputs lie 200 addresses apart.
			loadDiffCompMode(diffMeasConfig.getConfigChannel(inputChannelIndex), inputNr, modbusService, inBuffer);

			loadParamsForChannel(diffMeasConfig.getConfigChannel(inputChannelIndex), inputNr,
					inputChannelIndex.getType(), modbusService, inBuffer);

			loadParamsForChannelSteps(diffMeasConfig.getConfigChannel(inputChannelIndex), inputNr,
					inputChannelIndex.getType(), modbusService, inBuffer);
		}
	}

	private void loadDiffCompMode(final IDiffMeasConfigChannel channel, final int inputNr,
			final IModbusService modbusService, final ByteBuffer inBuffer) throws IOException {
		// read the differential compensation mode
		inBuffer.clear();
		inBuffer.limit(getMaxLengthDiffCompMode());
		modbusService.readData(getModbusRegDiffCompMode(inputNr), inBuffer, null);
		final int diffmode = inBuffer.getShort() & MASK_USHORT_TO_INTEGER;
		channel.getDiffCompMode().setInitialValue(DiffModeDecoder.code2diffcompmode(diffmode));
	}

	private void loadParamsForChannel(final IDiffMeasConfigChannel channel, final int inputNr, final Types input,
			final IModbusService modbusService, final ByteBuffer inBuffer) throws IOException {
		// the order is:
		// 1st current offset / current threshold, 2nd unused value,
		// 3rd: reference value ID, 4th: current per unit (reference),
		// 5th: warnLevel, 6th min time between to limiters, 7th Hysterese
		// all values are 32Bit, except the refValueId (16Bit) .
		inBuffer.clear();
		// 26 bytes are six 32-bit values plus one 16-bit id: 6 * 4 + 2 = 26. Every field below
		// must be consumed in this exact order, skipped ones included.
		inBuffer.limit(getMaxLengthCompParams());
		modbusService.readData(getModbusRegCompBaseParams(inputNr), inBuffer, null);

		// 1st: the two current values(maxCurrentThreshold, currentOffset) are
		// currently equal
		{
			// One value feeds both elements. A channel may lack either element, and a null element
			// is simply left out.
			final ISingleValue singleValueStThresholdDyOffset = readSingleValue(input, inBuffer);
			Optional.ofNullable(channel.getCurrOffset())
					.ifPresent(ele -> ele.setInitialValue(singleValueStThresholdDyOffset));
			Optional.ofNullable(channel.getCurrThreshold())
					.ifPresent(ele -> ele.setInitialValue(singleValueStThresholdDyOffset));
		}
		// 2nd value is skipped
		{
			// A null element still consumes the 4 bytes, so the following fields stay aligned.
			readSingleValueEle(null, input, inBuffer);
		}
		// 3rd refId
		{
			// The id is read as unsigned 16 bit. An id of 0 means no reference value type.
			final int refValID = inBuffer.getShort() & MASK_USHORT_TO_INTEGER;
			final ValueType refVType = decodeRefValueType(refValID);
			channel.getRefValueType().setInitialValue(refVType);
		}
		// 4th refValue
		{
			// The float is rounded first and then multiplied by 1000. For example, a read value of
			// 0.5 is stored as 500.
			readSingleValueEle(channel.getCurrPerUnit(), input, inBuffer, 1000.0d);
		}
		// 5th warn level
		{
			readFloatValueEle(channel.getWarnLevel(), inBuffer);
		}
		// 6th min time between limiters is sent in milliseconds
		{
			// This is a 32-bit integer, not a float. For example, 2500 ms becomes 2.5 s.
			readFloatValueEleAsInt(channel.getMinTime(), inBuffer, 1.0d / MILLISECS_PER_SEC);
		}
		// 7th hysterese is skipped
		{
			// This consumes the last 4 bytes of the 26-byte block.
			readFloatValueEleAsInt(null, inBuffer);
		}

	}

	private void loadParamsForChannelSteps(final IDiffMeasConfigChannel channel, final int inputNr, final Types input,
			final IModbusService modbusService, final ByteBuffer inBuffer) throws IOException {
		inBuffer.clear();
		// The block holds all step thresholds first, then all step values, 4 bytes each. With n
		// steps, 8 * n bytes are read, so the buffer covers at most 10 steps.
		inBuffer.limit(getMaxLengthCompParamsSteps());
		modbusService.readData(getModbusRegCompStepwiseParams(inputNr), inBuffer, null);

		for (int stepNr = 0; stepNr < channel.getCountSteps(); stepNr++) {
			readSingleValueEle(channel.getStepThreshold(stepNr), input, inBuffer);
		}

		final int sec_per_milliSecond = 1000;
		for (int stepNr = 0; stepNr < channel.getCountSteps(); stepNr++) {
			// Step values are scaled by 1/1000. For example, a raw value of 250 becomes 0.25.
			readFloatValueEle(channel.getStepValue(stepNr), inBuffer, 1.0d / sec_per_milliSecond);
		}

	}

	/**
	 * An id of 0 maps to null without a lookup. A nonzero id the helper does not know is logged as
	 * a warning and also maps to null.
	 */
	private ValueType decodeRefValueType(final int refValID) {
		final Optional<IFloatValueParams> valueParams = refValID == 0 ? Optional.empty()
				: Optional.ofNullable(getValueSpecHelper().getValueParams(refValID));

		if (refValID != 0 && !valueParams.isPresent()) {
			getLogger().log(Level.WARNING,
					String.format("No ValueType found for reference value id : %d", Integer.valueOf(refValID)));
		}
		return valueParams.map(IValueParams::getValueType).orElse(null);
	}

	private static Logger getLogger() {
		return Logger.getLogger(LoaderDiffMeasConfig.class.getName());
	}

	// CHECKSTYLE:OFF

	private ISingleValue createSingleValueCurr(final double value, final Types input) {
		return SingleValueFactory.createCurrentSV(value, input);
	}

	private void loadTransfConnCheck(IDiffMeasConfig diffMeasConfig, List<InOutIndexTypesWrapperImpl> inputs,
			IModbusService modbusService, ByteBuffer inBuffer) throws IOException {
		// the register contains a bit pattern, one bit for each channel.
		// if the corresponding bit is set, connection check is enabled
		inBuffer.clear();
		inBuffer.limit(getMaxLengthCableBreakSettings());
		modbusService.readData(getModbusRegCableBreakSettings(), inBuffer, null);
		// Bit n belongs to the input at index n. For example, pattern 0b10 enables only the second
		// input. Only 16 bits are read, so an input at index 16 or above is always disabled.
		final int pattern = inBuffer.getShort() & MASK_USHORT_TO_INTEGER;
		for (int inputNr = 0; inputNr < inputs.size(); inputNr++) {
			final InOutIndexTypesWrapperImpl inputIndex = inputs.get(inputNr);
			final IDiffMeasConfigChannel channel = diffMeasConfig.getConfigChannel(inputIndex);
			final boolean enabledState = ((pattern & (1 << inputNr)) != 0);
			channel.getTransformerConnCheckEnabled().setInitialValue(enabledState);
		}
	}

	// CHECKSTYLE:ON

	private void readIntValueEle(final Element<Integer> ele, final ByteBuffer inBuffer) {
		final int value = inBuffer.getInt();
		if (ele != null) {
			ele.setInitialValue(value);
		}
	}

	private void readFloatValueEle(final Element<Double> ele, final ByteBuffer inBuffer) {
		readFloatValueEle(ele, inBuffer, 1.0d);
	}

	private void readFloatValueEle(final Element<Double> ele, final ByteBuffer inBuffer, final double factor) {
		// Rounding happens before the factor is applied, so the factor scales the already rounded
		// value.
		final double value = roundFloatValue(inBuffer.getFloat()) * factor;
		if (ele != null) {
			ele.setInitialValue(value);
		}
	}

	private void readFloatValueEleAsInt(final Element<Double> ele, final ByteBuffer inBuffer) {
		readFloatValueEleAsInt(ele, inBuffer, 1.0d);
	}

	private void readFloatValueEleAsInt(final Element<Double> ele, final ByteBuffer inBuffer, final double factor) {
		// The four bytes are read as an integer rather than an IEEE float, and then scaled by the
		// factor.
		final double value = (inBuffer.getInt() & 0xFFFF_FFFF) * factor;
		if (ele != null) {
			ele.setInitialValue(value);
		}
	}

	private ISingleValue readSingleValue(final Types input, final ByteBuffer inBuffer) {
		return readSingleValue(input, inBuffer, 1.0d);
	}

	private ISingleValue readSingleValue(final Types input, final ByteBuffer inBuffer, final double factor) {
		// Every value is created as a current single value for the given input type.
		final double value = roundFloatValue(inBuffer.getFloat()) * factor;
		return createSingleValueCurr(value, input);
	}

	private void readSingleValueEle(final Element<ISingleValue> ele, final Types input, final ByteBuffer inBuffer) {
		readSingleValueEle(ele, input, inBuffer, 1.0d);
	}

	/**
	 * The value is always read from the buffer, even when ele is null, so later fields keep their
	 * offsets.
	 */
	private void readSingleValueEle(final Element<ISingleValue> ele, final Types input, final ByteBuffer inBuffer,
			final double factor) {
		final ISingleValue singleValue = readSingleValue(input, inBuffer, factor);
		if (ele != null) {
			ele.setInitialValue(singleValue);
		}
	}

	/**
	 * Floating point numbers are rounded essentially with a precision of 4
	 * significant digits
	 * 
	 * @param floatValue value to round
	 * @return rounded value
	 */
	private double roundFloatValue(final float floatValue) {
		double result;
		// NaN and infinities pass through unchanged. Zero is handled on its own because log10(0)
		// is negative infinity.
		if (Float.isNaN(floatValue) || Float.isInfinite(floatValue)) {
			result = floatValue;
		} else if (floatValue != 0.0d) {
			// The cutoff is 10^(rounded exponent - 4). For example, 1234.567 has exponent 3 and
			// cutoff 0.1, giving 1234.6. 9.87654 has exponent 1 and cutoff 0.001, giving 9.877.
			final double exp = Math.round(Math.log10(Math.abs(floatValue)));
			final double cutOff = Math.pow(10, exp - 4);
			result = (double) Math.round(floatValue / cutOff) * cutOff;
		} else {
			result = 0.0d;
		}
		return result;
	}

	// CHECKSTYLE:OFF
	private IValueSpecHelper getValueSpecHelper() {
		return m_ValueSpecHelper;
	}
	// CHECKSTYLE:ON

	/**
	 * Returns relevant modbus register address for cable break settings
	 * 
	 * @return modbusAddress for register cableBreak
	 */
	public static Short getModbusRegCableBreakSettings() {
		// The 2 bytes returned by getMaxLengthCableBreakSettings are one 16-bit register holding
		// the per-input bit pattern.
		return (short) 192;
	}

	/**
	 * Returns the relevant bytecount for cable break settings modbus register.
	 * 
	 * @return relevant bytecount for cable break settings
	 */
	public static int getMaxLengthCableBreakSettings() {
		return 2;
	}

	/**
	 * Returns relevant modbus register address for MeasModeCategory
	 * 
	 * @return modbusAddress for register MeasMode_1_Category
	 */
	public static Short getModbusRegMeasModeCategory() {
		return (short) 20365;
	}

	/**
	 * Returns relevant modbus register address for MeasMode
	 * 
	 * @return modbusAddress for register MeasMode_1_t
	 */
	public static Short getModbusRegMeasMode() {
		return (short) 144;
	}

	/**
	 * Returns the relevant bytecount for MeasMode modbus register.
	 * 
	 * @return relevant bytecount
	 */
	public static int getMaxLengthMeasMode() {
		return 4;
	}

	/**
	 * Returns relevant modbus register address for DiffCompModeFlag
	 * 
	 * @return modbusAddress for register DiffCompMode_1_t
	 */
	public static Short getModbusRegDiffCompMode(int inputNr) {
		// The cast to short holds for inputNr up to 61. At 62 the address passes 32767 and turns
		// negative. For example, inputNr 1 gives 20660.
		return (short) (20460 + inputNr * 200);
	}

	/**
	 * Returns relevant modbus register address for CompBaseParams
	 * 
	 * @return modbusAddress for register CompBaseParams_1_t
	 */
	public static Short getModbusRegCompBaseParams(int inputNr) {
		// This block starts 20 addresses below the stepwise block of the same input, and the two
		// blocks do not overlap within the 26 bytes read here.
		return (short) (20400 + inputNr * 200);
	}

	/**
	 * Returns relevant modbus register address for CompStepwiseParams
	 * 
	 * @return modbusAddress for register CompStepwiseParams_1_t
	 */
	public static Short getModbusRegCompStepwiseParams(int inputNr) {
		return (short) (20420 + inputNr * 200);
	}

	/**
	 * Returns the relevant bytecount for DiffCompMode modbus register.
	 * 
	 * @return relevant bytecount
	 */
	public static int getMaxLengthDiffCompMode() {
		return 2;
	}

	/**
	 * Returns the relevant bytecount for CompParams modbus register.
	 * 
	 * @return relevant bytecount
	 */
	public static int getMaxLengthCompParams() {
		return 26;
	}

	/**
	 * Returns the relevant bytecount for CompParamsSteps modbus register.
	 * 
	 * @return relevant bytecount
	 */
	public static int getMaxLengthCompParamsSteps() {
		return 80;
	}

}
