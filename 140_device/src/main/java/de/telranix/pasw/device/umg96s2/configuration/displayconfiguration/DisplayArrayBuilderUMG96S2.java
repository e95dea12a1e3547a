/*
 * Builds this device's display layout from the base map. It adds the frequency/rotation-direction
 * minimum and maximum captions in row 16, columns 1 and 2, and drops row 19.
 */
package de.telranix.pasw.device.umg96s2.configuration.displayconfiguration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.BaseDisplayArrayBuilder;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

import java.util.stream.IntStream;

public class DisplayArrayBuilderUMG96S2 extends BaseDisplayArrayBuilder {

    @Override
    protected void initDisplayContent() {
        // This must run first, because the additions and removals below change the base layout it
        // creates.
        this.initBaseMap();
        this.addDisplayPosition(16, 1, DisplayCaptions.DISP_FREQ_ROTDIR_MIN);
        this.addDisplayPosition(16, 2, DisplayCaptions.DISP_FREQ_ROTDIR_MAX);

        // row 19 is not available on this device (columns 1 to 6)
        IntStream.range(1,7).forEach(col -> this.removeDisplayPosition(19, col));
    }

}
