/*
 * Shared base for the settings of one analog output that supports an inserted module. It reads and
 * writes the output's elements under one save ID, and it enables or disables the dependent
 * elements from the analog-output enable flag. It also builds property listeners that run
 * validation or a caller's action. The element getters come from subclasses or the interface, and
 * any of them may return null. Both listener types ignore property names ending in ":Failure",
 * ":Enabled" or ":HintText", so only other property changes reach validate or the action.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.AnalogOutputRange;
import de.telranix.pasw.device.core.config.ext.api.configuration.IModuleSupportingAnalogOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Abstract base class of an item for settings of one single analog output which supports the insertion of a module.
 *
 */
public abstract class BaseModuleSupportingAnalogOutputSettings extends AbstractConfigurationItem //
		implements IModuleSupportingAnalogOutputSettings, IConfigItemFactory<IModuleSupportingAnalogOutputSettings> //
{

	@Override
	public Class<IModuleSupportingAnalogOutputSettings> getConfigClass()
	{
		return IModuleSupportingAnalogOutputSettings.class;
	}

	/**
	 * The item serves as its own config item factory, so the factory result is always this same
	 * instance.
	 */
	@Override
	public IModuleSupportingAnalogOutputSettings getItem()
	{
		return this;
	}

	@Override
	public String getDisplayName()
	{
		return Bundle.Device_AnalogOutput();
	}

	/** The input range is always enabled. */
	@Override
	public boolean getInputRangeEnabled()
	{
		return true;
	}

	@Override
	public Set<ModuleValueType> getModuleValueTypes()
	{
		// Immutable empty set, so no module value types are offered unless a subclass overrides
		// this.
		return Collections.emptySet();
	}

	@Override
	public Set<ValueSubType> getModuleValueSubTypes()
	{
		return Collections.emptySet();
	}

	@Override
	public String getSaveID()
	{
		// Every load and save call below passes this one section key.
		return "Device_AnalogOutput";
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList)
	{
		reader.loadBooleanElement(getSaveID(), getAnalogOutEnabled());
		// The module value type must be loaded before the value type is derived below, because the
		// start and end values are read with that type.
		reader.loadModuleValueTypeElement(getSaveID(), getModuleValueType());
		reader.loadEnumElement(getSaveID(), getValueSubType(), ValueSubType.class);

		// vt is null when there is no module value type element or it holds no value.
		ValueType vt = (getModuleValueType() != null && getModuleValueType().getValue() != null)
						? getModuleValueType().getValue().getValueType()
						: null;
		reader.loadSingleValueElement(getSaveID(), getStartSingleValue(), vt);
		reader.loadSingleValueElement(getSaveID(), getEndSingleValue(), vt);
		reader.loadEnumElement(getSaveID(), getOutputRange(), AnalogOutputRange.class);

	}

	@Override
	public void saveConfig(IConfigWriter writer)
	{
		// The elements are written in the same order loadConfig reads them.
		writer.saveBooleanElement(getSaveID(), getAnalogOutEnabled());
		writer.saveModuleValueTypeElement(getSaveID(), getModuleValueType());
		writer.saveEnumElement(getSaveID(), getValueSubType());
		writer.saveSingleValueElement(getSaveID(), getStartSingleValue());
		writer.saveSingleValueElement(getSaveID(), getEndSingleValue());
		writer.saveEnumElement(getSaveID(), getOutputRange());
	}

	/** Action to set elements in other listeners to enabled or disabled. */
	protected void setEnabledDisabled()
	{
		// All elements depend on the enabling of analog output; a missing enabling element counts as enabled.
		boolean isEnabled = (getAnalogOutEnabled() == null) || (Boolean.TRUE.equals(getAnalogOutEnabled().getValue()));
		// Each dependent element takes the same state, and any that are null are skipped by
		// setElementEnabledState.
		this.setElementEnabledState(this.getModuleValueType(), isEnabled);
		this.setElementEnabledState(this.getValueSubType(), isEnabled);
		this.setElementEnabledState(this.getStartSingleValue(), isEnabled);
		this.setElementEnabledState(this.getEndSingleValue(), isEnabled);
		this.setElementEnabledState(this.getOutputRange(), isEnabled);
	}

	/** Action to set element to enabled or disabled. */
	private void setElementEnabledState(Element<?> ele, boolean isEnabled)
	{
		// The null check lets subclasses leave out elements they do not have.
		if (ele != null)
		{
			ele.setEnabled(isEnabled);
		}
	}

	/**
	 * The returned listener calls validate on the given settings, not on this instance.
	 */
	protected static PropertyChangeListener createValidationListener(IModuleSupportingAnalogOutputSettings settings)
	{
		return new ValidationListener(settings);
	}

	/**
	 * The action receives the name of the changed property.
	 */
	protected static PropertyChangeListener createElementPropListener(Consumer<String> action)
	{
		return new ElementPropChgLstnr(action);
	}

	private static class ElementPropChgLstnr implements PropertyChangeListener
	{

		private final Consumer<String> m_Action;

		private ElementPropChgLstnr(Consumer<String> action)
		{
			m_Action = action;
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			String propName = evt.getPropertyName();
			// Changes to failure, enabled or hint-text properties are filtered out, and every
			// other property name is passed to the action.
			if (!(propName.endsWith(":Failure") || propName.endsWith(":Enabled") || propName.endsWith(":HintText")))
			{
				m_Action.accept(propName);
			}
		}
	}

	private static class ValidationListener implements PropertyChangeListener
	{

		private final IModuleSupportingAnalogOutputSettings m_Settings;

		private ValidationListener(IModuleSupportingAnalogOutputSettings settings)
		{
			m_Settings = settings;
		}

		@SuppressWarnings("java:S5781")
		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			String propName = evt.getPropertyName();
			// The same filter as the element listener applies, so only value-like property changes
			// trigger validate.
			if (!(propName.endsWith(":Failure") || propName.endsWith(":Enabled") || propName.endsWith(":HintText")))
			{
				m_Settings.validate();
			}
		}
	}
}
