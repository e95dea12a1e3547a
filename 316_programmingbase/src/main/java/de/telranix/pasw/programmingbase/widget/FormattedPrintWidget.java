/*
 * Shows a print block whose input pins are built from the part's list of print values, one labeled
 * pin per value. The constructor lays out a title, an empty spacer container and a layer;
 * setValueList later removes the previous pins, both from the layer and from the scene graph with
 * their edges, and rebuilds them from the current list. Two maps keyed by value name keep the pins
 * and their widgets, so the next rebuild and getValueInputPinWidget can find them. The border
 * switches to the error color while validation errors are set.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ProgramGraphScene;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.InputPinWidget;
import de.telranix.pasw.programmingbase.FormattedPrintProgramPart;
import de.telranix.pasw.programmingbase.printpart.PrintValue;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.Layout;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;

public class FormattedPrintWidget extends BaseWidget {

    /**
     * Keyed by value name; emptied and refilled on each setValueList call, together with the
     * widget map below.
     */
    private final Map<String, Pin> m_ValueName2InputPinMap = new HashMap<String, Pin>();
    private final Map<String, InputPinWidget> m_ValueName2InputPinWidgetMap = new HashMap<String, InputPinWidget>();
    
    private final LabelWidget m_Label;              // widget for name/icon of the function
    private final Widget m_Layer;

    private final FormattedPrintProgramPart m_Part;
    
    private final Scene m_Scene;
    
    public FormattedPrintWidget(Scene aScene, FormattedPrintProgramPart aPart) {
        super(aScene);

        this.m_Scene = aScene;
        this.m_Part = aPart;
        
        setCheckClipping(true);
        
        // for the main layout (vertical alignment) 
        Layout layout = null;

        // JUSTIFY stretches every row to the widget's full width.
        layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.JUSTIFY, 0);    
        
        // set this layout to the main widget
        setLayout(layout);
        setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        
        // label
        m_Label = new LabelWidget(aScene, "Write Modbus");
        m_Label.setAlignment(LabelWidget.Alignment.CENTER);
        // add label to main widget
        addChild(m_Label);

        // layer for output values, grouping functions, ...
        Widget tempWidget = new Widget(this.m_Scene);
        layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.RIGHT_BOTTOM, 0);    
        tempWidget.setLayout(layout);
        
        //TODO: Should the output value layer only be in edit mode visible?
        
        // layer for grouping functions and output values
        layout = LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0);        
        SeparatorWidget sepWidget = new SeparatorWidget(this.m_Scene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setPreferredSize(new Dimension(2, 10));
        sepWidget.setThickness(0);
        
        // add temp widget to main widget
        addChild(tempWidget);

        m_Layer = new Widget(aScene);
        
        // set layout for the layer
        layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.LEFT_TOP, 0);
        m_Layer.setLayout(layout);

        addChild(m_Layer);
        
        // init 
        updateLanguage();
    
    }
    
    
    /**
     * Must be called again whenever the part's value list changes; the scene must be a
     * ProgramGraphScene, or the casts throw ClassCastException.
     */
    public void setValueList() {
        for (final Widget inputwidget : m_ValueName2InputPinWidgetMap.values()) {
            m_Layer.removeChild(inputwidget);
        }
        m_ValueName2InputPinWidgetMap.clear();
        // Removing each old pin from the scene also drops the edges connected to it, so
        // connections to removed values disappear.
        for (final Pin inputPin : m_ValueName2InputPinMap.values()) {
            ((ProgramGraphScene)m_Scene).removePinWithEdges(inputPin);
        }

        m_ValueName2InputPinMap.clear();
        
        List<PrintValue> valuelist = m_Part.getValueList();
        int valuecount = 0;
        for (PrintValue PV : valuelist) {
            valuecount++;
        }
        // Reserves 17 pixels per value plus 17 for the title: three values give a minimum height
        // of 68 and a layer minimum of 198 by 51.
        int height=17 + valuecount*17;
        this.setMinimumSize(new Dimension (200,height));
        this.m_Layer.setMinimumSize(new Dimension (198,valuecount*17));
        
        Layout layout = null;
        InputPinWidget inputWidget = null;
        for (int i=0;i<valuelist.size();i++) {

            PrintValue PV = valuelist.get(i);
            String valuename = PV.getValueName();
            final Pin inPin = m_Part.getValuePin(PV);
            // Each pin widget is labeled with its value name; a name that appears twice leaves
            // only the later pin and widget in the maps, though both widgets are added to the
            // layer.
            inputWidget = new InputPinWidget(m_Scene, inPin);
            inputWidget.setText(valuename);
            m_ValueName2InputPinMap.put(valuename, inPin);
            
            m_Layer.addChild(inputWidget);
            m_ValueName2InputPinWidgetMap.put(valuename, inputWidget);

            // Pins are registered in the graph only once the part is already a node in the scene.
            if(((ProgramGraphScene)m_Scene).isNode(m_Part)) {
                ((ProgramGraphScene)m_Scene).addPin(m_Part, inPin);
            }
        }
    }

    /**
     * Returns null for an unknown name or before setValueList has run.
     */
    public Widget getValueInputPinWidget(String valuename) {
        return m_ValueName2InputPinWidgetMap.get(valuename);
    }
    
    @Override
    public void updateLanguage() {
        super.updateLanguage();
        // The constructor calls this method, so this text replaces the label's initial text.
        String resString="";
        resString="print";
        
        m_Label.setLabel(resString);
    }

    @Override
    public void setErrors(final List<ProgramValidationError> aErrors) {
        super.setErrors(aErrors);
        
        // A non-empty list shows the error border; an empty one restores the normal border.
        if (!aErrors.isEmpty()) {
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_ERROR));
        } else {
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        }
    }

    @Override
    protected String getTooltipBaseText() {
        return "prints 'value'";
    }
}
