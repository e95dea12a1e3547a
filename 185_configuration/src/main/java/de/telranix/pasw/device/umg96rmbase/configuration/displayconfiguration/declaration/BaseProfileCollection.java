/*
 * Collects profile declarations into a set of known profile types and a table from each type to
 * its active captions, then answers whether a given display cell is shown under a profile. The
 * constructor registers each declaration first and then adds the user-defined types, which get no
 * table entry. Those types therefore appear in getDisplayProfiles, while isSelected returns false
 * for them. Both collections are wrapped unmodifiable once construction is done.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration;

import de.telranix.pasw.device.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Basis Klasse / Implementierung für die Profile. <br>
 *
 */
public class BaseProfileCollection
{

    private final IDisplayDeclaration m_DispDecl;

    private final Set<IDisplayConfiguration.ProfileType> m_DisplayProfiles;

    /**
     * Filled by put, so if two declarations share a profile type, the later one in the collection
     * replaces the earlier settings.
     */
    private final Map<IDisplayConfiguration.ProfileType, Set<DisplayCaptions>> m_ProfileSettings;

    //----------------------------------------------------------------------------------------

    protected BaseProfileCollection(final IDisplayDeclaration dispDecl,
                                    final Collection<IProfileDeclaration> profiles,
                                    final Collection<IDisplayConfiguration.ProfileType> userDefProfiles)
    {
        m_DispDecl = dispDecl;

        Set<IDisplayConfiguration.ProfileType> profTypes = EnumSet.noneOf(IDisplayConfiguration.ProfileType.class);
        Map<IDisplayConfiguration.ProfileType, Set<DisplayCaptions>> settings = new EnumMap<IDisplayConfiguration.ProfileType, Set<DisplayCaptions>>(IDisplayConfiguration.ProfileType.class);

        for (IProfileDeclaration profDecl : profiles) {
            addProfile(profDecl, profTypes, settings);
        }
        // A user-defined type that is already present from a declaration changes nothing here,
        // since the target is a set.
        profTypes.addAll(userDefProfiles);

        m_DisplayProfiles = Collections.unmodifiableSet(profTypes);
        m_ProfileSettings = Collections.unmodifiableMap(settings);
    }

    //----------------------------------------------------------------------------------------
    
    private static void addProfile(final IProfileDeclaration profile,
                                   final Set<IDisplayConfiguration.ProfileType> profTypes,
                                   final Map<IDisplayConfiguration.ProfileType, Set<DisplayCaptions>> settings)
    {
        profTypes.add(profile.getProfileType());

        settings.put(profile.getProfileType(), profile.getActivePos());
    }

    //----------------------------------------------------------------------------------------
   
    public Set<IDisplayConfiguration.ProfileType> getDisplayProfiles()
    {
        return m_DisplayProfiles;
    }

      //----------------------------------------------------------------------------------------

    public boolean isSelected(final IDisplayConfiguration.ProfileType profile, final int row, final int column)
    {
        boolean result;
        // existDisplayPos is checked first, so getDisplayPosition is only asked about cells that
        // show a value. A profile with no table entry, such as a user-defined one, always yields
        // false.
        if (m_DispDecl.existDisplayPos(row, column) && m_ProfileSettings.containsKey(profile)) {
            Set<DisplayCaptions> settings = m_ProfileSettings.get(profile);
            
            // isULL is fixed to false, so the cell is compared by its non-ULL caption whatever
            // mode the display runs in. Profile sets therefore have to list those captions.
            DisplayCaptions dispCaption = m_DispDecl.getDisplayPosition(row, column, false);
            result = settings.contains(dispCaption);
        } else {
            result = false;
        }
        return result;
    }
}
