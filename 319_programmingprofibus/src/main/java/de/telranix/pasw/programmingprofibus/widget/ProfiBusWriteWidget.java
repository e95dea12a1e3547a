/*
 * Draws the graph node for a ProfiBus write part. It shows a header, a fixed error output row, and
 * one input row per part value with a non-empty title. The rows are kept in step with the part's
 * value list by setValueList, which follows the same rebuild-or-patch rules as the read widget. In
 * the input rows the pin sits on the left. Four maps keyed by value link each row to its pin, pin
 * widget, row widget and label. addPin and removePin fill and empty those maps.
 */
package de.telranix.pasw.programmingprofibus.widget;

import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ProgramGraphScene;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.PinWidget;
import de.telranix.pasw.programmingprofibus.ProfiBusWritePart;
import de.telranix.pasw.programmingprofibus.profibus.ProfiBusValue;
import de.telranix.pasw.programmingprofibus.tools.ResourceTool;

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

public class ProfiBusWriteWidget extends BaseWidget {

    private final LabelWidget m_Label;
    private final LabelWidget m_ErrorOutLabel;
    private final PinWidget m_ErrorOutPin;
    private final Widget m_Layer;
    /**
     * Value list from the previous setValueList call, used to detect changes by object identity.
     */
    private List<ProfiBusValue> m_ValueList;
    /**
     * These four maps share their keys: a value is in all of them after addPin and in none after
     * removePin or a rebuild.
     */
    private final Map<ProfiBusValue, Pin> m_PBusValue2InputPinMap;
    private final Map<ProfiBusValue, PinWidget> m_PBusValue2InputPinWidgetMap;
    private final Map<ProfiBusValue, Widget> m_PBusValue2InputWidgetMap;
    private final Map<ProfiBusValue, LabelWidget> m_PBusValue2InputLabelWidgetMap;
    private final ProfiBusWritePart m_Part;
    private final Scene m_Scene;

