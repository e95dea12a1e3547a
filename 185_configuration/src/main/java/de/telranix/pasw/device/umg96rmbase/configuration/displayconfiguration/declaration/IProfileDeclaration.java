package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration;

import de.telranix.pasw.device.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

import java.util.Set;

/**
 * Interface Profil Deklaration
 *
 */
public interface IProfileDeclaration
{

    /**
     * Hochkommen der im Profil angezeigten Displays.
     *
     * @return Set mit den angezeigten Displays
     */
    Set<DisplayCaptions> getActivePos();

    //----------------------------------------------------------------------------------------

    /**
     * Hochkommen der Profilidentifikation
     * @return ProfileType
     */
    IDisplayConfiguration.ProfileType getProfileType();
}
