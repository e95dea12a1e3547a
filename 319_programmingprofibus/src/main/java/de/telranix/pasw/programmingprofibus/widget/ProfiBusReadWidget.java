/*
 * Draws the graph node for a ProfiBus read part. It shows a header, fixed error and profile output
 * rows, and one output row per part value that has a non-empty title. The constructor builds the
 * fixed rows and fills the texts through updateLanguage. setValueList keeps the value rows in step
 * with the part's value list, either rebuilding every row or patching only the tail. Four maps
 * keyed by value tie each row to its pin, pin widget, row widget and label. addPin and removePin
 * are the only places that fill and empty those maps one value at a time.
 */
package de.telranix.pasw.programmingprofibus.widget;

import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ProgramGraphScene;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.PinWidget;
import de.telranix.pasw.programmingprofibus.ProfiBusReadPart;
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

public class ProfiBusReadWidget extends BaseWidget {

    private final LabelWidget m_Label;
    private final LabelWidget m_ErrorOutLabel;
    private final PinWidget m_ErrorOutPin;
    private final LabelWidget m_ProfileOutLabel;
    private final PinWidget m_ProfileOutPin;
    private final Widget m_Layer;
    /**
     * Snapshot of the part's value list from the previous setValueList call, compared element by
     * element with the current list.
     */
    private List<ProfiBusValue> m_ValueList;
    /**
     * These four maps share their keys: addPin puts a value into all of them, removePin takes it
     * out of all of them, and a rebuild clears all of them.
     */
    private final Map<ProfiBusValue, Pin> m_PBusValue2OutputPinMap;
    private final Map<ProfiBusValue, PinWidget> m_PBusValue2OutputPinWidgetMap;
    private final Map<ProfiBusValue, Widget> m_PBusValue2OutputWidgetMap;
    private final Map<ProfiBusValue, LabelWidget> m_PBusValue2OutLabelWidgetMap;
    private final ProfiBusReadPart m_Part;
    private final Scene m_Scene;

