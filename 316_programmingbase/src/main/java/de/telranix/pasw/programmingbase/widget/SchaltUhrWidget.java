/*
 * Shows an AbstractSchaltUhrProgramPart as a bordered row: a left column with the part's caption
 * and its comment in angle brackets, and a right column with one output pin, with 5x5 spacers
 * around the left column. updateLanguage takes the caption from the part's getWidgetCaption and
 * the pin text from GlobalTranslationProvider. The comment label is set in the constructor and
 * changes only when setUhrComment is called.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.OutputPinWidget;
import de.telranix.pasw.programmingbase.AbstractSchaltUhrProgramPart;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;

import java.awt.Dimension;
import java.util.List;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;

public class SchaltUhrWidget extends BaseWidget
{
	private final AbstractSchaltUhrProgramPart m_Part;
	private final OutputPinWidget m_OutPinWidget;
	private final LabelWidget m_CaptionWidget;
	private final LabelWidget m_UhrCommentWidget;

	/**
	 * Constructor
	 *
	 * @param scene
	 */
	public SchaltUhrWidget(final Scene scene, final AbstractSchaltUhrProgramPart part)
	{
		super(scene);
		m_Part = part;
		
		// create border and layout
		setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
		this.setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

		SeparatorWidget sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
		sepWidget.setThickness(0);
		// Zero-thickness separators only reserve 5x5 gaps; they draw no line.
		sepWidget.setPreferredSize(new Dimension(5, 5));
		this.addChild(sepWidget);

		// create caption widget
		Widget leftWidget = new Widget(scene);
		leftWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));
		
		// 'Schaltuhr' is a placeholder replaced by the part's caption in updateLanguage.
		m_CaptionWidget = new LabelWidget(scene,"Schaltuhr");
		leftWidget.addChild(m_CaptionWidget);

		// String concatenation turns a null comment into '<null>'.
		m_UhrCommentWidget = new LabelWidget(scene, "<"+m_Part.getUhrComment()+">");
		leftWidget.addChild(m_UhrCommentWidget);
		
		this.addChild(leftWidget);

		sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
		sepWidget.setThickness(0);
		sepWidget.setPreferredSize(new Dimension(5, 5));
		this.addChild(sepWidget);

		// create output pins
		Widget rightWidget = new Widget(scene);
		rightWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.RIGHT_BOTTOM, 0));
		
		m_OutPinWidget = new OutputPinWidget(scene, part.getOutPin());
		rightWidget.addChild(m_OutPinWidget);
		
		this.addChild(rightWidget);
		
		updateLanguage();
	}
	
	/**
	 * The label holds formatted text rather than a live reference, so this must be called after
	 * the part's comment changes; updateLanguage does not refresh it.
	 */
	public void setUhrComment()
	{
		m_UhrCommentWidget.setLabel("<"+m_Part.getUhrComment()+">");
	}
	
	@Override
	public void updateLanguage()
	{
		super.updateLanguage();

		/* update caption */

		final String mText = m_Part.getWidgetCaption();
		m_CaptionWidget.setLabel(mText);

		m_OutPinWidget.setText(GlobalTranslationProvider.getTranslationForOutPin());
		
	}

	public Widget getOutPinWidget()
	{
		return m_OutPinWidget;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setErrors(final List<ProgramValidationError> errors)
	{
		super.setErrors(errors);
	
		// An empty list keeps the normal border and any error uses the error color; a null list
		// throws at isEmpty.
		if (!errors.isEmpty())
		{
			this.setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_ERROR));
		}
		else
		{
			this.setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
		}
	}

	@Override
	protected String getTooltipBaseText()
	{
		// Tooltip text comes straight from the part.
		return m_Part.getTooltipBaseText();
	}
}
