/*
 * Reads the residual current settings of every connection from an IConfigReader into the channel
 * elements of an IEsaGrimmaRcmConfig. loadConfig walks the config's connections. For each one,
 * loadChannel fetches the channel and hands the reader one boolean flag, three single values, six
 * warning levels and six alarm levels, all under the save ID given at construction.
 * EsaGrimmaDiffMeasFileSaver writes the same elements in the same order, so the two lists must
 * change together.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig;

import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEsaGrimmaRcmConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IEsaGrimmaRcmConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

public class EsaGrimmaDiffMeasFileLoader
{
  /**
   * The config whose connections are walked and whose channel elements are handed to the reader;
   * it is the instance the caller passed in.
   */
  private final IEsaGrimmaRcmConfig m_DiffMeasConfig;
  /**
   * Key passed with every element of every channel, so all loaded values share one save ID rather
   * than one per channel.
   */
  private final String m_SaveID;

  public EsaGrimmaDiffMeasFileLoader(IEsaGrimmaRcmConfig diffMeasConfig, String saveID)
  {
    m_DiffMeasConfig = diffMeasConfig;
    m_SaveID = saveID;
  }

  public String getSaveID()
  {
    return m_SaveID;
  }

  /**
   * Loads the connections in the order the config's connection collection streams them; with no
   * connections nothing is read.
   */
  public void loadConfig(IConfigReader reader)
  {
    m_DiffMeasConfig.getConnections().stream().forEach(connIdx -> loadChannel(connIdx, reader));
  }

  private void loadChannel(IInOutChannelIndex connIdx, IConfigReader reader)
  {
    // A channel must exist for every index that getConnections returns; a null channel would throw
    // on the first element access below.
    IEsaGrimmaRcmConfigChannel channel = m_DiffMeasConfig.getConfigChannel(connIdx);

    reader.<Boolean>loadBooleanElement(getSaveID(), channel.getTransformerConnCheckEnabled());

    // The value type comes from the value the element already holds, so each element must carry a
    // value before loading; if getValue() returns null, this line throws.
    reader.<Double, ISingleValue>loadSingleValueElement(getSaveID(), channel.getHysteresis(),
        channel.getHysteresis().getValue().getValueType());
    reader.<Double, ISingleValue>loadSingleValueElement(getSaveID(), channel.getTriggerDelay(),
        channel.getTriggerDelay().getValue().getValueType());
    reader.<Double, ISingleValue>loadSingleValueElement(getSaveID(), channel.getReleaseDelay(),
        channel.getReleaseDelay().getValue().getValueType());

    // Each level is looked up twice with the same key: once as the element to fill and once for
    // its current value type. The six warning levels come before the six alarm levels; keep this
    // list matching the saver when adding a level, or that level is written but never read back.
    reader.<Double, ISingleValue>loadSingleValueElement(getSaveID(),
        channel.getWarningLevel(Values.WarnLevelCurrentACDC20kHzTypeBplus),
        channel.getWarningLevel(Values.WarnLevelCurrentACDC20kHzTypeBplus).getValue().getValueType());
    reader.<Double, ISingleValue>loadSingleValueElement(getSaveID(),
        channel.getWarningLevel(Values.WarnLevelCurrentACDC2kHzTypeB),
        channel.getWarningLevel(Values.WarnLevelCurrentACDC2kHzTypeB).getValue().getValueType());
    reader.<Double, ISingleValue>loadSingleValueElement(getSaveID(),
        channel.getWarningLevel(Values.WarnLevelCurrentAC20kHz),
        channel.getWarningLevel(Values.WarnLevelCurrentAC20kHz).getValue().getValueType());
    reader.<Double, ISingleValue>loadSingleValueElement(getSaveID(),
        channel.getWarningLevel(Values.WarnLevelCurrentAC2kHzTypeA),
        channel.getWarningLevel(Values.WarnLevelCurrentAC2kHzTypeA).getValue().getValueType());
    reader.<Double, ISingleValue>loadSingleValueElement(getSaveID(),
        channel.getWarningLevel(Values.WarnLevelCurrentAC50Hz),
        channel.getWarningLevel(Values.WarnLevelCurrentAC50Hz).getValue().getValueType());
    reader.<Double, ISingleValue>loadSingleValueElement(getSaveID(),
        channel.getWarningLevel(Values.WarnLevelCurrentDC),
        channel.getWarningLevel(Values.WarnLevelCurrentDC).getValue().getValueType());

    reader.<Double, ISingleValue>loadSingleValueElement(getSaveID(),
        channel.getAlarmLevel(Values.AlarmLevelCurrentACDC20kHzTypeBplus),
        channel.getAlarmLevel(Values.AlarmLevelCurrentACDC20kHzTypeBplus).getValue().getValueType());
    reader.<Double, ISingleValue>loadSingleValueElement(getSaveID(),
        channel.getAlarmLevel(Values.AlarmLevelCurrentACDC2kHzTypeB),
        channel.getAlarmLevel(Values.AlarmLevelCurrentACDC2kHzTypeB).getValue().getValueType());
    reader.<Double, ISingleValue>loadSingleValueElement(getSaveID(),
        channel.getAlarmLevel(Values.AlarmLevelCurrentAC20kHz),
        channel.getAlarmLevel(Values.AlarmLevelCurrentAC20kHz).getValue().getValueType());
    reader.<Double, ISingleValue>loadSingleValueElement(getSaveID(),
        channel.getAlarmLevel(Values.AlarmLevelCurrentAC2kHzTypeA),
        channel.getAlarmLevel(Values.AlarmLevelCurrentAC2kHzTypeA).getValue().getValueType());
    reader.<Double, ISingleValue>loadSingleValueElement(getSaveID(),
        channel.getAlarmLevel(Values.AlarmLevelCurrentAC50Hz),
        channel.getAlarmLevel(Values.AlarmLevelCurrentAC50Hz).getValue().getValueType());
    reader.<Double, ISingleValue>loadSingleValueElement(getSaveID(),
        channel.getAlarmLevel(Values.AlarmLevelCurrentDC),
        channel.getAlarmLevel(Values.AlarmLevelCurrentDC).getValue().getValueType());
  }

}
