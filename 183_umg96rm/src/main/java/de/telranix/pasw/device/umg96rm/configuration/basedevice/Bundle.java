/*
 * Looks up the localized seconds time-unit text through NetBeans NbBundle by its key; the class
 * can't be instantiated.
 */
package de.telranix.pasw.device.umg96rm.configuration.basedevice;

import org.openide.util.NbBundle;

class Bundle {
	
	/**
	 * @return der String
	 */
	static String Device_Configuration_Display_Configuration_TimeUnitSecond(){
		return (NbBundle.getMessage(Bundle.class,"Device.Configuration.Display.Configuration.TimeUnitSecond"));
	}

	
	private Bundle(){}
}
