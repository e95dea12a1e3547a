/*
 * Keeps three shared caption items for the drag indicator entries. Each one wraps a Bundle lookup,
 * and the enum constants use them through the static getters.
 */
package de.telranix.pasw.device.umg96rm.configuration.displayconfiguration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.CaptionItemValue;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.ICaptionItem;

public final class DisplayDefsDisplayCaption
{
    private DisplayDefsDisplayCaption() {
    }

    /**
     * Each item receives the Bundle lookup itself rather than a fixed string, so the text is
     * resolved through the item.
     */
    private static final ICaptionItem CAPT_DRAGIND = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_DragIndicator);
    private static final ICaptionItem CAPT_DRAGIND_CONSUMPTION = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_DragIndicatorConsumption);
    private static final ICaptionItem CAPT_DRAGIND_SUPPLY = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_DragIndicatorSupply);

    public static ICaptionItem getCaptDragInd() {
        return CAPT_DRAGIND;
    }
    public static ICaptionItem getCaptDragIndConsumption() {
        return CAPT_DRAGIND_CONSUMPTION;
    }
    public static ICaptionItem getCaptDragIndSupply() {
        return CAPT_DRAGIND_SUPPLY;
    }
    
}
