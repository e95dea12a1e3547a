package de.telranix.pasw.device.genericmodbus.configuration;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.genericmodbus.action.ConfigureTemplatesAction;
import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateConfig;
import de.telranix.pasw.device.genericmodbus.tools.ResourceTool;
import de.telranix.pasw.device.genericmodbus.ui.configassignedtemplate.TemplateAssignConfigPanel;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.plugin.ui.deviceconfig.IPluginConfigItem;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

/**
 * Provides the assigned template as configuration item for assigning a
 * template.
 * <p/>
 * Loading a saved template fires the property
 * {@link #PROPERTY_PROFILECHANGE}.
 */
public class ModbusTemplateAssignItem extends AbstractConfigurationItem implements IPluginConfigItem {
	/**
	 * The property change event fired on profile changes.<br>
	 * The old value being the previous assigned template and the new value
	 * the newly assigned template.
	 */
	public static final String PROPERTY_PROFILECHANGE = "PROFILE_CHANGE";

	/**
	 * The device of this configuration.
	 */
	private final DeviceInformation m_DeviceInfo;

	/**
	 * The element for the template selection.
	 */
	private final Element<Xmlmodbustemplate> m_TemplateElement;

	/**
	 * Provides the templates and supports assigning at the repository.
	 */
	private final ModbusTemplateConfig m_ModbusTemplateConfig;

	/** Action for (re-)configuring templates. */
	private final ConfigureTemplatesAction m_ConfigAction;

	/**
	 * Instance a new configuration item for the given device.
	 * The configuration uses the given repository for reading and changing
	 * the assigned template.
	 * 
	 * @param deviceInfo
	 * @param modbusTemplateConfig
	 * @param action
	 *            action for (re-)configuring templates
	 */
	public ModbusTemplateAssignItem(DeviceInformation deviceInfo,
									ModbusTemplateConfig modbusTemplateConfig,
									ConfigureTemplatesAction action) {
		super();
		m_DeviceInfo = deviceInfo;
		m_ModbusTemplateConfig = modbusTemplateConfig;
		m_ConfigAction = action;

		// The element is given this item's property change support, so its changes are fired
		// through the same listeners as this item.
		m_TemplateElement = new Element<Xmlmodbustemplate>("TEMPLATE", getPropertyChangeSupport());
		// A null value means that no template is assigned.
		m_TemplateElement.setDefaultValue(null);
		// determine the current assigned template and set it
		final Xmlmodbustemplate deviceTemplate = m_ModbusTemplateConfig.getDeviceTemplate(deviceInfo.getDeviceId());
		m_TemplateElement.setInitialValue(deviceTemplate);
		// register this element
		putElement(m_TemplateElement);
	}

	@Override
	public void assign(IConfigurationItem templ) {
		// Items of any other type are ignored silently.
		if (templ instanceof ModbusTemplateAssignItem) {
			final ModbusTemplateAssignItem ti = (ModbusTemplateAssignItem) templ;
			final Element<Xmlmodbustemplate> xmlTempl = ti.getXMLTemplate();
			// Copies only the selected template object, not the device, so both items then refer
			// to the same template instance.
			m_TemplateElement.setValue(xmlTempl.getValue());
		}
	}

	@Override
	public String getDisplayName() {
		return ResourceTool.getResource("TemplateAssignmentConfigPanel.AssignedTemplate");
	}

	/**
	 * @return the device
	 */
	public DeviceInformation getDeviceInfo() {
		return m_DeviceInfo;
	}

	/**
	 * Return the element with the selectable templates.
	 * 
	 * @return the element
	 */
	public Element<Xmlmodbustemplate> getXMLTemplate() {
		return m_TemplateElement;
	}

	/**
	 * @return the action
	 */
	public ConfigureTemplatesAction getConfigureTemplatesAction() {
		return m_ConfigAction;
	}

	/**
	 * @return the templateConfig
	 */
	public ModbusTemplateConfig getModbusTemplateConfig() {
		return m_ModbusTemplateConfig;
	}

	@Override
	public boolean validate(IConfigurationItem sourceItem) {
		// Always accepts the selection, including no template at all.
		return true;
	}

	@Override
	public JComponent getComponent() {
		// Builds a new panel on every call.
		return new TemplateAssignConfigPanel(this);
	}

	@Override
	public String getDisplayedName() {
		return ResourceTool.getResource("TemplateAssignment.Title");
	}

	/**
	 * Commits any changes at the assigned template to the repository.
	 * 
	 * @see de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem#commit()
	 */
	@Override
	public void commit() {
		// The repository is updated before it is saved. A save failure is only logged:
		// super.commit() still runs, so the item counts as committed even though the assignments
		// were not written.
		m_ModbusTemplateConfig.setDeviceTemplate(m_DeviceInfo.getDeviceId(), m_TemplateElement.getValue());
		try {
			m_ModbusTemplateConfig.saveTemplateAssignments();
		}
		catch (IOException ex) {
			Logger.getLogger(ModbusTemplateAssignItem.class.getName()).log(Level.SEVERE, null, ex);
		}
		super.commit();
	}

	private String getSaveID() {
		return "GenericModbus_AssignedTemplate";
	}

	@Override
	public void loadConfig(IConfigReader configReader, List<Message> loadMessages) {
		// The element name is the key under the fixed save id; a null default means the entry is
		// absent.
		final String templName = configReader.loadString(getSaveID(), m_TemplateElement.getName(), null);
		// A missing or blank name leaves the current assignment and fires no event.
		if (templName == null || templName.trim().isEmpty()) {
			// no template saved, keep the current assignment
			return;
		}

		Xmlmodbustemplate foundTemplate = null;
		final Xmlmodbustemplate[] modbusTemplates = m_ModbusTemplateConfig.getModbusTemplates();
		// Matches the name exactly and is case-sensitive; if several templates share a name, the
		// first one wins.
		for (int i = 0; i < modbusTemplates.length; i++) {
			final Xmlmodbustemplate template = modbusTemplates[i];
			if (template.getName().equals(templName)) {
				foundTemplate = template;
				break;
			}
		}

		if (foundTemplate != null) {
			// keep the old template for the change event
			final Xmlmodbustemplate oldTemplate = m_TemplateElement.getValue();
			m_TemplateElement.setValue(foundTemplate);
			getPropertyChangeSupport().firePropertyChange(PROPERTY_PROFILECHANGE, oldTemplate, foundTemplate);
		}
		else {
			// An unknown name leaves the assignment unchanged and only adds a warning, e.g.
			// "<text> ['Meter A']".
			final String message = ResourceTool.getResource("GenericModbus.TemplateNotAvail");
			final String pattern = "%s ['%s']";
			final String finalMessage = String.format(pattern, message, templName);
			loadMessages.add(new Message(MessageType.Warning, finalMessage));
		}
	}

	@Override
	public void saveConfig(IConfigWriter configWriter) {
		// Nothing is written when no template is assigned, so a later load keeps whatever
		// assignment is current.
		if (m_TemplateElement.getValue() != null) {
			final String value = m_TemplateElement.getValue().getName();
			configWriter.saveString(getSaveID(), m_TemplateElement.getName(), value);
		}
	}
}
