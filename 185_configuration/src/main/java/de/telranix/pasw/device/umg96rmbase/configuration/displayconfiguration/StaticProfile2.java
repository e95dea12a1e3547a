/*
 * Defines the STATICFIXED2 display profile as one shared object, built during class initialisation
 * and handed out by getInstance. The private constructor passes the profile type and the caption
 * set from initDisplays to BaseProfileDeclaration. The set holds the 59 captions of
 * StaticProfile1, extended by six RUNTIME_COMP captions and by four caption groups that
 * DisplayCaptions supplies.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration;

import de.telranix.pasw.device.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.BaseProfileDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.IProfileDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

import java.util.EnumSet;
import java.util.Set;

/**
 * Static Settings 2
 */
public final class StaticProfile2 extends BaseProfileDeclaration {
    /**
     * Static initialisation runs the constructor, which calls initDisplays; that order holds
     * because initDisplays uses no static field that is still unset at this point.
     */
    private static final StaticProfile2 INSTANCE = new StaticProfile2();

    private StaticProfile2() {
        super(IDisplayConfiguration.ProfileType.STATICFIXED2, initDisplays());
    }

    /**
     * Builds the set in three stages: the same 59 single captions as StaticProfile1, in the same
     * order, then six RUNTIME_COMP captions, then the groups returned by the four DisplayCaptions
     * getters. Keeping the first stage aligned with StaticProfile1 is what makes this profile a
     * superset of it; a caption added to one list and not the other breaks that.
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
        // Six runtime captions on top of DISP_RUNTIME, in pairs of A, B and C for COMP1 and COMP2.
        activepos.add(DisplayCaptions.DISP_RUNTIME_COMP1A);
        activepos.add(DisplayCaptions.DISP_RUNTIME_COMP1B);
        activepos.add(DisplayCaptions.DISP_RUNTIME_COMP1C);
        activepos.add(DisplayCaptions.DISP_RUNTIME_COMP2A);
        activepos.add(DisplayCaptions.DISP_RUNTIME_COMP2B);
        activepos.add(DisplayCaptions.DISP_RUNTIME_COMP2C);
        // addAll copies each group's elements into the EnumSet; a caption that a group shares with
        // the lines above, or with another group, is stored once, so the final size can be less
        // than the sum of the parts.
        activepos.addAll(DisplayCaptions.getDFTU());
        activepos.addAll(DisplayCaptions.getDFTI());
        activepos.addAll(DisplayCaptions.getDFTUMax());
        activepos.addAll(DisplayCaptions.getDFTIMax());
        return activepos;
    }

    /**
     * Every call returns the same instance.
     */
    public static IProfileDeclaration getInstance() {
        return INSTANCE;
    }

}
