/*
 * Defines the first fixed cyclic profile for this variant. It is the shared first cyclic profile
 * with the DISP_IL4 caption appended. The single instance is created eagerly at class load and is
 * visible only inside this package, where the cyclic profile collection uses it.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.CyclicProfile1;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

import java.util.LinkedHashSet;
import java.util.Set;

class CyclicProfile1UMG96RMP extends BaseProfileDeclaration {

	private static final CyclicProfile1UMG96RMP INSTANCE = new CyclicProfile1UMG96RMP();
	
	private CyclicProfile1UMG96RMP() {
		// The caption set comes from a static helper because it has to exist before the super call
		// that stores it with CYCLICFIXED1.
		super(IDisplayConfiguration.ProfileType.CYCLICFIXED1, initDisplays());
	}
	
	private static Set<IDisplayCaptions> initDisplays() {
		// A LinkedHashSet keeps the inherited captions in their original order, with DISP_IL4
		// last. If the shared profile already holds DISP_IL4, the set is unchanged.
		Set<IDisplayCaptions> activepos = new LinkedHashSet<>();
		activepos.addAll(CyclicProfile1.getInstance().getActivePos());
		activepos.add(DisplayCaptions.DISP_IL4);
		
		return activepos;
	}
	
	public static IProfileDeclaration getInstance() {
		return INSTANCE;
	}
	
}
