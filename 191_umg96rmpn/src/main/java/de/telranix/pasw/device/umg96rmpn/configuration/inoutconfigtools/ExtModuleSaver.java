/*
 * Reads expansion-module settings from the held in/out configuration and writes them to the device
 * as three blocks through one caller-supplied ByteBuffer. The blocks are a usage short for the
 * combined digital channel, one polarity short per digital subchannel, and then a 26-byte block of
 * analog usage, temperature offsets, temperature modes, tariff bit patterns and transformer
 * checks. Each block is built by clearing, filling and flipping the shared buffer before sendData,
 * so nothing from an earlier block carries over. A setting with no value is replaced by a fixed
 * default before encoding.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools;

import de.telranix.pasw.device.core.config.ext.api.configuration.IInOutConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

/**
 * Toolclass for installing inout settings into device via modbus.
 */
public class ExtModuleSaver {

  /**
   * Queried afresh for each channel on every save; nothing read from it is kept.
   */
  private final IInOutConfig2 m_InOutCfg;

  public ExtModuleSaver(IInOutConfig2 inOutCfg) {
    m_InOutCfg = inOutCfg;
  }

  /**
   * Needs a buffer with room for at least 26 bytes, written in the buffer's own byte order; an
   * IOException from one send skips the blocks after it.
   */
  public void saveSettings(IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
    final IInOutChannelIndex indexDigInOut = InOutHelper.getIndexExtDigInOutOverall();
    saveInOutUsage(modbusService, outbuffer, indexDigInOut);
    saveOutputPolarity(modbusService, outbuffer, indexDigInOut);

    // generate one ByteBuffer for several modbus messages
    outbuffer.clear();
    // Every analog step walks this list in the same order, so list position fixes which slot
    // belongs to which input.
    final List<IInOutChannelIndex> ioAnalogList = InOutHelper.getIndexListExtAnalog();
    saveAnalogueConnUsage(ioAnalogList, outbuffer);
    // Two usage shorts make 4 bytes, two offset floats reach 12, two mode shorts reach 16, three
    // tariff shorts reach 22 and two check shorts reach 26; reordering the calls shifts every
    // later field.
    assert outbuffer.position() == 4;
    saveTempMeasOffset(ioAnalogList, outbuffer);
    assert outbuffer.position() == 12;
    saveTempMeasMode(ioAnalogList, outbuffer);
    assert outbuffer.position() == 16;
    saveTariffSettings(indexDigInOut, outbuffer);
    assert outbuffer.position() == 22;
    saveCurrentMeasSettings(ioAnalogList, outbuffer);
    assert outbuffer.position() == 26;
    outbuffer.flip();
    modbusService.sendData((short) 542, outbuffer, null);
  }

  /**
   * One short per channel: 0 for ANALOGIN_DIFFCURRMEAS or no value, 1 for any other usage.
   */
  private void saveAnalogueConnUsage(final List<IInOutChannelIndex> ioAnalogList, final ByteBuffer outbuffer) {
    for (final IInOutChannelIndex ioAnlgType : ioAnalogList) {
      final IConnUsage connUsageAnlgConn = getInOutChannel(ioAnlgType)
          .map(channelHolder -> channelHolder.getChannel().getConnUsage())
          .map(connUsageEle -> connUsageEle.getValue())
          .orElse(ConnUsage.ANALOGIN_DIFFCURRMEAS);
      outbuffer.putShort(ConnUsage.ANALOGIN_DIFFCURRMEAS.equals(connUsageAnlgConn) ? (short) 0 : (short) 1);
    }
  }

  /**
   * Writes 1 only for an explicit TRUE; false, or a missing setting or value, gives 0.
   */
  private void saveCurrentMeasSettings(final List<IInOutChannelIndex> ioAnalogList, final ByteBuffer outbuffer) {
    for (final IInOutChannelIndex ioAnlgType : ioAnalogList) {
      final Boolean connCheckEnabled = getInOutChannel(ioAnlgType)
          .map(channelHolder -> channelHolder.getChannel()
              .getCurrentMeasSettings(channelHolder.getIndex()))
          .map(currMeasSettings -> currMeasSettings.getTransformerConnCheckEnabled())
          .map(connCheckEle -> connCheckEle.getValue())
          .orElse(Boolean.FALSE);
      outbuffer.putShort(Boolean.TRUE.equals(connCheckEnabled) ? (short) 1 : (short) 0);
    }
  }

  /**
   * Narrows each offset to a 4-byte float; a missing setting or value writes 0.0.
   */
  private void saveTempMeasOffset(final List<IInOutChannelIndex> ioAnalogList, final ByteBuffer outbuffer) {
    for (final IInOutChannelIndex ioAnlgType : ioAnalogList) {
      final Double tempOffset = getInOutChannel(ioAnlgType)
          .map(channelHolder -> channelHolder.getChannel()
              .getTemperatureMeasSettings(channelHolder.getIndex()))
          .map(tempMeasSettings -> tempMeasSettings.getTempMeasOffset())
          .map(measOffsetEle -> measOffsetEle.getValue())
          .map(singleValue -> singleValue.getValue())
          .orElse(Double.valueOf(0));
      outbuffer.putFloat((float) (tempOffset * 1));
    }
  }

