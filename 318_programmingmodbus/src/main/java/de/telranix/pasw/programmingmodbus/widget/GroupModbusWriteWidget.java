/*
 * Draws the graph-editor node for a group Modbus write part: a title label, a right-aligned error
 * output pin with its label, and a layer with one input pin widget for each Modbus value whose
 * title is not empty. setValueList reads the part's current value list and matches the shown pins
 * to it. It either rebuilds every pin or only adds or removes pins at the tail and refreshes
 * titles. setValueList, addPin and removePin cast the scene to ProgramGraphScene, so this widget
 * must be placed in such a scene.
 */
package de.telranix.pasw.programmingmodbus.widget;

import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ProgramGraphScene;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.InputPinWidget;
import de.telranix.pasw.programming.widget.PinWidget;
import de.telranix.pasw.programmingmodbus.GroupModbusWritePart;
import de.telranix.pasw.programmingmodbus.modbus.ModbusValue;
import de.telranix.pasw.programmingmodbus.tools.ResourceTool;

import java.awt.Dimension;
import java.util.ArrayList;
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

public class GroupModbusWriteWidget extends BaseWidget {

    /**
     * Copy of the part's list taken at the end of the last setValueList call, compared by object
     * identity on the next call; it is reassigned each time, so it is not final.
     */
    private       List<ModbusValue>            m_ValueList          = new ArrayList<>(); 
    /**
     * This map and the next are keyed by the same ModbusValue objects and hold entries only for
     * values with a non-empty title; addPin, removePin and the full rebuild in setValueList keep
     * them in step.
     */
    private final Map<ModbusValue, Pin>        m_Value2InputPinMap  = new HashMap<>(); 
    private final Map<ModbusValue, InputPinWidget> m_Value2InputWidgetMap = new HashMap<>(); 

    private final LabelWidget                  m_Label;

    private final LabelWidget                  m_ErrorOutLabel;
    private final PinWidget                    m_ErrorOutPin;

    private final Widget                       m_Layer;
    private final GroupModbusWritePart         m_Part;
    private final Scene                        m_Scene;

