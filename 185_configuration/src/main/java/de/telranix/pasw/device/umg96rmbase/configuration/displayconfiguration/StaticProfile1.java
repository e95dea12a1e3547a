/*
 * Defines the STATICFIXED1 display profile as one shared object, created when the class is
 * initialised and returned by getInstance. The private constructor pairs the profile type with the
 * caption set from initDisplays and hands both to BaseProfileDeclaration. No other class can
 * construct a second instance, since the constructor is private and the class final.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration;

import de.telranix.pasw.device.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.BaseProfileDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.IProfileDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

import java.util.EnumSet;
import java.util.Set;

/**
 * Static Settings 1
 */
public final class StaticProfile1 extends BaseProfileDeclaration {
    /**
     * Static initialisation runs the constructor, which calls initDisplays; that order holds
     * because initDisplays uses no static field that is still unset at this point.
     */
    private static final StaticProfile1 INSTANCE = new StaticProfile1();

    private StaticProfile1() {
        super(IDisplayConfiguration.ProfileType.STATICFIXED1, initDisplays());
    }

    /**
     * Collects 59 captions, grouped per quantity: each base caption followed by its AVG, MAX, MIN,
     * MAXAVG or MAXIND variants where this profile offers them, then the per-phase THDU and THDI
     * captions and their maxima, the COSPHI captions, frequency, the energy sums and the runtime.
     * EnumSet orders them by DisplayCaptions declaration, not by add order, and ignores repeats,
     * so moving or duplicating a line does not change the result.
     */
    private static Set<DisplayCaptions> initDisplays() {
        Set<DisplayCaptions> activepos = EnumSet.noneOf(DisplayCaptions.class);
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
        activepos.add(DisplayCaptions.DISP_PL);
        activepos.add(DisplayCaptions.DISP_PL_AVG);
        activepos.add(DisplayCaptions.DISP_PL_MAX);
        activepos.add(DisplayCaptions.DISP_PSUM);
        activepos.add(DisplayCaptions.DISP_PSUM_AVG);
        activepos.add(DisplayCaptions.DISP_PSUM_MAX);
        activepos.add(DisplayCaptions.DISP_PSUM_MAXAVG);
        activepos.add(DisplayCaptions.DISP_SL);
        activepos.add(DisplayCaptions.DISP_SL_AVG);
        activepos.add(DisplayCaptions.DISP_SL_MAX);
        activepos.add(DisplayCaptions.DISP_SSUM);
        activepos.add(DisplayCaptions.DISP_SSUM_AVG);
        activepos.add(DisplayCaptions.DISP_SSUM_MAX);
        activepos.add(DisplayCaptions.DISP_QL);
        activepos.add(DisplayCaptions.DISP_QL_AVG);
        activepos.add(DisplayCaptions.DISP_QL_MAXIND);
        activepos.add(DisplayCaptions.DISP_QSUM);
        activepos.add(DisplayCaptions.DISP_QSUM_AVG);
        activepos.add(DisplayCaptions.DISP_QSUM_MAXIND);
        activepos.add(DisplayCaptions.DISP_THDU_L1N);
        activepos.add(DisplayCaptions.DISP_THDU_L2N);
        activepos.add(DisplayCaptions.DISP_THDU_L3N);
        activepos.add(DisplayCaptions.DISP_THDI_L1);
        activepos.add(DisplayCaptions.DISP_THDI_L2);
        activepos.add(DisplayCaptions.DISP_THDI_L3);
        activepos.add(DisplayCaptions.DISP_THDU_L1N_MAX);
        activepos.add(DisplayCaptions.DISP_THDU_L2N_MAX);
        activepos.add(DisplayCaptions.DISP_THDU_L3N_MAX);
        activepos.add(DisplayCaptions.DISP_THDI_L1_MAX);
        activepos.add(DisplayCaptions.DISP_THDI_L2_MAX);
        activepos.add(DisplayCaptions.DISP_THDI_L3_MAX);
        // DISP_COSPHI_L has no AVG variant in this profile, unlike DISP_COSPHI_SUM below.
        activepos.add(DisplayCaptions.DISP_COSPHI_L);
        activepos.add(DisplayCaptions.DISP_COSPHI_SUM);
        activepos.add(DisplayCaptions.DISP_COSPHI_SUM_AVG);
        activepos.add(DisplayCaptions.DISP_FREQ_ROTDIR);
        activepos.add(DisplayCaptions.DISP_ACTENERGY_SUM);
        activepos.add(DisplayCaptions.DISP_ACTENERGY_CONS_SUM);
        activepos.add(DisplayCaptions.DISP_ACTENERGY_SUPPL_SUM);
        activepos.add(DisplayCaptions.DISP_APPENERGY_SUM);
        activepos.add(DisplayCaptions.DISP_REACTENERGY_IND_SUM);
        activepos.add(DisplayCaptions.DISP_REACTENERGY_CAP_SUM);
        activepos.add(DisplayCaptions.DISP_REACTENERGY_SUM);
        activepos.add(DisplayCaptions.DISP_RUNTIME);
        return activepos;
    }

    /**
     * Returns the instance built at class initialisation; every call yields the same object, so
     * identity comparisons between calls hold.
     */
    public static IProfileDeclaration getInstance() {
        return INSTANCE;
    }

}
