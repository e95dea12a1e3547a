/*
 * Defines the first fixed static profile for this variant as the shared first static profile plus
 * the four IL4 captions. It is created eagerly as a package-private singleton for the static
 * profile collection.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.StaticProfile1;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;

import java.util.Set;

class StaticProfile1UMG96RMP extends BaseProfileDeclaration {

	private static final StaticProfile1UMG96RMP INSTANCE = new StaticProfile1UMG96RMP();
	
	private StaticProfile1UMG96RMP() {
		super(IDisplayConfiguration.ProfileType.STATICFIXED1, initDisplays());
	}
	
	private static Set<IDisplayCaptions> initDisplays() {
		// Inherited captions are added first, so they keep their order, and the IL4 group follows.
		// Captions already inherited are not repeated.
		ProfileBuilderUMG96RMP builder = new ProfileBuilderUMG96RMP();
		builder.addAll(StaticProfile1.getInstance().getActivePos());
		builder.addAllCurrentL4();
		
		// The builder's own set is handed to the base class and is not touched again after this
		// point.
		return builder.getActivePos();
	}
	
	public static IProfileDeclaration getInstance() {
		return INSTANCE;
	}
	
}
