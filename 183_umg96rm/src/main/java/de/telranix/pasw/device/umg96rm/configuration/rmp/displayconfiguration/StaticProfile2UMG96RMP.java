/*
 * Defines the second fixed static profile for this variant. It is the shared second static profile
 * plus the four IL4 captions and the seven drag indicator captions. It is created eagerly as a
 * package-private singleton for the static profile collection.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.StaticProfile2;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;

import java.util.Set;

class StaticProfile2UMG96RMP extends BaseProfileDeclaration {

	private static final StaticProfile2UMG96RMP INSTANCE = new StaticProfile2UMG96RMP();
	
	private StaticProfile2UMG96RMP() {
		super(IDisplayConfiguration.ProfileType.STATICFIXED2, initDisplays());
	}
	
	private static Set<IDisplayCaptions> initDisplays() {
		ProfileBuilderUMG96RMP builder = new ProfileBuilderUMG96RMP();
		builder.addAll(StaticProfile2.getInstance().getActivePos());
		// The call order fixes the caption order: inherited captions, then the IL4 group, then the
		// drag indicators. Any duplicate keeps its earlier place.
		builder.addAllCurrentL4();
		builder.addAllDragIndicators();
		
		return builder.getActivePos();
	}
	
	public static IProfileDeclaration getInstance() {
		return INSTANCE;
	}
	
}
