/*
 * Reads the base module's digital output configuration from two Modbus register blocks into the
 * shared IO configuration as initial values. The first block gives output type and polarity per
 * output. The second gives the source value's Modbus address and signed S0 pulse weight per
 * output, plus the common pulse width. Both blocks reuse the caller's buffer and are decoded with
 * absolute reads, so the buffer position after readData does not matter.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools;

import de.telranix.pasw.device.core.config.ext.api.configuration.IInOutConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rmbase.configuration.digitalout.DigitalOutputsS0ValueTypeMap;
import de.telranix.pasw.device.umg96rmpn.configuration.valuemaps.ValueSpecHelper;
import de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

public class BaseModuleLoader
{
	private final IInOutConfig2 m_InOutCfg;

	public BaseModuleLoader(IInOutConfig2 inOutCfg)
	{
		m_InOutCfg = inOutCfg;
	}

	public void loadSettings(IModbusService modbusService, ByteBuffer inbuffer) throws IOException
	{
		List<IInOutChannelIndex> ioTypesList = InOutHelper.getIndexListBaseDigitalOutputs();
		// ---- IO configuration phase 1 ----
		inbuffer.clear();
		// The block at 200 holds two 16-bit words per output: the output type code at i*4 and the
		// invert flag at i*4+2. Masking with 0xFFFF reads them unsigned, so a raw -1 becomes
		// 65535.
		inbuffer.limit(8);
		modbusService.readData((short) 200, inbuffer, null);

		for (int i = 0; i < ioTypesList.size(); i++)
		{
			setConfigPart1(ioTypesList.get(i), inbuffer.getShort(i * 4) & 0xFFFF, inbuffer.getShort(2 + i * 4) & 0xFFFF);
		}

		// ---- IO configuration phase 2 ----
		inbuffer.clear();
		// The block at 100 holds a 16-bit value address per output at i*2, a 32-bit float weight
		// per output starting at byte 4, and the pulse width word at byte 12.
		inbuffer.limit(14);
		modbusService.readData((short) 100, inbuffer, null);

		for (int i = 0; i < ioTypesList.size(); i++)
		{
			setConfigPart2(ioTypesList.get(i), inbuffer.getShort(i * 2) & 0xFFFF, inbuffer.getFloat(4 + i * 4));
		}
		// The raw word is scaled by 10, so 5 becomes 50; the saver divides by 10 again.
		int width = (inbuffer.getShort(12) & 0xFFFF) * 10;
		m_InOutCfg.getS0PulseWidth(InOutHelper.getIndexS0OutPulseWidth()).setInitialValue(width);
	}

	private void setConfigPart1(IInOutChannelIndex channelIndex, int outType, int invert)
	{
		IInOutChannelIndex subChannel = channelIndex;

		IInOut2ConfigChannel ioChannel = m_InOutCfg.getIOConfig(channelIndex);

		// output type
		IConnUsage connUsage = ConnUsageHelper.convertCodeToConnUsage(channelIndex, outType);
		ioChannel.getConnUsage().setInitialValue(connUsage);

		// output polarity
		DigitalOutputPolarity polarity = invert == 0 ? DigitalOutputPolarity.HIGH_ACTIVE
				: DigitalOutputPolarity.LOW_ACTIVE;
		ioChannel.getOutputPolarity(subChannel).setInitialValue(polarity);
	}

	protected void setConfigPart2(IInOutChannelIndex channelIndex, int modbusAddress, float s0Equiv)
	{
		IInOutChannelIndex subChannel = channelIndex;

		IInOut2ConfigChannel ioChannel = m_InOutCfg.getIOConfig(channelIndex);

		// Split the device value type and signed pulse weight into the configured value type and pulse weight

		ValueParams valueParams = ValueSpecHelper.getInstance().getValueParams(modbusAddress);
		// An address unknown to ValueSpecHelper yields a null value type, which leaves the
		// configured type null while the weight is still stored.
		ValueType vTypeTemp = Optional.ofNullable(valueParams).map(t -> t.getValueType()).orElse(null);

		// pulse weights below 1e-7 are treated as zero
		double s0EquivTemp = Math.abs(s0Equiv) < 1E-7 ? 0 : s0Equiv;

		ValueType vType = Optional.ofNullable(vTypeTemp)
				.map(t -> DigitalOutputsS0ValueTypeMap.equivDev2Cfg(t, s0EquivTemp)).orElse(null);
		IS0OutSettings s0OutSettings = ioChannel.getS0OutSettings(subChannel);
		// Only the magnitude is stored as pulse weight, while the sign stays in s0EquivTemp as
		// passed to equivDev2Cfg; for example, -1000 stores 1000.
		s0OutSettings.getS0OutPulseWeight().setInitialValue(Math.abs(s0EquivTemp));
		s0OutSettings.getS0OutValueType().setInitialValue(vType);

	}
}
