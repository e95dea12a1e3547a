/*
 * Draws the scene node for a group Modbus write part. The node has a title label, an error output
 * row, and a vertical layer with one input row for each value of the part that has a title. The
 * constructor builds the fixed parts only; input rows appear once setValueList runs, which matches
 * them to the part's current value list and keeps a copy of that list for the next comparison.
 * Four maps keyed by value hold each row's pin, pin widget, row widget and label, so addPin and
 * removePin can change single rows and keep the scene's pins in step.
 */
package de.telranix.pasw.programmingcomm.widget;

import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ProgramGraphScene;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.PinWidget;
import de.telranix.pasw.programmingcomm.GroupModbusWritePart;
import de.telranix.pasw.programmingcomm.modbus.ModbusValue;
import de.telranix.pasw.programmingcomm.tools.ResourceTool;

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

/**
 * Widget on the scene that writes a group of values over Modbus.
 */
public class GroupModbusWriteWidget extends BaseWidget {

    /** label with the NodeType */
    private final LabelWidget m_Label;

    /** label with the error Out title */
    private final LabelWidget m_ErrorOutLabel;

    /** the error out pin */
    private final PinWidget m_ErrorOutPin;

    /** layer holding the input pins and their labels */
    private final Widget m_Layer;

    /** copy of the last applied value list */
    private List<ModbusValue> m_ValueList = new ArrayList<ModbusValue>();

    /** value -> input Pin */
    private final Map<ModbusValue, Pin> m_ModbusValue2InputPinMap = new HashMap<ModbusValue, Pin>();

    /** value -> input PinWidget */
    private final Map<ModbusValue, PinWidget> m_ModbusValue2InputPinWidgetMap = new HashMap<ModbusValue, PinWidget>();

    /** value -> input Widget (Description of input) */
    private final Map<ModbusValue, Widget> m_ModbusValue2InputWidgetMap = new HashMap<ModbusValue, Widget>();

    /** value -> input LabelWidget */
    private final Map<ModbusValue, LabelWidget> m_ModbusValue2InpLabelWidgetMap = new HashMap<ModbusValue, LabelWidget>();

    /** part */
    private final GroupModbusWritePart m_Part;

    /** scene */
    private final Scene m_Scene;

