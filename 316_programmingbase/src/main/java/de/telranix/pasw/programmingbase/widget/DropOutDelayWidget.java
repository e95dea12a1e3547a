/*
 * Draws a drop-out delay part as a box of three columns, separated by 10-pixel spacers. The left
 * column holds the input pin, the middle column a caption above the delay time, and the right
 * column the state, start and end output pins. The constructor builds the pins from the part's
 * pins and then calls updateLanguage, which fills every text from resource keys and calls
 * showDelayTime to show the part's current delay. setErrors switches the one-pixel border between
 * the normal and error colours, and the tooltip wraps a localised text in escaped angle brackets.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.InputPinWidget;
import de.telranix.pasw.programming.widget.OutputPinWidget;
import de.telranix.pasw.programmingbase.DropOutDelayPart;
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

public class DropOutDelayWidget extends BaseWidget {

	private final InputPinWidget m_InputWidget;
	private final OutputPinWidget m_StateOutWidget; 
	private final OutputPinWidget m_StartOutWidget; 
	private final OutputPinWidget m_EndOutWidget; 
	private final LabelWidget m_CaptionWidget;
    private final LabelWidget m_TimeValueWidget;
	private final DropOutDelayPart m_Part;
	/**
	 * Localised tooltip text, written by updateLanguage and read by getTooltipBaseText; it stays
	 * null until the constructor's updateLanguage call has run.
	 */
	private String m_ToolTipText;
	
	public DropOutDelayWidget(Scene scene, DropOutDelayPart part) {
		super(scene);
		m_Part = part;
		
		setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

        Widget leftWidget = new Widget(scene);
        leftWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.LEFT_TOP, 0));

        m_InputWidget = new InputPinWidget(scene, part.getInputPin());
        
        // Inputs will be found in the left hand side box
        leftWidget.addChild(m_InputWidget);
        addChild(leftWidget);
        
        SeparatorWidget sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
		// Zero thickness keeps the separator from drawing anything, so it only adds 10 pixels of
		// horizontal space between the columns.
		sepWidget.setThickness(0);
        sepWidget.setPreferredSize(new Dimension(10, 0));
        addChild(sepWidget);

        // The middle column is a zero-thickness separator used as a container, stacking the
        // caption above the delay time with centred alignment.
        SeparatorWidget midWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        midWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));
        midWidget.setThickness(0);

        // Placeholder caption, replaced by the translated text in updateLanguage.
        m_CaptionWidget = new LabelWidget(scene, "Delay");
        midWidget.addChild(m_CaptionWidget);

        // Starts with the translated empty text until showDelayTime, reached through
        // updateLanguage, sets the real delay.
        m_TimeValueWidget = new LabelWidget(scene, GlobalTranslationProvider.getTranslationForEmpty());
		midWidget.addChild(m_TimeValueWidget);
        
        addChild(midWidget);

        
        sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
		sepWidget.setThickness(0);
        sepWidget.setPreferredSize(new Dimension(10, 0));
        addChild(sepWidget);

        Widget rightWidget = new Widget(scene);
        rightWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.RIGHT_BOTTOM, 0));

        // outputs will be found in the right hand side box
        m_StateOutWidget = new OutputPinWidget(scene, part.getStateOutPin());
        rightWidget.addChild(m_StateOutWidget);

        m_StartOutWidget = new OutputPinWidget(scene, part.getFlowOutStartPin());
        rightWidget.addChild(m_StartOutWidget);

        m_EndOutWidget = new OutputPinWidget(scene, part.getFlowOutEndPin());
        rightWidget.addChild(m_EndOutWidget);
        
        addChild(rightWidget);

        // Must run after every child widget exists, since it sets their labels.
        updateLanguage();
	}

	@Override
	public void updateLanguage() {
		
        String mText;

        mText = ResourceTool.getResource("DropOutDelayPart.CaptionWidgetText");
        m_CaptionWidget.setLabel(mText);

        mText = ResourceTool.getResource("DropOutDelayPart.Input");
        m_InputWidget.setText(mText);
        
        mText = ResourceTool.getResource("DropOutDelayPart.StateOut");
        m_StateOutWidget.setText(mText);
        
        mText = ResourceTool.getResource("DropOutDelayPart.StartOut");
        m_StartOutWidget.setText(mText);
        
        mText = ResourceTool.getResource("DropOutDelayPart.EndOut");
        m_EndOutWidget.setText(mText);
        
        // Refreshes the delay label as well, so the translated 'not set' text follows a language
        // change.
        showDelayTime();
        
		m_ToolTipText = ResourceTool.getResource("DropOutDelayPart.ToolTipText");
		
		super.updateLanguage();
	}

    
    public Widget getInPinWidget() {
    	return m_InputWidget;
    }
    
    public Widget getStartOutPinWidget() {
    	return m_StartOutWidget;
    }
    
    public Widget getStateOutPinWidget() {
    	return m_StateOutWidget;
    }
    
    public Widget getEndOutPinWidget() {
    	return m_EndOutWidget;
    }
    
    /**
     * Reads the delay from the part on every call, so it has to be called again whenever the
     * part's delay changes.
     */
    public void showDelayTime() {
        int delaytime = m_Part.getDelayTime();
        
        String text;
        // The value -1 marks an unset delay and shows the translated TimeNotSet text in angle
        // brackets. Any other value is printed as a number, so 250 gives "250 millisec.".
        if (delaytime == -1) {
        	String mText = ResourceTool.getResource("DropOutDelayPart.TimeNotSet");
        	text = String.format("<%s>", mText);
        } else {
        	text = String.format("%d millisec.", delaytime);
        }
        
        m_TimeValueWidget.setLabel(text);
    }
    
	@Override
	public void setErrors(List<ProgramValidationError> errors) {
		// The base class stores the errors first; errors must not be null, because isEmpty is
		// called on it.
		super.setErrors(errors);

		Border innerborder;
		
        if (!errors.isEmpty()) {
            innerborder = BorderFactory.createLineBorder(1, BORDER_COLOR_ERROR);
        } else {
            innerborder = BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL);
        }
        
        setInnerBorder(innerborder);
	}
	
	@Override
	protected String getTooltipBaseText() {

        // &lt; and &gt; are the HTML entities for angle brackets, so a tooltip text of Delay
        // becomes &lt;Delay&gt;.
        return String.format("&lt;%s&gt;", m_ToolTipText);
		
	}

}
