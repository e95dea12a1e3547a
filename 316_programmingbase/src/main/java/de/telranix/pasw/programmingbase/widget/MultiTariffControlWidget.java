/*
 * Draws a multi-tariff control block as a bordered row: an input pin on the left, then a caption
 * above a tariff-type label on the right. Zero-thickness separators act as spacers between and
 * after these columns. The constructor builds the widget tree and then runs updateLanguageInt,
 * which fills in the translated caption and pin text and derives the tariff label from the part's
 * current tariff type. setErrors switches the border between the normal and error colours, and the
 * tooltip text comes from the part.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.InputPinWidget;
import de.telranix.pasw.programmingbase.MultiTariffControlProgramPart;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.awt.Dimension;
import java.util.List;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;

public class MultiTariffControlWidget extends BaseWidget {

    private final InputPinWidget m_InPin;
    private final LabelWidget m_CaptionWidget;
    private final LabelWidget m_TariffTypeWidget;
    /**
     * The part is kept so the tariff label and the tooltip can be read from it again each time
     * they are refreshed.
     */
    private final MultiTariffControlProgramPart m_Part;

    public MultiTariffControlWidget(Scene scene, MultiTariffControlProgramPart part) {
        super(scene);
        m_Part = part;
        setInnerBorder(BorderFactory.createLineBorder(1, BaseWidget.BORDER_COLOR_NORMAL));
        setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));
        Widget leftWidget = new Widget(scene);
        leftWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));
        m_InPin = new InputPinWidget(scene, part.getInPin());
        leftWidget.addChild(m_InPin);
        addChild(leftWidget);
        SeparatorWidget sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setMinimumSize(new Dimension(5, 5));
        sepWidget.setThickness(0);
        addChild(sepWidget);
        Widget rightWidget = new Widget(scene);
        rightWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));
        // The "abc" text is replaced with the translated caption by updateLanguageInt before the
        // constructor returns.
        m_CaptionWidget = new LabelWidget(scene, "abc");
        rightWidget.addChild(m_CaptionWidget);
        m_TariffTypeWidget = new LabelWidget(scene, GlobalTranslationProvider.getTranslationForEmpty());
        rightWidget.addChild(m_TariffTypeWidget);
        addChild(rightWidget);
        sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setMinimumSize(new Dimension(5, 5));
        sepWidget.setThickness(0);
        addChild(sepWidget);
        // The private updateLanguageInt is called here instead of the overridable updateLanguage,
        // so no subclass override is dispatched while this object is still being constructed.
        updateLanguageInt();
    }

    @Override
    public void updateLanguage() {
        updateLanguageInt();
    }

    /**
     * The base-class language state is refreshed first, then the caption and pin name;
     * setTariffType is included so a language switch also re-applies the tariff text.
     */
    private void updateLanguageInt() {
        super.updateLanguage();
        String mText = ResourceTool.getResource("MultiTariffControlPart.CaptionWidgetText");
        m_CaptionWidget.setLabel(mText);
        m_InPin.setText(Bundle.JasicWidget_MultiTariffControl_Input_Name());
        setTariffType();
    }

    public Widget getInPinWidget() {
        return m_InPin;
    }

    @Override
    public void setErrors(List<ProgramValidationError> errors) {
        super.setErrors(errors);
        // errors must not be null because isEmpty is called on it directly; an empty list restores
        // the normal border colour and any entry shows the error colour, with the width kept at 1.
        if (!errors.isEmpty()) {
            setInnerBorder(BorderFactory.createLineBorder(1, BaseWidget.BORDER_COLOR_ERROR));
        } else {
            setInnerBorder(BorderFactory.createLineBorder(1, BaseWidget.BORDER_COLOR_NORMAL));
        }
    }

    protected String getTooltipBaseText() {
        return m_Part.getTooltipBaseText();
    }

    /**
     * Maps the part's numeric tariff type to a fixed unit label: 1 gives "Wh/VAh", 2 gives "VArh"
     * and 3 gives the combined label, while any other value, such as 0 or 4, clears the label. The
     * label changes only when this method runs, so it has to be called again after the part's
     * tariff type changes.
     */
    public void setTariffType() {
        int type = m_Part.getTariffType();
        switch (type) {
            case 1:
                m_TariffTypeWidget.setLabel("Wh/VAh");
                break;
            case 2:
                m_TariffTypeWidget.setLabel("VArh");
                break;
            case 3:
                m_TariffTypeWidget.setLabel("WH/VAh/VArh");
                break;
            default:
                m_TariffTypeWidget.setLabel("");
                break;
        }
    }
}