    /**
     * Constructor.
     *
     * @param scene
     * @param part
     */
    public GroupModbusWriteWidget(Scene scene, GroupModbusWritePart part) {
        super(scene);

        // The scene is stored because addPin, removePin and setValueList cast it to
        // ProgramGraphScene to add or remove pins; any other Scene type would fail there with a
        // ClassCastException.
        m_Scene = scene;
        m_Part = part;

        setCheckClipping(true);

        // init error output pin
        m_ErrorOutPin = new PinWidget(scene, part.getErrorOutPin());

        // Stacks the title, the error row and the input layer top to bottom, each stretched to the
        // full width of the node.
        setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.JUSTIFY, 0));
        // The normal border is the starting state; setErrors switches between the normal and error
        // colors later.
        setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));

        // label write modbus
        m_Label = new LabelWidget(scene, "Write Modbus");
        m_Label.setAlignment(LabelWidget.Alignment.CENTER);
        addChild(m_Label);

        // The outer vertical layout pushes the error row to the right, so the error pin sits on
        // the right edge of the node.
        final Widget errorOutPinLabelWidget = new Widget(m_Scene); // outer for
                                                                   // alignment
        errorOutPinLabelWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.RIGHT_BOTTOM, 0));
        final Widget errorOutPinAndLabelWidget = new Widget(m_Scene); // inner
                                                                      // for
                                                                      // horizontal
                                                                      // ordering
        errorOutPinAndLabelWidget.setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));
        m_ErrorOutLabel = new LabelWidget(m_Scene, "error");
        errorOutPinAndLabelWidget.addChild(m_ErrorOutLabel);
        // A zero-thickness separator with a preferred size of 2x10 gives an invisible gap between
        // the label and the pin; addPin uses the same spacer in each input row.
        final SeparatorWidget errorSepWidget = new SeparatorWidget(m_Scene, SeparatorWidget.Orientation.HORIZONTAL);
        errorSepWidget.setPreferredSize(new Dimension(2, 10));
        errorSepWidget.setThickness(0);
        errorOutPinAndLabelWidget.addChild(errorSepWidget);
        errorOutPinAndLabelWidget.addChild(m_ErrorOutPin);
        errorOutPinLabelWidget.addChild(errorOutPinAndLabelWidget);
        addChild(errorOutPinLabelWidget);

        // init layer holding the input pins and title fields
        m_Layer = new Widget(scene);
        final Layout layer1Layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.LEFT_TOP, 0);
        m_Layer.setLayout(layer1Layout);
        addChild(m_Layer);

        // Replaces the placeholder texts set above with the localized resource strings.
        updateLanguage();
    }

    /**
     * Synchronizes the input pins and titles with the value list of the part.
     */
    public void setValueList() {
        // The part's list is only read here; the copy stored at the end of this method is what the
        // next call compares against.
        final List<ModbusValue> newvl = m_Part.getValueList();

        // Has anything to the list changed?
        boolean removeAll = false;
        // Only the shared prefix is compared, by object identity and not equals. A rebuild is
        // forced if a different object sits at an index, or if a value's empty title no longer
        // matches whether it has a pin. For example, old [a,b] and new [a,c] rebuilds at index 1,
        // while old [a,b] and new [a,b,c] only grows.
        for (int i = 0, cnt = Math.min(newvl.size(), m_ValueList.size()); i < cnt; i++) {
            final ModbusValue v1 = newvl.get(i);
            final ModbusValue v2 = m_ValueList.get(i);
            if (v1 != v2) {
                removeAll = true;
                break;
            } else if (v1.isEmptyValueTitle() && m_ModbusValue2InputPinMap.containsKey(v1)) {
                removeAll = true;
                break;
            } else if (!v1.isEmptyValueTitle() && !m_ModbusValue2InputPinMap.containsKey(v1)) {
                removeAll = true;
                break;
            }
        }

        if (removeAll) {
            // Yes, something changed
            // - Remove all input pin
            for (final Widget w : m_ModbusValue2InputWidgetMap.values()) {
                m_Layer.removeChild(w);
            }
            m_ModbusValue2InputWidgetMap.clear();
            m_ModbusValue2InpLabelWidgetMap.clear();
            // removePinWithEdges takes each pin out of the scene together with any edges connected
            // to it, so no connection is left pointing at a removed pin.
            for (final Pin ip : m_ModbusValue2InputPinMap.values()) {
                ((ProgramGraphScene) m_Scene).removePinWithEdges(ip);
            }
            m_ModbusValue2InputPinWidgetMap.clear();
            m_ModbusValue2InputPinMap.clear();

            // - Calculate widget size depending on the number of titled values
            int utSize = 0;
            // Only values with a non-empty title get a row, so only they count toward the height.
            for (final ModbusValue v : newvl) {
                if (!v.isEmptyValueTitle()) {
                  utSize++;
                }
            }
            // Each row is 17 high plus 17 for the header. For example, 3 titled values give 200x68
            // for the node and 198x51 for the layer.
            setMinimumSize(new Dimension(200, 17 + 17 * utSize));
            m_Layer.setMinimumSize(new Dimension(198, 17 * utSize));

            // - Add all input pin
            for (int i = 0, cnt = newvl.size(); i < cnt; i++) {
                final ModbusValue v = newvl.get(i);
                // Untitled values get no row and have no entry in any of the four maps.
                if (!v.isEmptyValueTitle()) {
                  addPin(v);
                }
            }
        } else {
            // The size is recomputed here too, because the list may have grown or shrunk without a
            // rebuild.
            int utSize = 0;
            for (final ModbusValue v : newvl) {
                if (!v.isEmptyValueTitle()) {
                  utSize++;
                }
            }
            setMinimumSize(new Dimension(200, 17 + 17 * utSize));
            m_Layer.setMinimumSize(new Dimension(198, 17 * utSize));

            // No, nothing changed - But the list may have grown or shrunk
            // - Add all missing input pins
            if (newvl.size() > m_ValueList.size()) {
                // Only the appended tail, from the old size onward, needs new rows; the prefix was
                // checked above.
                for (int i = m_ValueList.size(); i < newvl.size(); i++) {
                    final ModbusValue v = newvl.get(i);
                    if (!v.isEmptyValueTitle()) {
                      addPin(v);
                    }
                }
            } else if (newvl.size() < m_ValueList.size()) {
                // Remove all surplus input pins
                for (int i = newvl.size(); i < m_ValueList.size(); i++) {
                    // removePin checks for missing entries, so surplus values that never had a
                    // row, because their title was empty, pass through without effect.
                    removePin(m_ValueList.get(i));
                }
            }

            // - Modify labels (if something changed)
            for (int i = 0, cnt = newvl.size(); i < cnt; i++) {
                // Covers titles whose text changed but stayed non-empty; values without a row have
                // no label and are skipped.
                final ModbusValue v = newvl.get(i);
                final LabelWidget lw = m_ModbusValue2InpLabelWidgetMap.get(v);
                if (lw != null) {
                    lw.setLabel(v.getValueTitle());
                }
            }
        }

        // Remember the list
        m_ValueList = new ArrayList<ModbusValue>(newvl.size());
        // The list is copied element by element, so later changes to the part's list are not
        // reflected in m_ValueList.
        for (int i = 0, cnt = newvl.size(); i < cnt; i++) {
            m_ValueList.add(newvl.get(i));
        }
    }

    /**
     * @return the error out pin
     */
    public Widget getErrorOutPin() {
        return m_ErrorOutPin;
    }

    /**
     * @param value
     * @return the PinWidget of the given Value (or null if no pin exists for
     *         it).
     */
    public Widget getValueInputPinWidget(ModbusValue value) {
        // Returns null for values without a title or unknown values, because only addPin fills
        // this map.
        return m_ModbusValue2InputPinWidgetMap.get(value);
    }

    public void updateLanguage() {
        String str = "";

        // Both labels are reread from the resources, so calling this again after a language change
        // updates the texts in place.
        str = ResourceTool.getResource("ModbusWritePart.WriteModbus");
        m_Label.setLabel(str);

        str = ResourceTool.getResource("ModbusWritePart.WriteErrorOut");
        m_ErrorOutLabel.setLabel(str);
    }

    @Override
    public void setErrors(List<ProgramValidationError> errorList) {
        // The base class handles the errors first; this override only changes the border color,
        // using the error color when the list has any entry.
        super.setErrors(errorList);
        if (!errorList.isEmpty()) {
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_ERROR));
        } else {
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        }
    }

    protected String getTooltipBaseText() {
        // The tooltip text comes from the part.
        return m_Part.getTooltipBaseText();
    }

    private void addPin(ModbusValue v) {
        // Builds one input row, in order: the pin widget, the spacer, then the title label. The
        // row is recorded in all four maps. The pin is registered with the scene only when the
        // part is already a node of the scene; otherwise only the widgets are created here.
        final Pin ip = m_Part.getValuePin(v);
        final Widget w = new Widget(m_Scene);
        w.setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

        final PinWidget pw = new PinWidget(m_Scene, ip);
        m_ModbusValue2InputPinWidgetMap.put(v, pw);
        m_ModbusValue2InputPinMap.put(v, ip);

        final SeparatorWidget separatorWidget = new SeparatorWidget(m_Scene,
                org.netbeans.api.visual.widget.SeparatorWidget.Orientation.HORIZONTAL);
        separatorWidget.setPreferredSize(new Dimension(2, 10));
        separatorWidget.setThickness(0);

        w.addChild(pw);
        w.addChild(separatorWidget);
        final LabelWidget lw = new LabelWidget(m_Scene, v.getValueTitle());
        w.addChild(lw);
        m_ModbusValue2InpLabelWidgetMap.put(v, lw);
        m_Layer.addChild(w);
        m_ModbusValue2InputWidgetMap.put(v, w);
        if (((ProgramGraphScene) m_Scene).isNode(m_Part)) {
            ((ProgramGraphScene) m_Scene).addPin(m_Part, ip);
        }
    }

    private void removePin(ModbusValue v) {
        // Each step checks for or tolerates a missing entry, so calling this for a value without a
        // row leaves the widget and the scene unchanged.
        final Widget w = m_ModbusValue2InputWidgetMap.get(v);
        if (w != null) {
            m_Layer.removeChild(w);
            m_ModbusValue2InputWidgetMap.remove(v);
        }
        m_ModbusValue2InpLabelWidgetMap.remove(v);
        final Pin ip = m_ModbusValue2InputPinMap.get(v);
        if (ip != null) {
            ((ProgramGraphScene) m_Scene).removePinWithEdges(ip);
            m_ModbusValue2InputPinMap.remove(v);
        }
        m_ModbusValue2InputPinWidgetMap.remove(v);
    }
}
