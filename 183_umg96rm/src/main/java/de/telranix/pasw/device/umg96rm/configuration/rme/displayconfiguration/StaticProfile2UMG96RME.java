/*
 * Declares the device-specific second static fixed profile as a singleton registered under
 * STATICFIXED2. Its captions are built in this order: those of the shared StaticProfile2, then the
 * twelve IL4 to IL6 current captions, then the seven drag-indicator captions.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.StaticProfile2;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;

import java.util.Set;

class StaticProfile2UMG96RME extends BaseProfileDeclaration {

    private static final StaticProfile2UMG96RME INSTANCE = new StaticProfile2UMG96RME();

    /** private constructor */
    private StaticProfile2UMG96RME() {
        super(IDisplayConfiguration.ProfileType.STATICFIXED2, initDisplays());
    }

    private static Set<IDisplayCaptions> initDisplays() {
        final ProfileBuilderUMG96RME builder = new ProfileBuilderUMG96RME();
        builder.addAll(StaticProfile2.getInstance().getActivePos());
        // The order of these calls sets the order of the captions in the returned set; a caption
        // that is already present keeps its first place.
        builder.addAllCurrentL456();
        builder.addAllDragIndicators();

        return builder.getActivePos();
    }

    /** @return the single instance of this profile declaration */
    public static IProfileDeclaration getInstance() {
        return INSTANCE;
    }
}