    public ProfiBusReadWidget(final Scene scene, final ProfiBusReadPart part) {
        super(scene);

        m_ValueList = new ArrayList<ProfiBusValue>();

        m_PBusValue2OutputPinMap = new HashMap<ProfiBusValue, Pin>();
        m_PBusValue2OutputPinWidgetMap = new HashMap<ProfiBusValue, PinWidget>();
        m_PBusValue2OutputWidgetMap = new HashMap<ProfiBusValue, Widget>();
        m_PBusValue2OutLabelWidgetMap = new HashMap<ProfiBusValue, LabelWidget>();
        m_Part = part;
        m_Scene = scene;

        setCheckClipping(true);

        m_ErrorOutPin = new PinWidget(scene, part.getErrorOutPin());
        m_ProfileOutPin = new PinWidget(scene, part.getProfileOutPin());

        // Children stack top to bottom in insertion order: header label, error row, profile row,
        // then m_Layer with the value rows.
        this.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.JUSTIFY, 0));

        this.setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));

        // Placeholder only; updateLanguage at the end of the constructor replaces this text and
        // the error and profile label texts.
        m_Label = new LabelWidget(scene, "Read ProfiBus");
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

        Widget profileOutPinWidget = new Widget(scene);
        profileOutPinWidget.setLayout(LayoutFactory.createVerticalFlowLayout(
                LayoutFactory.SerialAlignment.RIGHT_BOTTOM,
                0));

        Widget profileOutLineWidget = new Widget(scene);
        profileOutLineWidget.setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

        m_ProfileOutLabel = new LabelWidget(scene, "profnr");
        profileOutLineWidget.addChild(m_ProfileOutLabel);
        final SeparatorWidget profileOutSeparator = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        profileOutSeparator.setPreferredSize(new java.awt.Dimension(2, 10));
        profileOutSeparator.setThickness(0);
        profileOutLineWidget.addChild(profileOutSeparator);

        profileOutLineWidget.addChild(m_ProfileOutPin);

        profileOutPinWidget.addChild(profileOutLineWidget);

        this.addChild(profileOutPinWidget);

        // Holds the dynamic value rows, right-aligned so their pins line up with the fixed output
        // pins above them.
        m_Layer = new Widget(scene);
        final Layout layout = LayoutFactory.createVerticalFlowLayout(
                LayoutFactory.SerialAlignment.RIGHT_BOTTOM,
                0);
        m_Layer.setLayout(layout);
        this.addChild(m_Layer);

        // Must run after m_Part is assigned, because it reads the part's profile number.
        updateLanguage();
    }

    public void setValueList() {
        final List<ProfiBusValue> profibusValues = m_Part.getValueList();
        boolean recreate = false;

        // Only the shared prefix of the old and new lists is checked; a list that merely grew or
        // shrank does not force a rebuild.
        int size = Math.min(profibusValues.size(), m_ValueList.size());

        for (int i = 0; i < size; i++) {
            ProfiBusValue value = profibusValues.get(i);

            // Identity comparison: any different object at the same index, even one equal in
            // content, forces a rebuild.
            if (value != m_ValueList.get(i)) {
                recreate = true;
                break;
            }
            // Rebuild also when a value's title became empty while it still has a pin, or gained a
            // title while it has no pin yet.
            if (value.isEmptyValueTitle() && m_PBusValue2OutputPinMap.containsKey(value)) {
                recreate = true;
                break;
            }
            if (!value.isEmptyValueTitle() && !m_PBusValue2OutputPinMap.containsKey(value)) {
                recreate = true;
                break;
            }
        }

        // Full rebuild: every row widget and scene pin is removed, then a row is added for each
        // value with a non-empty title.
        if (recreate == true) {
            //  mapping neu erzeugen

            for (Widget openLoopWidget : m_PBusValue2OutputWidgetMap.values()) {
                m_Layer.removeChild(openLoopWidget);
            }
            m_PBusValue2OutputWidgetMap.clear();
            m_PBusValue2OutLabelWidgetMap.clear();

            // Pins pass through the scene's removePinWithEdges before the pin map is cleared;
            // clearing first would lose the pins that need removing.
            for (Pin loop : m_PBusValue2OutputPinMap.values()) {
                ((ProgramGraphScene) m_Scene).removePinWithEdges(loop);
            }

            m_PBusValue2OutputPinWidgetMap.clear();
            m_PBusValue2OutputPinMap.clear();

            // Counts the rows that will be shown, one per non-empty title.
            int i = 0;
            for (final ProfiBusValue value : profibusValues) {
                if (value.isEmptyValueTitle() == false) {
                    i++;
                }
            }

            // 17 included header + 1 place below header
            setMinimumSize(new Dimension(200, 17 + (i * 17)));
            // Each row adds 17 pixels. For example, 3 values with one empty title give i = 2, a
            // widget minimum of 200 x 51 and a layer minimum of 198 x 34.
            m_Layer.setMinimumSize(new Dimension(200 - 2, 0 + (i * 17)));

            // Rows are appended in list order, so the visual order follows the part's list.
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

            // Patch path: rows are added only for values past the old list's end, skipping empty
            // titles. When the list shrank, every dropped value goes to removePin, including
            // values that never had a row.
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

            // set aktual title to output Label
            for (int valueIndex = 0; valueIndex < profibusValues.size(); valueIndex++) {
                final ProfiBusValue value = profibusValues.get(valueIndex);

                // Titles can change without changing whether a pin exists, so every existing row
                // label is refreshed. Values without a row return null here and are skipped.
                LabelWidget outLabelWidget = m_PBusValue2OutLabelWidgetMap.get(value);

                if (outLabelWidget != null) {
                    outLabelWidget.setLabel(value.getValueTitle());
                }
            }
        }

        // Copies the elements, so later in-place changes to the part's list do not alter this
        // snapshot and show up as differences on the next call.
        m_ValueList = new ArrayList<ProfiBusValue>(profibusValues.size());

        for (int i = 0; i < profibusValues.size(); i++) {
            m_ValueList.add(profibusValues.get(i));
        }
    }

    public Widget getErrorOutPin() {
        return m_ErrorOutPin;
    }

    public Widget getProfileOutPin() {
        return m_ProfileOutPin;
    }

    /**
     * Returns null for a value without a row, such as one with an empty title.
     */
    public Widget getValueOutPinWidget(final ProfiBusValue value) {
        return m_PBusValue2OutputPinWidgetMap.get(value);
    }

    public void updateLanguage() {
        String labelText = "";

        // A profile number of -1 selects the plain read-data text. Any other number is appended
        // after a space, for example profile 3 gives the profile text followed by " 3".
        if (m_Part.getProfileNr() == -1) {
            labelText = ResourceTool.getResource("ProfiBusReadPart.ReadProfiBusData.WidgetText");
        } else {
            String widgetText = ResourceTool.getResource("ProfiBusReadPart.ReadProfiBusProfile.WidgetText");
            labelText = String.format("%s %d", widgetText, m_Part.getProfileNr());
        }

        m_Label.setLabel(labelText);

        String errorLabelText = ResourceTool.getResource("ProfiBusReadPart.ReadErrorOut");
        m_ErrorOutLabel.setLabel(errorLabelText);

        String profileLabelText = ResourceTool.getResource("ProfiBusReadPart.ProfileNr");
        m_ProfileOutLabel.setLabel(profileLabelText);
    }

    /**
     * Lets the base class store the errors first, then marks the node with the error border colour
     * when the list is non-empty. The list must not be null, since isEmpty is called on it.
     */
    @Override
    public void setErrors(final List<ProgramValidationError> errors) {
        super.setErrors(errors);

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
     * Builds one output row for the value: its title label, a 2 x 10 invisible spacer, then the
     * pin widget. The row is recorded in all four maps and appended at the bottom of m_Layer.
     */
    private void addPin(final ProfiBusValue value) {
        LabelWidget labelWidget = null;

        Widget pinLineWidget = null;

        SeparatorWidget separatorOutWidget = null;

        PinWidget pinWidget = null;
        final Pin valuePin = m_Part.getValuePin(value);

        /* ausgang */
        pinLineWidget = new Widget(m_Scene);
        pinLineWidget.setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

        pinWidget = new PinWidget(m_Scene, valuePin);
        m_PBusValue2OutputPinWidgetMap.put(value, pinWidget);
        m_PBusValue2OutputPinMap.put(value, valuePin);

        labelWidget = new LabelWidget(m_Scene, value.getValueTitle());
        pinLineWidget.addChild(labelWidget);

        m_PBusValue2OutLabelWidgetMap.put(value, labelWidget);

        separatorOutWidget = new SeparatorWidget(m_Scene, SeparatorWidget.Orientation.HORIZONTAL);
        separatorOutWidget.setPreferredSize(new java.awt.Dimension(2, 10));
        separatorOutWidget.setThickness(0);
        pinLineWidget.addChild(separatorOutWidget);

        pinLineWidget.addChild(pinWidget);

        m_Layer.addChild(pinLineWidget);
        m_PBusValue2OutputWidgetMap.put(value, pinLineWidget);

        // The pin is added to the scene graph only when the part is already a node there;
        // otherwise only the widget side is built.
        if (((ProgramGraphScene) m_Scene).isNode(m_Part)) {
            ((ProgramGraphScene) m_Scene).addPin(m_Part, valuePin);
        }
    }

    /**
     * Undoes addPin for one value. Each removal either checks for or ignores a missing entry, so a
     * value without a row leaves everything unchanged.
     */
    private void removePin(final ProfiBusValue value) {
        //** ausgang */
        final Widget widget = m_PBusValue2OutputWidgetMap.get(value);

        if (widget != null) {
            m_Layer.removeChild(widget);
            m_PBusValue2OutputWidgetMap.remove(value);
        }
        m_PBusValue2OutLabelWidgetMap.remove(value);

        final Pin pin = m_PBusValue2OutputPinMap.get(value);
        // Only a pin this widget recorded is passed to the scene's removePinWithEdges, the same
        // call the rebuild path uses.
        if (pin != null) {
            ((ProgramGraphScene) m_Scene).removePinWithEdges(pin);
            m_PBusValue2OutputPinMap.remove(value);
        }

        m_PBusValue2OutputPinWidgetMap.remove(value);
    }
}
