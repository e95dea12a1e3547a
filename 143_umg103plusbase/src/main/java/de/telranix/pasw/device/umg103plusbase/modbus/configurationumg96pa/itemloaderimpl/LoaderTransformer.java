/*
 * Reads a device's transformer ratio settings over Modbus into the configuration's ITransformer
 * item. loadDeviceConfig first reads one 8-byte block for the combined L1L2L3 input, holding four
 * unsigned shorts: current primary, current secondary, voltage primary and voltage secondary. It
 * then reads one 8-byte block of two floats (current primary, current secondary) for each
 * additional current input present in the configuration. Each IBufferGetter decodes the next
 * number at the buffer's position, so the read helpers must be called in exactly this order. On
 * devices whose lookup holds an ILowPowerDevice, the secondary current of the L1L2L3 and L4 inputs
 * is multiplied by 0.001.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.umg103plusbase.configuration.transformer.TransformerInputTools;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.lowpower.ILowPowerDevice;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.transformer.TransformerSettingFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.transformer.TransformerRegisterTools;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import org.openide.util.Lookup;

/**
 * Loader to read transformer settings for UMG.
 */
public class LoaderTransformer implements IConfigDeviceLoaderModbus
{
	/**
	 * Input type used for the combined L1L2L3 block; it is also one of the two low-power inputs.
	 */
	private static final IType ITYPE_L1L2L3 = TransformerInputTools.getITypeOverall();
	private static final IType ITYPE_L4 = TransformerInputTools.getITypeL4();

	/**
	 * Turns a signed short into its unsigned value: a raw 0xFFFF read as short -1 becomes 65535.
	 */
	private static final int MASK_UNSIGNED_SHORT = 0xffff;

	/**
	 * Factory.
	 */
	private static class LoaderFactory implements IItemLoaderFactory<ITransformer>
	{
		@Override
		public Class<ITransformer> getItemClass()
		{
			return ITransformer.class;
		}

