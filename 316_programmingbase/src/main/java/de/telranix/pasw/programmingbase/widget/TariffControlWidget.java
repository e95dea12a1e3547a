/*
 * Shows a tariff-control program part: a control input pin on the left, and on the right a caption
 * above a label for the part's tariff type. setTariffType maps the part's numeric tariff type to a
 * unit text. updateLanguage calls setTariffType after refreshing the caption, so every language
 * update also refreshes the tariff label. The tooltip comes from the part, and setErrors switches
 * the border colour.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.InputPinWidget;
import de.telranix.pasw.programmingbase.TariffControlProgramPart;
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

/**
 * Widget, welches ein Part vom Typ TariffControl darstellt.
 *
 */
public class TariffControlWidget extends BaseWidget {
    private final InputPinWidget m_InPin;
    private final LabelWidget m_CaptionWidget;
    private final LabelWidget m_TariffTypeWidget;
    /**
     * Kept because setTariffType and getTooltipBaseText read from the part on every call.
     */
    private final TariffControlProgramPart m_Part;

    public TariffControlWidget(Scene scene, TariffControlProgramPart part) {
        super(scene);

        m_Part = part;

        setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        // Zero gap; the zero-thickness separators give at least 5 px between the columns.
        setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

        // linker Part

        Widget leftWidget = new Widget(scene);
        leftWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

        //Input-Pin
        m_InPin = new InputPinWidget(scene, part.getInPin());
        // The pin text is set only here, not in updateLanguage, so a later language update does
        // not change it.
        m_InPin.setText(Bundle.JasicWidget_TariffControl_Pin_Control());
        leftWidget.addChild(m_InPin);
        addChild(leftWidget);

        // Spacer
        SeparatorWidget sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setMinimumSize(new Dimension(5, 5));
        sepWidget.setThickness(0);
        addChild(sepWidget);

        // aktuelle Tarifart anzeigen

        Widget rightWidget = new Widget(scene);
        rightWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

        // "abc" is a placeholder; updateLanguage replaces it in the constructor.
        m_CaptionWidget = new LabelWidget(scene, "abc");
        rightWidget.addChild(m_CaptionWidget);

        // The translated empty text is overwritten almost at once, because updateLanguage calls
        // setTariffType at the end of the constructor.
        m_TariffTypeWidget = new LabelWidget(scene, GlobalTranslationProvider.getTranslationForEmpty());
        rightWidget.addChild(m_TariffTypeWidget);
        addChild(rightWidget);

        // A trailing spacer keeps the labels away from the right border.
        sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setMinimumSize(new Dimension(5, 5));
        sepWidget.setThickness(0);
        addChild(sepWidget);

        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        super.updateLanguage();

        String mText = ResourceTool.getResource("TariffControlPart.CaptionWidgetText");
        m_CaptionWidget.setLabel(mText);

        // Safe only after m_TariffTypeWidget has been assigned; the constructor guarantees this by
        // calling updateLanguage last.
        setTariffType();
    }

    public Widget getInPinWidget() {
        return m_InPin;
    }

    @Override
    public void setErrors(List<ProgramValidationError> errors) {
        super.setErrors(errors);

        if (!errors.isEmpty()) {
            // A non-empty list gives the 1-px error border, and an empty list gives the normal
            // one. A null list would fail on isEmpty.
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_ERROR));
        } else {
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        }
    }

    protected String getTooltipBaseText() {
        return m_Part.getTooltipBaseText();
    }

    /**
     * Mapping: 1 gives "Wh/VAh", 2 gives "VArh" and 3 gives the combined text. Any other value,
     * including 0 or a negative one, clears the label to "". It is public so callers can refresh
     * the label after the part's tariff type changes.
     */
    public void setTariffType() {
        switch (m_Part.getTariffType()) {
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
