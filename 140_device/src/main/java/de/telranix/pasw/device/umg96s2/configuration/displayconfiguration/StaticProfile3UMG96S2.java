/*
 * Provides static profile 3 for this device as a singleton. The base constructor receives an
 * explicit caption list rather than one filled by StaticProfile3.initDisplays. The list covers the
 * ULN, ULL, IL123, IN, PSUM, SSUM and QSUM groups, cos phi, frequency, the energy counters,
 * runtime and the frequency minimum and maximum captions. As with the other two profiles, the
 * instance is created at class load.
 */
package de.telranix.pasw.device.umg96s2.configuration.displayconfiguration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.StaticProfile3;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptionsEnergy;

import java.util.LinkedHashSet;
import java.util.Set;

public class StaticProfile3UMG96S2 extends StaticProfile3 {

    private static final StaticProfile3UMG96S2 INSTANCE;

    static {
        INSTANCE = new StaticProfile3UMG96S2();
    }

    /**
     * Unlike profiles 1 and 2, this does not start from the base class's own positions; the set
     * from initDisplays below is used as it stands.
     */
    private StaticProfile3UMG96S2() {
        super(initDisplays());
    }

    private static Set<IDisplayCaptions> initDisplays(){
        // LinkedHashSet keeps the order of the adds below, and a repeated caption would be ignored
        // rather than added twice.
        final Set<IDisplayCaptions> activepos = new LinkedHashSet<>();
        activepos.add(DisplayCaptions.DISP_ULN);
        activepos.add(DisplayCaptions.DISP_ULN_AVG);
        activepos.add(DisplayCaptions.DISP_ULN_MAX);
        activepos.add(DisplayCaptions.DISP_ULN_MIN);

        activepos.add(DisplayCaptions.DISP_ULL);
        activepos.add(DisplayCaptions.DISP_ULL_AVG);
        activepos.add(DisplayCaptions.DISP_ULL_MAX);
        activepos.add(DisplayCaptions.DISP_ULL_MIN);

        activepos.add(DisplayCaptions.DISP_IL123);
        activepos.add(DisplayCaptions.DISP_IL123_AVG);
        activepos.add(DisplayCaptions.DISP_IL123_MAX);
        activepos.add(DisplayCaptions.DISP_IL123_MAXAVG);

        activepos.add(DisplayCaptions.DISP_IN);
        activepos.add(DisplayCaptions.DISP_IN_AVG);
        activepos.add(DisplayCaptions.DISP_IN_MAX);
        activepos.add(DisplayCaptions.DISP_IN_MAXAVG);

        activepos.add(DisplayCaptions.DISP_PSUM);
        activepos.add(DisplayCaptions.DISP_PSUM_AVG);
        activepos.add(DisplayCaptions.DISP_PSUM_MAX);
        activepos.add(DisplayCaptions.DISP_PSUM_MAXAVG);

        activepos.add(DisplayCaptions.DISP_SSUM);
        activepos.add(DisplayCaptions.DISP_SSUM_AVG);
        activepos.add(DisplayCaptions.DISP_SSUM_MAX);

        activepos.add(DisplayCaptions.DISP_QSUM);
        activepos.add(DisplayCaptions.DISP_QSUM_AVG);
        activepos.add(DisplayCaptions.DISP_QSUM_MAXIND);

        activepos.add(DisplayCaptions.DISP_COSPHI_SUM);

        activepos.add(DisplayCaptions.DISP_FREQ_ROTDIR);

        // These captions come from DisplayCaptionsEnergy, a second caption type. The set accepts
        // them because its element type is IDisplayCaptions.
        activepos.add(DisplayCaptionsEnergy.DISP_ACTENERGY_SUM);
        activepos.add(DisplayCaptionsEnergy.DISP_ACTENERGY_CONS_SUM);
        activepos.add(DisplayCaptionsEnergy.DISP_ACTENERGY_SUPPL_SUM);

        activepos.add(DisplayCaptionsEnergy.DISP_APPENERGY_SUM);

        activepos.add(DisplayCaptionsEnergy.DISP_REACTENERGY_IND_SUM);
        activepos.add(DisplayCaptionsEnergy.DISP_REACTENERGY_CAP_SUM);
        activepos.add(DisplayCaptionsEnergy.DISP_REACTENERGY_SUM);

        activepos.add(DisplayCaptions.DISP_RUNTIME);

        // These are the same two additions made in profiles 1 and 2, placed last here too.
        activepos.add(DisplayCaptions.DISP_FREQ_ROTDIR_MIN);
        activepos.add(DisplayCaptions.DISP_FREQ_ROTDIR_MAX);

        // In total 38 captions are added above, in the order shown.
        return activepos;
    }

    public static IProfileDeclaration getInstance() {
        return INSTANCE;
    }


}
