package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools;

import de.telranix.pasw.configuration.Element;

/**
 * Interface for a class to register an {@link Element} to handle a
 * change in these settings.
 */
public interface ISettingsChangeRegistration {

    /**
     * Registers {@code ele} to track changes to a connection setting.
     *
     * @param <T> The type of {@code ele}
     * @param ele The Element to observe
     */
    <T> void registerSettingsChange(final Element<T> ele);

}
