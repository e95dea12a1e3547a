/*
 * Keeps a vertical column of input-pin widgets in step with a changing list of recording values
 * for one program part. setValueList compares the new list with the values currently shown. It
 * removes the widget and the scene pin (with its edges) for each value that has dropped out, and
 * adds a widget, and a scene pin when the part is already a node, for each new value. It then
 * refreshes the label and tooltip of every listed value. Two maps and a list keyed by
 * RecordingValue hold the shared state, so lookups depend on RecordingValue equality. The scene
 * must be a ProgramGraphScene for the casts in the pin helpers.
 */
package de.telranix.pasw.programmingbase.widget.recording;

import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ui.ProgramGraphScene;
import de.telranix.pasw.programming.widget.InputPinWidget;
import de.telranix.pasw.programmingbase.RecordingValue;
import de.telranix.pasw.programmingbase.RecordingValuePin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.netbeans.api.visual.layout.Layout;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public class RecordingValuesWidget extends Widget {
    private final Scene m_Scene;
    private final IProgramPart m_Part;
    /**
     * Holds the pin of each shown value, so removeInputPin can take that pin and its edges out of
     * the scene.
     */
    private final Map<RecordingValue, Pin> m_Value2InputPinMap;
    private final Map<RecordingValue, InputPinWidget> m_Value2InputWidgetMap;
    /**
     * Shown values in display order; new values are appended at the end, and existing entries are
     * not reordered to match a new list.
     */
    private final List<RecordingValue> m_ValueList;
    

    public RecordingValuesWidget(final Scene scene, final IProgramPart part) {
        super(scene);
        m_Scene = scene;
        m_Part = part;
        m_Value2InputPinMap = new HashMap<RecordingValue, Pin>();
        m_Value2InputWidgetMap = new HashMap<RecordingValue, InputPinWidget>();
        m_ValueList = new ArrayList<RecordingValue>();
        final Layout layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.LEFT_TOP, 0);
        this.setLayout(layout);
    }

    /**
     * Returns null for a value that is not currently shown.
     */
    public Widget getValueInputPinWidget(final RecordingValue value) {
        return m_Value2InputWidgetMap.get(value);
    }
    
    
    public void setValueList(final List<RecordingValuePin> newpinvaluelist) {
        
        final List<RecordingValue> newvaluelist = new ArrayList<RecordingValue>(newpinvaluelist.size());
        for (int i = 0; i < newpinvaluelist.size(); i++) {
            newvaluelist.add(newpinvaluelist.get(i).getRecordingValue());
        }

        
        // remove all recordingvalues which are not in the new list
        for (final Iterator<RecordingValue> iterator = m_ValueList.iterator(); iterator.hasNext();) {
            final RecordingValue recvalue = iterator.next();
            // Iterator.remove is used so entries can be dropped while the list is being walked
            // without a ConcurrentModificationException.
            if (!newvaluelist.contains(recvalue)) {
                removeInputPin(recvalue);
                iterator.remove();
            }
        }
        
        // add all recordingvalues which are not in the current view
        for (int i = 0; i < newpinvaluelist.size(); i++) {
            final RecordingValuePin value = newpinvaluelist.get(i);
            // A value that appears twice in the new list is added only once; its label is simply
            // refreshed twice.
            if (!m_ValueList.contains(value.getRecordingValue())) {
                addInputPin(value.getRecordingValue(), value.getInPin());
                m_ValueList.add(value.getRecordingValue());
            }
            
            // Never null here, because every value in the new list was either already shown or was
            // added just above.
            final InputPinWidget inputwidget = m_Value2InputWidgetMap.get(value.getRecordingValue());
            inputwidget.setText(value.getRecordingValue().getInternalName());
            inputwidget.updateToolTipText();
        }
    }
    
    /**
     * The scene pin is added only when the part is already a node; otherwise only the widget and
     * map entries are created.
     */
    private void addInputPin(final RecordingValue value, final Pin inPin) {
        final InputPinWidget inputWidget = new InputPinWidget(m_Scene, inPin);
        inputWidget.setText(value.getInternalName());
        addChild(inputWidget);
        m_Value2InputWidgetMap.put(value, inputWidget);
        m_Value2InputPinMap.put(value, inPin);
        // add pin if IProgramPart is in the scene
        if (((ProgramGraphScene)m_Scene).isNode(m_Part)) {
            ((ProgramGraphScene)m_Scene).addPin(m_Part, inPin);
        }
    }
    
    /**
     * Each map is checked separately, so removing a value that was never added does nothing.
     */
    private void removeInputPin(final RecordingValue value) {
        final Widget inputwidget = m_Value2InputWidgetMap.get(value);
        if (inputwidget != null) {
            this.removeChild(inputwidget);
            m_Value2InputWidgetMap.remove(value);
        }
        final Pin inputPin = m_Value2InputPinMap.get(value);
        if (inputPin != null) {
            ((ProgramGraphScene)m_Scene).removePinWithEdges(inputPin);
            m_Value2InputPinMap.remove(value);
        }
        
    }
}