    public ProfiBusWriteWidget(final Scene scene, final ProfiBusWritePart part) {
        super(scene);

        m_ValueList = new ArrayList<ProfiBusValue>();

        m_PBusValue2InputPinMap = new HashMap<ProfiBusValue, Pin>();
        m_PBusValue2InputPinWidgetMap = new HashMap<ProfiBusValue, PinWidget>();
        m_PBusValue2InputWidgetMap = new HashMap<ProfiBusValue, Widget>();
        m_PBusValue2InputLabelWidgetMap = new HashMap<ProfiBusValue, LabelWidget>();

        m_Part = part;
        m_Scene = scene;

        setCheckClipping(true);

        m_ErrorOutPin = new PinWidget(scene, part.getErrorOutPin());

        this.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.JUSTIFY, 0));

        this.setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));

        // Placeholder; updateLanguage at the end of the constructor overwrites it with the
        // localized header.
        m_Label = new LabelWidget(scene, "Write Modbus");
        m_Label.setAlignment(LabelWidget.Alignment.CENTER);
        this.addChild(m_Label);

        Widget errorOutPinWidget = new Widget(scene);
        errorOutPinWidget.setLayout(LayoutFactory.createVerticalFlowLayout(
                LayoutFactory.SerialAlignment.RIGHT_BOTTOM,
                0));

        Widget errorOutLineWidget = new Widget(scene);
        errorOutLineWidget.setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

        m_ErrorOutLabel = new LabelWidget(scene, "error");
        errorOutLineWidget.addChild(m_ErrorOutLabel);
        final SeparatorWidget errorOutSeparator = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        errorOutSeparator.setPreferredSize(new java.awt.Dimension(2, 10));
        errorOutSeparator.setThickness(0);
        errorOutLineWidget.addChild(errorOutSeparator);

        errorOutLineWidget.addChild(m_ErrorOutPin);

        errorOutPinWidget.addChild(errorOutLineWidget);

        this.addChild(errorOutPinWidget);

        m_Layer = new Widget(scene);
        // Left-aligned so the input pins, placed first in each row, line up on the left edge.
        final Layout layout = LayoutFactory.createVerticalFlowLayout(
                LayoutFactory.SerialAlignment.LEFT_TOP,
                0);
        m_Layer.setLayout(layout);
        this.addChild(m_Layer);

        // Needs m_Part already set, since the header text includes the part's profile number.
        updateLanguage();
    }

    /**
     * Reconciles the input rows with the part's value list. A mismatch in the shared prefix
     * rebuilds all rows. Otherwise only the added or dropped tail is patched and the titles are
     * refreshed. The current list is then stored for the next comparison.
     */
    public void setValueList() {
        final List<ProfiBusValue> profibusValues = m_Part.getValueList();
        boolean recreate = false;

        int size = Math.min(profibusValues.size(), m_ValueList.size());

        for (int i = 0; i < size; i++) {
            ProfiBusValue value = profibusValues.get(i);

            // A different object at the same index forces a rebuild, even if it is equal in
            // content.
            if (value != m_ValueList.get(i)) {
                recreate = true;
                break;
            }
            // A value whose title became empty but still has a pin, or that gained a title without
            // a pin, also forces a rebuild.
            if (value.isEmptyValueTitle() && m_PBusValue2InputPinMap.containsKey(value)) {
                recreate = true;
                break;
            }
            if (!value.isEmptyValueTitle() && !m_PBusValue2InputPinMap.containsKey(value)) {
                recreate = true;
                break;
            }
        }

        if (recreate == true) {
            //  mapping neu erzeugen

            for (Widget openLoopWidget : m_PBusValue2InputWidgetMap.values()) {
                m_Layer.removeChild(openLoopWidget);
            }
            m_PBusValue2InputWidgetMap.clear();
            m_PBusValue2InputLabelWidgetMap.clear();

            // Scene pins are removed before the pin map is cleared, because the map is where this
            // widget finds them.
            for (Pin loop : m_PBusValue2InputPinMap.values()) {
                ((ProgramGraphScene) m_Scene).removePinWithEdges(loop);
            }

            m_PBusValue2InputPinWidgetMap.clear();
            m_PBusValue2InputPinMap.clear();

            int i = 0;
            for (final ProfiBusValue value : profibusValues) {
                if (value.isEmptyValueTitle() == false) {
                    i++;
                }
            }

            // 17 included header + 1 place below header
            setMinimumSize(new Dimension(200, 17 + (i * 17)));
            // The minimum height grows by 17 pixels per shown row. For example, 4 values with 4
            // titles give 200 x 85 for the widget and 198 x 68 for the layer.
            m_Layer.setMinimumSize(new Dimension(200 - 2, 0 + (i * 17)));

            for (int valueIndex = 0; valueIndex < profibusValues.size(); valueIndex++) {
                final ProfiBusValue value = profibusValues.get(valueIndex);
                if (value.isEmptyValueTitle() == true) {
                    continue;
                }
                addPin(value);
            }
        } else {
            //  nur ergaenzen

            int i = 0;
            // calculate size
            for (final ProfiBusValue value : profibusValues) {
                if (value.isEmptyValueTitle() == false) {
                    i++;
                }
            }

            // 17 included header + 1 place below header
            setMinimumSize(new Dimension(200, 17 + (i * 17)));
            m_Layer.setMinimumSize(new Dimension(200 - 2, 0 + (i * 17)));

            // When the list grew, rows are added only for values past the old end. When it shrank,
            // removePin handles each dropped value, even one that never had a row.
            if (profibusValues.size() > m_ValueList.size()) {
                for (int valueIndex = m_ValueList.size(); valueIndex < profibusValues.size(); valueIndex++) {
                    final ProfiBusValue value = profibusValues.get(valueIndex);

                    if (value.isEmptyValueTitle() == true) {
                        continue;
                    }
                    addPin(value);
                }
            } else if (profibusValues.size() < m_ValueList.size()) {
                for (int valueIndex = profibusValues.size(); valueIndex < m_ValueList.size(); valueIndex++) {
                    removePin(m_ValueList.get(valueIndex));
                }
            }

            // set aktual title to input Label
            for (int valueIndex = 0; valueIndex < profibusValues.size(); valueIndex++) {
                final ProfiBusValue value = profibusValues.get(valueIndex);

                // Values without a row get null here and are skipped. Every other label picks up
                // the value's current title.
                LabelWidget inLabelWidget = m_PBusValue2InputLabelWidgetMap.get(value);

                if (inLabelWidget != null) {
                    inLabelWidget.setLabel(value.getValueTitle());
                }
            }
        }

        // Element copy of the current list, so that in-place edits the part later makes to its
        // list still count as changes.
        m_ValueList = new ArrayList<ProfiBusValue>(profibusValues.size());

        for (int i = 0; i < profibusValues.size(); i++) {
            m_ValueList.add(profibusValues.get(i));
        }
    }

    public Widget getErrorOutPin() {
        return m_ErrorOutPin;
    }

    /**
     * Returns null for values whose title is empty, since no row exists for them.
     */
    public Widget getValueInputPinWidget(final ProfiBusValue value) {
        return m_PBusValue2InputPinWidgetMap.get(value);
    }

    public void updateLanguage() {
        String labelText = "";

        // Unlike the read widget, the profile number is always appended, for example profile 2
        // gives the text followed by " 2".
        String widgetText = ResourceTool.getResource("ProfiBusWritePart.WriteProfiBusProfile.WidgetText");
        labelText = String.format("%s %d", widgetText, m_Part.getProfileNr());

        m_Label.setLabel(labelText);

        String errorLabelText = ResourceTool.getResource("ProfiBusWritePart.WriteErrorOut");
        m_ErrorOutLabel.setLabel(errorLabelText);
    }

    @Override
    public void setErrors(final List<ProgramValidationError> errors) {
        super.setErrors(errors);

        // The base class handles the errors first. The border then turns to the error colour for a
        // non-empty list, which must not be null.
        if (!errors.isEmpty()) {
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_ERROR));
        } else {
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        }
    }

    protected String getTooltipBaseText() {
        return m_Part.getTooltipBaseText();
    }

    /**
     * Builds one input row in the order pin widget, 2 x 10 invisible spacer, title label. It
     * stores the row in all four maps and appends it at the bottom of m_Layer.
     */
    private void addPin(final ProfiBusValue value) {
        LabelWidget labelWidget = null;

        Widget pinLineWidget = null;

        PinWidget pinWidget = null;
        SeparatorWidget separatorOutWidget = null;

        final Pin valuePin = m_Part.getValuePin(value);

        pinLineWidget = new Widget(m_Scene);
        pinLineWidget.setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

        pinWidget = new PinWidget(m_Scene, valuePin);
        m_PBusValue2InputPinWidgetMap.put(value, pinWidget);
        m_PBusValue2InputPinMap.put(value, valuePin);

        separatorOutWidget = new SeparatorWidget(m_Scene, SeparatorWidget.Orientation.HORIZONTAL);
        separatorOutWidget.setPreferredSize(new java.awt.Dimension(2, 10));
        separatorOutWidget.setThickness(0);

        pinLineWidget.addChild(pinWidget);

        pinLineWidget.addChild(separatorOutWidget);

        labelWidget = new LabelWidget(m_Scene, value.getValueTitle());
        pinLineWidget.addChild(labelWidget);

        m_PBusValue2InputLabelWidgetMap.put(value, labelWidget);

        m_Layer.addChild(pinLineWidget);
        m_PBusValue2InputWidgetMap.put(value, pinLineWidget);

        // Registers the pin with the scene graph only once the part is a node there.
        if (((ProgramGraphScene) m_Scene).isNode(m_Part)) {
            ((ProgramGraphScene) m_Scene).addPin(m_Part, valuePin);
        }
    }

    /**
     * Reverses addPin for one value. Missing entries are tolerated, so values that never had a row
     * pass through without effect.
     */
    private void removePin(final ProfiBusValue value) {
        final Widget widget = m_PBusValue2InputWidgetMap.get(value);

        if (widget != null) {
            m_Layer.removeChild(widget);
            m_PBusValue2InputWidgetMap.remove(value);
        }

        m_PBusValue2InputLabelWidgetMap.remove(value);

        final Pin pin = m_PBusValue2InputPinMap.get(value);
        if (pin != null) {
            ((ProgramGraphScene) m_Scene).removePinWithEdges(pin);
            m_PBusValue2InputPinMap.remove(value);
        }

        m_PBusValue2InputPinWidgetMap.remove(value);
    }
}
