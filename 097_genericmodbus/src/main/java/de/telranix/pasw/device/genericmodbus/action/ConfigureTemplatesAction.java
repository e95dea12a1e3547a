package de.telranix.pasw.device.genericmodbus.action;

import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateConfig;
import de.telranix.pasw.device.genericmodbus.tools.ResourceTool;
import de.telranix.pasw.device.genericmodbus.ui.configtemplate.TemplateListConfigPanel;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

/**
 * This action opens the {@link TemplateListConfigPanel} for configuring the modbus
 * templates.
 */
public class ConfigureTemplatesAction extends TelranixAction {

	/**
	 * Passed unchanged to every panel this action opens.
	 */
	private final ModbusTemplateConfig m_TemplateConfig;
	private String m_TemplateName;

	/**
	 * Create the action for the given template configuration.
	 * 
	 * @param templateConfig
	 */
	public ConfigureTemplatesAction(ModbusTemplateConfig templateConfig) {
		m_TemplateConfig = templateConfig;
		// Sets the display name at construction; the same call refreshes it when the language
		// changes.
		updateLanguage();
	}

	/**
	 * Set the name of the initial template.
	 * 
	 * @param templateName
	 */
	public void setTemplate(String templateName) {
		m_TemplateName = templateName;
	}

	@Override
	public void updateLanguage() {
		setName(ResourceTool.getResource("ConfigureTemplatesAction.Title"));
	}

	@Override
	public void run() {
		// The initial template is whatever setTemplate last stored, or null if it was never
		// called.
		final TemplateListConfigPanel panel = new TemplateListConfigPanel(m_TemplateConfig, m_TemplateName);
		final TelranixDialog dialog = new TelranixDialog(null, true, panel);
		dialog.setVisible(true);

	}
}