		@Override
		public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters)
		{
			// Each call builds a new loader bound to the device, which is later checked for
			// low-power support.
			return new LoaderTransformer(device);
		}
	}

	/**
	 * The device the settings are loaded for.
	 */
	private final IDevice m_Device;

	/**
	 * Private c'tor, to be used in Factory only.
	 */
	private LoaderTransformer(IDevice device)
	{
		// Used only by readCurrentSettings to decide whether secondary current is scaled.
		m_Device = device;
	}

	/**
	 * Gets the Factory instance.
	 */
	public static IItemLoaderFactory<ITransformer> getFactory()
	{
		return new LoaderFactory();
	}

	@Override
	public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages)
			throws IOException
	{
		// Without a transformer item nothing is read from the device.
		if (config.hasConfigurationItem(ITransformer.class))
		{
			ITransformer transConfig = config.getConfigurationItem(ITransformer.class);

			{
				// clear resets position to 0 and limit to capacity, and limit(8) then narrows the
				// window to the 8 bytes of this block.
				inBuffer.clear();
				inBuffer.limit(8); // 4 ushorts
				// Load the data for L1+L2+L3
				modbusService.readData(TransformerRegisterTools.getModbusRegTransformerOverall(), inBuffer, null);
				// Current must be read before voltage: the two current calls consume shorts 1 and
				// 2, the voltage calls shorts 3 and 4.
				readCurrentSettings(transConfig, ITYPE_L1L2L3, inBuffer, BufferGetterForShort.getInstance());
				readVoltageSettings(transConfig, ITYPE_L1L2L3, inBuffer, BufferGetterForShort.getInstance());
			}
			{
				// Load the data separately for additional inputs.
				for (IType type : TransformerInputTools.getITypesCurrentAdditional())
				{
					// Only read values for available transformers.
					if (transConfig.getCurrentInputs().contains(type))
					{
						// Each additional input gets its own read, so the buffer is reset again
						// before every block.
						inBuffer.clear();
						inBuffer.limit(8); // 2 floats
						// Only current is read for these inputs, and inputs missing from
						// getCurrentInputs cause no register read at all.
						modbusService.readData(TransformerRegisterTools.getModbusRegTransformerAdd(type), inBuffer, null);
						readCurrentSettings(transConfig, type, inBuffer, BufferGetterForFloat.getInstance());
					}
				}
			}
		}
	}

	/**
	 * Reads and sets the voltage primary and secondary settings plus a boolean whether the input is connected by a transformer.
	 */
	private void readVoltageSettings(ITransformer transConfig,
									 IType iType,
									 ByteBuffer inBuffer,
									 IBufferGetter bufferGetter)
	{
		//@formatter:off
		transConfig.getVoltagePrimary(iType)
				   .setInitialValue(readVoltageSV(inBuffer, iType, bufferGetter));
		// Primary is read before secondary, matching their order in the block.
		transConfig.getVoltageSecondary(iType)
				   .setInitialValue(readVoltageSV(inBuffer, iType, bufferGetter));
		// Derived from the voltage elements' value and default, not from the buffer.
		final boolean isConnectedByTransformer = checkForConnectionByTransformer(transConfig, iType);
		transConfig.getVoltageActive(iType)
				   .setInitialValue(isConnectedByTransformer);
		//@formatter:on
	}

	/**
	 * Returns true when primary and secondary differ by at least 1e-5. If they are equal, it
	 * returns true only when primary differs from primary's default. For example, primary 400,
	 * secondary 100 gives true, and primary 400, secondary 400 with default 400 gives false.
	 */
	private boolean checkForConnectionByTransformer(ITransformer transConfig,
													IType iType)
	{
		// The following check is used to detect, if
		// for an input defaults or actual values from V-primary and V-secondary are used for the input.
		// The input is used connected by transformer then.
		final double voltagePrimary = extractValue(transConfig.getVoltagePrimary(iType), Element::getValue);
		final double voltageSecondary = extractValue(transConfig.getVoltageSecondary(iType), Element::getValue);
		// The default is taken from the primary element only and compared with the primary value.
		final double voltageDefault = extractValue(transConfig.getVoltagePrimary(iType), Element::getDefaultValue);
		// The voltage-active is off if: V-primary == V-secondary && V-primary == V-got-default
		if (!isNear(voltagePrimary, voltageSecondary))
		{
			return true;
		}
		// even having V-primary equal V-secondary does not mark an input NOT active
		return !isNear(voltagePrimary, voltageDefault);
	}

	/**
	 * The getter chooses between value and default. A null result from the getter throws a
	 * NullPointerException here.
	 */
	private double extractValue(Element<ISingleValue> ele, Function<Element<ISingleValue>, ISingleValue> getter)
	{
		return getter.apply(ele).getValue();
	}

	private boolean isNear(double value1, double value2)
	{
		// Absolute tolerance of 1e-5, the same for any magnitude.
		return Math.abs(value1 - value2) < 1e-5;
	}

	/**
	 * Reads one number from the buffer's current position and scales it. withScalingFactor returns
	 * a new getter and leaves the shared instance untouched.
	 */
	private interface IBufferGetter extends Function<ByteBuffer, Double> {
		IBufferGetter withScalingFactor(double scaling);
	}

	private static class BufferGetterForShort implements IBufferGetter
	{
		/**
		 * Unscaled instance shared by all loaders; its scaling field is final, so sharing cannot
		 * change it.
		 */
		private static final BufferGetterForShort INSTANCE = new BufferGetterForShort(1.0);
		private final double m_Scaling;

		private BufferGetterForShort(double scaling)
		{
			m_Scaling = scaling;
		}

		private static BufferGetterForShort getInstance()
		{
			return INSTANCE;
		}

		@Override
		public Double apply(ByteBuffer inbuffer)
		{
			// Consumes 2 bytes in the buffer's byte order. For example, bytes 0xFFFF give 65535 ×
			// 1.0 = 65535.0.
			return (inbuffer.getShort() & MASK_UNSIGNED_SHORT) * m_Scaling;
		}

		@Override
		public IBufferGetter withScalingFactor(double scaling)
		{
			// The new factor replaces the current one rather than multiplying it.
			return new BufferGetterForShort(scaling);
		}
	}

	private static class BufferGetterForFloat implements IBufferGetter
	{
		private static final BufferGetterForFloat INSTANCE = new BufferGetterForFloat(1.0);
		private final double m_Scaling;

		private BufferGetterForFloat(double scaling)
		{
			m_Scaling = scaling;
		}

		private static BufferGetterForFloat getInstance()
		{
			return INSTANCE;
		}

		@Override
		public Double apply(ByteBuffer inbuffer)
		{
			// Consumes 4 bytes as a float in the buffer's byte order, widened to double before
			// scaling.
			return inbuffer.getFloat() * m_Scaling;
		}

		@Override
		public IBufferGetter withScalingFactor(double scaling)
		{
			return new BufferGetterForFloat(scaling);
		}
	}

	static boolean isLowPowerDevice(IDevice device)
	{
		// A device counts as low-power when its lookup returns an ILowPowerDevice.
		return device.getLookup().lookup(ILowPowerDevice.class) != null;
	}

	private static final Set<IType> INPUTS_LOW_POWER =
			ImmutableSet.of(ITYPE_L1L2L3, ITYPE_L4);

	/**
	 * Returns false on any device that is not low-power; otherwise returns true only for L1L2L3
	 * and L4.
	 */
	static boolean isLowPowerInput(IDevice device, IType input)
	{
		if (!isLowPowerDevice(device)) {
			return false;
		}
		return INPUTS_LOW_POWER.contains(input);
	}

	/**
	 * Applied to secondary current on low-power inputs: a raw 5000 becomes 5.0.
	 */
	static double SCALING_LOWPOWER_SECONDARY = 0.001;

	/**
	 * Reads and sets the current settings.
	 */
	private void readCurrentSettings(ITransformer transConfig,
									 IType iType,
									 ByteBuffer inBuffer,
									 IBufferGetter bufferGetter)
	{
		// Only the secondary getter is scaled; primary current always uses the getter as passed
		// in.
		IBufferGetter bufferGetterSecondary = isLowPowerDevice(m_Device) && isLowPowerInput(m_Device, iType) ?
				bufferGetter.withScalingFactor(SCALING_LOWPOWER_SECONDARY) : bufferGetter;

		// Primary is read first and consumes the first number of the block, secondary the second.
		transConfig.getCurrentPrimary(iType)
				   .setInitialValue(readCurrentSV(transConfig.getCurrentPrimary(iType)
															 .getInitialValue(), inBuffer, iType, bufferGetter));

		// The existing initial value is passed as a template so that name and unit carry over to
		// the new value.
		transConfig.getCurrentSecondary(iType)
				   .setInitialValue(readCurrentSV(transConfig.getCurrentSecondary(iType)
															 .getInitialValue(), inBuffer, iType, bufferGetterSecondary));
		// For the L6 input, voltage settings are not read from the device but derived from the
		// current settings.
		if (isL6(iType)) {
			// save V
			final Double settingsPrimary = Optional.ofNullable(transConfig.getCurrentPrimary(iType).getValue())
					.map(ISingleValue::getValue)
					.orElse(null);
			transConfig.getVoltagePrimary(iType).setInitialValue(createVoltageSV(iType, settingsPrimary));

			// save V-secondary fix
			transConfig.getVoltageSecondary(iType).setInitialValue(
					createCurrentSV(transConfig.getVoltageSecondary(iType).getInitialValue(), iType, 0.02)
			);
		}
	}

	/**
	 * True only when iType equals the L6 type.
	 */
	public static boolean isL6(IType iType) {
		return TransformerInputTools.getITypeL6().equals(iType);
	}

	/**
	 * Reads current value informations from buffer, makes SingleValue.
	 * Additional info like channel name is merged from old SingleValue object, if provided.
	 */
	private static ISingleValue readCurrentSV(ISingleValue oldSingleValue,
											  ByteBuffer inbuffer,
											  IType itype,
											  IBufferGetter bufferGetter)
	{
		// Reads one number from the buffer and merges it into the old value.
		return createCurrentSV(oldSingleValue, inbuffer, itype, bufferGetter);
	}

	private static ISingleValue createCurrentSV(ISingleValue oldSingleValue,
												ByteBuffer inbuffer,
												IType itype,
												IBufferGetter bufferGetter)
	{
		return createCurrentSV(oldSingleValue, itype, bufferGetter.apply(inbuffer));
	}

	/**
	 * With a template, both the value and the default are set to the read value; without one, the
	 * factory builds a new current value for the input.
	 */
	private static ISingleValue createCurrentSV(ISingleValue oldSingleValue, IType itype, Double value) {
		// Have a template to get name, unit etc. from
		return Optional.ofNullable(oldSingleValue)
				.map(snglValue -> snglValue.cloneWithValue(value).cloneWithNewDefault(value))
				.orElseGet(() -> TransformerSettingFactory.createCurrentSV(itype, value));
	}

	private static ISingleValue createVoltageSV(IType itype, Double value) {
		// The IType is converted to the legacy Input that the voltage factory expects.
		Input in = InputHelper.convertIType(itype);
		return SingleValueFactory.createVoltageSV(value, in);
	}

	private static ISingleValue readVoltageSV(ByteBuffer inbuffer,
											  IType itype,
											  IBufferGetter bufferGetter)
	{
		// Unlike current, voltage is built fresh with no template, so no metadata from a previous
		// value is carried over.
		Input in = InputHelper.convertIType(itype);
		// make singlevalue from scaled values
		return SingleValueFactory.createVoltageSV(bufferGetter.apply(inbuffer), in);
	}

}
