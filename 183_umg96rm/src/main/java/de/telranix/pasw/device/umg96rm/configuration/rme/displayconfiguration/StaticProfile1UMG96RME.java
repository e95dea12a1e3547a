/*
 * Declares the device-specific first static fixed profile as a singleton registered under
 * STATICFIXED1. Its captions are those of the shared StaticProfile1, followed by the twelve IL4 to
 * IL6 current captions from ProfileBuilderUMG96RME.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.StaticProfile1;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;

import java.util.Set;

class StaticProfile1UMG96RME extends BaseProfileDeclaration {
    private static final StaticProfile1UMG96RME INSTANCE = new StaticProfile1UMG96RME();
    /** private constructor */
    private StaticProfile1UMG96RME() {
        super(IDisplayConfiguration.ProfileType.STATICFIXED1, initDisplays());
    }

    private static Set<IDisplayCaptions> initDisplays() {
        final ProfileBuilderUMG96RME builder = new ProfileBuilderUMG96RME();
        builder.addAll(StaticProfile1.getInstance().getActivePos());
        builder.addAllCurrentL456();

        // The builder's set itself is returned, not a copy; the builder goes out of scope here, so
        // no other code holds a reference to it.
        return builder.getActivePos();
    }

    /** @return the single instance of this profile declaration */
    public static IProfileDeclaration getInstance() {
        return INSTANCE;
    }
}
