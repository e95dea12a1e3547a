/*
 * Collects profile declarations into read-only lookup tables and answers whether a display cell is
 * active in a profile. The constructor fills a set of profile types and a map from each type to
 * its active captions. isSelected turns a row and column into captions through the display
 * declaration and checks whether that profile's set contains them.
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration.ProfileType;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class BaseProfileCollection {

    private final IDisplayDeclaration m_DispDecl;
    private final Set<ProfileType> m_DisplayProfiles;
    private final Map<ProfileType, Set<IDisplayCaptions>> m_ProfileSettings;

    /**
     * If two declarations share a type, the later one's captions replace the earlier ones.
     * User-defined types join the type set but get no captions, so isSelected returns false for
     * them.
     */
    protected BaseProfileCollection(IDisplayDeclaration dispDecl, Collection<IProfileDeclaration> profiles, Collection<ProfileType> userDefProfiles){
        m_DispDecl = dispDecl;
        Set<ProfileType> profTypes = EnumSet.noneOf(ProfileType.class);
        Map<ProfileType, Set<IDisplayCaptions>> settings = new EnumMap<>(ProfileType.class);
        
        for (IProfileDeclaration profDecl : profiles) {
            addProfile(profDecl, profTypes, settings);
        }        
        
        profTypes.addAll(userDefProfiles);

        m_DisplayProfiles = Collections.unmodifiableSet(profTypes);
        m_ProfileSettings = Collections.unmodifiableMap(settings);
    }

    private static void addProfile(IProfileDeclaration profile, Set<ProfileType> profTypes, Map<ProfileType, Set<IDisplayCaptions>> settings) {
        profTypes.add(profile.getProfileType());
        settings.put(profile.getProfileType(), profile.getActivePos());
    }

    public Set<ProfileType> getDisplayProfiles() {
        return m_DisplayProfiles;
    }

    public boolean isSelected(ProfileType profile, int row, int column) {
        boolean result = false;
        // Row and column are in the display's own row system (inDevice false). A position that
        // does not exist, or a profile without captions, yields false.
        if (m_DispDecl.existDisplayPos(row, column) && m_ProfileSettings.containsKey(profile)) {
            Set<IDisplayCaptions> set = m_ProfileSettings.get(profile);
            IDisplayCaptions dispCaption = m_DispDecl.getDisplayPosition(row, column, false);
            result = set.contains(dispCaption);
        }
        return result;
    }

}
