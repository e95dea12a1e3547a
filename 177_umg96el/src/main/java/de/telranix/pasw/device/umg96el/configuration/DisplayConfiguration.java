/*
 * Narrows the display-profile lists it inherits. The static and cyclic lists leave out
 * user-defined profiles, and the static list also leaves out STATICFIXED3. Both lists come back in
 * natural sort order, inside a LinkedHashSet that keeps that order. Row and column selections are
 * looked up only for profiles that getProfiles() holds.
 */
package de.telranix.pasw.device.umg96el.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96rmel.configuration.DisplayConfigurationUMG96RMEL;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

public class DisplayConfiguration extends DisplayConfigurationUMG96RMEL {

    @Override
    public Set<IDisplayConfiguration.ProfileType> getStaticDisplayProfiles() {
        return getStaticProfiles().getDisplayProfiles().stream()
                .filter(e -> !e.isUserDefined())
                .filter(e -> !IDisplayConfiguration.ProfileType.STATICFIXED3.equals(e))
                .sorted()
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    @Override
    public Set<IDisplayConfiguration.ProfileType> getCyclicDisplayProfiles() {
        return getCyclicProfiles().getDisplayProfiles().stream()
                .filter(e -> !e.isUserDefined())
                .sorted()
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    @Override
    public Element<Boolean> getDisplaySelect(IDisplayConfiguration.ProfileType profile, int row, int column) {
        // A profile missing from getProfiles() yields null here instead of reaching the parent
        // lookup, so callers must handle null.
        if(getProfiles().get(profile) == null)
            return null;
        return super.getDisplaySelect(profile, row, column);
    }

}
