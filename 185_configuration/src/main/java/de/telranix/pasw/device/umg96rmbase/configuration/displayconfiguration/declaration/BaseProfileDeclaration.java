/*
 * Stores a profile's type and an unmodifiable copy of its active captions, and returns both
 * unchanged through the IProfileDeclaration getters. Subclasses such as StaticProfile3 supply the
 * two values through the constructor.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration;

import de.telranix.pasw.device.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Abstracte Klasse für das Displayprofil.
 *
 */
public abstract class BaseProfileDeclaration implements IProfileDeclaration
{

    private final Set<DisplayCaptions> m_ActDsps;

    private final IDisplayConfiguration.ProfileType m_ProfileType;

    //----------------------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    protected BaseProfileDeclaration(final IDisplayConfiguration.ProfileType profileType, final Set<DisplayCaptions> initDisplays)
    {
        m_ProfileType = profileType;

        // Copying into a fresh EnumSet detaches the stored set from the caller's, so later edits
        // to the argument have no effect. A null element in initDisplays would be rejected by the
        // EnumSet with a NullPointerException.
        Set<DisplayCaptions> initDspCopy = EnumSet.noneOf(DisplayCaptions.class);
        initDspCopy.addAll(initDisplays);
        m_ActDsps = Collections.unmodifiableSet(initDspCopy);
    }

    //----------------------------------------------------------------------------------------
    
    @Override
    public Set<DisplayCaptions> getActivePos()
    {
        return m_ActDsps;
    }

    //----------------------------------------------------------------------------------------

    @Override
    public IDisplayConfiguration.ProfileType getProfileType()
    {
        return m_ProfileType;
    }
}
