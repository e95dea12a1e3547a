/*
 * Draws an on-delay block with one input pin on the left, a caption over the configured delay time
 * in the middle, and three output pins stacked in a right-aligned column. Invisible fixed-width
 * spacers separate the columns. updateLanguage runs from the constructor and on a language change;
 * it loads all pin and caption texts from resources, reformats the delay time and stores the
 * tooltip text before the base-class update runs. showDelayTime reads the delay from the part and
 * turns the unset value into a bracketed message. setErrors switches the border between the normal
 * and error colours.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.InputPinWidget;
import de.telranix.pasw.programming.widget.OutputPinWidget;
import de.telranix.pasw.programmingbase.OnDelayPart;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.awt.Dimension;
import java.util.List;

import org.netbeans.api.visual.border.Border;
import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;

public class OnDelayWidget extends BaseWidget {

	private final InputPinWidget m_InputWidget;
	private final OutputPinWidget m_StateOutWidget;
	private final OutputPinWidget m_StartOutWidget;
	private final OutputPinWidget m_EndOutWidget;
	private final LabelWidget m_CaptionWidget;
	private final LabelWidget m_TimeValueWidget;
	private final OnDelayPart m_Part;
	/**
	 * Holds the translated tooltip text; it stays null until updateLanguage first runs, which the
	 * constructor does before returning.
	 */
	private String m_ToolTipText;

	public OnDelayWidget(Scene scene, OnDelayPart part) {
		super(scene);
		m_Part = part;
		setInnerBorder(BorderFactory.createLineBorder(1, BaseWidget.BORDER_COLOR_NORMAL));
		setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

		// left widget which contains the input pin of this program part
		Widget leftWidget = new Widget(scene);
		leftWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.LEFT_TOP, 0));
		m_InputWidget = new InputPinWidget(scene, part.getInputPin());
		leftWidget.addChild(m_InputWidget);
		addChild(leftWidget);

		// separator widget to the left side of the center widget in this block.
		SeparatorWidget sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
		sepWidget.setThickness(0);
		// Ten pixels wide with zero height and thickness, so it acts only as a horizontal gap with
		// no visible line.
		sepWidget.setPreferredSize(new Dimension(10, 0));
		addChild(sepWidget);

		// center widget with the textual information that is shown in this widget.
		SeparatorWidget midWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
		midWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));
		midWidget.setThickness(0);
		m_CaptionWidget = new LabelWidget(scene, "Delay");
		midWidget.addChild(m_CaptionWidget);
		m_TimeValueWidget = new LabelWidget(scene, GlobalTranslationProvider.getTranslationForEmpty());
		midWidget.addChild(m_TimeValueWidget);
		addChild(midWidget);

		// separator widget on the right side between the center widget and the output pins.
		sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
		sepWidget.setThickness(0);
		sepWidget.setPreferredSize(new Dimension(10, 0));
		addChild(sepWidget);

		// The last widget in this widget, contains all the output pins
		Widget rightWidget = new Widget(scene);
		// RIGHT_BOTTOM lines the output pins up on the block's right edge, on the side where they
		// face outward.
		rightWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.RIGHT_BOTTOM, 0));
		m_StateOutWidget = new OutputPinWidget(scene, part.getStateOutPin());
		rightWidget.addChild(m_StateOutWidget);
		m_StartOutWidget = new OutputPinWidget(scene, part.getFlowOutStartPin());
		rightWidget.addChild(m_StartOutWidget);
		m_EndOutWidget = new OutputPinWidget(scene, part.getFlowOutStartPin());
		rightWidget.addChild(m_EndOutWidget);
		addChild(rightWidget);

		updateLanguage();
	}

	@Override
	public void updateLanguage() {
		String mText;
		mText = ResourceTool.getResource("OnDelayPart.CaptionWidgetText");
		m_CaptionWidget.setLabel(mText);
		mText = ResourceTool.getResource("OnDelayPart.Input");
		m_InputWidget.setText(mText);
		mText = ResourceTool.getResource("OnDelayPart.StateOut");
		m_StateOutWidget.setText(mText);
		mText = ResourceTool.getResource("OnDelayPart.StartOut");
		m_StartOutWidget.setText(mText);
		mText = ResourceTool.getResource("OnDelayPart.EndOut");
		m_EndOutWidget.setText(mText);
		// The delay text is rebuilt here because its "not set" message is also a translated
		// resource.
		showDelayTime();
		m_ToolTipText = ResourceTool.getResource("OnDelayPart.ToolTipText");
		// The base update runs last, after m_ToolTipText has been assigned, so any use of
		// getTooltipBaseText during it sees the current language's text.
		super.updateLanguage();
	}

	public Widget getInPinWidget() {
		return m_InputWidget;
	}

	public Widget getStateOutPinWidget() {
		return m_StateOutWidget;
	}

	public Widget getStartOutPinWidget() {
		return m_StartOutWidget;
	}

	public Widget getEndOutPinWidget() {
		return m_EndOutWidget;
	}

	/**
	 * The value -1 means the delay is unset, and the TimeNotSet resource is then shown wrapped in
	 * angle brackets, as "<text>". Any other value is printed as whole milliseconds without unit
	 * conversion, so 1500 becomes "1500 millisec." and -5 becomes "-5 millisec.". The label
	 * changes only when this method runs.
	 */
	public void showDelayTime() {
		int delaytime = m_Part.getDelayTime();
		String text;
		if (delaytime == -1) {
			String mText = ResourceTool.getResource("OnDelayPart.TimeNotSet");
			text = String.format("<%s>", mText);
		} else {
			text = String.format("%d millisec.", delaytime);
		}
		m_TimeValueWidget.setLabel(text);
	}

	@Override
	public void setErrors(List<ProgramValidationError> errors) {
		super.setErrors(errors);
		Border innerborder;
		// errors must not be null; the border is chosen once and then applied, with the error
		// colour for any entry and the normal colour for an empty list.
		if (!errors.isEmpty()) {
			innerborder = BorderFactory.createLineBorder(1, BaseWidget.BORDER_COLOR_ERROR);
		} else {
			innerborder = BorderFactory.createLineBorder(1, BaseWidget.BORDER_COLOR_NORMAL);
		}
		setInnerBorder(innerborder);
	}

	protected String getTooltipBaseText() {
		// The brackets are written as the HTML entities &lt; and &gt;, so where the tooltip is
		// rendered as HTML the text appears in angle brackets instead of being read as a tag.
		return String.format("&lt;%s&gt;", m_ToolTipText);
	}
}
