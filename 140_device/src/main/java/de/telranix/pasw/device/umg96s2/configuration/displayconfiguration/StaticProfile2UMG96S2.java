/*
 * Provides static profile 2 for this device as a singleton. It starts from the base profile 2
 * positions, removes the six DISP_RUNTIME_COMP captions, and appends the
 * frequency/rotation-direction minimum and maximum captions. The instance is created at class load
 * from that set.
 */
package de.telranix.pasw.device.umg96s2.configuration.displayconfiguration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.StaticProfile2;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

import java.util.LinkedHashSet;
import java.util.Set;

public final class StaticProfile2UMG96S2 extends StaticProfile2 {

    private static final StaticProfile2UMG96S2 INSTANCE;

    static {
        INSTANCE = new StaticProfile2UMG96S2();
    }

    private StaticProfile2UMG96S2() {
        super(initDisplays());
    }

    /**
     * Unlike the other profiles, this method is public. It builds a new set on every call, so a
     * caller gets its own copy to change.
     */
    public static Set<IDisplayCaptions> initDisplays() {
        final Set<IDisplayCaptions> activepos = new LinkedHashSet<>();
        StaticProfile2.initDisplays(activepos);
        // Removing a caption the base set did not contain does nothing. The removals only need to
        // come after the base fill.
        activepos.remove(DisplayCaptions.DISP_RUNTIME_COMP1A);
        activepos.remove(DisplayCaptions.DISP_RUNTIME_COMP1B);
        activepos.remove(DisplayCaptions.DISP_RUNTIME_COMP1C);
        activepos.remove(DisplayCaptions.DISP_RUNTIME_COMP2A);
        activepos.remove(DisplayCaptions.DISP_RUNTIME_COMP2B);
        activepos.remove(DisplayCaptions.DISP_RUNTIME_COMP2C);
        activepos.add(DisplayCaptions.DISP_FREQ_ROTDIR_MIN);
        activepos.add(DisplayCaptions.DISP_FREQ_ROTDIR_MAX);
        return activepos;
    }

    public static IProfileDeclaration getInstance() {
        return INSTANCE;
    }

}