    public GroupModbusWriteWidget(Scene scene, GroupModbusWritePart part) {
        super(scene);
        m_Scene = scene;
        m_Part = part;

        setCheckClipping(true);

        m_ErrorOutPin = new PinWidget(scene, part.getErrorOutPin());

        Layout layout = null;
        // JUSTIFY stretches each child row to the node's full width.
        layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.JUSTIFY, 0);
        setLayout(layout);
        setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));

        m_Label = new LabelWidget(scene, "Write Modbus");
        m_Label.setAlignment(LabelWidget.Alignment.CENTER);
        addChild(m_Label);

        // Wrapper that right-aligns the error output row under the title.
        Widget tempWidget = new Widget(m_Scene);
        layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.RIGHT_BOTTOM, 0);
        tempWidget.setLayout(layout);

        Widget errOutWidget = new Widget(m_Scene);
        layout = LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0);
        errOutWidget.setLayout(layout);

        m_ErrorOutLabel = new LabelWidget(m_Scene, "error");
        errOutWidget.addChild(m_ErrorOutLabel);

        SeparatorWidget sepWidget = new SeparatorWidget(m_Scene, SeparatorWidget.Orientation.HORIZONTAL);
        // Thickness 0 makes the separator an invisible gap of fixed size between the error label
        // and its pin.
        sepWidget.setPreferredSize(new Dimension(2, 10));
        sepWidget.setThickness(0);
        errOutWidget.addChild(sepWidget);

        errOutWidget.addChild(m_ErrorOutPin);

        tempWidget.addChild(errOutWidget);
        
        addChild(tempWidget);

        // Container for the value input pin widgets created by addPin.
        m_Layer = new Widget(scene);
        layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.LEFT_TOP, 0);
        m_Layer.setLayout(layout);
        addChild(m_Layer);

        // Replaces the placeholder label texts with localized resources; it can be called again
        // later to switch language.
        updateLanguage();
    }

    public void setValueList() {

        List<ModbusValue> newvaluelist = m_Part.getValueList();

        boolean pintypechange = false;

        // Only the shared prefix of the old and new lists is checked here; extra or missing tail
        // entries are handled in the else branch.
        int maxindex = Math.min(newvaluelist.size(), m_ValueList.size());

        for (int i = 0; i < maxindex; i++) {

            ModbusValue modbusvalue    =  newvaluelist.get(i);
            ModbusValue oldmodbusvalue = m_ValueList.get(i);

            // Uses != rather than equals, so a replaced or reordered value object forces a full
            // rebuild even if its content is the same.
            if (modbusvalue != oldmodbusvalue) {
                pintypechange = true;
                break;
            }
            // The same object whose title turned empty, or turned non-empty, no longer matches its
            // pin map entry, so the pins must be rebuilt.
            if (modbusvalue.isEmptyValueTitle() && m_Value2InputPinMap.containsKey(modbusvalue)) {
                pintypechange = true;
                break;
            }
            if (!modbusvalue.isEmptyValueTitle() && !m_Value2InputPinMap.containsKey(modbusvalue)) {
                pintypechange = true;
                break;
            }
        }

        // Full rebuild removes every widget and every pin with its edges, so connections to
        // existing value pins are dropped before new pins are added.
        if (pintypechange) {

            for (Widget outputwidget : m_Value2InputWidgetMap.values()) {
                m_Layer.removeChild(outputwidget);
            }
            m_Value2InputWidgetMap.clear();

            for (Pin outputPin : m_Value2InputPinMap.values()) {
                ((ProgramGraphScene)m_Scene).removePinWithEdges(outputPin);
            }
            m_Value2InputPinMap.clear();

            int valuecount = 0;
            for (ModbusValue value : newvaluelist) {
                if (!value.isEmptyValueTitle()) {
                    valuecount++;
                }
            }

            // 17 pixels per titled value plus 17 more for the node; for example, 3 titled values
            // give a minimum of 200x68 and a layer of 198x51.
            int height = 17 + valuecount * 17;
            setMinimumSize(new Dimension(200, height));
            m_Layer.setMinimumSize(new Dimension(198, valuecount * 17));

            for (int i = 0; i < newvaluelist.size(); i++) {
                ModbusValue modbusvalue = newvaluelist.get(i);
                if (!modbusvalue.isEmptyValueTitle()) {
                    addPin(modbusvalue);
                }
            }
        }
        else {

            int valuecount = 0;
            for (ModbusValue value : newvaluelist) {
                if (!value.isEmptyValueTitle()) {
                    valuecount++;
                }
            }

            int height = 17 + valuecount * 17;
            setMinimumSize(new Dimension(200, height));
            m_Layer.setMinimumSize(new Dimension(198, valuecount * 17));

            // For example, an old size of 2 and a new size of 4 adds pins for indices 2 and 3,
            // skipping any with an empty title.
            if (newvaluelist.size() > m_ValueList.size()) {
                for (int i = m_ValueList.size(); i < newvaluelist.size(); i++) {
                    ModbusValue modbusvalue = newvaluelist.get(i);
                    if (!modbusvalue.isEmptyValueTitle()) {
                        addPin(modbusvalue);
                    }
                }
            }
            else if (newvaluelist.size() < m_ValueList.size()) {
                // Values with an empty title have no map entries, and removePin handles that
                // through its null checks.
                for (int i = newvaluelist.size(); i < m_ValueList.size(); i++) {
                    removePin(m_ValueList.get(i));
                }
            }

            // Refreshes the titles of unchanged objects whose text may have been edited; values
            // with an empty title have no widget and are skipped.
            for (int i = 0; i < newvaluelist.size(); i++) {

                ModbusValue modbusvalue = newvaluelist.get(i);
                InputPinWidget labelwidget = m_Value2InputWidgetMap.get(modbusvalue);

                if (labelwidget != null) {
                    labelwidget.setText(modbusvalue.getValueTitle());
                }
            }
        }

        // Stores a separate copy, so the next comparison does not depend on the list object the
        // part returns.
        m_ValueList = new ArrayList<>(newvaluelist.size());
        for (int i = 0; i < newvaluelist.size(); i++) {
            m_ValueList.add(newvaluelist.get(i));
        }
    }

    public Widget getErrorOutPin() {
        return m_ErrorOutPin;
    }

    /**
     * Returns null for values with an empty title and for values not in the current list.
     */
    public Widget getValueInputPinWidget(ModbusValue modbusvalue) {
        return m_Value2InputWidgetMap.get(modbusvalue);
    }

    public void updateLanguage() {
        String resString = "";
        resString = ResourceTool.getResource("ModbusWritePart.WriteModbus");
        m_Label.setLabel(resString);
        resString = ResourceTool.getResource("ModbusWritePart.WriteErrorOut");
        m_ErrorOutLabel.setLabel(resString);
    }

    /**
     * errors must be non-null; any entry switches the border to the error color, and an empty list
     * restores the normal one.
     */
    @Override
    public void setErrors(List<ProgramValidationError> errors) {
        super.setErrors(errors);
        if (!errors.isEmpty()) {
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_ERROR));
        }
        else {
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        }
    }

    protected String getTooltipBaseText() {
        return m_Part.getTooltipBaseText();
    }

    /**
     * The pin object comes from the part, while this widget only shows it and records it in both
     * maps.
     */
    private void addPin(ModbusValue modbusvalue) {

        Pin inPin = m_Part.getValuePin(modbusvalue);
        InputPinWidget inputWidget = new InputPinWidget(m_Scene, inPin);
        inputWidget.setText(modbusvalue.getValueTitle());
        m_Layer.addChild(inputWidget);
        m_Value2InputWidgetMap.put(modbusvalue, inputWidget);
        m_Value2InputPinMap.put(modbusvalue, inPin);

        // The pin is added to the scene graph only when the part is already a node there.
        if (((ProgramGraphScene)m_Scene).isNode(m_Part)) {
            ((ProgramGraphScene)m_Scene).addPin(m_Part, inPin);
        }
    }

    private void removePin(ModbusValue modbusvalue) {

        // Each map is checked separately, so a value with no widget or pin is ignored without
        // error.
        Widget inputwidget = m_Value2InputWidgetMap.get(modbusvalue);
        if (inputwidget != null) {
            m_Layer.removeChild(inputwidget);
            m_Value2InputWidgetMap.remove(modbusvalue);
        }

        Pin inputPin = m_Value2InputPinMap.get(modbusvalue);
        if (inputPin != null) {
            ((ProgramGraphScene)m_Scene).removePinWithEdges(inputPin);
            m_Value2InputPinMap.remove(modbusvalue);
        }
    }
}
