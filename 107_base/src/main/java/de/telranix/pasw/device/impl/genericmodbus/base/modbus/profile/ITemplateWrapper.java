package de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;

/**
 * Wrapper will hold a reference to the loaded template.
 *
 */
public interface ITemplateWrapper {

    /**
     * Template object.
     *
     * @return template used by wrapper
     */
    Xmlmodbustemplate getTemplate();

    /**
     * Template for a device.
     *
     * @param device to get template for
     * @return template of device
     */
    default Xmlmodbustemplate getTemplate(IDevice device) {
        // The default ignores the device and returns the single wrapped template.
        return getTemplate();
    }

    /**
     * Returns a key for the template (if it is defined).
     *
     * @return key for template or <code>null</code> if key was not obtained
     */
    String getTemplateKey();

    /**
     * Template key optimal to use it to compare templates.
     *
     * @param device for which the template key is needed
     * @return key of template for future comparison
     */
    default String getTemplateKey(IDevice device) {
        // The default ignores the device, so it may return null just like getTemplateKey().
        return getTemplateKey();
    }
}
