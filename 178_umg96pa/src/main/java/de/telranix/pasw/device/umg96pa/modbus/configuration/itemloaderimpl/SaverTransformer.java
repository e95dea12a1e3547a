/*
 * Writes transformer ratios to the device over Modbus. The overall L1-L3 block is packed as four
 * shorts into one buffer and sent in a single write: current primary, current secondary, voltage
 * primary, voltage secondary. If any of these is missing, nothing is sent and an error message is
 * recorded. Each additional current input that appears in the configuration's current inputs is
 * then sent to its own register as two floats. All writes reuse the caller's buffer, so each one
 * clears it, fills it and flips it before sendData.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96pa.configuration.transformer.TransformerInputTools;
import de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl.transformer.TransformerRegisterTools;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;

import org.openide.util.Lookup;

public class SaverTransformer implements IConfigDeviceSaverModbus
{
	private SaverTransformer()
	{
	}

	public static IItemSaverFactory<ITransformer> getFactory()
	{
		return new SaverFactory();
	}

	@Override
	public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException
	{
		if (config.hasConfigurationItem(ITransformer.class))
		{
			final ITransformer transConfig = config.getConfigurationItem(ITransformer.class);

			// Resetting the position here makes the length check below count only the bytes of
			// this block.
			outBuffer.clear();
			final IType iTypeL123 = TransformerInputTools.getITypeOverall();
			// Each short takes 2 bytes, so four present values leave the position at 8. A value of
			// 5.9 is sent as 5, because shortValue drops the fraction.
			putCurrentSettings(transConfig, iTypeL123, outBuffer, BufferSetterForShort.getInstance());
			putVoltageSettings(transConfig, iTypeL123, outBuffer, BufferSetterForShort.getInstance());
			// A missing value leaves the block short; sending it would shift the later registers.
			if (outBuffer.position() != 8)
			{
				errMessages.add("Transformer values incomplete, not written to device.");
				return;
			}
			// Flipping sets the limit to the bytes just written and the position to 0, so sendData
			// reads exactly this block.
			outBuffer.flip();
			modbusService.sendData(TransformerRegisterTools.getModbusRegTransformerOverall(), outBuffer, null);

			// These inputs use float encoding, so each pair fills 8 bytes. Types missing from
			// getCurrentInputs are skipped and no write is made for them.
			for (IType type : TransformerInputTools.getITypesCurrentAdditional())
			{
				if (transConfig.getCurrentInputs().contains(type))
				{
					outBuffer.clear();
					putCurrentSettings(transConfig, type, outBuffer, BufferSetterForFloat.getInstance());
					outBuffer.flip();
					modbusService.sendData(TransformerRegisterTools.getModbusRegTransformerAdd(type), outBuffer, null);

				}

			}

		}
	}

	private void putVoltageSettings(ITransformer transConfig, IType iType, ByteBuffer outBuffer, IBufferSetter bufferSetter)
	{

		putToBuffer(transConfig.getVoltagePrimary(iType), outBuffer, bufferSetter);

		putToBuffer(transConfig.getVoltageSecondary(iType), outBuffer, bufferSetter);
	}

	private void putCurrentSettings(ITransformer transConfig, IType iType, ByteBuffer outBuffer, IBufferSetter bufferSetter)
	{
		// When LoaderTransformer.isL6 accepts the type and its voltage primary is enabled, the
		// voltage pair is written where the current pair would otherwise go.
		if (LoaderTransformer.isL6(iType) && transConfig.getVoltagePrimary(iType).isEnabled())
		{

			putToBuffer(transConfig.getVoltagePrimary(iType), outBuffer, bufferSetter);

			putToBuffer(transConfig.getVoltageSecondary(iType), outBuffer, bufferSetter);
		}
		else
		{
			putToBuffer(transConfig.getCurrentPrimary(iType), outBuffer, bufferSetter);

			putToBuffer(transConfig.getCurrentSecondary(iType), outBuffer, bufferSetter);
		}
	}

	private static void putToBuffer(Element<ISingleValue> transformvalue, ByteBuffer outbuffer, IBufferSetter bufferSetter)
	{
		// A null element, or a null value inside it, writes nothing and leaves the buffer position
		// unchanged. The 8-byte check in saveDeviceConfig relies on this to catch gaps.
		Optional.ofNullable(transformvalue)
			.map(Element::getValue)
			.map(ISingleValue::getValue)
			.ifPresent(doubleValue -> bufferSetter.accept(outbuffer, doubleValue));
	}

	private static class SaverFactory implements IItemSaverFactory<ITransformer>
	{
		@Override
		public Class<ITransformer> getItemClass()
		{
			return ITransformer.class;
		}

		@Override
		public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters)
		{

			// Keeps no state, and ignores both the device and the save parameters.
			return new SaverTransformer();
		}
	}

	private static class BufferSetterForShort implements IBufferSetter
	{
		private static final BufferSetterForShort INSTANCE = new BufferSetterForShort();

		private static BufferSetterForShort getInstance()
		{
			return INSTANCE;
		}

		@Override
		public void accept(ByteBuffer outbuffer, Double doubleValue)
		{
			outbuffer.putShort(doubleValue.shortValue());
		}
	}

	private static class BufferSetterForFloat implements IBufferSetter
	{
		private static final BufferSetterForFloat INSTANCE = new BufferSetterForFloat();

		private static BufferSetterForFloat getInstance()
		{
			return INSTANCE;
		}

		@Override
		public void accept(ByteBuffer outbuffer, Double doubleValue)
		{
			outbuffer.putFloat(doubleValue.floatValue());
		}
	}

	/**
	 * Lets the put helpers write either the short or the float encoding without knowing which one
	 * they were given.
	 */
	private interface IBufferSetter extends BiConsumer<ByteBuffer, Double>
	{
	}
}
