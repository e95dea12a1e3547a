/*
 * Provides static profile 1 for this device as a singleton. It takes the base profile's positions
 * and adds the frequency/rotation-direction minimum and maximum captions. The single instance is
 * created at class load, and its constructor passes the assembled set to the base class.
 */
package de.telranix.pasw.device.umg96s2.configuration.displayconfiguration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.StaticProfile1;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

import java.util.LinkedHashSet;
import java.util.Set;

public final class StaticProfile1UMG96S2 extends StaticProfile1 {

    private static final StaticProfile1UMG96S2 INSTANCE;

    static {
        INSTANCE = new StaticProfile1UMG96S2();
    }

    private StaticProfile1UMG96S2() {
        super(initDisplays());
    }

    /**
     * @return set mit allen angezeigten displaystellen
     */
    @SuppressWarnings("synthetic-access")
    private static Set<IDisplayCaptions> initDisplays(){
        // LinkedHashSet keeps insertion order, so the base positions come first and the two
        // additions follow. Adding a caption that is already present does not move it.
        final Set<IDisplayCaptions> activepos = new LinkedHashSet<>();
        StaticProfile1.initDisplays(activepos);
        activepos.add(DisplayCaptions.DISP_FREQ_ROTDIR_MIN);
        activepos.add(DisplayCaptions.DISP_FREQ_ROTDIR_MAX);
        return activepos;
    }

    public static IProfileDeclaration getInstance() {
        return INSTANCE;
    }


}
