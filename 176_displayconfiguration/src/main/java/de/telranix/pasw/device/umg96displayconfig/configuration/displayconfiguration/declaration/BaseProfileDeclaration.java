/*
 * Holds a profile type and a frozen, insertion-ordered copy of its active display captions, with
 * subclasses supplying both values.
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration.ProfileType;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class BaseProfileDeclaration implements IProfileDeclaration {

    private final Set<IDisplayCaptions> m_ActDsps;
    private final ProfileType m_ProfileType;
    
    protected BaseProfileDeclaration(ProfileType profileType, Set<IDisplayCaptions> initDisplays){
        m_ProfileType = profileType;
        // Copying into a LinkedHashSet keeps the caller's iteration order, and later changes to
        // the passed set do not show here. A null set throws NullPointerException.
        Set<IDisplayCaptions> initDspCopy = new LinkedHashSet<>();
        initDspCopy.addAll(initDisplays);
        m_ActDsps = Collections.unmodifiableSet(initDspCopy);
    }

    @Override
    public Set<IDisplayCaptions> getActivePos() {
        return m_ActDsps;
    }

    @Override
    public ProfileType getProfileType() {
        return m_ProfileType;
    }
}
