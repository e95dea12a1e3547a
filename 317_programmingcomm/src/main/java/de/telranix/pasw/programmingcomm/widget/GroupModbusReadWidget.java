/*
 * Shows a program part that reads Modbus values as a node widget with a title, an error output row
 * with its pin, and a layer that holds one row (label, spacer, pin) for each value whose title is
 * not empty. setValueList pulls the current value list from the part and either rebuilds every
 * value row or only adds or removes rows at the end of the list. Four maps keyed by the same
 * ModbusValue are kept in step with the rows in the layer and the pins in the scene. m_ValueList
 * keeps the list shown last, so the next call can compare against it. updateLanguage loads the
 * label texts from the module's resource bundle, and setErrors switches the border colour.
 */
package de.telranix.pasw.programmingcomm.widget;

import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ProgramGraphScene;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.PinWidget;
import de.telranix.pasw.programmingcomm.GroupModbusReadPart;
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
 * ModbusRead widget
 */
public class GroupModbusReadWidget extends BaseWidget {

    /**
     * Title display
     */
    private final LabelWidget m_Label;

    /**
     * Label of the error output
     */
    private final LabelWidget m_ErrorOutLabel;

    /**
     * Widget of the error pin
     */
    private final PinWidget m_ErrorOutPin;

    /**
     * Layer fuer die Value-Pins
     */
    private final Widget m_Layer;

    /**
     * Liste mit den jetzt gerade angezeigten ModbusValues
     */
    private List<ModbusValue> m_ValueList = new ArrayList<>();

    /**
     * Map um von einem ModbusValue auf dessen Output Pin
     */
    private final Map<ModbusValue, Pin> m_ModbusValue2OutputPinMap = new HashMap<>();
    /**
     * Map um von einem ModbusValue auf dessen PinWidget
     */
    private final Map<ModbusValue, PinWidget> m_ModbusValue2OutputPinWidgetMap = new HashMap<>();
    /**
     * Map um von einem ModbusValue auf dessen Widget
     */
    private final Map<ModbusValue, Widget> m_ModbusValue2OutputWidgetMap = new HashMap<>();
    /**
     * Map um von einem ModbusValue auf dessen Label
     */
    private final Map<ModbusValue, LabelWidget> m_ModbusValue2OutLabelWidgetMap = new HashMap<>();

    /**
     * Part des Widgets
     */
    private final GroupModbusReadPart m_Part;

    /**
     * Scene des Widgets
     */
    private final Scene m_Scene;

