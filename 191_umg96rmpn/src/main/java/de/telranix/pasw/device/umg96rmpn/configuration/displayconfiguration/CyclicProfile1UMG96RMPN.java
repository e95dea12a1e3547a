/*
 * Declares this device's first fixed cyclic profile by copying the active positions of the common
 * CyclicProfile1 and appending DISP_IL4, DISP_IL5 and DISP_IL6. The only instance is created when
 * the class loads and is reached through getInstance.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.CyclicProfile1;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Zyklisches Anzeigeprofil 1
 */
class CyclicProfile1UMG96RMPN extends BaseProfileDeclaration {
    
    private static final CyclicProfile1UMG96RMPN INSTANCE = new CyclicProfile1UMG96RMPN();
    
    private CyclicProfile1UMG96RMPN() {
        super(IDisplayConfiguration.ProfileType.CYCLICFIXED1, initDisplays());
    }
    
    private static Set<IDisplayCaptions> initDisplays() {
        // A LinkedHashSet keeps the common entries first, in their order, with the three new ones
        // after them. If the common profile already holds one of them, that caption keeps its
        // earlier place and is not added twice, so the set grows by fewer than three.
        final Set<IDisplayCaptions> activepos = new LinkedHashSet<>();
        activepos.addAll(CyclicProfile1.getInstance().getActivePos());
        activepos.add(DisplayCaptions.DISP_IL4);
        activepos.add(DisplayCaptions.DISP_IL5);
        activepos.add(DisplayCaptions.DISP_IL6);
        return activepos;
    }
    
    public static IProfileDeclaration getInstance() {
        return INSTANCE;
    }
    
}
