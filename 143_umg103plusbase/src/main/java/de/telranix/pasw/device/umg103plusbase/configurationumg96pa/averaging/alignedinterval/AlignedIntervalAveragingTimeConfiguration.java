/*
 * Holds one setting, the averaging time for aligned intervals, and restricts it to four time bases
 * from 1 to 15 minutes. The constructor registers the element and attaches a ValidationListener
 * built on this item, and validate checks the current value against the allowed set. Defaults,
 * saving and loading all act on the same element, and save and load share one save ID. The item is
 * its own factory product, and the static isEnabled lets callers decide from device and firmware
 * release whether to create it at all.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.averaging.alignedinterval;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAlignedIntervalAveragingTimesConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;

import java.util.List;
import java.util.Set;

public class AlignedIntervalAveragingTimeConfiguration extends AbstractConfigurationItem implements 
                                       IAlignedIntervalAveragingTimesConfig, 
                                       IConfigItemDefaultSetter,
                                       IConfigItemFactory<IAlignedIntervalAveragingTimesConfig> {

  /**
   * Allowed averaging times, and the same set used by validate and loadConfig. An ImmutableSet
   * lets getAveragingTimes return it directly without callers being able to change it.
   */
  private static final Set<ITimeBaseValues> AVG_TIMES = 
      ImmutableSet.of(TimeBaseValue.TIMEBASE_1MIN, 
                      TimeBaseValue.TIMEBASE_5MIN, 
                      TimeBaseValue.TIMEBASE_10MIN, 
                      TimeBaseValue.TIMEBASE_15MIN);

  /**
   * The single stored value. It is returned from getAveragingTime, so every read, write, default
   * and check goes through this one instance.
   */
  private final Element<ITimeBaseValues> m_TimeBase =
      new Element<>("ALIGNED_INTERVAL_AVG_TIME");

  public AlignedIntervalAveragingTimeConfiguration() {
    // The element is registered first, and only then is the listener that refers back to this item
    // attached.
    putElement(m_TimeBase);
    m_TimeBase.addPropertyChangeListener(new ValidationListener(this));
  }

  /**
   * Static, so it can be checked before any instance exists. The whole decision is left to the
   * feature check for ALIGNED_INTERVAL_AVERAGING at the given firmware release.
   */
  public static boolean isEnabled(IDevice device, Float fwRelease) {
    return FeatureFWRelCheckUtils.isConditionMetForFeature(device,
                                                           FeatureDescriptions.ALIGNED_INTERVAL_AVERAGING,
                                                           fwRelease);
  }

  public String getDisplayName() {
    return Bundle.Device_AlignedInterval_AveragingTimes();
  }

  @Override
  public Class<IAlignedIntervalAveragingTimesConfig> getConfigClass() {
    return IAlignedIntervalAveragingTimesConfig.class;
  }

  @Override
  public IAlignedIntervalAveragingTimesConfig getItem() {
    // As its own factory, this item hands out this same instance on every call rather than a new
    // one.
    return this;
  }

  @Override
  public void setDefaults() {
    // Sets 15 minutes, the largest allowed value, as the default value rather than as the current
    // value.
    getAveragingTime().setDefaultValue(TimeBaseValue.TIMEBASE_15MIN);
  }

  @Override
  public boolean validate() {
    // True only when the current averaging time is one of the four values in AVG_TIMES, as judged
    // by CheckTools.
    return CheckTools.validateOneFromSet(getAveragingTime(), getAveragingTimes());
  }

  public void saveConfig(IConfigWriter writer) {
    // Writes only the averaging-time element, under the same ID that loadConfig reads.
    writer.saveValuesFromInterfaceElement(getSaveID(), getAveragingTime());
  }

  public void loadConfig(IConfigReader reader, List<Message> messages) {
    // The allowed set is passed along so the reader receives the valid values together with the
    // target element.
    reader.loadValuesFromInterfaceElement(getSaveID(),
                                          getAveragingTime(),
                                          getAveragingTimes());
  }

  @Override
  public String getSaveID() {
    // Shared key for saveConfig and loadConfig, so the two stay paired.
    return "Device_AveragingTimes_AlignedInterval";
  }

  public Set<ITimeBaseValues> getAveragingTimes() {
    return AVG_TIMES;
  }

  @Override
  public Element<ITimeBaseValues> getAveragingTime() {
    return m_TimeBase;
  }

  public String getKeyForInfoText() {
    return "Key_InfoText_AlignedInterval_Averaging_UMG96PQL";
  }
}
