/*
 * Holds, as one element, the mode of a single measurement group, the current group. The
 * constructor registers the element and attaches a listener, so any change to its value triggers
 * validate. Validate checks the mode against two allowed modes, low power and passive Rogowski.
 * setDefaults makes low power the default, and saveConfig and loadConfig move the element under a
 * fixed save ID, with loading restricted to the same allowed set. getItem returns this object
 * itself as the factory product.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.measurementgroup;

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
	 * The group is numbered 1, and its name is passed as a method reference to the bundle lookup
	 * rather than as a fixed string.
	 */
	public static final MeasurementGroupDescription CURRENT_GROUP_DESCRIPTION = new MeasurementGroupDescription(1,
			Bundle::MeasurementGroup_Current_name);

	/**
	 * The element identifier ends in MeasurementGroup1, matching the group number of the
	 * description above.
	 */
	private final Element<IMeasurementGroupMode> m_MeasGroupModeCurrentChannels = new Element<>("MeasurementGroupMode.MeasurementGroup1");

	public MeasurementGroupConfiguration() {
		// Registering the element makes it part of this item, and the listener then re-runs
		// validate after each value change.
		this.putElement(m_MeasGroupModeCurrentChannels);
		m_MeasGroupModeCurrentChannels.addPropertyChangeListener(new AbstractValueChangeListener() {

			protected void doValueChangeEvent(PropertyChangeEvent pce) {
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

	public List<IType> getInputsForGroup(IMeasurementGroupDescription group) {
		// No inputs are assigned to any group, so callers always get an empty list.
		return Collections.emptyList();
	}

	@Override
	public List<IMeasurementGroupDescription> getMeasurementGroupsInOrder() {
		// Only the current group exists, so the ordered list has exactly one entry.
		return Collections.singletonList(CURRENT_GROUP_DESCRIPTION);
	}

	public Set<IMeasurementGroupMode> getMeasurementGroupModes() {
		// Both validate and loadConfig use this set, so they accept the same two modes.
		return ImmutableSet.of(MeasurementGroupConstants.currentMeasModeGroupLowPower(),
				MeasurementGroupConstants.currentMeasModeGroupRogowskiPassive());
	}

	@Override
	public Element<IMeasurementGroupMode> getModeForGroup(IMeasurementGroupDescription group) {
		// Only the current group has a mode element, and any other group gets null, so callers
		// must check the result.
		return CURRENT_GROUP_DESCRIPTION.equals(group) ? m_MeasGroupModeCurrentChannels : null;
	}

	public Element<String> getMeasurementGroupName(IMeasurementGroupDescription group) {
		// Groups have no name element here, so the result is null for every group.
		return null;
	}

	public String getDisplayName() {
		return "Measurement Group Configuration";
	}

	@Override
	public boolean validate() {
		// The outcome comes from CheckTools, which is given the mode element together with the
		// allowed set.
		return CheckTools.validateOneFromSet(m_MeasGroupModeCurrentChannels,
				this.getMeasurementGroupModes());
	}

	public void saveConfig(IConfigWriter writer) {
		// Saving and loading use the same save ID, so a written configuration can be read back
		// into this element.
		writer.saveValuesFromInterfaceElement(getSaveID(), m_MeasGroupModeCurrentChannels);
	}

	public void loadConfig(IConfigReader reader, List<Message> errList) {
		// The reader is given the allowed modes as well as the element.
		reader.loadValuesFromInterfaceElement(getSaveID(), m_MeasGroupModeCurrentChannels, getMeasurementGroupModes());
	}

	@Override
	public String getSaveID() {
		return "Device_MeasGroupConfig";
	}

	@Override
	public void setDefaults() {
		// This sets only the element's default value, not its current value.
		m_MeasGroupModeCurrentChannels.setDefaultValue(MeasurementGroupConstants.currentMeasModeGroupLowPower());
	}

}
