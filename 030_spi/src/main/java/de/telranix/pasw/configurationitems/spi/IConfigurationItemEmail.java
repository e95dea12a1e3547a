package de.telranix.pasw.configurationitems.spi;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

/**
 * Defines the property for a list of e-mails.
 */
public interface IConfigurationItemEmail extends IConfigurationItem {

    /**
     * The constant's value is "Recipients".
     */
    public static final String PROPERTY_RECIPICENTS = "Recipients";

    /**
     * All recipients are held in one string element. getEmails() returns the entered addresses and
     * throws on syntax errors.
     */
    Element<String> getRecipients();
    
    /**
     * Whether an empty recipient entry is allowed.
     */
    boolean isOptional();
    void setIsOptional(boolean optional);

    /**
     * Returns all entered e-mails.
     *
     * @return Non-null.
     * @throws IllegalArgumentException In case of syntax errors.
     */
    String[] getEmails();
}
