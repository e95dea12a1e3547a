package de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings;

/**
 * marks a value which identity can be used to set values for display
 * 
 */
public interface IValueTypeIndex
{
    /**
     * returns the internal id string, used to persist the value. Needs to be always the same between some program
     * revisions
     * 
     * @return persistable id string
     */
    String getIDString();

    /**
     * returns a string, which can be used to display the user, which value this is for a display
     * 
     * @return the string
     */
    String getDisplayString();
}
