/*
 * Defines the CYCLICFIXED2 display profile as one shared object pairing that profile type with a
 * set of 20 display captions. The private constructor hands both to BaseProfileDeclaration once,
 * when the class is initialised, and getInstance returns that same object to every caller.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration;

import de.telranix.pasw.device.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.BaseProfileDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.IProfileDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

import java.util.EnumSet;
import java.util.Set;

/**
 * Cyclic settings 2
 */
public final class CyclicProfile2 extends BaseProfileDeclaration {
    /**
     * Built during class initialisation; calling initDisplays from the constructor at this point
     * works because initDisplays reads no static field, which would still be unset while INSTANCE
     * is being created.
     */
    private static final CyclicProfile2 INSTANCE = new CyclicProfile2();

    private CyclicProfile2() {
        super(IDisplayConfiguration.ProfileType.CYCLICFIXED2, initDisplays());
    }

    /**
     * Adds the captions to an EnumSet, so iteration follows the declaration order of
     * DisplayCaptions rather than the order of the add calls, and a caption added twice would be
     * stored once.
     */
    private static Set<DisplayCaptions> initDisplays() {
        Set<DisplayCaptions> activepos = EnumSet.noneOf(DisplayCaptions.class);
        activepos.add(DisplayCaptions.DISP_ULN);
        activepos.add(DisplayCaptions.DISP_ULL);
        activepos.add(DisplayCaptions.DISP_IL123);
        activepos.add(DisplayCaptions.DISP_IN);
        activepos.add(DisplayCaptions.DISP_PL);
        activepos.add(DisplayCaptions.DISP_PSUM);
        activepos.add(DisplayCaptions.DISP_SL);
        activepos.add(DisplayCaptions.DISP_COSPHI_SUM);
        activepos.add(DisplayCaptions.DISP_FREQ_ROTDIR);
        activepos.add(DisplayCaptions.DISP_ACTENERGY_SUM);
        activepos.add(DisplayCaptions.DISP_ACTENERGY_CONS_SUM);
        activepos.add(DisplayCaptions.DISP_ACTENERGY_SUPPL_SUM);
        activepos.add(DisplayCaptions.DISP_REACTENERGY_IND_SUM);
        activepos.add(DisplayCaptions.DISP_RUNTIME);
        activepos.add(DisplayCaptions.DISP_DFT_UL1N_01);
        activepos.add(DisplayCaptions.DISP_DFT_UL2N_01);
        activepos.add(DisplayCaptions.DISP_DFT_UL3N_01);
        activepos.add(DisplayCaptions.DISP_DFT_IL1_01);
        activepos.add(DisplayCaptions.DISP_DFT_IL2_01);
        activepos.add(DisplayCaptions.DISP_DFT_IL3_01);
        return activepos;
    }

    public static IProfileDeclaration getInstance() {
        return INSTANCE;
    }

}
