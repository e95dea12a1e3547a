package de.telranix.pasw.configurationitems.spi;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

/**
 * Defines a element for dashboard, report etc., like a title element in a report.
 */
public interface IConfigurationItemTitleAndDescription extends IConfigurationItem {

    /**
     * Property names for the title and description elements.
     */
    public final static String PROPERTY_TITLE = "Title";

    public static final String PROPERTY_DESCRIPTION = "Description";    

    public Element<String> getTitle();

    public Element<String> getDescription();    
}
