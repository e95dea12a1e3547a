/*
 * Spinner model for an IP port from 1 to 65535, stepping by one.
 */
package de.telranix.pasw.device.ui.connection.tools;

import javax.swing.SpinnerNumberModel;

public class PortNumberModel extends SpinnerNumberModel {
	private static final int MINVALUE_IPPORT = 1;
	private static final int MAXVALUE_IPPORT = 65535;

	public PortNumberModel(int preselection){
		// An out-of-range preselection makes the superclass constructor throw
		// IllegalArgumentException.
		super(preselection, MINVALUE_IPPORT, MAXVALUE_IPPORT, 1);
	}
}
