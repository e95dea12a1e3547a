/*
 * Draws an e-mail part as a bordered box with a single input pin on the left. On the right, a
 * caption sits above the part's comment in angle brackets. The constructor builds the layout and
 * calls updateLanguage, which sets the caption from a resource key and the pin text from a
 * generated Bundle accessor. The comment label is refreshed only through setPartComment, which
 * copies the part's current comment. setErrors switches the border to the error colour whenever
 * the error list is not empty.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.InputPinWidget;
import de.telranix.pasw.programmingbase.EmailProgramPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.awt.Dimension;
import java.util.List;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.Layout;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;

public class EmailWidget extends BaseWidget {

	private final LabelWidget m_CaptionWidget;
	private final LabelWidget m_PartCommentLabel;
	private final InputPinWidget m_InPin;
	private final EmailProgramPart m_Part;
	/**
	 * Cached copy of the part's comment, filled in by setPartComment.
	 */
	private String m_PartComment;
	
	public EmailWidget(Scene scene, EmailProgramPart part) {
		super(scene);
		
		m_Part = part;
		
		Layout layout = null;

		setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        // Four-pixel gap between the children of the horizontal row.
        layout = LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 4);
        setLayout(layout);

        Widget leftWidget = new Widget(scene);
        layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0);
        leftWidget.setLayout(layout);     
        
        // input will be found in the left widget
        m_InPin = new InputPinWidget(scene, part.getInPin());
        leftWidget.addChild(m_InPin);
        addChild(leftWidget);

        SeparatorWidget sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        // Zero-thickness spacer, at least 5 by 5 pixels, between the pin column and the text
        // column.
        sepWidget.setMinimumSize(new Dimension(5, 5));
        sepWidget.setThickness(0);
        addChild(sepWidget);
        
        Widget rightWidget = new Widget(scene);
        layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0);
        rightWidget.setLayout(layout);   
        

        // stuff to show in the right widget
        m_CaptionWidget = new LabelWidget(scene, "abc");
        rightWidget.addChild(m_CaptionWidget); 
        
        m_PartCommentLabel = new LabelWidget(scene, "<" + m_PartComment + ">");
        m_PartCommentLabel.setAlignment(LabelWidget.Alignment.CENTER);
        rightWidget.addChild(m_PartCommentLabel);
        
        addChild(rightWidget);

        // A trailing spacer keeps 5 pixels of room at the right edge.
        sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setThickness(0);
        sepWidget.setPreferredSize(new Dimension(5, 5));
        addChild(sepWidget);
		
        updateLanguage();
        
	}

	/**
	 * Reads the comment from the part and wraps it in angle brackets, so a comment of "alarm"
	 * shows as <alarm>.
	 */
	public void setPartComment() {
		m_PartComment = m_Part.getPartComment();
		
		if(m_PartCommentLabel != null) {
			m_PartCommentLabel.setLabel("<" + m_PartComment + ">");
		}
	}

	

	@Override
	public void updateLanguage() {
		
		 String mText;
		
		 mText = ResourceTool.getResource("EmailPart.CaptionWidgetText");
	     m_CaptionWidget.setLabel(mText);
	     
	     m_InPin.setText(Bundle.JasicWidget_Email_Pin_Send());
		 
		super.updateLanguage();
	}

	public Widget getInPinWidget() {
		return m_InPin;
	}

	@Override
	public void setErrors(List<ProgramValidationError> errors) {
        super.setErrors(errors);
        
        // errors must not be null; an empty list restores the normal border colour.
        if (!errors.isEmpty()) {
        	setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_ERROR));
        } else {
        	setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        }
	}

	@Override
	protected String getTooltipBaseText() {
		return m_Part.getTooltipBaseText();
	}

}
