/*
 * Draws a user-defined target block with an input pin on the left and, on the right, a caption
 * above a name-and-unit label, with blank spacers between and after them. updateLanguage fills in
 * the caption text. setUserDefinedString replaces the placeholder once a user-defined value is
 * known, and getInPin exposes the pin widget so that connections can attach to it.
 */
package de.telranix.pasw.extdevice.virtual.ui.parts.widgets;

import de.telranix.pasw.device.common.ui.IUserDefinedValue;
import de.telranix.pasw.extdevice.virtual.ui.parts.TargetPartUserDefined;
import de.telranix.pasw.extdevice.virtual.ui.tools.ResourceTool;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.PinWidget;

import java.awt.Dimension;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;

public class TargetUserDefinedWidget extends BaseWidget
{
	/**
	 * Minimum width and height, in pixels, of the two invisible spacer separators.
	 */
	private static final int SEPERATOR_WIDTH = 5;
    private final LabelWidget m_CaptionWidget;
    private final LabelWidget m_LabelNameUnit;
    private final Widget m_InPin;
	
	public TargetUserDefinedWidget (Scene scene, TargetPartUserDefined part)
	{
		super(scene);

		setInnerBorder(BorderFactory.createLineBorder(1,BORDER_COLOR_NORMAL));

		LayoutFactory.SerialAlignment saCenter = LayoutFactory.SerialAlignment.CENTER;

		setLayout(LayoutFactory.createHorizontalFlowLayout(saCenter, 0));
		
		// Left part with input pins added.
		Widget left = new Widget(scene);
		left.setLayout(LayoutFactory.createVerticalFlowLayout(saCenter, 0));
		// Built from the part's input pin; getInPin returns this same widget instance.
		m_InPin = new PinWidget(scene, part.getInPin());
		left.addChild(m_InPin);
		addChild(left);
		
		SeparatorWidget sep = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
		sep.setMinimumSize(new Dimension(SEPERATOR_WIDTH, SEPERATOR_WIDTH));
		// With zero thickness no line is drawn, so the separator only reserves its minimum gap.
		sep.setThickness(0);
		addChild(sep);
		
		// Right part added.
		Widget right = new Widget(scene);
		right.setLayout(LayoutFactory.createVerticalFlowLayout(saCenter, 0));
		
		// Caption added (to label widget).
		m_CaptionWidget = new LabelWidget(scene, "");
		right.addChild(m_CaptionWidget);
		
		// Label name unit added.
		m_LabelNameUnit = new LabelWidget(scene, String.format("<%s>", ResourceTool.getResource("Target.Empty")));
		// Until a value is set, this label shows the Target.Empty resource text wrapped in angle
		// brackets, so a resource text X appears as <X>.
		right.addChild(m_LabelNameUnit);
		
		addChild(right);
		
		sep = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
		sep.setMinimumSize(new Dimension(SEPERATOR_WIDTH, SEPERATOR_WIDTH));
		sep.setThickness(0);
		addChild(sep);
	}
	
    protected String getTooltipBaseText() {
        // tbc: set tooltip
        return "Tooltip";
    }

    public Widget getInPin()
	{
		return m_InPin;
	}

	@Override
	public void updateLanguage() 
	{
		m_CaptionWidget.setLabel(Bundle.TargetUserDefinedWidget_label());
	}

	public void setUserDefinedString(IUserDefinedValue userDefValue)
	{
		// Shows the value's combined name-and-unit text in place of the bracketed placeholder.
		m_LabelNameUnit.setLabel(userDefValue.displayNameUnit());
	}
}
