/*
 * Shows a reset-energy part as a bordered block with no pins: a translated caption between two
 * invisible spacers. The constructor builds the row and then calls updateLanguage, which replaces
 * the placeholder caption. setErrors switches the border between the normal and error colors.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programmingbase.ResetEnergyProgramPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.awt.Dimension;
import java.util.List;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;

public class ResetEnergyWidget extends BaseWidget
{
	private final LabelWidget m_CaptionWidget;
	private final ResetEnergyProgramPart m_Part;

	/**
	 * Constructor
	 *
	 * @param scene
	 */
	public ResetEnergyWidget(final Scene scene, final ResetEnergyProgramPart part)
	{
		super(scene);
		m_Part = part;
		
		// create border and layout
		setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
		this.setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

		SeparatorWidget sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
		// Zero thickness with a 5x5 minimum size makes each separator an invisible margin beside
		// the caption.
		sepWidget.setMinimumSize(new Dimension(5, 5));
		sepWidget.setThickness(0);
		this.addChild(sepWidget);

		// create caption widget
		m_CaptionWidget = new LabelWidget(scene,"abc");
		this.addChild(m_CaptionWidget);

		sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
		sepWidget.setMinimumSize(new Dimension(5, 5));
		sepWidget.setThickness(0);
		this.addChild(sepWidget);

		updateLanguage();
	}
	

	@Override
	public void updateLanguage()
	{
		/* update caption */
		String mText = ResourceTool.getResource("ResetPart.CaptionWidgetText");
		m_CaptionWidget.setLabel(mText);
			
		super.updateLanguage();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setErrors(final List<ProgramValidationError> errors)
	{
		// An empty list keeps the normal border and any error switches it to the error color; a
		// null list throws at isEmpty.
		super.setErrors(errors);
	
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
		return m_Part.getTooltipBaseText();
	}
}
