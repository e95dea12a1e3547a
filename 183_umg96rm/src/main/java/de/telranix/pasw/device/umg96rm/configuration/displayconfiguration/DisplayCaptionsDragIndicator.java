/*
 * Defines the drag indicator display entries. Each entry combines a caption item with three value
 * items and turns them into strings on demand. All entries share one title, a firmware hint built
 * from MIN_FIRMWARE. Caption texts come from DisplayDefsDisplayCaption and value texts from
 * DisplayDefs, and a missing item shows as an empty string.
 */
package de.telranix.pasw.device.umg96rm.configuration.displayconfiguration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayDefs;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.ICaptionItem;

import java.util.Optional;

/**
 * Neue Anzeigeobjekte. Diese Objekte gibt es erst ab Firmwarestand 2.97.
 */
public enum DisplayCaptionsDragIndicator implements IDisplayCaptions
{
    DISP_DRAGINDICATOR_IL          (DisplayDefsDisplayCaption.getCaptDragInd(),       DisplayDefs.VAL1_CURRL1,      DisplayDefs.VAL2_CURRL2,          DisplayDefs.VAL3_CURRL3),
    DISP_DRAGINDICATOR_PL_CONS     (DisplayDefsDisplayCaption.getCaptDragIndConsumption(),  DisplayDefs.VAL1_ACTPOWERL1, DisplayDefs.VAL2_ACTPOWERL2,      DisplayDefs.VAL3_ACTPOWERL3),
    DISP_DRAGINDICATOR_PSUM_CONS   (DisplayDefsDisplayCaption.getCaptDragIndConsumption(),  DisplayDefs.VAL1_NOCAPT,      DisplayDefs.VAL2_ACTPOWERSUM,     DisplayDefs.VAL3_NOCAPT),
    DISP_DRAGINDICATOR_PL_SUPPLY   (DisplayDefsDisplayCaption.getCaptDragIndSupply(),  DisplayDefs.VAL1_ACTPOWERL1, DisplayDefs.VAL2_ACTPOWERL2,      DisplayDefs.VAL3_ACTPOWERL3),
    DISP_DRAGINDICATOR_PSUM_SUPPLY (DisplayDefsDisplayCaption.getCaptDragIndSupply(),  DisplayDefs.VAL1_NOCAPT,       DisplayDefs.VAL2_ACTPOWERSUM,     DisplayDefs.VAL3_NOCAPT),

    DISP_DRAGINDICATOR_SL          (DisplayDefsDisplayCaption.getCaptDragInd(),       DisplayDefs.VAL1_APPPOWERL1,  DisplayDefs.VAL2_APPPOWERL2,      DisplayDefs.VAL3_APPPOWERL3),
    DISP_DRAGINDICATOR_SSUM        (DisplayDefsDisplayCaption.getCaptDragInd(),       DisplayDefs.VAL1_NOCAPT,       DisplayDefs.VAL2_APPPOWERSUM,      DisplayDefs.VAL3_NOCAPT),
    ;

    private final ICaptionItem m_CaptionID;
    private final ICaptionItem m_Value1ID;
    private final ICaptionItem m_Value2ID;
    private final ICaptionItem m_Value3ID;
    
    /**
     * Used only to build the title text; nothing in this enum compares it with a device's
     * firmware.
     */
    private static final double MIN_FIRMWARE = 2.97;
    
    private DisplayCaptionsDragIndicator(
            final ICaptionItem CaptionID,
            final ICaptionItem Value1ID,
            final ICaptionItem Value2ID,
            final ICaptionItem Value3ID)
    {
        this.m_CaptionID = CaptionID;
        this.m_Value1ID = Value1ID;
        this.m_Value2ID = Value2ID;
        this.m_Value3ID = Value3ID;
    }

    @Override
    public String getTitle() {
        // String.format uses the default locale, so a German locale renders 2.97 as "2,97".
        return Bundle.DisplayConfiguration_UMG96RM_FirmwareHint(String.format("%.2f", MIN_FIRMWARE));
    }

    @Override
    public String getCaption() {
        return getCaptionString(m_CaptionID);
    }

    @Override
    public String getValue1String() {
        return getCaptionString(m_Value1ID);
    }

    @Override
    public String getValue2String() {
        return getCaptionString(m_Value2ID);
    }

    @Override
    public String getValue3String() {
        return getCaptionString(m_Value3ID);
    }
    
    /**
     * Maps a null item to "" so the getters never return null for a missing value slot. The sum
     * rows put the NOCAPT items in slots 1 and 3 and the real value in slot 2.
     */
    private String getCaptionString(ICaptionItem item) {
        return Optional.ofNullable(item)
                .map(ICaptionItem::getDisplayString)
                .orElse("");
    }
}
