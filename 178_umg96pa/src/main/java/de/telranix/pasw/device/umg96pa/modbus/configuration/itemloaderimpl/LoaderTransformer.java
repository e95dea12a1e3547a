/*
 * Reads transformer ratios from the device over Modbus into the configuration's transformer item.
 * It first reads one 8-byte block at the overall register as four unsigned 16-bit words: current
 * primary, current secondary, voltage primary and voltage secondary, all for the combined L1-L3
 * input. Then, for each additional current input present in the configuration, it reads an 8-byte
 * block as two floats for current primary and secondary. IBufferGetter strategies decide how each
 * value is decoded. The order of the read calls must match the order of the values in the buffer,
 * because each read consumes bytes from the current position.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.umg96pa.configuration.transformer.TransformerInputTools;
import de.telranix.pasw.device.umg96pa.configuration.transformer.TransformerSettingFactory;
import de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl.transformer.TransformerRegisterTools;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import org.openide.util.Lookup;

/**
 * Transformer Loader for UMG96PA
 * 
 *
 */
public class LoaderTransformer implements IConfigDeviceLoaderModbus
{

	
	/**
	 * Input type used for the combined phase settings, fetched once from TransformerInputTools.
	 */
	private static final IType ITYPE_L1L2L3 = TransformerInputTools.getITypeOverall();
	

	private static final int MASK_UNSIGNED_SHORT = 0xffff;

	private LoaderTransformer()
	{
	}

	public static IItemLoaderFactory<ITransformer> getFactory()
	{
		return new LoaderFactory();
	}


	@Override
	public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException
	{
		if (config.hasConfigurationItem(ITransformer.class))
		{
			final ITransformer transConfig = config.getConfigurationItem(ITransformer.class);
			
			//single phase settings
			inBuffer.clear();
			// 8 bytes hold four 16-bit words; readCurrentSettings consumes the first two and
			// readVoltageSettings the last two, so swapping the two calls would swap currents and
			// voltages.
			inBuffer.limit(8);
			modbusService.readData(TransformerRegisterTools.getModbusRegTransformerOverall(), inBuffer, null);
			readCurrentSettings(transConfig, ITYPE_L1L2L3, inBuffer, BufferGetterForShort.getInstance());
			readVoltageSettings(transConfig, ITYPE_L1L2L3, inBuffer, BufferGetterForShort.getInstance());
			
			//additional settings
			for (final IType type : TransformerInputTools.getITypesCurrentAdditional())
			{
				// Additional inputs that are absent from the configuration are skipped, and their
				// registers are not read.
				if (transConfig.getCurrentInputs().contains(type))
				{
					inBuffer.clear();
					// 8 bytes hold two 32-bit floats, current primary then current secondary.
					inBuffer.limit(8);
					modbusService.readData(TransformerRegisterTools.getModbusRegTransformerAdd(type), inBuffer, null);
					readCurrentSettings(transConfig, type, inBuffer, BufferGetterForFloat.getInstance());
				}
			}
			
		}
	}


	/**
	 * Consumes two values from the buffer, primary then secondary, and always builds new voltage
	 * values rather than cloning the existing ones.
	 */
	private void readVoltageSettings(ITransformer transConfig, IType iType, ByteBuffer inBuffer, IBufferGetter bufferGetter)
	{
		transConfig.getVoltagePrimary(iType).setInitialValue(readVoltageSV(inBuffer, iType, bufferGetter));
		transConfig.getVoltageSecondary(iType).setInitialValue(readVoltageSV(inBuffer, iType, bufferGetter));
	}


