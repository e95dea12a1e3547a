/*
 * Renders a pulse generator part as a bordered block with one control input pin on the left, three
 * output pins on the right and a middle column showing a caption plus the part's on and off times.
 * The constructor builds the layout, then calls updateLanguage, which sets all translated texts
 * and calls showTimeInterval to fill both time labels from the part. showTimeInterval has to be
 * called again whenever the part's times change. setErrors swaps the border color depending on
 * whether validation errors are present.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.InputPinWidget;
import de.telranix.pasw.programming.widget.OutputPinWidget;
import de.telranix.pasw.programmingbase.PulseGeneratorPart;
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

public class PulseGeneratorWidget extends BaseWidget
{
	private final InputPinWidget m_CtrlInWidget;
	private final OutputPinWidget m_StateOutWidget;
	private final OutputPinWidget m_StartOutWidget;
	private final OutputPinWidget m_EndOutWidget;
	private final LabelWidget m_CaptionWidget;
	private final LabelWidget m_OnTimeValueWidget;
	private final LabelWidget m_OffTimeValueWidget;
	
	/**
	 * Supplies the pin objects and the on and off times; showTimeInterval reads the times from it
	 * each time it runs.
	 */
	private final PulseGeneratorPart m_Part;

	/**
	 * Constructor
	 *
	 * @param scene
	 */
	public PulseGeneratorWidget(final Scene scene, final PulseGeneratorPart part)
	{
		super(scene);
		m_Part = part;
		
		// create border and layout
		setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
		// The block is one horizontal row of five children, added in this order: left pin column,
		// 10-pixel spacer, middle text column, 15x5 spacer, right pin column.
		this.setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));
		
		SeparatorWidget sepWidget = null;
		
		// create control input pin widget
		Widget leftWidget = new Widget(scene);
		leftWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.LEFT_TOP, 0));
		m_CtrlInWidget = new InputPinWidget(scene, part.getControlInputPin());
		leftWidget.addChild(m_CtrlInWidget);
		
		this.addChild(leftWidget);
		
		sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
		// Zero thickness draws no line, so the separator only reserves the gap given by its
		// preferred size.
		sepWidget.setThickness(0);
		sepWidget.setPreferredSize(new Dimension(10, 0));
		this.addChild(sepWidget);
		
		// create center widget
		SeparatorWidget midWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
		midWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));
		midWidget.setThickness(0);
		
		// create caption widget
		m_CaptionWidget = new LabelWidget(scene, "Delay");
		midWidget.addChild(m_CaptionWidget);
		
		// on time as label, filled in by showTimeInterval()
		m_OnTimeValueWidget = new LabelWidget(scene, GlobalTranslationProvider.getTranslationForEmpty());
		midWidget.addChild(m_OnTimeValueWidget);
		
		// off time as label, filled in by showTimeInterval()
		m_OffTimeValueWidget = new LabelWidget(scene, GlobalTranslationProvider.getTranslationForEmpty());
		midWidget.addChild(m_OffTimeValueWidget);
		
		this.addChild(midWidget);
		
		sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
		sepWidget.setThickness(0);
		sepWidget.setPreferredSize(new Dimension(15, 5));
		this.addChild(sepWidget);
		
		// create output pins
		Widget rightWidget = new Widget(scene);
		// Output pins stack right-aligned in the order state, start, end.
		rightWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.RIGHT_BOTTOM, 0));
		
		m_StateOutWidget = new OutputPinWidget(scene, part.getStateOutPin());
		rightWidget.addChild(m_StateOutWidget);
		
		m_StartOutWidget = new OutputPinWidget(scene, part.getFlowOutStartPin());
		rightWidget.addChild(m_StartOutWidget);
		
		m_EndOutWidget = new OutputPinWidget(scene, part.getFlowOutEndPin());
		rightWidget.addChild(m_EndOutWidget);
		
		this.addChild(rightWidget);
		
		// Runs last because it writes into every label and pin widget created above and fills both
		// time labels.
		updateLanguage();
	}

	@Override
	public void updateLanguage()
	{
		/* update caption */
		String mText = ResourceTool.getResource("PulseGeneratorPart.CaptionWidgetText");
		m_CaptionWidget.setLabel(mText);
		
		/* update pin texts */
		mText = ResourceTool.getResource("PulseGeneratorPart.ControlInput");
		m_CtrlInWidget.setText(mText);
		
		mText = ResourceTool.getResource("PulseGeneratorPart.StateOut");
		m_StateOutWidget.setText(mText);
		
		mText = ResourceTool.getResource("PulseGeneratorPart.StartOut");
		m_StartOutWidget.setText(mText);
		
		mText = ResourceTool.getResource("PulseGeneratorPart.EndOut");
		m_EndOutWidget.setText(mText);
		
		// Rebuilding the time labels here keeps their prefixes and the not-set text in the current
		// language.
		showTimeInterval();
		
		super.updateLanguage();
	}
	
	public Widget getCtrlInPinWidget()
	{
		return m_CtrlInWidget;
	}
	
	public Widget getStateOutPinWidget()
	{
		return m_StateOutWidget;
	}
	
	public Widget getStartOutPinWidget()
	{
		return m_StartOutWidget;
	}
	
	public Widget getEndOutPinWidget()
	{
		return m_EndOutWidget;
	}
	
	/**
	 * The labels only change when this method runs, so it must be called after the part's on or
	 * off time is changed.
	 */
	public void showTimeInterval()
	{
		String text;
		int delaytime = m_Part.getOnTime();

		// The value -1 marks a time that is not set and prints the translated not-set text in
		// angle brackets. Any other value, including 0, is printed as a number: an on time of 250
		// gives the translated OnTime text followed by ' : 250 millisec.'.
		if(delaytime == -1)
		{
			String mText = ResourceTool.getResource("PulseGeneratorPart.TimeNotSet");
			text =  String.format("%s : <%s>", ResourceTool.getResource("PulseGeneratorPart.OnTime"),mText);
		}
		else
		{
			text =  String.format("%s : %d millisec.", ResourceTool.getResource("PulseGeneratorPart.OnTime"),delaytime);
		}
		m_OnTimeValueWidget.setLabel(text);
		
		text = "";
		// Same formatting as for the on time, with the OffTime prefix.
		delaytime = m_Part.getOffTime();

		if(delaytime == -1)
		{
			String mText = ResourceTool.getResource("PulseGeneratorPart.TimeNotSet");
			text =  String.format("%s : <%s>", ResourceTool.getResource("PulseGeneratorPart.OffTime"),mText);
		}
		else
		{
			text =  String.format("%s : %d millisec.", ResourceTool.getResource("PulseGeneratorPart.OffTime"),delaytime);
		}
		m_OffTimeValueWidget.setLabel(text);
	}
	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setErrors(final List<ProgramValidationError> errors)
	{
		// The base class is updated first. The inner border then becomes a 1-pixel line in the
		// error color if the list holds any error, and in the normal color if it is empty. A null
		// list throws NullPointerException at isEmpty.
		super.setErrors(errors);
	
		final Border innerborder;
	
		if (!errors.isEmpty())
		{
			innerborder = BorderFactory.createLineBorder(1, BORDER_COLOR_ERROR);
		}
		else
		{
			innerborder = BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL);
		}
	
		this.setInnerBorder(innerborder);
	}

	/**
	 * Tooltip text comes straight from the part.
	 */
	@Override
	protected String getTooltipBaseText()
	{
		return m_Part.getToolTipBaseText();
	}
}
