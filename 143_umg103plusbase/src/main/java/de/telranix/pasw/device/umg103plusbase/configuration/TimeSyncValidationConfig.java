/*
 * Time-sync validation item holding an enabled flag and an interval whose valid range is 1 to 168.
 * One listener instance is attached to both elements; a second listener, on the enabled flag only,
 * moves the interval between a placeholder of 0 (one below the minimum) and a usable value, and
 * sets whether the interval can be edited. The static isEnabled decides whether a device and
 * firmware offer the feature. Both values are saved and loaded under "Device_TimeSync", interval
 * first and enabled flag second.
 */
package de.telranix.pasw.device.umg103plusbase.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.traits.IIsMIDDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSyncValidationConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.SoftwareVariant;

import java.beans.PropertyChangeEvent;
import java.util.List;

public class TimeSyncValidationConfig extends AbstractConfigurationItem implements
                                                                        ITimeSyncValidationConfig,
                                                                        IConfigItemDefaultSetter,
                                                                        IConfigItemFactory<ITimeSyncValidationConfig>{

  /**
   * Interval bounds; min - 1, which is 0, serves as the "no interval" marker both as the default
   * and after disabling.
   */
  private final int TIME_SYNC_VALIDATION_MIN_VALUE = 1;
  private final int TIME_SYNC_VALIDATION_MAX_VALUE = 168;

  private final Element<Boolean> m_TimeSyncValidationEnabled = new Element<>("TIMESYNC_VALIDATION_ENABLED", getPropertyChangeSupport());
  private final Element<Integer> m_TimeSyncValidationInterval = new Element<>("TIMESYNC_VALIDATION_INTERVAL", getPropertyChangeSupport());

  public TimeSyncValidationConfig() {
    final ValidationListener m_ValidationListener = new ValidationListener(this);
    m_TimeSyncValidationEnabled.addPropertyChangeListener(m_ValidationListener);
    m_TimeSyncValidationInterval.addPropertyChangeListener(m_ValidationListener);

    // Reacts only to changes of the enabled flag and updates the interval to match.
    final ValueChangeListener m_TimeSyncEnabledChangeListener = new ValueChangeListener(this::timeSyncEnabledChangeListener);
    m_TimeSyncValidationEnabled.addPropertyChangeListener(m_TimeSyncEnabledChangeListener);

    putElement(m_TimeSyncValidationEnabled);
    putElement(m_TimeSyncValidationInterval);

    // The interval starts out not editable; only the enabled listener makes it editable.
    m_TimeSyncValidationInterval.setEnabled(false);
  }

  /**
   * Any device whose lookup provides IIsMIDDevice is excluded; for all others the firmware check
   * decides.
   */
  public static boolean isEnabled(final IDevice device, final float fwRelease, final SoftwareVariant softwareVariant) {
    final var isMid = device.getLookup().lookup(IIsMIDDevice.class);
    return isMid == null && isEnabledByFirmware(device, fwRelease, softwareVariant);
  }

  private static boolean isEnabledByFirmware(final IDevice device, final float fwRelease, final SoftwareVariant softwareVariant) {
    // The EON variant checks its own feature entry; every other variant also needs the system
    // property "pasw-feature-umg96pql-preview-timesync-validation" parsed as true
    // (case-insensitive) before the common feature is checked, and gets false otherwise.
    if (SoftwareVariant.EON.equals(softwareVariant)) {
      return FeatureFWRelCheckUtils.isConditionMetForFeature(device, FeatureDescriptions.TIME_SYNC_VALIDATION_EON, fwRelease);
    } else {
      if (Boolean.parseBoolean(System.getProperty("pasw-feature-umg96pql-preview-timesync-validation", "false"))) {
        return FeatureFWRelCheckUtils.isConditionMetForFeature(device, FeatureDescriptions.TIME_SYNC_VALIDATION_COMMON, fwRelease);
      } else {
        return false;
      }
    }
  }

  @Override
  public void setDefaults() {
    getTimeSyncValidationEnabled().setDefaultValue(false);
    // The default interval is 0, outside 1..168; this does not fail validation because the enabled
    // flag defaults to false and the range check is skipped while disabled.
    getTimeSyncValidationInterval().setDefaultValue(TIME_SYNC_VALIDATION_MIN_VALUE - 1);
  }

  public String getDisplayName() {
    return Bundle.Device_TimeSetConfiguration_TimeSyncValidation();
  }

  /**
   * A null flag counts as disabled.
   */
  private boolean isTimeSyncValidationDisabled() {
    if (this.m_TimeSyncValidationEnabled.getValue() == null) {
      return true;
    } else {
      return !this.m_TimeSyncValidationEnabled.getValue();
    }
  }

  @Override
  public boolean validate() {
    if (m_TimeSyncValidationEnabled == null) {
      return true;
    } else {
      // Only an enabled item has its interval checked; for example, 168 passes, while 0 or 200
      // fails, and the unit text is handed to CheckTools along with the range.
      return isTimeSyncValidationDisabled()
          ? true
          : CheckTools.validateIntegerRange(m_TimeSyncValidationInterval,
                                            TIME_SYNC_VALIDATION_MIN_VALUE,
                                            TIME_SYNC_VALIDATION_MAX_VALUE,
                                            Bundle.Device_TimeSetConfiguration_TimeSynchronizationMonitoringUnit());
    }
  }

  public void saveConfig(final IConfigWriter writer) {
    writer.saveIntegerElement(getSaveID(), this.getTimeSyncValidationInterval());
    writer.saveBooleanElement(getSaveID(), this.getTimeSyncValidationEnabled());
  }

  //Read Time Synchronization Monitoring / Validation
  public void loadConfig(final IConfigReader reader, final List<Message> errList) {
    // Because the enabled flag is read after the interval, the enabled listener sees the loaded
    // interval: a false-to-true change keeps a loaded 24 but replaces a loaded 0 with 1.
    reader.loadIntegerElement(getSaveID(), getTimeSyncValidationInterval());
    reader.loadBooleanElement(getSaveID(), getTimeSyncValidationEnabled());
  }

  @Override
  public String getSaveID() {
    return "Device_TimeSync";
  }

  @Override
  public Element<Boolean> getTimeSyncValidationEnabled() {
    return this.m_TimeSyncValidationEnabled;
  }

  @Override
  public Element<Integer> getTimeSyncValidationInterval() {
    return this.m_TimeSyncValidationInterval;
  }

  public String getTimeSyncValidationUnit() {
    return Bundle.Device_TimeSetConfiguration_TimeSynchronizationMonitoringUnit();
  }

  public String getTimeSyncValidationHint() {
    return Bundle.Device_TimeSetConfiguration_TimeSynchronizationMonitoringHint();
  }

  public String getTimeSyncValidationCommonHint() {
    return Bundle.Device_TimeSetConfiguration_TimeSynchronizationMonitoring_UMG96PQL_CommonHint();
  }

  @Override
  public Class<ITimeSyncValidationConfig> getConfigClass() {
    return ITimeSyncValidationConfig.class;
  }

  @Override
  public ITimeSyncValidationConfig getItem() {
    return this;
  }

  /**
   * Ignores a change from null and a change to the same value, so the first value set on a fresh
   * item neither changes the interval nor makes it editable.
   */
  private void timeSyncEnabledChangeListener(PropertyChangeEvent event) {
    if (event.getOldValue() == null || event.getOldValue().equals(event.getNewValue())) {
      return;
    } else {
      if (Boolean.TRUE.equals(event.getNewValue())) {
        if (hasNotAlreadyValidInterval()) { //if previously intervalValue is a valid value then don't replace it by default value
          m_TimeSyncValidationInterval.setValue(TIME_SYNC_VALIDATION_MIN_VALUE);  //min supported interval value
        }
      } else {
        // Disabling always resets the interval to the 0 marker, so the old interval is lost.
        m_TimeSyncValidationInterval.setValue(TIME_SYNC_VALIDATION_MIN_VALUE - 1);
      }
      // The interval can be edited exactly when the new flag value is true.
      m_TimeSyncValidationInterval.setEnabled(Boolean.TRUE.equals(event.getNewValue()));
    }
  }

  /**
   * "Not valid" here means only null or the 0 marker; any other value is kept when validation is
   * switched on, even an out-of-range 500, which validate then rejects.
   */
  private boolean hasNotAlreadyValidInterval() {
    if (m_TimeSyncValidationInterval.getValue() == null) {
      return true;
    } else {
      return m_TimeSyncValidationInterval.getValue() == TIME_SYNC_VALIDATION_MIN_VALUE - 1;
    }
  }
}
