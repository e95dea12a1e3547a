/*
 * Gives UMG96RM display builders reusable steps that add device-specific captions to the display
 * list inherited from BaseDisplayArrayBuilder. Subclasses call these steps from their
 * initDisplayContent. The base device uses only addSingleLineEnergy, and the row helpers are there
 * for other variants.
 */
package de.telranix.pasw.device.umg96rm.configuration.displayconfiguration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.BaseDisplayArrayBuilder;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptionsEnergy;

public abstract class AbstractDisplayArrayBuilderUMG96RM extends BaseDisplayArrayBuilder {
    
    protected void addSingleLineEnergy() {
        // Uses two pairs of position numbers: the L1 to L3 consumed active energy go at 17 with 4,
        // 5 and 6, and the inductive reactive energy goes at 18 with 3, 4 and 5.
        this.addDisplayPosition(17, 4, DisplayCaptionsEnergy.DISP_ACTENERGY_CONS_L1);
        this.addDisplayPosition(17, 5, DisplayCaptionsEnergy.DISP_ACTENERGY_CONS_L2);
        this.addDisplayPosition(17, 6, DisplayCaptionsEnergy.DISP_ACTENERGY_CONS_L3);
        this.addDisplayPosition(18, 3, DisplayCaptionsEnergy.DISP_REACTENERGY_IND_L1);
        this.addDisplayPosition(18, 4, DisplayCaptionsEnergy.DISP_REACTENERGY_IND_L2);
        this.addDisplayPosition(18, 5, DisplayCaptionsEnergy.DISP_REACTENERGY_IND_L3);
    }
    
    protected void addRowIL4() {
        // Each IL row hands four captions to addDisplayRow in array order: the plain value first,
        // then AVG, MAX and MAXAVG.
        this.addDisplayRow(new IDisplayCaptions[]{
                DisplayCaptions.DISP_IL4,
                DisplayCaptions.DISP_IL4_AVG,
                DisplayCaptions.DISP_IL4_MAX,
                DisplayCaptions.DISP_IL4_MAXAVG
        });
    }
    
    protected void addRowIL5() {
        this.addDisplayRow(new IDisplayCaptions[]{
                DisplayCaptions.DISP_IL5,
                DisplayCaptions.DISP_IL5_AVG,
                DisplayCaptions.DISP_IL5_MAX,
                DisplayCaptions.DISP_IL5_MAXAVG
        });
    }
    
    protected void addRowIL6() {
        this.addDisplayRow(new IDisplayCaptions[]{
                DisplayCaptions.DISP_IL6,
                DisplayCaptions.DISP_IL6_AVG,
                DisplayCaptions.DISP_IL6_MAX,
                DisplayCaptions.DISP_IL6_MAXAVG
        });
    }
    
    protected void addRowDragIndicator() {
        // Adds seven captions, all from DisplayCaptionsDragIndicator, whose title carries a
        // firmware hint.
        this.addDisplayRow(new IDisplayCaptions[]{
                DisplayCaptionsDragIndicator.DISP_DRAGINDICATOR_IL,
                DisplayCaptionsDragIndicator.DISP_DRAGINDICATOR_PL_CONS,
                DisplayCaptionsDragIndicator.DISP_DRAGINDICATOR_PSUM_CONS,
                DisplayCaptionsDragIndicator.DISP_DRAGINDICATOR_PL_SUPPLY,
                DisplayCaptionsDragIndicator.DISP_DRAGINDICATOR_PSUM_SUPPLY,
                DisplayCaptionsDragIndicator.DISP_DRAGINDICATOR_SL,
                DisplayCaptionsDragIndicator.DISP_DRAGINDICATOR_SSUM
        });
    }
}
