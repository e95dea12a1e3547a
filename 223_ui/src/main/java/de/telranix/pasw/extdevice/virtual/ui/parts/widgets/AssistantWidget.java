/*
 * Draws the Assistant block in a visual scene as a box with a 10-pixel line border holding one
 * centered caption label. Both the caption and the tooltip take their text from the same localized
 * bundle key.
 */
package de.telranix.pasw.extdevice.virtual.ui.parts.widgets;

import de.telranix.pasw.extdevice.virtual.ui.parts.AssistantPart;
import de.telranix.pasw.programming.widget.BaseWidget;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;

/**
 *
 * The widget for the Assistant.
 *
 */
public class AssistantWidget extends BaseWidget
{
    private final LabelWidget m_CaptionWidget;

	public AssistantWidget (Scene scene, AssistantPart part)
	{
		super(scene);
		setInnerBorder(BorderFactory.createLineBorder(10,BORDER_COLOR_NORMAL));

		LayoutFactory.SerialAlignment saCenter = LayoutFactory.SerialAlignment.CENTER;

		setLayout(LayoutFactory.createHorizontalFlowLayout(saCenter, 0));
			
		// Caption added (to label widget).
		m_CaptionWidget = new LabelWidget(scene, "");
		m_CaptionWidget.setLayout(LayoutFactory.createVerticalFlowLayout(saCenter, 0));
		addChild(m_CaptionWidget);
	}
		
	protected String getTooltipBaseText() {
		return Bundle.AssistantWidget_label();
	}

	@Override
	public void updateLanguage() {
		// The caption is created empty in the constructor, so it shows text only after this method
		// has run at least once.
		m_CaptionWidget.setLabel(Bundle.AssistantWidget_label());
	}
}
