/*
 * Declares the device-specific first cyclic fixed profile as a singleton registered under
 * CYCLICFIXED1. Its active display positions are those of the shared CyclicProfile1, followed by
 * the currents IL4, IL5 and IL6.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.CyclicProfile1;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

import java.util.LinkedHashSet;
import java.util.Set;

class CyclicProfile1UMG96RME extends BaseProfileDeclaration {
    
    private static final CyclicProfile1UMG96RME INSTANCE = new CyclicProfile1UMG96RME();

    /** private constructor */
    private CyclicProfile1UMG96RME() {
        // initDisplays must be static because it runs as an argument to the super constructor
        // call, before any instance members can be used.
        super(IDisplayConfiguration.ProfileType.CYCLICFIXED1, initDisplays());
    }

    private static Set<IDisplayCaptions> initDisplays() {
        // LinkedHashSet keeps insertion order, so the inherited positions come first and the three
        // extra currents follow; a caption already inherited is not added again and keeps its
        // earlier place.
        final Set<IDisplayCaptions> activepos = new LinkedHashSet<>();
        activepos.addAll(CyclicProfile1.getInstance().getActivePos());
        activepos.add(DisplayCaptions.DISP_IL4);
        activepos.add(DisplayCaptions.DISP_IL5);
        activepos.add(DisplayCaptions.DISP_IL6);
        return activepos;
    }

    /** @return the single instance of this profile declaration */
    public static IProfileDeclaration getInstance() {
        return INSTANCE;
    }
}
