/*
 * Declares this device's second fixed static profile. It is built like StaticProfile1UMG96RMPN but
 * starts from the common StaticProfile2: those active positions come first, then the twelve IL4,
 * IL5 and IL6 captions grouped by line number. The class is package-private, so the profile is
 * reached only from inside this package.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.StaticProfile2;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Statisches Anzeigeprofil 2
 */
class StaticProfile2UMG96RMPN extends BaseProfileDeclaration {
    
    private static final StaticProfile2UMG96RMPN INSTANCE = new StaticProfile2UMG96RMPN();
    
    private StaticProfile2UMG96RMPN() {
        // STATICFIXED2 identifies this profile within the static collection, next to STATICFIXED1
        // and the common StaticProfile3.
        super(IDisplayConfiguration.ProfileType.STATICFIXED2, initDisplays());
    }
    
    private static Set<IDisplayCaptions> initDisplays() {
        // Example: if the common profile yields 10 positions and none of them is an IL4 to IL6
        // caption, the result holds 22 entries in insertion order. Any caption already present is
        // skipped by the set.
        final Set<IDisplayCaptions> activepos = new LinkedHashSet<>();
        activepos.addAll(StaticProfile2.getInstance().getActivePos());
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
