/*
 * Fills the display content only with the base map of the shared display builder.
 */
package de.telranix.pasw.device.umg96rmel.configuration.displayconfiguration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.BaseDisplayArrayBuilder;

public class DisplayArrayBuilderUMG96RMEL extends BaseDisplayArrayBuilder {

	protected void initDisplayContent() {
		initBaseMap();		
	}
	
}
