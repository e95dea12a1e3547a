/*
 * Builds the display content list for the base device by running the inherited base map setup and
 * then adding the per-phase energy positions from the shared UMG96RM helpers.
 */
package de.telranix.pasw.device.umg96rm.configuration.basedevice.displayconfiguration;

import de.telranix.pasw.device.umg96rm.configuration.displayconfiguration.AbstractDisplayArrayBuilderUMG96RM;

/**
 * Inhaltsliste des Gerätetyps
 */
public class DisplayArrayBuilderBaseDevice extends AbstractDisplayArrayBuilderUMG96RM {
    
    @Override
    protected void initDisplayContent() {
        initBaseMap();
        addSingleLineEnergy();
    }
    
}
