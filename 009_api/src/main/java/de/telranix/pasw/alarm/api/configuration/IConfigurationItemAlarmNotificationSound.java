package de.telranix.pasw.alarm.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;

import java.util.Collection;

public interface IConfigurationItemAlarmNotificationSound extends IConfigurationItem {

    /**
     * PROPERTY_FILENAME keys getFileName and PROPERTY_SOUND keys getSoundEnabled.
     */
    public final static String PROPERTY_FILENAME = "FILENAME";
    public final static String PROPERTY_SOUND = "SOUND";

    /**
     * When acceptAllFileFilter returns true, the file name need not match any of
     * getFileExtensionDescriptions.
     */
    public Element<String> getFileName();

    public Element<Boolean> getSoundEnabled();

    /**
     * @return Collection of supported file extensions
     */
    Collection<FileExtensionDescription> getFileExtensionDescriptions();

    /**
     * @return Flag to indicate if the dialog should allow all file extensions
     * regardless of the list
     */
    boolean acceptAllFileFilter();

}
