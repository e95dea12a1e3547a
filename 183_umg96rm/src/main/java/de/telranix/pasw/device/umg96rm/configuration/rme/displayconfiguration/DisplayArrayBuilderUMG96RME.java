/*
 * Fills the display layout for this device: the base map first, then rows for currents IL4 to IL6,
 * then single-line energy and the drag indicator.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.displayconfiguration;

import de.telranix.pasw.device.umg96rm.configuration.displayconfiguration.AbstractDisplayArrayBuilderUMG96RM;

public class DisplayArrayBuilderUMG96RME extends AbstractDisplayArrayBuilderUMG96RM {
    
    @Override
    protected void initDisplayContent() {
        super.initBaseMap();

        super.addRowIL4();
        super.addRowIL5();
        super.addRowIL6();

        super.addSingleLineEnergy();
        super.addRowDragIndicator();
    }
}
