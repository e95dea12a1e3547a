/*
 * Declares this device's first fixed static profile. It holds the active positions of the common
 * StaticProfile1, followed by all twelve IL4, IL5 and IL6 captions, four per line number in the
 * same suffix order as the rows in DisplayArrayBuilderUMG96RMPN. The only instance is created when
 * the class loads and is returned by getInstance as an IProfileDeclaration.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.StaticProfile1;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Statisches Anzeigeprofil 1
 */
class StaticProfile1UMG96RMPN extends BaseProfileDeclaration {
    
    private static final StaticProfile1UMG96RMPN INSTANCE = new StaticProfile1UMG96RMPN();
    
    private StaticProfile1UMG96RMPN() {
        // initDisplays may run inside the super call because it is static and uses no instance
        // state.
        super(IDisplayConfiguration.ProfileType.STATICFIXED1, initDisplays());
    }
    
    private static Set<IDisplayCaptions> initDisplays() {
        // Insertion order is kept, so the common entries come first. A caption already present in
        // the common profile keeps its earlier place and is not repeated, which leaves fewer than
        // twelve new entries.
        final Set<IDisplayCaptions> activepos = new LinkedHashSet<>();
        activepos.addAll(StaticProfile1.getInstance().getActivePos());
        activepos.add(DisplayCaptions.DISP_IL4);
        activepos.add(DisplayCaptions.DISP_IL4_AVG);
        activepos.add(DisplayCaptions.DISP_IL4_MAX);
        activepos.add(DisplayCaptions.DISP_IL4_MAXAVG);
        activepos.add(DisplayCaptions.DISP_IL5);
        activepos.add(DisplayCaptions.DISP_IL5_AVG);
        activepos.add(DisplayCaptions.DISP_IL5_MAX);
        activepos.add(DisplayCaptions.DISP_IL5_MAXAVG);
        activepos.add(DisplayCaptions.DISP_IL6);
        activepos.add(DisplayCaptions.DISP_IL6_AVG);
        activepos.add(DisplayCaptions.DISP_IL6_MAX);
        activepos.add(DisplayCaptions.DISP_IL6_MAXAVG);
        return activepos;
    }
    
    public static IProfileDeclaration getInstance() {
        return INSTANCE;
    }
    
}
