/*
 * Writes the base module's digital output configuration back to the device in the same two Modbus
 * blocks BaseModuleLoader reads, building each block in the caller's buffer. The first block
 * carries the output type code and polarity flag per output. The second carries the source value's
 * Modbus address and signed pulse weight per output, plus the common pulse width. Absolute puts
 * leave the buffer position at 0, so each sendData call covers the bytes from 0 up to the limit
 * set before filling.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInOutConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rmbase.configuration.digitalout.DigitalOutputsS0ValueTypeMap;
import de.telranix.pasw.device.umg96rmpn.configuration.valuemaps.ValueSpecHelper;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class BaseModuleSaver
{
	private final IInOutConfig2 m_InOutCfg;

	public BaseModuleSaver(IInOutConfig2 inOutCfg)
	{
		m_InOutCfg = inOutCfg;
	}

	public void saveSettings(IModbusService modbusService, ByteBuffer outbuffer) throws IOException
	{
		List<IInOutChannelIndex> ioTypesList = InOutHelper.getIndexListBaseDigitalOutputs();
		// ---- IO configuration phase 1 ----
		outbuffer.clear();
		outbuffer.limit(8);

		for (int i = 0; i < ioTypesList.size(); i++)
		{
			IInOutChannelIndex channelIndex = ioTypesList.get(i);
			IInOutChannelIndex subChannel = channelIndex;

			IInOut2ConfigChannel ioChannel = m_InOutCfg.getIOConfig(channelIndex);

			// output type
			IConnUsage connUsage = ioChannel.getConnUsage().getValue();
			outbuffer.putShort(i * 4, ConnUsageHelper.convertConnUsageToCode(channelIndex, connUsage).shortValue());

			// polarity
			DigitalOutputPolarity polar = ioChannel.getOutputPolarity(subChannel).getValue();
			outbuffer.putShort(i * 4 + 2,
					DigitalOutputPolarity.HIGH_ACTIVE.equals(polar) ? (short) 0 : (short)1);

		}
		// Phase 1 must be sent before the buffer is cleared and refilled for phase 2, because both
		// phases share the caller's buffer.
		modbusService.sendData((short) 200, outbuffer, null);

		// ---- IO configuration phase 2 ----
		outbuffer.clear();
		outbuffer.limit(14);
		for (int i = 0; i < ioTypesList.size(); i++)
		{
			IInOutChannelIndex channelIndex = ioTypesList.get(i);
			IInOutChannelIndex subChannel = channelIndex;

			IInOut2ConfigChannel ioChannel = m_InOutCfg.getIOConfig(channelIndex);

			IS0OutSettings s0OutSettings = ioChannel.getS0OutSettings(subChannel);

			// The configured weight is multiplied by the factor from convert2Device; for example,
			// 1000 with a factor of -1 writes -1000.
			float wertigkeit = s0OutSettings.getS0OutPulseWeight().getValue().floatValue();
			ValueType vType = s0OutSettings.getS0OutValueType().getValue();
			Map.Entry<Integer, Float> entry = convert2Device(vType);
			outbuffer.putShort(i * 2, entry.getKey().shortValue());
			outbuffer.putFloat(4 + i * 4, wertigkeit * entry.getValue());
		}
		// Integer division by 10 drops the remainder, so 55 is written as 5 and reads back as 50.
		int width = m_InOutCfg.getS0PulseWidth(InOutHelper.getIndexS0OutPulseWidth()).getValue() / 10;
		outbuffer.putShort(12, (short) width);
		modbusService.sendData((short) 100, outbuffer, null);

	}

	/**
	 * Maps a configured value type through equivCfg2Dev to a device value type and factor, then to
	 * that type's measured-value Modbus address. A null type, a missing mapping or an address that
	 * cannot be found all end in address 1 with factor 1.
	 */
	private Map.Entry<Integer, Float> convert2Device(ValueType vType)
	{
		Optional<Map.Entry<Integer, Float>> result;
		if (vType != null)
		{
			Optional<Map.Entry<ValueType, Float>> entry = Optional
					.ofNullable(DigitalOutputsS0ValueTypeMap.equivCfg2Dev(vType));
			ValueType vTypePower = entry.map(t -> t.getKey()).orElse(null);
			Float signumValue = entry.map(t -> t.getValue()).orElse(null);
			result = Optional.ofNullable(vTypePower)
					.map(t -> ValueSpecHelper.getInstance().findModbusAddress(t, ValueSubType.MEASVALUE))
					.map(modbusAddress -> new AbstractMap.SimpleEntry<>(modbusAddress, signumValue));
		} else
		{
			result = Optional.empty();
		}
		// default address and factor when no device address could be determined
		return result.orElse(new AbstractMap.SimpleEntry<>(1, 1.0f));
	}

}
