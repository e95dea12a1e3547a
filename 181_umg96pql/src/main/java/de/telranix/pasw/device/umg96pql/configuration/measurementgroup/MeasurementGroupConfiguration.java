/*
 * Configures a device with a single measurement group, the current channels. That group's mode is
 * held in one element, which may take only the low-power or the Rogowski current mode. The
 * constructor registers the element and attaches a listener that reruns validation whenever its
 * value changes. Saving and loading persist only that element under a fixed save ID, and loading
 * passes the same two allowed modes that validation checks.
 */
package de.telranix.pasw.device.umg96pql.configuration.measurementgroup;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupDescription;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupConstants;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupDescription;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.api.tag.IType;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class MeasurementGroupConfiguration extends AbstractConfigurationItem
    implements IMeasurementGroupConfiguration, IConfigItemDefaultSetter,
    IConfigItemFactory<IMeasurementGroupConfiguration> {

  /**
   * Group number 1. Its display name is looked up through the package's localized message bundle
   * when the supplier is called.
   */
  public static final MeasurementGroupDescription CURRENT_GROUP_DESCRIPTION =
      new MeasurementGroupDescription(1, Bundle::MeasurementGroup_Current_name);

  /**
   * Element für <code>MeasurementGroupMode.MeasurementGroup1</code>
   */
  private final Element<IMeasurementGroupMode> m_MeasGroupModeCurrentChannels;

  /**
   * Konstruktor.
   */
  public MeasurementGroupConfiguration() {

    m_MeasGroupModeCurrentChannels = new Element<>("MeasurementGroupMode.MeasurementGroup1");

    putElement(m_MeasGroupModeCurrentChannels);

    // Validatelistener für das Element.
    m_MeasGroupModeCurrentChannels.addPropertyChangeListener(new AbstractValueChangeListener() {
      @Override
      protected void doValueChangeEvent(PropertyChangeEvent pce) {
        // Each value change of the mode element reruns validation on the enclosing instance; the
        // boolean result is discarded here.
        MeasurementGroupConfiguration.this.validate();
      }
    });

  }

  @Override
  public Class<IMeasurementGroupConfiguration> getConfigClass() {
    return IMeasurementGroupConfiguration.class;
  }

  @Override
  public IMeasurementGroupConfiguration getItem() {
    return this;
  }

  /**
   * No input types are reported for any group, the current group included.
   */
  @Override
  public List<IType> getInputsForGroup(IMeasurementGroupDescription group) {
    return Collections.emptyList();
  }

  /**
   * There is exactly one group, so the order is just that group.
   */
  @Override
  public List<IMeasurementGroupDescription> getMeasurementGroupsInOrder() {
    return Collections.singletonList(CURRENT_GROUP_DESCRIPTION);
  }

  /**
   * The two allowed modes, rebuilt on each call. Both validate and loadConfig use this set, so
   * they accept the same modes.
   */
  @Override
  public Set<IMeasurementGroupMode> getMeasurementGroupModes() {
    return ImmutableSet.of(MeasurementGroupConstants.currentMeasModeGroupLowPower(),
                           MeasurementGroupConstants.currentMeasModeGroupRogowski());
  }

  /**
   * Matches by equals against the single known group; any other description yields null instead of
   * an element.
   */
  @Override
  public Element<IMeasurementGroupMode> getModeForGroup(IMeasurementGroupDescription group) {
    return CURRENT_GROUP_DESCRIPTION.equals(group) ? m_MeasGroupModeCurrentChannels : null;
  }

  /**
   * No group has an editable name element; null is returned for every group, including the current
   * one.
   */
  @Override
  public Element<String> getMeasurementGroupName(IMeasurementGroupDescription group) {
    return null;
  }

  @Override
  public String getDisplayName() {
    return "Measurement Group Configuration";
  }

  /**
   * Delegates the single-choice check to CheckTools, passing the mode element and the two allowed
   * modes.
   */
  @Override
  public boolean validate() {
    // nur eine Messgruppe mit möglichem MessModus.
    return CheckTools.validateOneFromSet(m_MeasGroupModeCurrentChannels, getMeasurementGroupModes());
  }

  /**
   * Only the mode element is written, keyed by getSaveID.
   */
  @Override
  public void saveConfig(IConfigWriter writer) {
    writer.saveValuesFromInterfaceElement(getSaveID(), m_MeasGroupModeCurrentChannels);
  }

  @Override
  public void loadConfig(IConfigReader reader, List<Message> errList) {
    // The reader receives the allowed modes with the element; errList is not passed on here.
    reader.loadValuesFromInterfaceElement(getSaveID(),
                                          m_MeasGroupModeCurrentChannels,
                                          getMeasurementGroupModes());

  }

  /**
   * This key is shared by saveConfig and loadConfig, so both must keep using the same value.
   */
  @Override
  public String getSaveID() {
    return "Device_MeasGroupConfig";
  }

  /**
   * Low-power is the default mode; Rogowski must be chosen explicitly.
   */
  @Override
  public void setDefaults() {
    m_MeasGroupModeCurrentChannels.setDefaultValue(MeasurementGroupConstants
        .currentMeasModeGroupLowPower());
  }


}
