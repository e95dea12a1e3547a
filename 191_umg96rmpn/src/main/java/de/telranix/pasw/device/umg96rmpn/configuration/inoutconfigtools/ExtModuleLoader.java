/*
 * Reads the extension module's settings from a device over Modbus and writes them as initial
 * values into the held in/out configuration. loadSettings makes three reads into one shared
 * caller-supplied buffer: the digital channel's usage, its output polarities, then a 13-short
 * block. Each decoder reads its own slice of that block in a fixed order, so decoders must run in
 * sequence and each must consume exactly its bytes. All values go in through setInitialValue.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools;

import de.telranix.pasw.device.core.config.ext.api.configuration.IInOutConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.temperaturemeas.ITempMeasMode;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.tools.MappingTool;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Used to load ExtModule settings via ModbusService from down-device.
 */
public class ExtModuleLoader
{
	/**
	 * Configuration that receives every decoded value; channels and their sub-settings are looked
	 * up here per index.
	 */
	private final IInOutConfig2 m_InOutCfg;

	public ExtModuleLoader(IInOutConfig2 inOutCfg)
	{
		m_InOutCfg = inOutCfg;
	}

	/**
	 * Main-Methode um die einzelnen Settings des Moduls zu laden.
	 */
	public void loadSettings(IModbusService modbusService, ByteBuffer inbuffer) throws IOException
	{
		List<IInOutChannelIndex> ioAnalogList = InOutHelper.getIndexListExtAnalog();
		IInOutChannelIndex ioDigitalOverall = InOutHelper.getIndexExtDigInOutOverall();

		loadInOutUsage(modbusService, inbuffer, ioDigitalOverall);
		loadOutputPolarity(modbusService, inbuffer, ioDigitalOverall);

		// The buffer is cleared and limited before each read so a read fills only the expected
		// number of bytes.
		inbuffer.clear();
		inbuffer.limit(26); //13 short
		modbusService.readData((short) 542, inbuffer, null);

		// The asserts expect the read to leave the position at 0, and they check each decoder's
		// byte count. Two analog channels (2 shorts, then 2 floats, then 2 shorts), three tariff
		// shorts, then two current shorts give 4, 12, 16, 22 and 26.
		assert(inbuffer.position() == 0);
		decodeAnalogueConnUsage(ioAnalogList, inbuffer);

		assert(inbuffer.position() == 4);
		decodeTempMeasOffset(ioAnalogList,inbuffer);

		assert(inbuffer.position() == 12);
		decodeTempMeasMode(ioAnalogList,inbuffer);

		assert(inbuffer.position() == 16);
		decodeTariffSettings(ioDigitalOverall, inbuffer);

		assert(inbuffer.position() == 22);
		decodeCurrentMeasSettings(ioAnalogList, inbuffer);

		assert(inbuffer.position() == 26);
	}

	private void decodeAnalogueConnUsage(List<IInOutChannelIndex> ioAnalogList, ByteBuffer inbuffer)
	{
		//connusage analoge: DIFF_I oder temp
		for (IInOutChannelIndex ioAnlgType : ioAnalogList) {
			// A 0 selects differential current measurement, and any other value, such as 1 or -1,
			// selects temperature measurement.
			ConnUsage usage = inbuffer.getShort() == 0 ? ConnUsage.ANALOGIN_DIFFCURRMEAS : ConnUsage.ANALOGIN_TEMPMEAS;

			getInOutChannel(ioAnlgType).map(ChannelHolder::getChannel).map(ioChannel -> ioChannel.getConnUsage())
					.ifPresent(connUsageEle -> connUsageEle.setInitialValue(usage));
		}
	}

	private void decodeTempMeasOffset(List<IInOutChannelIndex> ioAnalogList, ByteBuffer inbuffer)
	{
		for (IInOutChannelIndex channelIndex : ioAnalogList) {
			Input ioAnlgType = InOutHelper.convertIndexToInput(channelIndex);
			// The float is read before the channel lookup, so the buffer advances even when no
			// setting is found and later fields stay aligned.
			double tempOffset = inbuffer.getFloat() * 1.0;
			ISingleValue tempMeasOffset = SingleValueFactory.createTemperatureSV(tempOffset,
					MappingTool.get(ioAnlgType));
			getInOutChannel(channelIndex).map(ioChannel -> ioChannel.getChannel()
					.getTemperatureMeasSettings(ioChannel.getIndex())).map(tempMeasSettings -> tempMeasSettings.getTempMeasOffset())
					.ifPresent(tempMeasOffsetEle -> tempMeasOffsetEle.setInitialValue(tempMeasOffset));
		}
	}

