/*
 * A graph-scene node for a GroupModbusReadPart. It shows a title label, an error output pin and
 * one output pin row for each ModbusValue whose title is not empty. setValueList keeps these rows
 * in step with the part's value list, and it must be called on load and after every change to the
 * part. It keeps two maps from value to pin and to pin widget, plus a snapshot of the last applied
 * list. A change within the overlapping positions rebuilds every pin, while growth or shrinkage at
 * the end only adds or removes rows there. Pins are registered with and removed from the scene,
 * which is cast to ProgramGraphScene.
 */
package de.telranix.pasw.programmingmodbus.widget;

import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ProgramGraphScene;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.OutputPinWidget;
import de.telranix.pasw.programmingmodbus.GroupModbusReadPart;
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
import org.netbeans.api.visual.widget.Widget;

/**
 * Widget to show a ModbusReadPart
 */

public class GroupModbusReadWidget extends BaseWidget {

    /**
     * A snapshot of the list applied by the previous setValueList call. Entries are compared with
     * it by object identity, position by position.
     */
    private List<ModbusValue>                       m_ValueList           = new ArrayList<ModbusValue>();

    /**
     * Only values with a non-empty title have entries here, and this map and the widget map always
     * hold the same keys.
     */
    private final Map<ModbusValue,Pin>              m_Value2OutputPinMap    = new HashMap<ModbusValue,Pin>();
    private final Map<ModbusValue,OutputPinWidget>  m_Value2OutputWidgetMap = new HashMap<ModbusValue,OutputPinWidget>();

    private final LabelWidget                   m_Label;
    private final OutputPinWidget               m_ErrorOutWidget;

    private final Widget                        m_Layer;

    private final GroupModbusReadPart           m_Part;
    private final Scene                         m_Scene;

    public GroupModbusReadWidget(final Scene scene, final GroupModbusReadPart part) {
        super(scene);
        m_Scene = scene;
        m_Part = part;

        setCheckClipping(true);
        Layout layout = null;

        layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.JUSTIFY, 0);
        setLayout(layout);

        setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));

        // Label
        m_Label = new LabelWidget(scene, "Read Modbus"); //$NON-NLS-1$
        m_Label.setAlignment(LabelWidget.Alignment.CENTER);
        addChild(m_Label);

        // A wrapper with its own right-aligned vertical flow, so the error pin sits on the right
        // under the title.
        Widget tempWidget = new Widget(m_Scene);
        layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.RIGHT_BOTTOM, 0);
        tempWidget.setLayout(layout);

        // ErrorOut
        m_ErrorOutWidget = new OutputPinWidget(m_Scene, part.getErrorOutPin());
        m_ErrorOutWidget.setText("error"); //$NON-NLS-1$
        tempWidget.addChild(m_ErrorOutWidget);

        addChild(tempWidget);

        // Output-Fields
        m_Layer = new Widget(scene);
        layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.RIGHT_BOTTOM, 0);
        m_Layer.setLayout(layout);
        addChild(m_Layer);

        updateLanguage();
    }

    /**
     * Set the ValueList. Add/Remove OutputPins.
     * This Method has to be called at load and if the part has changed.
     * 
     */
    public void setValueList() {
        List<ModbusValue> newvaluelist = m_Part.getValueList();

        // check if EditFrame save and add new pins or modify existing pins.
        boolean pintypechange = false;

        // Only positions that exist in both lists are compared. For example, with 3 old and 5 new
        // values, indices 0 to 2 are checked, and 3 and 4 are handled as an append.
        int maxindex = Math.min(newvaluelist.size(), m_ValueList.size());
        for (int i = 0; i < maxindex; i++) {
            ModbusValue modbusvalue = newvaluelist.get(i);
            ModbusValue oldmodbusvalue = m_ValueList.get(i);


            // A different object at the same index counts as a type change, even if its contents
            // are equal, and forces a full rebuild.
            if (modbusvalue != oldmodbusvalue) {
                pintypechange = true;
                break;
            }

            // A title has become empty while its pin still exists, so that pin must go.
            if (modbusvalue.isEmptyValueTitle() && m_Value2OutputPinMap.containsKey(modbusvalue)) {
                pintypechange = true;
                break;
            }

            // A title has become non-empty, but no pin exists for it yet.
            if (!modbusvalue.isEmptyValueTitle() && !m_Value2OutputPinMap.containsKey(modbusvalue)) {
                pintypechange = true;
                break;
            }
        }

        if (pintypechange) {
            // Pintypes have been changed. cleanup all pins and build hole list new.

            // remove old widgets
            for (Widget outputwidget : m_Value2OutputWidgetMap.values()) {
                m_Layer.removeChild(outputwidget);
            }
            // Widgets are cleared before pins. The pins are then dropped from the scene together
            // with their edges, so existing connections to old value pins are lost on a rebuild.
            m_Value2OutputWidgetMap.clear();

            // remove old pins
            for (Pin outputPin : m_Value2OutputPinMap.values()) {
                ((ProgramGraphScene)m_Scene).removePinWithEdges(outputPin);
            }
            m_Value2OutputPinMap.clear();


            // draw new ocntent and add pins
            int valuecount = 0;
            for (ModbusValue value : newvaluelist) {
                if (!value.isEmptyValueTitle()) {
                    valuecount++;
                }
            }
            // Each titled value gets a 17-pixel row, plus one more row. For example, 3 titled
            // values give a height of 17 + 3 × 17 = 68 px and a layer height of 51 px.
            int height = 17 + (valuecount * 17);
            setMinimumSize(new Dimension(200, height));
            m_Layer.setMinimumSize(new Dimension(198, valuecount * 17));

            for (int i = 0; i < newvaluelist.size(); i++) {
                ModbusValue modbusvalue = newvaluelist.get(i);
                if (!modbusvalue.isEmptyValueTitle()) {
                    addPin(modbusvalue);
                }
            }
        } else {
            int valuecount = 0;
            for (ModbusValue value : newvaluelist) {
                if (!value.isEmptyValueTitle()) {
                    valuecount++;
                }
            }
            int height = 17 + (valuecount * 17);
            setMinimumSize(new Dimension(200, height));
            m_Layer.setMinimumSize(new Dimension(198, valuecount * 17));

            // Reaching this branch means the overlapping prefix is unchanged, so only the tail
            // needs pins added or removed.
            if (newvaluelist.size() > m_ValueList.size()) {
                // new Pins added
                for (int i = m_ValueList.size(); i < newvaluelist.size(); i++) {
                    ModbusValue modbusvalue = newvaluelist.get(i);
                    if (!modbusvalue.isEmptyValueTitle()) {
                        addPin(modbusvalue);
                    }
                }
            } else if (newvaluelist.size() < m_ValueList.size()) {
                // Pins removed
                for (int i = newvaluelist.size(); i < m_ValueList.size(); i++) {
                    // removePin checks for null, so tail values that never had a pin because their
                    // title was empty are skipped quietly.
                    removePin(m_ValueList.get(i));
                }
            }

            // Update LabelTitles
            for (int i = 0; i < newvaluelist.size(); i++) {
                ModbusValue modbusvalue = newvaluelist.get(i);
                OutputPinWidget labelwidget = m_Value2OutputWidgetMap.get(modbusvalue);
                if (labelwidget != null) {
                    labelwidget.setText(modbusvalue.getValueTitle());
                }
            }
        }

        // copy list
        m_ValueList = new ArrayList<ModbusValue>(newvaluelist.size());
        for (int i = 0; i < newvaluelist.size(); i++) {
            m_ValueList.add(newvaluelist.get(i));
        }
    }

    /**
     * to get the error pin widget
     */
    public Widget getErrorOutPin() {
        return m_ErrorOutWidget;
    }

    /**
     * Returns null for a value with an empty title, or for one that setValueList has not applied
     * yet.
     */
    public Widget getValueOutPinWidget(final ModbusValue modbusvalue) {
        return m_Value2OutputWidgetMap.get(modbusvalue);
    }


    /**
     * called when language changes
     */
    public void updateLanguage() {
        String resString = ""; //$NON-NLS-1$
        resString = ResourceTool.getResource("ModbusReadPart.ReadModbus"); //$NON-NLS-1$
        m_Label.setLabel(resString);

        resString = ResourceTool.getResource("ModbusReadPart.ReadErrorOut"); //$NON-NLS-1$
        m_ErrorOutWidget.setText(resString);
    }


    @Override
    public void setErrors(final List<ProgramValidationError> errors) {
        super.setErrors(errors);
        // Any validation error switches the border to the error color. An empty list restores the
        // normal border.
        if(!errors.isEmpty()) {
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_ERROR));
        } else {
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));

        }

    }


    protected String getTooltipBaseText() {
        return m_Part.getTooltipBaseText();
    }


    private void addPin(final ModbusValue modbusvalue) {
        // The pin object comes from the part. The widget only wraps it for display.
        final Pin outputPin = m_Part.getValuePin(modbusvalue);
        OutputPinWidget outputWidget = new OutputPinWidget(m_Scene, outputPin);
        outputWidget.setText(modbusvalue.getValueTitle());
        m_Layer.addChild(outputWidget);

        // Both maps are filled together, which keeps them in step as removePin and the rebuild
        // path expect.
        m_Value2OutputPinMap.put(modbusvalue, outputPin);
        m_Value2OutputWidgetMap.put(modbusvalue, outputWidget);

        // If the part is already added to the scene, register the new pin there too
        if (((ProgramGraphScene) m_Scene).isNode(m_Part)) {
            ((ProgramGraphScene) m_Scene).addPin(m_Part, outputPin);
        }

    }

    private void removePin(final ModbusValue modbusvalue) {
        // Each lookup is null-checked, so calling this for a value without a pin leaves both maps
        // and the scene unchanged.
        Widget outputwidget = m_Value2OutputWidgetMap.get(modbusvalue);

        // remove old widget
        if (outputwidget != null) {
            m_Layer.removeChild(outputwidget);
            m_Value2OutputWidgetMap.remove(modbusvalue);
        }

        Pin outputPin = m_Value2OutputPinMap.get(modbusvalue);
        if (outputPin != null) {
            ((ProgramGraphScene)m_Scene).removePinWithEdges(outputPin);
            m_Value2OutputPinMap.remove(modbusvalue);
        }
    }

}
