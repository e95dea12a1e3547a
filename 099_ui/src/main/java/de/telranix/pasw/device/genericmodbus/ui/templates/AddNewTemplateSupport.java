package de.telranix.pasw.device.genericmodbus.ui.templates;

import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateConfig;
import de.telranix.pasw.device.genericmodbus.ui.templates.cookies.IAddNewTemplateCookie;

import java.io.IOException;

import org.openide.loaders.DataObject;

/**
 * Cookie that adds a new template by delegating to the project's template configuration.
 */
public class AddNewTemplateSupport implements IAddNewTemplateCookie
{
    private final ModbusTemplateConfig m_TemplateConfig;

    public AddNewTemplateSupport(ModbusTemplateConfig templateConfig)
    {
        super();
        m_TemplateConfig = templateConfig;
    }

    /**
     * Adds an empty template to the list of templates.
     * @return the DataObject for the added profile.
     * @throws IOException if the template configuration fails to add the template.
     */
    @Override
    public DataObject addNewTemplate() throws IOException
    {
        // Any IOException from the configuration reaches the caller unchanged.
        return m_TemplateConfig.addNewTemplate();
    }
}