    /**
     * Constructor
     * 
     * @param pScene Scene worauf das Widget liegt
     * @param pPart Part zu dem das Widget gehoert
     */
    public GroupModbusReadWidget(final Scene pScene, final GroupModbusReadPart pPart) {
        super(pScene);
        m_Scene = pScene;
        m_Part = pPart;
        setCheckClipping(true);

        m_ErrorOutPin = new PinWidget(pScene, pPart.getErrorOutPin());

        // Title, error row and value layer are stacked vertically and stretched to the full widget
        // width.
        setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.JUSTIFY, 0));
        setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));

        m_Label = new LabelWidget(pScene, "Read Modbus");
        m_Label.setAlignment(LabelWidget.Alignment.CENTER);
        addChild(m_Label);

        // RIGHT_BOTTOM alignment pushes the error row to the right edge, so its pin lines up with
        // the value pins below it.
        Widget lValueContainer = new Widget(m_Scene);
        lValueContainer.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.RIGHT_BOTTOM, 0));

        Widget lErrorOutContainer = new Widget(m_Scene);
        lErrorOutContainer.setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

        m_ErrorOutLabel = new LabelWidget(m_Scene, "error");
        lErrorOutContainer.addChild(m_ErrorOutLabel);

        // A zero-thickness separator only adds a 2 px gap between the label and the pin; the same
        // spacer is used in every value row.
        SeparatorWidget lSep = new SeparatorWidget(m_Scene, SeparatorWidget.Orientation.HORIZONTAL);
        lSep.setPreferredSize(new Dimension(2, 10));
        lSep.setThickness(0);
        lErrorOutContainer.addChild(lSep);

        lErrorOutContainer.addChild(m_ErrorOutPin);

        lValueContainer.addChild(lErrorOutContainer);

        addChild(lValueContainer);

        // Value rows live in their own layer, so they can be removed and rebuilt without touching
        // the title or the error row.
        m_Layer = new Widget(pScene);
        Layout lLayout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.RIGHT_BOTTOM, 0);
        m_Layer.setLayout(lLayout);

        addChild(m_Layer);

        // Replaces the fixed texts set above with the localized ones; a missing key shows the key
        // itself.
        updateLanguage();
    }

    /**
     * Holt sich von dem Part die Liste der Values und updated anschliessend das
     * Widget (souve werden die Output Pins immer wieder ein- ausgeblendet)
     */
    public void setValueList() {

        // Entries are compared with m_ValueList by reference, so an equal but distinct ModbusValue
        // counts as a change.
        List<ModbusValue> lNewValueList = m_Part.getValueList();

        /**
         * Pruefen ob alle ModbusValues noch auf dem selben Platz in der
         * entsprechenden Liste stehen Wenn nicht, wird der ganze Kram neu gebaut
         */
        boolean lRebuild = false;

        // Only the shared prefix of the old and new list is checked; extra entries on either side
        // are handled by the add/remove branch below.
        int lMinItems = Math.min(lNewValueList.size(), m_ValueList.size());

        for (int idx = 0; idx < lMinItems; idx++) {
            ModbusValue iNewModbusValue = lNewValueList.get(idx);
            ModbusValue iOldModbusValue = m_ValueList.get(idx);
            if (iNewModbusValue != iOldModbusValue) {
                lRebuild = true;
                break;
            }

            // A value whose title became empty but still has a pin, or the reverse case checked
            // next, forces a full rebuild because its row visibility changed.
            if ((iNewModbusValue.isEmptyValueTitle() && m_ModbusValue2OutputPinMap.containsKey(iNewModbusValue))) {
                lRebuild = true;
                break;
            }

            if ((!iNewModbusValue.isEmptyValueTitle() && !m_ModbusValue2OutputPinMap.containsKey(iNewModbusValue))) {
                lRebuild = true;
                break;
            }
        }

        // Reihenfolge oder Sichtbarkeit geaendert -> ganz neu bauen
        if (lRebuild) {
            // Rows are detached from the layer before the maps are cleared, otherwise the widgets
            // would stay visible with no map entry left to find them.
            for (Widget iWidget : m_ModbusValue2OutputWidgetMap.values()) {
                m_Layer.removeChild(iWidget);
            }
            m_ModbusValue2OutputWidgetMap.clear();
            m_ModbusValue2OutLabelWidgetMap.clear();

            // Pins and their edges leave the scene through ProgramGraphScene, so m_Scene must be a
            // ProgramGraphScene or this cast fails.
            for (Pin iPin : m_ModbusValue2OutputPinMap.values()) {
                ((ProgramGraphScene)m_Scene).removePinWithEdges(iPin);
            }
            m_ModbusValue2OutputPinWidgetMap.clear();
            m_ModbusValue2OutputPinMap.clear();

            // Minimale Size richtig setzen
            int lItemCount = 0;
            for (ModbusValue iModbusValue : lNewValueList) {
                if (!iModbusValue.isEmptyValueTitle()) {
                    lItemCount++;
                }
            }
            // Height is 17 px per visible row plus 17 for the title, e.g. 3 non-empty titles give
            // 200 x 68 for the widget and 198 x 51 for the layer.
            setMinimumSize(new Dimension(200, 17 + lItemCount * 17));
            m_Layer.setMinimumSize(new Dimension(198, lItemCount * 17));

            // Rows are re-added in list order; values with an empty title get no row, no pin and
            // no map entries.
            for (int idx = 0; idx < lNewValueList.size(); idx++) {
                ModbusValue iModbusValue = lNewValueList.get(idx);
                if (!iModbusValue.isEmptyValueTitle()) {
                    addPin(iModbusValue);
                }
            }
        }
        // Sonst nur am Ende Values einfuegen bzw. entfernen
        else {

            // Minimale Size richtig setzen
            int lItemCount = 0;
            for (ModbusValue iModbusValue : lNewValueList) {
                if (!iModbusValue.isEmptyValueTitle()) {
                    lItemCount++;
                }
            }
            // Same minimum size rule as in the rebuild branch, worked out from the new list.
            setMinimumSize(new Dimension(200, 17 + lItemCount * 17));
            m_Layer.setMinimumSize(new Dimension(198, lItemCount * 17));

            if (lNewValueList.size() > m_ValueList.size()) {
                // New entries start at the old size, e.g. old size 2 and new size 4 add rows for
                // indices 2 and 3.
                for (int idx = m_ValueList.size(); idx < lNewValueList.size(); idx++) {
                    ModbusValue iModbusValue = lNewValueList.get(idx);
                    if (!iModbusValue.isEmptyValueTitle()) {
                        addPin(iModbusValue);
                    }
                }
            }
            else if (lNewValueList.size() < m_ValueList.size()) {
                for (int idx = lNewValueList.size(); idx < m_ValueList.size(); idx++) {
                    // removePin checks every map on its own, so values that never had a row (empty
                    // title) are removed without error.
                    removePin(m_ValueList.get(idx));
                }
            }

            // Alle Labels wieder richtig setzen
            for (int idx = 0; idx < lNewValueList.size(); idx++) {
                // Titles are refreshed for every kept row, because a title text can change without
                // changing its visibility; values without a row have no label and are skipped.
                ModbusValue iModbusValue = lNewValueList.get(idx);
                LabelWidget iLabel = m_ModbusValue2OutLabelWidgetMap.get(iModbusValue);
                if (iLabel != null) {
                    iLabel.setLabel(iModbusValue.getValueTitle());
                }

            }

        }

        // Stores a new list holding the same elements, so the next call compares against this
        // state, not against the part's list object.
        m_ValueList = new ArrayList<>(lNewValueList.size());
        for (int idx = 0; idx < lNewValueList.size(); idx++) {
            m_ValueList.add(lNewValueList.get(idx));
        }
    }

    /**
     * Returns the widget of the error output pin
     * 
     * @return widget of the error output pin
     */
    public Widget getErrorOutPin() {
        return m_ErrorOutPin;
    }

    /**
     * Returns null for a value that has no row, such as one with an empty title or one not yet
     * passed through setValueList.
     */
    public Widget getValueOutPinWidget(final ModbusValue pValue) {
        return m_ModbusValue2OutputPinWidgetMap.get(pValue);
    }

    public void updateLanguage() {
        String lText = "";

        lText = ResourceTool.getResource("ModbusReadPart.ReadModbus");
        m_Label.setLabel(lText);

        lText = ResourceTool.getResource("ModbusReadPart.ReadErrorOut");
        m_ErrorOutLabel.setLabel(lText);
    }

    /**
     * Any validation error draws the border in the error colour; an empty list restores the normal
     * colour.
     */
    @Override
    public void setErrors(final List<ProgramValidationError> pErrors) {
        super.setErrors(pErrors);
        if (!pErrors.isEmpty()) {
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_ERROR));
        }
        else {
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        }
    }

    /**
     * Tooltip text comes from the part.
     */
    protected String getTooltipBaseText() {
        return m_Part.getTooltipBaseText();
    }

    /**
     * Fuegt einen Pin ein
     * 
     * @param pValue das einzufuegende ModbusValue
     */
    private void addPin(final ModbusValue pValue) {
        PinWidget iPinWidget = null;

        Pin iPin = null;
        LabelWidget iLabel = null;
        Widget iContainer = null;
        SeparatorWidget lSep = null;

        // The part supplies the pin; the widget and the maps only hold it under the value as key.
        iPin = m_Part.getValuePin(pValue);

        // Container baun
        iContainer = new Widget(m_Scene);
        iContainer.setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

        iPinWidget = new PinWidget(m_Scene, iPin);
        m_ModbusValue2OutputPinWidgetMap.put(pValue, iPinWidget);
        m_ModbusValue2OutputPinMap.put(pValue, iPin);

        iLabel = new LabelWidget(m_Scene, pValue.getValueTitle());
        iContainer.addChild(iLabel);
        m_ModbusValue2OutLabelWidgetMap.put(pValue, iLabel);

        lSep = new SeparatorWidget(m_Scene, SeparatorWidget.Orientation.HORIZONTAL);
        lSep.setPreferredSize(new Dimension(2, 10));
        lSep.setThickness(0);

        iContainer.addChild(lSep);

        iContainer.addChild(iPinWidget);

        // Rows are appended at the end of the layer, so their order follows the order of the
        // addPin calls.
        m_Layer.addChild(iContainer);

        m_ModbusValue2OutputWidgetMap.put(pValue, iContainer);

        // Pin auch in der Scene einfuegen, wenn der Part dort schon Knoten ist
        if (((ProgramGraphScene)m_Scene).isNode(m_Part)) {
            ((ProgramGraphScene)m_Scene).addPin(m_Part, iPin);
        }
    }

    /**
     * Entfernt einen Pin
     * 
     * @param pValue das zu entfernende ModbusValue
     */
    private void removePin(final ModbusValue pValue) {
        // Each map is checked or cleared on its own, so a value with only part of its entries, or
        // none, is removed without error.
        Widget iWidget = m_ModbusValue2OutputWidgetMap.get(pValue);
        if (iWidget != null) {
            m_Layer.removeChild(iWidget);
            m_ModbusValue2OutputWidgetMap.remove(pValue);
        }
        m_ModbusValue2OutLabelWidgetMap.remove(pValue);

        Pin iPin = m_ModbusValue2OutputPinMap.get(pValue);
        if (iPin != null) {
            ((ProgramGraphScene)m_Scene).removePinWithEdges(iPin);
            m_ModbusValue2OutputPinMap.remove(pValue);
        }

        m_ModbusValue2OutputPinWidgetMap.remove(pValue);
    }
}