	/**
	 * Consumes two values, primary then secondary, and clones the existing initial value where
	 * there is one. For the L6 input, no voltage is read from the buffer: voltage primary takes
	 * the current primary's present value (null if there is none), and voltage secondary is set to
	 * a fixed 0.02 through createCurrentSV.
	 */
	private void readCurrentSettings(ITransformer transConfig, IType iType, ByteBuffer inBuffer, IBufferGetter bufferGetter)
	{
		transConfig.getCurrentPrimary(iType).setInitialValue(readCurrentSV(transConfig.getCurrentPrimary(iType).getInitialValue(), inBuffer, iType, bufferGetter));
		transConfig.getCurrentSecondary(iType).setInitialValue(readCurrentSV(transConfig.getCurrentSecondary(iType).getInitialValue(), inBuffer, iType, bufferGetter));
		if (isL6(iType))
		{
			final Double settingsPrimary = Optional.ofNullable(transConfig.getCurrentPrimary(iType).getValue()).map(snglValue -> snglValue.getValue()).orElse(null);
			transConfig.getVoltagePrimary(iType).setInitialValue(createVoltageSV(iType, settingsPrimary));
			transConfig.getVoltageSecondary(iType).setInitialValue(createCurrentSV(transConfig.getVoltageSecondary(iType).getInitialValue(),iType, Double.valueOf(0.02)));
		}
	}

	/**
	 * True only when the type equals the L6 type given by TransformerInputTools.
	 */
	public static boolean isL6(IType iType)
	{
		return TransformerInputTools.getITypeL6().equals(iType);
	}

	
	private static ISingleValue readCurrentSV(ISingleValue oldSingleValue, ByteBuffer inbuffer, IType  itype, IBufferGetter bufferGetter)
	{
		return createCurrentSV(oldSingleValue, inbuffer, itype, bufferGetter);
	}
	

	private static ISingleValue createCurrentSV(ISingleValue oldSingleValue, ByteBuffer inbuffer, IType itype, IBufferGetter bufferGetter)
	{

		return createCurrentSV(oldSingleValue, itype, bufferGetter.apply(inbuffer));

	}

	/**
	 * With an old value, the read value becomes both its value and its new default; without one,
	 * TransformerSettingFactory builds a fresh current value.
	 */
	private static ISingleValue createCurrentSV(ISingleValue oldSingleValue, IType itype, Double value)
	{

		return Optional.ofNullable(oldSingleValue).map(snglValue -> snglValue.cloneWithValue(value).cloneWithNewDefault(value)).orElseGet(() -> TransformerSettingFactory.createCurrentSV(itype, value));

	}


	/**
	 * Builds a voltage value from a given number without touching the buffer; the type is first
	 * converted to an Input.
	 */
	private static ISingleValue createVoltageSV(IType itype, Double value)
	{
		Input in = InputHelper.convertIType(itype);
		return SingleValueFactory.createVoltageSV(value, in);
	}
	
	
	/**
	 * Consumes one value through the getter and wraps it as a voltage value for the converted
	 * Input.
	 */
	private static ISingleValue readVoltageSV(ByteBuffer inbuffer, IType itype, IBufferGetter bufferGetter)
	{
		Input in = InputHelper.convertIType(itype);
		return SingleValueFactory.createVoltageSV(bufferGetter.apply(inbuffer), in);
	}	
	
	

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
			return new LoaderTransformer();
		}
	}


	
	/**
	 * Decoding strategy: each apply consumes bytes from the buffer's current position and returns
	 * the value as a Double.
	 */
	private interface IBufferGetter extends Function<ByteBuffer, Double>{};
	

	
	private static class BufferGetterForShort implements IBufferGetter
	{
		/**
		 * Shared instance; the class has no state.
		 */
		private static final BufferGetterForShort INSTANCE = new BufferGetterForShort();
		private static  BufferGetterForShort getInstance()
		{
			return INSTANCE;
		}

		@Override
		public Double apply(ByteBuffer inbuffer)
		{
			// Consumes 2 bytes as unsigned, so 0xFFFF yields 65535.0 rather than -1.0.
			return (double)(inbuffer.getShort()  & 0xffff);
		}
	}
	
	private static class BufferGetterForFloat implements IBufferGetter
	{
		private static final BufferGetterForFloat INSTANCE = new BufferGetterForFloat();
		private static  BufferGetterForFloat getInstance()
		{
			return INSTANCE;
		}
		@Override
		public Double apply(ByteBuffer inbuffer)
		{
			// Consumes 4 bytes and widens the float to a double.
			return inbuffer.getFloat() * 1.0;
		}
	}	
	
	
}
