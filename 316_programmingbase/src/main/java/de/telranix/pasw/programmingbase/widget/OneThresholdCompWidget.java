/*
 * Draws a single-threshold comparator block: input and threshold pins stacked on the left, the
 * part's image in a fixed-size middle spacer, and the result output pin on the right. The part may
 * be any subclass of the abstract one-threshold part, which supplies the pins, image and tooltip,
 * so this one widget serves every such comparator. updateLanguage runs at the end of the
 * constructor and sets the pin names from shared comparator resource keys. setErrors switches the
 * border colour.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.InputPinWidget;
import de.telranix.pasw.programming.widget.OutputPinWidget;
import de.telranix.pasw.programmingbase.AbstractOneThreshCompProgramPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.awt.Dimension;
import java.awt.Point;
import java.util.List;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.Layout;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.ImageWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;

public class OneThresholdCompWidget extends BaseWidget {

	private final InputPinWidget m_InputWidget;
	private final InputPinWidget m_ThresholdWidget;
	private final OutputPinWidget m_ResultWidget;
	/**
	 * The part is typed as the abstract one-threshold base, so only the pins, image and tooltip it
	 * declares are available here.
	 */
	private final AbstractOneThreshCompProgramPart m_Part;

	public OneThresholdCompWidget(Scene scene, AbstractOneThreshCompProgramPart part) {
		super(scene);
		m_Part = part;
		setInnerBorder(BorderFactory.createLineBorder(1, BaseWidget.BORDER_COLOR_NORMAL));
		setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

		// left widget which consists of two input pins
		Widget leftWidget = new Widget(scene);
		Layout layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.LEFT_TOP, 0);
		leftWidget.setLayout(layout);
		m_InputWidget = new InputPinWidget(scene, part.getInputPin());
		m_InputWidget.setPreferredLocation(new Point(0, 5));
		leftWidget.addChild(m_InputWidget);
		m_ThresholdWidget = new InputPinWidget(scene, part.getThresholdPin());
		m_ThresholdWidget.setPreferredLocation(new Point(0, 25));
		leftWidget.addChild(m_ThresholdWidget);
		addChild(leftWidget);

		// this widget shows the image of the block.
		ImageWidget iWidget = new ImageWidget(scene, part.getImageIcon().getImage());
		iWidget.setPreferredLocation(new Point(1, 3));

		// separator widget between the input pins and the result pin, holding the image
		SeparatorWidget sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
		sepWidget.setPreferredSize(new Dimension(26, 30));
		sepWidget.setThickness(0);
		// The image is added as a child of the 26 by 30 spacer rather than directly to the row, so
		// the middle column takes the spacer's preferred size.
		sepWidget.addChild(iWidget);
		addChild(sepWidget);

		// The last widget in this widget, contains just the output pin for the result
		Widget rightWidget = new Widget(scene);
		layout = LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0);
		rightWidget.setLayout(layout);
		m_ResultWidget = new OutputPinWidget(scene, part.getResultPin());
		rightWidget.addChild(m_ResultWidget);
		addChild(rightWidget);

		updateLanguage();
	}

	@Override
	public void updateLanguage() {
		// The base update runs first, then the pin texts; the keys are shared "ComparatorPart"
		// keys, so every subclass shows the same pin names.
		super.updateLanguage();
		String mText;
		mText = ResourceTool.getResource("ComparatorPart.Input");
		m_InputWidget.setText(mText);
		mText = ResourceTool.getResource("ComparatorPart.Threshold");
		m_ThresholdWidget.setText(mText);
		mText = ResourceTool.getResource("ComparatorPart.Result");
		m_ResultWidget.setText(mText);
	}

	protected String getTooltipBaseText() {
		return m_Part.getTooltipBaseText();
	}

	public Widget getInputPinWidget() {
		return m_InputWidget;
	}

	public Widget getThresholdPinWidget() {
		return m_ThresholdWidget;
	}

	public Widget getResultPinWidget() {
		return m_ResultWidget;
	}

	@Override
	public void setErrors(List<ProgramValidationError> errors) {
		super.setErrors(errors);
		// errors must not be null; an empty list restores the normal border colour and any entry
		// shows the error colour, with the width kept at 1.
		if (!errors.isEmpty()) {
			setInnerBorder(BorderFactory.createLineBorder(1, BaseWidget.BORDER_COLOR_ERROR));
		} else {
			setInnerBorder(BorderFactory.createLineBorder(1, BaseWidget.BORDER_COLOR_NORMAL));
		}
	}
}
