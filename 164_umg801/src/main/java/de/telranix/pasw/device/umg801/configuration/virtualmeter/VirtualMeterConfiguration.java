/*
 * Groups 32 virtual meters under one configuration mode element and passes validate, save, load,
 * defaults, change and failure checks on to every meter. A listener on the mode enables the
 * channel and Aron elements of all meters only in CUSTOM_CONFIG. The constructor that takes a
 * voltage-reference listener also registers it on every channel element of every meter. A system
 * property switches the feature on, and the minimum firmware version for it is exposed statically.
 */
package de.telranix.pasw.device.umg801.configuration.virtualmeter;

import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.EVirtualMeterConfigMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.IVirtualMeter;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.IVirtualMeterConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.value.core.api.tag.IType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Configuration of the virtual meters of a device together with their common configuration mode.
 */
public class VirtualMeterConfiguration extends AbstractConfigurationItem implements IVirtualMeterConfiguration {

  /**
   * Virtual meter count
   */
  private static final int VIRTUAL_METER_COUNT = 32;

  /**
   * The selectable virtual meter configuration modes.
   */
  private static final List<EVirtualMeterConfigMode> SUPPORTED_MODES = List.of(
      EVirtualMeterConfigMode.CUSTOM_CONFIG,
      EVirtualMeterConfigMode.THREE_WIRE,
      EVirtualMeterConfigMode.FOUR_WIRE
  );

  /**
   * The virtual meter configuration modes in which voltage references are assigned automatically.
   */
  private static final java.util.Set<EVirtualMeterConfigMode> MODES_WITH_AUTOMATIC_VOLTAGE_REFERENCE_ASSIGNMENT = Set.of(
      EVirtualMeterConfigMode.THREE_WIRE,
      EVirtualMeterConfigMode.FOUR_WIRE
  );

  /**
   * The minimum required firmware to support virtual meter.
   */
  static Semver MIN_FW_FOR_VIRTUAL_METER = new Semver("1.6.3");

  private final Element<EVirtualMeterConfigMode> m_ConfigMode;

  /**
   * Creates meters with indices 0–31, each with its own save ID "VirtualMeter.<index>".
   */
  private final List<IVirtualMeter> m_VirtualMeters = IntStream.range(0, VIRTUAL_METER_COUNT)
      .mapToObj(VirtualMeter::new)
      .collect(Collectors.toList());

  public VirtualMeterConfiguration() {
    ValidationListener validationListener = new ValidationListener(this);
    m_ConfigMode = new Element<>("Mode");
    // The mode listener is added before the validation listener on the same element.
    m_ConfigMode.addPropertyChangeListener(new ModeChangeListener());
    m_ConfigMode.addPropertyChangeListener(validationListener);
    putElement(m_ConfigMode);
  }

  public VirtualMeterConfiguration(VirtualMeterVoltageReferenceValidationListener listener) {
    this();
    //add listeners to all virtual meter channels
    for (IVirtualMeter vm : getVirtualMeters().toList()) {
      // Each meter's channel elements for L1–L4 get the listener, so any change to a channel
      // reference reaches it.
      vm.getSupportedTypes().stream()
          .map(vm::getChannelIdentifier)
          .forEach(identifier -> identifier.addPropertyChangeListener(listener));
    }
  }

  public static boolean isEnabled() {
    // Off unless the property is set to "true"; Boolean.parseBoolean ignores case.
    return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg800vm", "false"));
  }

  /**
   * Returns the minimum firmware version required for the virtual meter configuration.
   */
  public static Semver getMinFwForConfig() {
    return MIN_FW_FOR_VIRTUAL_METER;
  }

  public String getDisplayName() {
    return Bundle.Device_Configuration_Virtual_Meter_Configuration();
  }

  @Override
  public boolean validate() {
    boolean isValid;
    // Every meter is validated in this run, even after an invalid one.
    // The next line still checks all of them for failures.
    isValid = m_VirtualMeters.stream().map(IConfigurationItem::validate).reduce(Boolean.TRUE, Boolean::logicalAnd);
    // This also catches failures left on any meter's elements.
    isValid &= m_VirtualMeters.stream().noneMatch(IConfigurationItem::hasFailure);
    return isValid;
  }

  public void saveConfig(IConfigWriter writer) {
    // The mode is written before the meters, and loadConfig reads them in the same order.
    writer.saveEnumElement(getSaveID(), getMode());
    m_VirtualMeters.forEach(v -> v.saveConfig(writer));
  }

  public void loadConfig(IConfigReader reader, List<Message> errList) {
    reader.loadEnumElement(getSaveID(), getMode(), EVirtualMeterConfigMode.class);
    m_VirtualMeters.forEach(v -> v.loadConfig(reader, errList));
  }

  public void setDefaults() {
    // FOUR_WIRE is the default mode.
    m_ConfigMode.setDefaultValue(EVirtualMeterConfigMode.FOUR_WIRE);
    m_VirtualMeters.forEach(IConfigItemDefaultSetter::setDefaults);
  }

  @Override
  public boolean hasChanged() {
    // The meters are not registered elements of this item, so their changes must be checked
    // separately.
    return super.hasChanged() || m_VirtualMeters.stream().anyMatch(IConfigurationItem::hasChanged);
  }

  @Override
  public boolean hasFailure() {
    return super.hasFailure() || m_VirtualMeters.stream().anyMatch(IConfigurationItem::hasFailure);
  }

  @Override
  public void initWithDefaults() {
    // This item's own elements are initialised first, then each meter in index order.
    super.initWithDefaults();
    m_VirtualMeters.forEach(IConfigurationItem::initWithDefaults);
  }

  @Override
  public void resetToDefaults() {
    super.resetToDefaults();
    m_VirtualMeters.forEach(IConfigurationItem::resetToDefaults);
  }

  public List<EVirtualMeterConfigMode> getSupportedModes() {
    return SUPPORTED_MODES;
  }

  @Override
  public Element<EVirtualMeterConfigMode> getMode() {
    return m_ConfigMode;
  }

  @Override
  public int getVirtualMeterCount() {
    return VIRTUAL_METER_COUNT;
  }

  @Override
  public IVirtualMeter getVirtualMeter(int index) {
    // Valid indices are 0 to 31. Any other index throws IndexOutOfBoundsException from List.get.
    return m_VirtualMeters.get(index);
  }

  public String getVirtualMeterDisplayName() {
    return Bundle.Device_Configuration_Virtual_Meter_Device_Name();
  }

  public String getSaveID() {
    return "Device_VirtualMeterConfiguration";
  }

  /**
   * Enables the channel and Aron elements of all virtual meters only in custom configuration mode.
   */
  private class ModeChangeListener implements PropertyChangeListener {

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      // A null mode counts as not custom, so all channel and Aron elements are disabled.
      boolean isCustomConfig = EVirtualMeterConfigMode.CUSTOM_CONFIG.equals(m_ConfigMode.getValue());
      m_VirtualMeters.forEach(vm -> {
        // Aron elements exist for L1–L3 only, so this loop uses the Aron type list and not the
        // channel list.
        vm.getSupportedTypesForAron().forEach(type -> vm.getAron(type).setEnabled(isCustomConfig));
        vm.getSupportedTypes().forEach(type -> vm.getChannelIdentifier(type).setEnabled(isCustomConfig));
      });
    }
  }

  @IgnoreForElementExtractor
  public static Set<EVirtualMeterConfigMode> getModesWithAutomaticVoltageReferenceAssignment() {
    return MODES_WITH_AUTOMATIC_VOLTAGE_REFERENCE_ASSIGNMENT;
  }

}
