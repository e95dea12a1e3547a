/*
 * Toggles one display segment in a shared IDisplaySettings2. The action's name labels the segment;
 * firing it adds the segment when the action is selected and removes it otherwise. The constructor
 * sets no name, so updateLanguage must run before the action is shown.
 */
package de.telranix.pasw.device.ui.configuration.displayconfig2;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplaySettings2;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SelectSegmentAction extends AbstractAction {
    private final IDisplaySettings2 m_DisplaySettings;
    private final IDisplaySettings2.DisplaySegments m_Segment;

    public SelectSegmentAction(IDisplaySettings2 displaysettings, IDisplaySettings2.DisplaySegments segment) {
        this.m_DisplaySettings = displaysettings;
        this.m_Segment = segment;
    }

    /**
     * Unit and symbol segments show their literal text in quotes, while arrows and the middle line
     * take localized text from the resources. SEGMENT_H_TOP and SEGMENT_H_MIDDLE both show "h".
     * Any segment not listed gets an empty name.
     */
    public void updateLanguage() {
        String text = "";
        switch (m_Segment) {
            case SEGMENT_L1:
                text = "\"L1\"";
                break;
            case SEGMENT_L2:
                text = "\"L2\"";
                break;
            case SEGMENT_L3:
                text = "\"L3\"";
                break;
            case SEGMENT_ARROWUP:
                text = ResourceTool.getResource("DisplayConfiguration.SegmentSelect.ArrowUp");
                break;
            case SEGMENT_ARROWDOWN:
                text = ResourceTool.getResource("DisplayConfiguration.SegmentSelect.ArrowDown");
                break;
            case SEGMENT_COS:
                text = "\"cos\"";
                break;
            case SEGMENT_CAP:
                text = "\"cap\"";
                break;
            case SEGMENT_IND:
                text = "\"ind\"";
                break;
            case SEGMENT_MIDDLELINE:
                text = ResourceTool.getResource("DisplayConfiguration.SegmentSelect.MiddleLine");
                break;
            case SEGMENT_W:
                text = "\"W\"";
                break;
            case SEGMENT_H_TOP:
                text = "\"h\"";
                break;
            case SEGMENT_V:
                text = "\"V\"";
                break;
            case SEGMENT_A:
                text = "\"A\"";
                break;
            case SEGMENT_R:
                text = "\"r\"";
                break;
            case SEGMENT_H_MIDDLE:
                text = "\"h\"";
                break;
            case SEGMENT_PERCENT:
                text = "\"%\"";
                break;
            case SEGMENT_HZ:
                text = "\"Hz\"";
                break;
            default:
                break;
        }
        putValue(AbstractAction.NAME, text);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Only Boolean.TRUE adds the segment. False or a missing SELECTED_KEY value removes it;
        // for example, a toggle button that becomes deselected removes the segment.
        if (Boolean.TRUE.equals(getValue(AbstractAction.SELECTED_KEY))) {
            m_DisplaySettings.addDisplaySegment(m_Segment);
        } else {
            m_DisplaySettings.removeDisplaySegment(m_Segment);
        }
    }
}
