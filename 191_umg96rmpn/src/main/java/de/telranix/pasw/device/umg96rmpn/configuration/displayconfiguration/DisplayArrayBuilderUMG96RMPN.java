/*
 * Builds this device's menu display layout by extending the common base layout. initDisplayContent
 * first fills the base map, then adds three rows for IL4, IL5 and IL6, and finally puts extra
 * per-line energy entries into rows that already exist. DisplayDeclarationUMG96RMPN obtains the
 * result by calling createDisplayList on a new instance of this builder.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.displayconfiguration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.BaseDisplayArrayBuilder;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptionsEnergy;

/**
 * Erzeugt ein Array mit den IDisplayPositions Objekten für das Menu
 */
public class DisplayArrayBuilderUMG96RMPN extends BaseDisplayArrayBuilder {

    @Override
    protected void initDisplayContent() {
       // Must run first, because every later call in this method adds to what it builds.
       initBaseMap();
       // Zusaetzliche Zeilen
       addRowIL4();
       addRowIL5();
       addRowIL6();
       // Zusaetzliche Elemente in bereits vorhandenen Zeilen
       addSingleLineEnergy();
    }
    
    /**
     * Puts six captions at fixed coordinates. The first argument is 17 or 18 and the second rises
     * by one per line: 4 to 6 in the first group and 3 to 5 in the second. If the base map
     * changes, these coordinates may land elsewhere.
     */
    private void addSingleLineEnergy() {
        // Wirkenergie Bezug L1-L3
        addDisplayPosition(17, 4, DisplayCaptionsEnergy.DISP_ACTENERGY_CONS_L1);
        addDisplayPosition(17, 5, DisplayCaptionsEnergy.DISP_ACTENERGY_CONS_L2);
        addDisplayPosition(17, 6, DisplayCaptionsEnergy.DISP_ACTENERGY_CONS_L3);
        // Blindenergie induktiv L1-L3
        addDisplayPosition(18, 3, DisplayCaptionsEnergy.DISP_REACTENERGY_IND_L1);
        addDisplayPosition(18, 4, DisplayCaptionsEnergy.DISP_REACTENERGY_IND_L2);
        addDisplayPosition(18, 5, DisplayCaptionsEnergy.DISP_REACTENERGY_IND_L3);
    }
    
    private void addRowIL4() {
        // Each of the three row methods passes four captions in the same suffix order: plain,
        // _AVG, _MAX, _MAXAVG. Only the IL number differs between them.
        addDisplayRow(new IDisplayCaptions[] { 
                DisplayCaptions.DISP_IL4,
                DisplayCaptions.DISP_IL4_AVG,
                DisplayCaptions.DISP_IL4_MAX, 
                DisplayCaptions.DISP_IL4_MAXAVG 
        });
    }
    
    private void addRowIL5() {
        addDisplayRow(new IDisplayCaptions[] { 
                DisplayCaptions.DISP_IL5,
                DisplayCaptions.DISP_IL5_AVG,
                DisplayCaptions.DISP_IL5_MAX, 
                DisplayCaptions.DISP_IL5_MAXAVG 
        });       
    }
    
    private void addRowIL6() {
        addDisplayRow(new IDisplayCaptions[] { 
                DisplayCaptions.DISP_IL6,
                DisplayCaptions.DISP_IL6_AVG,
                DisplayCaptions.DISP_IL6_MAX, 
                DisplayCaptions.DISP_IL6_MAXAVG 
        });
    }
    
}
