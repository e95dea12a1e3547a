/*
 * Draws a float absolute-value part as a bordered row of three columns. The input pin is on the
 * left, a fixed abs(..) caption in the middle and the result output pin on the right, with
 * zero-thickness spacers at least 10 pixels wide between them. The caption is not translated: a
 * language update only resets it and then runs the base class's update. Both pins are exposed
 * through getters, and the tooltip text comes from the part.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.InputPinWidget;
import de.telranix.pasw.programming.widget.OutputPinWidget;
import de.telranix.pasw.programmingbase.FloatAbsProgramPart;

import java.awt.Dimension;
import java.awt.Point;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;

public class FloatAbsWidget extends BaseWidget
{
    private final LabelWidget m_CaptionWidget;
    private final InputPinWidget m_InputPinWidget;
    private final OutputPinWidget m_ResultPinWidget;    
    
    private final FloatAbsProgramPart m_Part;

    public FloatAbsWidget(Scene scene, FloatAbsProgramPart part)
    {
        super(scene);
        m_Part = part;
        
        setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));
        
        Widget leftWidget = new Widget(scene);
        leftWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

        m_InputPinWidget = new InputPinWidget(scene, part.getInputPin());
        m_InputPinWidget.setPreferredLocation(new Point(0, 11));
        leftWidget.addChild(m_InputPinWidget);
        addChild(leftWidget);
     
        SeparatorWidget sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setThickness(0);
        // Zero-thickness separator that only acts as a horizontal gap of at least 10 pixels.
        sepWidget.setMinimumSize(new Dimension(10, 5));
        addChild(sepWidget);
        
        Widget middleWidget = new Widget(scene);
        middleWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));
        m_CaptionWidget = new LabelWidget(scene, "abs(..)");
        middleWidget.addChild(m_CaptionWidget);
        addChild(middleWidget);

        sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setThickness(0);
        sepWidget.setMinimumSize(new Dimension(10, 5));
        addChild(sepWidget);


        Widget rightWidget = new Widget(scene);
        // The right column aligns right and bottom, which pushes the result pin toward the outer
        // edge.
        rightWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.RIGHT_BOTTOM, 0));

        m_ResultPinWidget = new OutputPinWidget(scene, part.getOutPin());
        rightWidget.addChild(m_ResultPinWidget);
        
        addChild(rightWidget);
        
        
        // Calls the private helper instead of the overridable updateLanguage, so no subclass
        // override runs while this constructor is still executing.
        updateLanguageInt();
    }

    @Override
    public void updateLanguage() 
    {
        updateLanguageInt();
    }

    /**
     * Shared by the constructor and updateLanguage; it resets the fixed caption and then runs the
     * base class's language update.
     */
    private void updateLanguageInt()
    {
        String mText;
	    mText = "abs(..)";
        m_CaptionWidget.setLabel(mText);
        super.updateLanguage();
    }
    
    public Widget getInputPinWidget()
    {
        return m_InputPinWidget;
    }
    
    public Widget getResultPinWidget()
    {
        return m_ResultPinWidget;
    }

    @Override
    protected String getTooltipBaseText()
    {
        return m_Part.getTooltipBaseText();
    }
    

}
