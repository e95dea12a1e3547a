/*
 * Ties one display segment to a settings object, adding it when its toggle is selected and
 * removing it when deselected. The constructor sets no label, so NAME stays unset until
 * updateLanguage is first called.
 */
package de.telranix.pasw.application.ui.device.configuration.displayconfig2;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.configuration.IDisplaySettings2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Wählt ein optionales Segment aus. Das Label der ToggleButton wird bei jedem Wechsel der Sprache aktualisiert.
 */
public class SelectSegmentAction extends AbstractAction
{
	private final IDisplaySettings2 m_DisplaySettings;
	private final IDisplaySettings2.DisplaySegments m_Segment;

	/**
	 * Konstruktor.
	 * @param displaySettings Die Einstellungen, in denen das selektierte Segment hinzugefügt oder entfernt werden soll.
	 * @param segment Das Segment, dessen Label sich ändert.
	 */
	public SelectSegmentAction(IDisplaySettings2 displaySettings, IDisplaySettings2.DisplaySegments segment)
	{
		m_DisplaySettings = displaySettings;
		m_Segment = segment;

	}

	public void updateLanguage()
	{
		// Any segment without a case below falls to default and keeps this empty label.
		String label = "";
		switch (m_Segment)
		{
			case SEGMENT_L1:
				// Unit and symbol segments use fixed, quoted text that does not change with the
				// language; only the two arrows and the middle line are looked up in the
				// resources.
				label = "\"L1\"";
				break;
			case SEGMENT_L2:
				label = "\"L2\"";
				break;
			case SEGMENT_L3:
				label = "\"L3\"";
				break;
			case SEGMENT_ARROWUP:
				label = ResourceTool.getResource("DisplayConfiguration.SegmentSelect.ArrowUp");
				break;
			case SEGMENT_ARROWDOWN:
				label = ResourceTool.getResource("DisplayConfiguration.SegmentSelect.ArrowDown");
				break;
			case SEGMENT_COS:
				label = "\"cos\"";
				break;
			case SEGMENT_CAP:
				label = "\"cap\"";
				break;
			case SEGMENT_IND:
				label = "\"ind\"";
				break;
			case SEGMENT_MIDDLELINE:
				label = ResourceTool.getResource("DisplayConfiguration.SegmentSelect.MiddleLine");
				break;
			case SEGMENT_W:
				label = "\"W\"";
				break;
			// SEGMENT_H_TOP and SEGMENT_H_MIDDLE both show "h", so their two buttons carry the
			// same label.
			case SEGMENT_H_TOP:
				label = "\"h\"";
				break;
			case SEGMENT_V:
				label = "\"V\"";
				break;
			case SEGMENT_A:
				label = "\"A\"";
				break;
			case SEGMENT_R:
				label = "\"r\"";
				break;
			case SEGMENT_H_MIDDLE:
				label = "\"h\"";
				break;
			case SEGMENT_PERCENT:
				label = "\"%\"";
				break;
			case SEGMENT_HZ:
				label = "\"Hz\"";
				break;

			default:
				break;
		}
		putValue(AbstractAction.NAME, label);
	}

	/**
	 * @see AbstractAction#actionPerformed(ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent evt)
	{
		// Swing updates SELECTED_KEY on a toggle button bound to this action before calling it. A
		// missing value counts as not selected and removes the segment.
		if (Boolean.TRUE.equals(getValue(AbstractAction.SELECTED_KEY)))
		{
			m_DisplaySettings.addDisplaySegment(m_Segment);
		}
		else
		{
			m_DisplaySettings.removeDisplaySegment(m_Segment);
		}
	}
}