  /**
   * A mode absent from the helper's table converts to null, which empties the Optional, so it gets
   * the default code 0 just like an unset mode.
   */
  private void saveTempMeasMode(final List<IInOutChannelIndex> ioAnalogList, final ByteBuffer outbuffer) {
    for (final IInOutChannelIndex ioAnlgType : ioAnalogList) {
      final Integer tempMeasModeCode = getInOutChannel(ioAnlgType)
          .map(channelHolder -> channelHolder.getChannel()
              .getTemperatureMeasSettings(channelHolder.getIndex()))
          .map(tempMeasSettings -> tempMeasSettings.getTempMeasMode())
          .map(measModeEle -> measModeEle.getValue())
          .map(measMode -> TempMeasHelper.convertMeasmode2Device(measMode))
          .orElse(TempMeasHelper.getCodeDefaultTempMeasMode());
      outbuffer.putShort(tempMeasModeCode.shortValue());
    }
  }

  /**
   * One bit pattern per subchannel, in getSubChannels order; each subchannel picks its own tariff
   * table, so unset types or an unknown subchannel give 0.
   */
  private void saveTariffSettings(final IInOutChannelIndex ioDigitalType, final ByteBuffer outbuffer) {
    final IInOut2ConfigChannel ioChannel = m_InOutCfg.getIOConfig(ioDigitalType);
    for (final IInOutChannelIndex subChannel : ioChannel.getSubChannels()) {
      short tariffBits = (short) Optional.of(ioChannel.getTariffControlSettings(subChannel))
          .map(tariffControlSettings -> tariffControlSettings.getTariffEnergyTypes())
          .map(tariffEnergyTypesEle -> tariffEnergyTypesEle.getValue())
          .map(tariffValues -> TariffControlHelper.buildTariffBitPattern(subChannel, tariffValues))
          .orElse((short) 0);
      outbuffer.putShort(tariffBits);
    }
  }

  /**
   * Writes a single 2-byte block: 0 when the usage is MODBUSPROFINETREMOTEOUT or unset, otherwise
   * 1.
   */
  private void saveInOutUsage(IModbusService modbusService, ByteBuffer outbuffer, IInOutChannelIndex ioDigitalType)
      throws IOException {
    outbuffer.clear();
    final IInOut2ConfigChannel ioChannel = m_InOutCfg.getIOConfig(ioDigitalType);
    final IConnUsage extDigConnUsage = Optional.of(ioChannel.getConnUsage())
        .map(connUsageEle -> connUsageEle.getValue())
        .orElse(ConnUsage.MODBUSPROFINETREMOTEOUT);
    outbuffer.putShort(ConnUsage.MODBUSPROFINETREMOTEOUT.equals(extDigConnUsage) ? (short) 0 : (short) 1);
    outbuffer.flip();
    modbusService.sendData((short) 521, outbuffer, null);
  }

  /**
   * Block length follows the subchannel count: 0 for HIGH_ACTIVE or unset, 1 for any other
   * polarity.
   */
  private void saveOutputPolarity(IModbusService modbusService, ByteBuffer outbuffer, IInOutChannelIndex ioDigitalType)
      throws IOException {
    outbuffer.clear();
    final IInOut2ConfigChannel ioChannel = m_InOutCfg.getIOConfig(ioDigitalType);
    for (final IInOutChannelIndex subChannel : ioChannel.getSubChannels()) {
      final DigitalOutputPolarity polar = Optional.of(ioChannel.getOutputPolarity(subChannel))
          .map(outputPolarityEle -> outputPolarityEle.getValue())
          .orElse(DigitalOutputPolarity.HIGH_ACTIVE);
      outbuffer.putShort(DigitalOutputPolarity.HIGH_ACTIVE.equals(polar) ? (short) 0 : (short) 1);
    }
    outbuffer.flip();
    modbusService.sendData((short) 524, outbuffer, null);
  }

  /**
   * The returned Optional is never empty, so defaults downstream arise only where a mapping step
   * returns null.
   */
  private Optional<ChannelHolder> getInOutChannel(IInOutChannelIndex inout) {
    return Optional.of(new ChannelHolder(inout, m_InOutCfg.getIOConfig(inout)));
  }

  /**
   * Needed to preserve channel index in some methods as {@link IInOut2ConfigChannel} cannot provide it.
   */
  private static class ChannelHolder {

    private final IInOutChannelIndex m_Index;
    private final IInOut2ConfigChannel m_Channel;

    private ChannelHolder(IInOutChannelIndex index, IInOut2ConfigChannel channel) {
      m_Index = index;
      m_Channel = channel;
    }

    private IInOutChannelIndex getIndex() {
      return m_Index;
    }

    private IInOut2ConfigChannel getChannel() {
      return m_Channel;
    }
  }
}
