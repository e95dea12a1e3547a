/*
 * Defines the CYCLICFIXED3 display profile as one shared object, built at class initialisation,
 * that pairs this profile type with five captions and is returned by getInstance.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration;

import de.telranix.pasw.device.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.BaseProfileDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.IProfileDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

import java.util.EnumSet;
import java.util.Set;

/**
 * Cyclic settings 3
 */
public final class CyclicProfile3 extends BaseProfileDeclaration {
    private static final CyclicProfile3 INSTANCE = new CyclicProfile3();

    private CyclicProfile3() {
        super(IDisplayConfiguration.ProfileType.CYCLICFIXED3, initDisplays());
    }

    /**
     * The five captions are a subset of those in CyclicProfile2; EnumSet keeps them in
     * DisplayCaptions declaration order whatever the order of the add calls.
     */
    private static Set<DisplayCaptions> initDisplays() {
        Set<DisplayCaptions> activepos = EnumSet.noneOf(DisplayCaptions.class);
        activepos.add(DisplayCaptions.DISP_ULN);
        activepos.add(DisplayCaptions.DISP_IL123);
        activepos.add(DisplayCaptions.DISP_PL);
        activepos.add(DisplayCaptions.DISP_PSUM);
        activepos.add(DisplayCaptions.DISP_COSPHI_SUM);
        return activepos;
    }

    /**
     * Every call returns the same object.
     */
    public static IProfileDeclaration getInstance() {
        return INSTANCE;
    }

}
