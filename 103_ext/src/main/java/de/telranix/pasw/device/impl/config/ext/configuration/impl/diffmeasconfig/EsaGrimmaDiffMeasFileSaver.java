/*
 * Writes the residual current settings of every connection of an IEsaGrimmaRcmConfig to an
 * IConfigWriter. saveConfig walks the config's connections. For each channel, saveChannel writes
 * the transformer connection check flag, the hysteresis, the trigger and release delays, then six
 * warning and six alarm levels, all under the save ID given at construction.
 * EsaGrimmaDiffMeasFileLoader reads the same elements in the same order, so both lists must be
 * kept in step.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig;

import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEsaGrimmaRcmConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IEsaGrimmaRcmConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.value.core.legacy.api.Values;

public class EsaGrimmaDiffMeasFileSaver
{
  private final IEsaGrimmaRcmConfig m_DiffMeasConfig;
  /**
   * Single key used for every element of every channel written.
   */
  private final String m_SaveID;

  public EsaGrimmaDiffMeasFileSaver(IEsaGrimmaRcmConfig diffMeasConfig, String saveID)
  {

    m_DiffMeasConfig = diffMeasConfig;
    m_SaveID = saveID;

  }

  public String getSaveID()
  {
    return m_SaveID;
  }

  public void saveConfig(IConfigWriter writer)
  {
    // Writes one block of sixteen elements per connection (1 flag, 3 values, 6 warning levels, 6
    // alarm levels); an empty connection set writes nothing.
    m_DiffMeasConfig.getConnections().stream().forEach(conn -> saveChannel(writer, conn));
  }

  private void saveChannel(IConfigWriter writer, IInOutChannelIndex conn)
  {
    IEsaGrimmaRcmConfigChannel channel = m_DiffMeasConfig.getConfigChannel(conn);

    // Unlike the loader, no value type is passed here; the writer receives only the element.
    writer.saveBooleanElement(getSaveID(), channel.getTransformerConnCheckEnabled());

    writer.saveSingleValueElement(getSaveID(), channel.getHysteresis());
    writer.saveSingleValueElement(getSaveID(), channel.getTriggerDelay());
    writer.saveSingleValueElement(getSaveID(), channel.getReleaseDelay());

    // Warning levels precede alarm levels, each in the same key order the loader reads them.
    writer.saveSingleValueElement(getSaveID(),
        channel.getWarningLevel(Values.WarnLevelCurrentACDC20kHzTypeBplus));
    writer.saveSingleValueElement(getSaveID(), channel.getWarningLevel(Values.WarnLevelCurrentACDC2kHzTypeB));
    writer.saveSingleValueElement(getSaveID(), channel.getWarningLevel(Values.WarnLevelCurrentAC20kHz));
    writer.saveSingleValueElement(getSaveID(), channel.getWarningLevel(Values.WarnLevelCurrentAC2kHzTypeA));
    writer.saveSingleValueElement(getSaveID(), channel.getWarningLevel(Values.WarnLevelCurrentAC50Hz));
    writer.saveSingleValueElement(getSaveID(), channel.getWarningLevel(Values.WarnLevelCurrentDC));

    writer.saveSingleValueElement(getSaveID(),
        channel.getAlarmLevel(Values.AlarmLevelCurrentACDC20kHzTypeBplus));
    writer.saveSingleValueElement(getSaveID(), channel.getAlarmLevel(Values.AlarmLevelCurrentACDC2kHzTypeB));
    writer.saveSingleValueElement(getSaveID(), channel.getAlarmLevel(Values.AlarmLevelCurrentAC20kHz));
    writer.saveSingleValueElement(getSaveID(), channel.getAlarmLevel(Values.AlarmLevelCurrentAC2kHzTypeA));
    writer.saveSingleValueElement(getSaveID(), channel.getAlarmLevel(Values.AlarmLevelCurrentAC50Hz));
    writer.saveSingleValueElement(getSaveID(), channel.getAlarmLevel(Values.AlarmLevelCurrentDC));
  }

}
