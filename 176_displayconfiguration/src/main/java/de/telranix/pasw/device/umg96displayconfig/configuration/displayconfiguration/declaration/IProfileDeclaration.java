package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration.ProfileType;

import java.util.Set;

/**
 * All methods defined by this Interface should be implemented without
 * any side effects (pure functions).
 * => All the Methods called must return the same values every time they are called
 */
public interface IProfileDeclaration {

    public ProfileType getProfileType();

    /**
     * BaseProfileCollection tests this set with contains, so the captions' equals and hashCode
     * decide what counts as active.
     */
    public Set<IDisplayCaptions> getActivePos();
}
