/*
 * Declares the fixed cyclic profile of type CYCLICFIXED1 as one eagerly created instance whose
 * active captions are ten DisplayCaptions entries.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration;

import de.telranix.pasw.device.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.BaseProfileDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.IProfileDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

import java.util.EnumSet;
import java.util.Set;

public final class CyclicProfile1 extends BaseProfileDeclaration {
	/**
	 * Created when the class is initialized, so getInstance returns this same object on every
	 * call.
	 */
	private static final CyclicProfile1 INSTANCE = new CyclicProfile1();

	private CyclicProfile1() {
		super(IDisplayConfiguration.ProfileType.CYCLICFIXED1, initDisplays());
	}


	/**
	 * Must be static because it runs as an argument to super, before the instance exists. The
	 * EnumSet iterates in enum order; besides first-column captions such as DISP_ULN it takes
	 * DISP_ACTENERGY_CONS_SUM and DISP_ACTENERGY_SUPPL_SUM, which sit in columns 1 and 2 of row 17
	 * in the base layout.
	 */
	private static Set<DisplayCaptions> initDisplays() {
		final Set<DisplayCaptions> activepos = EnumSet.noneOf(DisplayCaptions.class);
		activepos.add(DisplayCaptions.DISP_ULN);
		activepos.add(DisplayCaptions.DISP_IL123);
		activepos.add(DisplayCaptions.DISP_PSUM);
		activepos.add(DisplayCaptions.DISP_QSUM);
		activepos.add(DisplayCaptions.DISP_COSPHI_SUM);
		activepos.add(DisplayCaptions.DISP_FREQ_ROTDIR);
		activepos.add(DisplayCaptions.DISP_ACTENERGY_SUM);
		activepos.add(DisplayCaptions.DISP_ACTENERGY_CONS_SUM);
		activepos.add(DisplayCaptions.DISP_ACTENERGY_SUPPL_SUM);
		activepos.add(DisplayCaptions.DISP_REACTENERGY_IND_SUM);
		return activepos;
	}

	public static IProfileDeclaration getInstance() {
		return INSTANCE;
	}
}
