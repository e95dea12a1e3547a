/*
 * Configures the drag indicator's interval length as one element limited to six supported time
 * bases, with a default of 15 minutes. A ValidationListener watches the element, and validate
 * checks that the element's value is one of the supported set. Loading accepts two stored forms. A
 * plain digit string is read as an integer and mapped to a time base, with a warning for a missing
 * mapping or the user-defined time base. Anything else is read as an interface element limited to
 * the supported set. A static check compares the device firmware version against a fixed minimum.
 */
package de.telranix.pasw.device.umg806.configuration.dragindicator;

import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDragIndicatorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg806.modbus.deviceinfo.DeviceInfoReader;
import de.telranix.pasw.device.umg806.modbus.deviceinfo.IDeviceInfo;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class DragIndicatorConfiguration extends AbstractConfigurationItem
    implements IDragIndicatorConfig, IConfigItemDefaultSetter {

  private final Element<ITimeBaseValues> m_PeriodLength;

  private static final String PROPNAME_LENGTH_INTERVAL = "IntervalLength";

  /**
   * LinkedHashSet keeps the listed order, so getSupportedTimebases and the loader see the time
   * bases from 60 seconds up to 30 minutes in this order.
   */
  private static final Set<ITimeBaseValues> SUPPORTED_TIMEBASES =
      new LinkedHashSet<>(Arrays.asList(TimeBaseValues.TIMEBASE_60SEC, TimeBaseValues.TIMEBASE_2MIN,
          TimeBaseValues.TIMEBASE_5MIN, TimeBaseValues.TIMEBASE_10MIN, TimeBaseValues.TIMEBASE_15MIN,
          TimeBaseValues.TIMEBASE_30MIN));

  public DragIndicatorConfiguration() {

    // Validation listener
    final ValidationListener validationLstnr = new ValidationListener(this);

    // loadConfig reads this same name, PROPNAME_LENGTH_INTERVAL, as its stored key.
    m_PeriodLength = new Element<>(PROPNAME_LENGTH_INTERVAL);
    putElement(m_PeriodLength);
    // Attached after registration, so every later change of the period length reaches the
    // ValidationListener bound to this item.
    m_PeriodLength.addPropertyChangeListener(validationLstnr);

  }

  public boolean validate() {
    return validatePeriodLength();
  }

  private boolean validatePeriodLength() {
    return CheckTools.validateOneFromSet(m_PeriodLength, SUPPORTED_TIMEBASES);
  }

  public void saveConfig(IConfigWriter writer) {
    writer.saveValuesFromInterfaceElement(getSaveID(), m_PeriodLength);
  }

  public void loadConfig(IConfigReader reader, List<Message> errList) {
    // try to read the intervall as string
    String intervalLengthString = reader.loadString(getSaveID(), PROPNAME_LENGTH_INTERVAL, null);
    // StringUtils.isNumeric accepts only digits, so "900" takes the integer path while "-5",
    // "1.5", blank text or a missing key (null default) go to the interface element reader.
    if (StringUtils.isNotBlank(intervalLengthString) && StringUtils.isNumeric(intervalLengthString)) {
      // stored value is numeric, so read it as integer
      final ITimeBaseValues tbValue = readIntervalAsInteger(reader, errList);
      // An unsupported integer yields null here, clearing the period length instead of keeping an
      // earlier value.
      m_PeriodLength.setValue(tbValue);
    } else {
      reader.loadValuesFromInterfaceElement(getSaveID(), m_PeriodLength, getSupportedTimebases());
    }
  }

  private ITimeBaseValues readIntervalAsInteger(IConfigReader reader, List<Message> errList) {
    // The same key is read again, now as an Integer; the caller has already checked that it is a
    // digit string.
    final Integer interval = reader.loadInteger(getSaveID(), PROPNAME_LENGTH_INTERVAL, null);
    final TimeBaseValues timebase = TimeBaseValues.convertTimeBase2TimeBaseValue(interval);

    // Neither a null mapping nor the user-defined time base belongs to the supported set, so a
    // warning is added and null returned.
    if (timebase == null || TimeBaseValues.TIMEBASE_USRDEFINED.equals(timebase)) {
      /*
       * found user defined element or nothing. So this value is not supported.
       */
      String timebaseString = String.format("%d %s", Optional.ofNullable(timebase)
          .map(TimeBaseValues::getTimeBase).orElse(null), Bundle.Device_Configuration_TimeUnitSecond());
      // The warning shows the mapped time base from getTimeBase, not the raw stored integer; with
      // a null mapping, %d prints the text null before the seconds unit.
      errList.add(new Message(MessageType.Warning,
          Bundle.Device_Configuration_DragIndicator_NotSupportedIntervalLength(timebaseString)));
      return null;
    }

    // found a supported element?!
    if (SUPPORTED_TIMEBASES.contains(timebase)) {
      return timebase;
    }

    // A time base that maps but lies outside the supported set ends here, returning null without a
    // warning.
    return null;
  }

  @Override
  public String getSaveID() {
    return "DragIndicatorConfig";
  }

  @Override
  public Element<ITimeBaseValues> getPeriodLengthForPredefinedOptions() {
    return m_PeriodLength;
  }

  public String getPeriodLengthUnit() {
    return Bundle.Device_Configuration_TimeUnitSecond();
  }

  /**
   * No sync mode or boundary time is offered: these accessors return null, and getOverallHint
   * returns an empty Optional.
   */
  public Set<IInOutChannelIndex> getSyncModeSelection() {
    return null;
  }

  public Element<IInOutChannelIndex> getSyncMode() {
    return null;
  }

  public Element<Integer> getBoundaryTime() {
    return null;
  }

  public String getBoundaryTimeUnit() {
    return null;
  }

  public Optional<String> getOverallHint() {
    return Optional.empty();
  }

  @Override
  public void setDefaults() {
    // TIMEBASE_15MIN belongs to SUPPORTED_TIMEBASES.
    getPeriodLengthForPredefinedOptions().setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
  }

  public String getDisplayName() {
    return Bundle.Device_Configuration_DragIndicator();
  }

  public Set<ITimeBaseValues> getSupportedTimebases() {
    return SUPPORTED_TIMEBASES;
  }

  /**
   * Checks if the drag indicator feature can be used on the device.
   * 
   * @param deviceInfo the device information, may be null
   * 
   * @return true if the feature can be used, false otherwise.
   */
  public static boolean isFeatureCompatible(IDeviceInfo deviceInfo) { // NOPMD
    // Without device information the feature is treated as usable.
    if (deviceInfo == null) {
      return true;
    }
    // Major, minor and patch are joined into a semantic version such as 2.1.0; compareTo(...) <= 0
    // means FIRMWARE_VERSION_2_0_30 is not newer than the device, so equal or later firmware
    // returns true.
    return DeviceInfoReader.FIRMWARE_VERSION_2_0_30
        .compareTo(new Semver(String.format("%d.%d.%d", deviceInfo.getFirmwareVersionMajor(),
            deviceInfo.getFirmwareVersionMinor(), deviceInfo.getFirmwareVersionPatch()))) <= 0;
  }
}
