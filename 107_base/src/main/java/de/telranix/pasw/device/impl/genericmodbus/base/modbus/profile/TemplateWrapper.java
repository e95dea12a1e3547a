package de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile;

import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;

/**
 * Template which might change, so its key is not held but looked up using
 * TemplateKeyCache.
 *
 */
public class TemplateWrapper implements ITemplateWrapper{

    private final Xmlmodbustemplate m_Template;

    /**
     * Template which might need caching.
     *
     * @param template to wrap
     */
    public TemplateWrapper(final Xmlmodbustemplate template) {
        m_Template = template;
    }

    @Override
    public Xmlmodbustemplate getTemplate() {
        return m_Template;
    }

    @Override
    public String getTemplateKey() {
        // The key is looked up on every call rather than stored. After modifying the template,
        // call TemplateKeyCache.refreshTemplateHashKey. A null template gives an empty string.
        return TemplateKeyCache.getTemplateHashKey(m_Template);
    }
}
