/*
 * Collects the active display captions for one profile in insertion order. Callers first copy an
 * inherited profile's captions with addAll. They then append the twelve IL4, IL5 and IL6 current
 * captions, and optionally the seven drag-indicator captions, before reading the result with
 * getActivePos. Each builder starts empty and is meant to fill one profile.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.displayconfiguration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptions;
import de.telranix.pasw.device.umg96rm.configuration.displayconfiguration.DisplayCaptionsDragIndicator;

import java.util.LinkedHashSet;
import java.util.Set;

public class ProfileBuilderUMG96RME {
    private final Set<IDisplayCaptions> m_ActivePos = new LinkedHashSet<>();

    public Set<IDisplayCaptions> getActivePos() {
        // Returns the live set, not a copy, so later calls on this builder also change what an
        // earlier caller holds.
        return m_ActivePos;
    }

    public void addAll(Set<IDisplayCaptions> inheritedCaptions) {
        // Duplicates are ignored and keep their first position, so captions added earlier stay
        // ahead of later ones; a null argument makes addAll throw NullPointerException.
        m_ActivePos.addAll(inheritedCaptions);
    }

    public void addAllCurrentL456() {
        m_ActivePos.add(DisplayCaptions.DISP_IL4);
        m_ActivePos.add(DisplayCaptions.DISP_IL4_AVG);
        m_ActivePos.add(DisplayCaptions.DISP_IL4_MAX);
        m_ActivePos.add(DisplayCaptions.DISP_IL4_MAXAVG);

        m_ActivePos.add(DisplayCaptions.DISP_IL5);
        m_ActivePos.add(DisplayCaptions.DISP_IL5_AVG);
        m_ActivePos.add(DisplayCaptions.DISP_IL5_MAX);
        m_ActivePos.add(DisplayCaptions.DISP_IL5_MAXAVG);

        m_ActivePos.add(DisplayCaptions.DISP_IL6);
        m_ActivePos.add(DisplayCaptions.DISP_IL6_AVG);
        m_ActivePos.add(DisplayCaptions.DISP_IL6_MAX);
        m_ActivePos.add(DisplayCaptions.DISP_IL6_MAXAVG);
    }

    public void addAllDragIndicators() {
        m_ActivePos.add(DisplayCaptionsDragIndicator.DISP_DRAGINDICATOR_IL);
        m_ActivePos.add(DisplayCaptionsDragIndicator.DISP_DRAGINDICATOR_PL_CONS);
        m_ActivePos.add(DisplayCaptionsDragIndicator.DISP_DRAGINDICATOR_PSUM_CONS);
        m_ActivePos.add(DisplayCaptionsDragIndicator.DISP_DRAGINDICATOR_PL_SUPPLY);
        m_ActivePos.add(DisplayCaptionsDragIndicator.DISP_DRAGINDICATOR_PSUM_SUPPLY);
        m_ActivePos.add(DisplayCaptionsDragIndicator.DISP_DRAGINDICATOR_SL);
        m_ActivePos.add(DisplayCaptionsDragIndicator.DISP_DRAGINDICATOR_SSUM);
    }
}
