/*
 * Fills the display list for this variant: base map first, then an IL4 row, two invisible rows, a
 * single-line energy row and the drag indicator row.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp.displayconfiguration;

import de.telranix.pasw.device.umg96rm.configuration.displayconfiguration.AbstractDisplayArrayBuilderUMG96RM;

public class DisplayArrayBuilderUMG96RMP extends AbstractDisplayArrayBuilderUMG96RM {

	protected void initDisplayContent() {
		initBaseMap();
		addRowIL4();
		addInvisibleDisplayRow();
		addInvisibleDisplayRow();
		addSingleLineEnergy();
		addRowDragIndicator();
	}
	
}
