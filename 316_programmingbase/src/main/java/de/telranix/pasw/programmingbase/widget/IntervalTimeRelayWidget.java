/*
 * Draws an interval time relay part in three horizontal columns separated by fixed spacers. On the
 * left is the single input pin, in the middle a caption and the configured time, and on the right
 * three output pins for state, start and end. updateLanguage sets every visible text from
 * resources and reformats the time through showTimeInterval. The constructor calls it last, so the
 * placeholder texts given to the labels are replaced before the widget is shown.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.InputPinWidget;
import de.telranix.pasw.programming.widget.OutputPinWidget;
import de.telranix.pasw.programmingbase.IntervalTimeRelayPart;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.awt.Dimension;
import java.util.List;

import org.netbeans.api.visual.border.Border;
import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.layout.LayoutFactory.SerialAlignment;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;

public class IntervalTimeRelayWidget extends BaseWidget {
	private final InputPinWidget m_InputWidget;
	private final OutputPinWidget m_StateOutWidget;
	private final OutputPinWidget m_StartOutWidget;
	private final OutputPinWidget m_EndOutWidget;
	private final LabelWidget m_CaptionWidget;
	private final LabelWidget m_TimeValueWidget;
	private final IntervalTimeRelayPart m_Part;

	public IntervalTimeRelayWidget(Scene scene, IntervalTimeRelayPart part) {
		super(scene);
		m_Part = part;
		setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
		// Horizontal flow, centre aligned with no gap, so the columns line up in the order they
		// are added: input, spacer, centre, spacer, output.
		setLayout(LayoutFactory.createHorizontalFlowLayout(SerialAlignment.CENTER, 0));
		SeparatorWidget sepWidget = null;
		//Input
		Widget leftWidget = new Widget(scene);
		leftWidget.setLayout(LayoutFactory.createVerticalFlowLayout(SerialAlignment.LEFT_TOP, 0));
		m_InputWidget = new InputPinWidget(scene, part.getInputPin());
		leftWidget.addChild(m_InputWidget);
		addChild(leftWidget);
		// 1. Sep
		sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
		sepWidget.setThickness(0);
		sepWidget.setPreferredSize(new Dimension(10, 0));
		addChild(sepWidget);
		// Center
		SeparatorWidget midWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
		midWidget.setLayout(LayoutFactory.createVerticalFlowLayout(SerialAlignment.CENTER, 0));
		midWidget.setThickness(0);
		m_CaptionWidget = new LabelWidget(scene,"Delay");
		midWidget.addChild(m_CaptionWidget);
		// Starts with a placeholder text. updateLanguage at the end of the constructor replaces it
		// with the formatted interval.
		m_TimeValueWidget = new LabelWidget(scene,GlobalTranslationProvider.getTranslationForEmpty());
		midWidget.addChild(m_TimeValueWidget);
		addChild(midWidget);
		// 2. Sep
		sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
		sepWidget.setThickness(0);
		sepWidget.setPreferredSize(new Dimension(15, 5));
		addChild(sepWidget);
		// Output
		Widget rightWidget = new Widget(scene);
		rightWidget.setLayout(LayoutFactory.createVerticalFlowLayout(SerialAlignment.RIGHT_BOTTOM, 0));
		m_StateOutWidget = new OutputPinWidget(scene, part.getStateOutPin());
		rightWidget.addChild(m_StateOutWidget);
		m_StartOutWidget = new OutputPinWidget(scene, part.getFlowOutStartPin());
		rightWidget.addChild(m_StartOutWidget);
		m_EndOutWidget = new OutputPinWidget(scene, part.getFlowOutEndPin());
		rightWidget.addChild(m_EndOutWidget);
		addChild(rightWidget);
		updateLanguage();
	}

	@Override
	public void updateLanguage() {
		String mText = ResourceTool.getResource("IntervalTimeRelayPart.CaptionWidgetText");
		m_CaptionWidget.setLabel(mText);
		mText = ResourceTool.getResource("IntervalTimeRelayPart.Input");
		m_InputWidget.setText(mText);
		mText = ResourceTool.getResource("IntervalTimeRelayPart.StateOut");
		m_StateOutWidget.setText(mText);
		mText = ResourceTool.getResource("IntervalTimeRelayPart.StartOut");
		m_StartOutWidget.setText(mText);
		mText = ResourceTool.getResource("IntervalTimeRelayPart.EndOut");
		m_EndOutWidget.setText(mText);
		// The time is reformatted here because its not-set text comes from the resource bundle and
		// must follow a language change.
		showTimeInterval();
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

	public void showTimeInterval() {
		int delaytime = m_Part.getTimeInterval();
		String text;
		// The value -1 marks an unset interval and is shown as the translated text in angle
		// brackets. Any other value, for example 500, is shown as "500 millisec.".
		if(delaytime == -1) {
			String mText = ResourceTool.getResource("IntervalTimeRelayPart.TimeNotSet");
			text = String.format("<%s>", mText);
		}
		else {
			text = String.format("%d millisec.", delaytime);
		}
		m_TimeValueWidget.setLabel(text);
	}

	@Override
	public void setErrors(List<ProgramValidationError> errors) {
		super.setErrors(errors);
		Border innerborder;
		if(!errors.isEmpty()) {
			innerborder = BorderFactory.createLineBorder(1, BORDER_COLOR_ERROR);
		}
		else {
			innerborder = BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL);
		}
		// The frame colour reflects validation: error colour when any error is present, normal
		// colour otherwise.
		setInnerBorder(innerborder);
	}

	protected String getTooltipBaseText() {
		return m_Part.getToolTipBaseText();
	}
}
