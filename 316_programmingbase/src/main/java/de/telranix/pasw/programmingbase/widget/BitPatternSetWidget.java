/*
 * Shows a bit-pattern-set part as a vertical node: a caption, a row that may hold one numeric
 * input pin, a column of per-bit input pins, and a right-aligned result output pin. setBitCount
 * grows or shrinks the per-bit pins and keeps two maps keyed by bit number in step with the pins
 * in the scene. setBitSetLogic decides whether the numeric input pin is shown. Pins are registered
 * with the ProgramGraphScene only when the part is already a node there, and are removed together
 * with their edges, so the scene passed in must be a ProgramGraphScene for these paths.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ui.ProgramGraphScene;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.InputPinWidget;
import de.telranix.pasw.programming.widget.OutputPinWidget;
import de.telranix.pasw.programmingbase.BitPatternSetPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.Layout;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public class BitPatternSetWidget extends BaseWidget
{
    /**
     * The numeric pin currently shown; comparing it with the part's current numeric pin shows
     * whether the part has replaced it.
     */
    private Pin    m_NumericInputPin = null;
    /**
     * Both maps cover bit numbers 0 to m_BitCount-1; addPin fills them and removePin empties them
     * for the same key.
     */
    private final Map<Integer,Pin   > m_BitNumber2InputPinMap    = new HashMap<Integer,Pin   >();
    private final Map<Integer,InputPinWidget > m_BitNumber2InputWidgetMap = new HashMap<Integer,InputPinWidget >();
    private final BitPatternSetPart    m_Part;
    private final Scene                m_Scene;
    private final LabelWidget          m_Label;
    private final Widget               m_NumericInputWidget;
    private InputPinWidget             m_NumericInputPinWidget;
    private final OutputPinWidget      m_ResultWidget;
    private final Widget               m_Layer;
    /**
     * Starts at 0, so the first setBitCount call adds a pin for every bit.
     */
    private int                        m_BitCount;
    
    public BitPatternSetWidget(Scene scene, BitPatternSetPart part)
    {
        super(scene);
        m_Part        = part;
        m_Scene       = scene;
        setCheckClipping(true);
        Layout layout = null;
        layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.JUSTIFY,0);
        setLayout(layout);
        
        // Rahmen zeichnen
        setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        
        // built Layout
        
        m_Label = new LabelWidget(scene, "Set bits");
        m_Label.setAlignment(LabelWidget.Alignment.CENTER);
        addChild(m_Label);
        m_NumericInputWidget = new Widget(m_Scene);
        layout = LayoutFactory.createHorizontalFlowLayout( LayoutFactory.SerialAlignment.CENTER, 0 );
        m_NumericInputWidget.setLayout(layout);
        // The width of 198 matches the width setBitCount gives the bit layer, so the numeric row
        // and the bit column line up.
        m_NumericInputWidget.setMinimumSize(new Dimension(198,15));
        addChild(m_NumericInputWidget);
        
        m_Layer = new Widget(scene);
        layout  = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.LEFT_TOP, 0);
        m_Layer.setLayout(layout);
        addChild(m_Layer);
        
        Widget tempWidget = new Widget(m_Scene);
        layout = LayoutFactory.createVerticalFlowLayout( LayoutFactory.SerialAlignment.RIGHT_BOTTOM, 0 );
        tempWidget.setLayout(layout);
        m_ResultWidget = new OutputPinWidget(m_Scene,part.getResultPin());
        tempWidget.addChild(m_ResultWidget);
        addChild(tempWidget);
        // The numeric pin widget does not exist yet, so only the caption and the result pin text
        // are set here.
        updateLanguage();
    }
    
    /**
     * Returns null for a bit number without a pin, for example 5 when the count is 4.
     */
    public Widget getBitNumberInputPinWidget(Integer bitnumber)
    {
        return m_BitNumber2InputWidgetMap.get(bitnumber);
    }
    
    @Override public void updateLanguage()
    {
        String mText;
        
        mText = m_Part.getCaptionText();
        m_Label.setLabel(mText);
        // This widget exists only while a logic operation is shown, so its text is refreshed only
        // in that state.
        if (m_NumericInputPinWidget!=null)
        {
            mText = ResourceTool.getResource("BitPatternSetPart.InputPin");
            m_NumericInputPinWidget.setText(mText);
        }
        if (m_ResultWidget!=null)
        {
            mText = ResourceTool.getResource("BitPatternSetPart.ResultPin");
            m_ResultWidget.setText(mText);
        }
        super.updateLanguage();
    }
    
    @Override protected String getTooltipBaseText()
    {
        return m_Part.getTooltipBaseText();
    }
    
    /**
     * Both AND and OR show the same numeric input pin, while SETBITPATTERN removes it. A null
     * argument throws a NullPointerException from the switch.
     */
    public void setBitSetLogic(final BitPatternSetPart.BitSetLogic bitsetlogic)
    {
        
        switch (bitsetlogic)
        {
            case SETBITPATTERN:
                showBitPatternOperation();
                break;
            case ANDWITHINPUT:
            case ORWITHINPUT:
                showLogicOperation();
                break;
        }
    }
    
    public void setBitCount(final int bitcount)
    {
        int bitnumber;
        InputPinWidget inputwidget;
        int height = 32;
        
        // The height is 32 plus 17 per bit. For 8 bits that gives 32 + 136 = 168 for the node and
        // 198 x 136 for the bit layer.
        height += bitcount*17;
        setMinimumSize(new Dimension(200,height));
        m_Layer.setMinimumSize(new Dimension(198,bitcount*17));
        // Only the difference is changed: going from 4 to 6 adds bits 4 and 5, going from 6 to 3
        // removes bits 3, 4 and 5, and an equal count touches no pins.
        if (bitcount>m_BitCount)
        {
            for (bitnumber = m_BitCount; bitnumber<bitcount;bitnumber++)
                addPin(bitnumber);
        }
        else if (bitcount<m_BitCount)
        {
            for (bitnumber = bitcount; bitnumber<m_BitCount;bitnumber++)
                removePin(bitnumber);
        }
        // Relabels each remaining pin with its bit number and bit value, so bit 3 reads "3 (8)".
        // The long shift keeps high bits correct; bit 40 reads "40 (1099511627776)".
        for (bitnumber=0;bitnumber<bitcount;bitnumber++)
        {
            inputwidget = m_BitNumber2InputWidgetMap.get(bitnumber);
            if (inputwidget!=null)
            {
                inputwidget.setText(String.format("%d (%d)",bitnumber, 1L<<bitnumber));
            }
        }
        // Stored last because both loops above use the old count as their boundary.
        m_BitCount = bitcount;
    }
    
    public Widget getResultPinWidget()
    {
        return m_ResultWidget;
    }
    
    public Widget getNumericInputPinWidget()
    {
        return m_NumericInputPinWidget;
    }
    
    /**
     * Widgets are appended in call order, so bit 0 sits at the top of the column. If the part is
     * not yet a node in the scene, only the widget and the maps change.
     */
    private void addPin(Integer bitnumber)
    {
        InputPinWidget inputWidget;
        Pin bitInPin=m_Part.getBitInPin(bitnumber);
        inputWidget = new InputPinWidget(m_Scene,bitInPin);
        m_BitNumber2InputPinMap.put(bitnumber,bitInPin);
        m_Layer.addChild(inputWidget);
        m_BitNumber2InputWidgetMap.put(bitnumber, inputWidget);
        if (((ProgramGraphScene)m_Scene).isNode(m_Part))
            ((ProgramGraphScene)m_Scene).addPin(m_Part,bitInPin);
    }

    /**
     * Each step is guarded, so a bit number with no widget or pin does nothing. The pin is removed
     * from the scene together with its edges.
     */
    private void removePin(Integer bitnumber)
    {
        Widget inputwidget;
        Pin inputPin;

        inputwidget = m_BitNumber2InputWidgetMap.get(bitnumber);
        if (inputwidget!=null)
        {
            m_Layer.removeChild(inputwidget);
            m_BitNumber2InputWidgetMap.remove(bitnumber);
        }
        inputPin = m_BitNumber2InputPinMap.get(bitnumber);
        if (inputPin!=null)
        {
            ((ProgramGraphScene)m_Scene).removePinWithEdges(inputPin);
            m_BitNumber2InputPinMap.remove(bitnumber);
        }
    }
    
    /**
     * Drops the shown widget and pin only when the part now returns a different numeric pin. It
     * then fetches the current pin and builds a widget for it if none exists. A second call with
     * an unchanged pin does nothing.
     */
    private void showLogicOperation()
    {
        if (    m_NumericInputPinWidget == null ||
                (m_NumericInputPin!=null && m_Part.getNumericInPin()!=m_NumericInputPin) )
        {
            if (m_NumericInputPinWidget!=null)
            {
                m_NumericInputWidget.removeChild(m_NumericInputPinWidget);
                m_NumericInputPinWidget = null;
            }
        }
        if (m_NumericInputPin!=null && m_Part.getNumericInPin()!=m_NumericInputPin)
        {
            ((ProgramGraphScene)m_Scene).removePinWithEdges(m_NumericInputPin);
            m_NumericInputPin = null;
        }
        if (m_NumericInputPin==null)
        {
            m_NumericInputPin = m_Part.getNumericInPin();
        }
        if (m_NumericInputPinWidget == null)
        {
            m_NumericInputPinWidget = new InputPinWidget(m_Scene,m_NumericInputPin);
            m_NumericInputWidget.addChild(m_NumericInputPinWidget);
            m_NumericInputPinWidget.setText(ResourceTool.getResource("BitPatternSetPart.InputPin"));
            // The pin is registered with the scene only if the part is already a node there, as in
            // addPin.
            if (((ProgramGraphScene)m_Scene).isNode(m_Part))
                ((ProgramGraphScene)m_Scene).addPin(m_Part, m_NumericInputPin);
        }
    }
    
    /**
     * Removes the numeric pin widget and the pin with its edges. Calling it again when nothing is
     * shown does nothing.
     */
    private void showBitPatternOperation()
    {
        if (m_NumericInputPinWidget!=null)
        {
            m_NumericInputWidget.removeChild(m_NumericInputPinWidget);
            m_NumericInputPinWidget = null;
        }
        if (m_NumericInputPin!=null)
        {
            ((ProgramGraphScene)m_Scene).removePinWithEdges(m_NumericInputPin);
            m_NumericInputPin = null;
        }
    }
    
}