	private void decodeTempMeasMode(List<IInOutChannelIndex> ioAnalogList, ByteBuffer inbuffer)
	{
		for (IInOutChannelIndex channelIndex : ioAnalogList) {
			// Masking with 0xffff reads the short as unsigned, so -1 becomes 65535. A code the
			// helper cannot map sets a null mode.
			int tempMeasModeCode = inbuffer.getShort() & 0xffff;
			ITempMeasMode tempMeasMode = TempMeasHelper.convertDevice2Measmode(tempMeasModeCode).orElse(null);
			getInOutChannel(channelIndex).map(ioChannel -> ioChannel.getChannel()
					.getTemperatureMeasSettings(ioChannel.getIndex())).map(tempMeasSettings -> tempMeasSettings.getTempMeasMode())
					.ifPresent(measModeEle -> measModeEle.setInitialValue(tempMeasMode));
		}
	}

	private void decodeCurrentMeasSettings(List<IInOutChannelIndex> ioAnalogList, ByteBuffer inbuffer)
	{
		for (IInOutChannelIndex ioAnlgType : ioAnalogList) {
			// After masking, only exactly 1 enables the check, so 2 gives false.
			boolean connCheckEnabled = (inbuffer.getShort() & 0xffff) == 1;

			getInOutChannel(ioAnlgType).map(ioChannel -> ioChannel.getChannel()
					.getCurrentMeasSettings(ioChannel.getIndex())).map(currMeasSettings -> currMeasSettings.getTransformerConnCheckEnabled())
					.ifPresent(connCheckEle -> connCheckEle.setInitialValue(connCheckEnabled));
		}
	}

	private void decodeTariffSettings(IInOutChannelIndex channelIndex, ByteBuffer inbuffer)
	{
		//tarifcontrol: bitcodiert pro kanal
		IInOut2ConfigChannel ioChannel = m_InOutCfg.getIOConfig(channelIndex);
		// Reads one bit-coded short per sub-channel, in the order getSubChannels returns them.
		for (IInOutChannelIndex subChannel : ioChannel.getSubChannels()) {
			short tariffBits = inbuffer.getShort();
			Set<Values> tariffValues = TariffControlHelper.decodeTariffBitPattern(subChannel, tariffBits);
			Optional.ofNullable(ioChannel.getTariffControlSettings(subChannel)).map(tariffControlSettings -> tariffControlSettings.getTariffEnergyTypes())
					.ifPresent(tariffEnergyTypesEle -> tariffEnergyTypesEle.setInitialValue(tariffValues));
		}
	}

	private void loadInOutUsage(IModbusService modbusService, ByteBuffer inbuffer, IInOutChannelIndex channelIndex)
			throws IOException
	{
		//0 = digitaler Ausgang, sonst Eingang fuer Tarifsteuerung
		inbuffer.clear();
		inbuffer.limit(2); //1 short
		modbusService.readData((short) 521, inbuffer, null);
		// A 0 means the module acts as a digital output; any other value makes it a tariff-control
		// input.
		boolean isDigOut = inbuffer.getShort() == 0;
		ConnUsage connUsage = isDigOut ? ConnUsage.MODBUSPROFINETREMOTEOUT : ConnUsage.DIGITALINPUT_TARIFFCONTROL;

		// A null index skips the update, but the register has already been read.
		Optional.ofNullable(channelIndex).map(digInOut -> m_InOutCfg.getIOConfig(digInOut))
				.map(ioConfig -> ioConfig.getConnUsage()).ifPresent(connUsageEle -> connUsageEle.setInitialValue(connUsage));
	}

	private void loadOutputPolarity(IModbusService modbusService, ByteBuffer inbuffer,
			IInOutChannelIndex ioDigitalType) throws IOException
	{

		inbuffer.clear();
		// Six bytes hold one short per sub-channel; 0 maps to high-active, any other value to
		// low-active.
		inbuffer.limit(6); //3 short
		modbusService.readData((short) 524, inbuffer, null);

		IInOut2ConfigChannel ioChannel = m_InOutCfg.getIOConfig(ioDigitalType);

		for (IInOutChannelIndex subChannel : ioChannel.getSubChannels()) {
			DigitalOutputPolarity polar = inbuffer.getShort() == 0 ? DigitalOutputPolarity.HIGH_ACTIVE
					: DigitalOutputPolarity.LOW_ACTIVE;

			ioChannel.getOutputPolarity(subChannel).setInitialValue(polar);
		}
	}

	/**
	 * Always yields a present Optional; the holder keeps the index because the per-index settings
	 * lookups need it beside the channel.
	 */
	private Optional<ChannelHolder> getInOutChannel(IInOutChannelIndex channelIndex)
	{
		return Optional.of(new ChannelHolder(channelIndex, m_InOutCfg.getIOConfig(channelIndex)));
	}

	/**
	 * Pairs a channel index with its configuration so one lambda chain can pass both to the
	 * settings getters.
	 */
	private static class ChannelHolder
	{

		private final IInOutChannelIndex m_Index;
		private final IInOut2ConfigChannel m_Channel;

		private ChannelHolder(IInOutChannelIndex index, IInOut2ConfigChannel channel)
		{
			m_Index = index;
			m_Channel = channel;
		}

		private IInOutChannelIndex getIndex()
		{
			return m_Index;
		}

		private IInOut2ConfigChannel getChannel()
		{
			return m_Channel;
		}

	}

}
