/*
 * Gives the template version two ways: as a converted Float, and as a Double Element that has not
 * been validated.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

public interface ITemplateVersionConfig extends IConfigurationItem {
    public final static String PROPERTY_TEMPLATE_VERSION = "PROPERTY_TEMPLATE_VERSION";

    public Float getTemplateVersionConvertedToFloat();

    public Element<Double> getTemplateVersionAsUnvalidatedDoubleElement();
}
