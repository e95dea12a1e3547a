/*
 * Holds one boolean setting that turns the time synchronisation alarm on or off, registered as an
 * element under its property name. The default depends on the device variant, which is found
 * through the device lookup. The setting is saved and loaded as one boolean under a fixed save ID,
 * and the object serves as its own configuration item.
 */
package de.telranix.pasw.device.umg96pamid.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.timesynchroalarm.ITimeSynchroAlarmSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.timesynchroalarm.TimeSynchroAlarmSettingsProperties;
import de.telranix.pasw.device.umg96pamid.midrelevantconfig.MIDType;

import java.util.List;

public class TimeSynchroAlarmSettings extends AbstractConfigurationItem
                                      implements ITimeSynchroAlarmSettings,
                                                 IConfigItemDefaultSetter,
                                                 IConfigItemFactory<ITimeSynchroAlarmSettings> {

  /**
   * Kept so that setDefaults can query the device variant later.
   */
  private final IDevice m_Device;

  private final Element<Boolean> m_TimeSynchroAlarmEnabled;
  
  public TimeSynchroAlarmSettings(IDevice device) {
    m_Device = device;
    m_TimeSynchroAlarmEnabled = new Element<Boolean>(TimeSynchroAlarmSettingsProperties.PROP_TIME_SYNCHRO_ALARM_ENABLED
                                                                   .getPropName());
    // Registers the element with the base item under its property name.
    putElement(m_TimeSynchroAlarmEnabled);
  }

  @Override
  public void setDefaults() {
    // Calling equals on the constant means a lookup that finds no MIDType gives false instead of
    // an exception. A missing or other variant therefore defaults to off, and only UMG96PAMIDPlus
    // defaults to on.
    boolean isMIDPlus = MIDType.UMG96PAMIDPlus.equals(m_Device.getLookup()
                                                              .lookup(MIDType.class));
    getTimeSynchroAlarmEnableState().setDefaultValue(isMIDPlus);
  }

  @Override
  public Class<ITimeSynchroAlarmSettings> getConfigClass() {
    return ITimeSynchroAlarmSettings.class;
  }

  @Override
  public ITimeSynchroAlarmSettings getItem() {
    return this;
  }

  @Override
  public String getDisplayName() {
    return Bundle.Device_TimeSynchroAlarm();
  }

  /**
   * With a single boolean and no other fields, there is no combination of values to check.
   */
  @Override
  public boolean validate() {
    return true; // no conflict possible
  }

  /**
   * Uses the same save ID as loadConfig, so a saved value is read back into this same element.
   */
  @Override
  public void saveConfig(IConfigWriter aConfigWriter) {
    aConfigWriter.saveBooleanElement(getSaveID(), getTimeSynchroAlarmEnableState());
  }

  @Override
  public void loadConfig(IConfigReader aConfigReader,
                         List<Message> aErrorList) {
    aConfigReader.loadBooleanElement(getSaveID(), getTimeSynchroAlarmEnableState());
  }

  /**
   * This fixed key is shared by save and load; changing it would stop configurations saved earlier
   * from loading into this item.
   */
  @Override
  public String getSaveID() {
    return "Device_TimeSynchroAlarmSettings";
  }

  @Override
  public Element<Boolean> getTimeSynchroAlarmEnableState() {
    return m_TimeSynchroAlarmEnabled;
  }
}
