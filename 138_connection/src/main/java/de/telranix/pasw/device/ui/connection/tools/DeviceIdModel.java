/*
 * Spinner model holding a device id between 1 and 255.
 */
package de.telranix.pasw.device.ui.connection.tools;

import javax.swing.SpinnerNumberModel;

public class DeviceIdModel extends SpinnerNumberModel {
	private static final int MINVALUE_UNITID = 1;
	private static final int MAXVALUE_UNITID = 255;

	public DeviceIdModel(int preselection){
		// A preselection outside that range makes the superclass constructor throw
		// IllegalArgumentException.
		super(preselection,MINVALUE_UNITID, MAXVALUE_UNITID, 1);
	}

}
