/*
 * Draws a timestring program part as a row made of a leading separator, a caption column and an
 * output-pin column. updateLanguage sets the caption from Bundle and the pin text from the shared
 * result-pin translation. The tooltip is a fixed string, and errors switch the border to a 3-px
 * error border.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.OutputPinWidget;
import de.telranix.pasw.programmingbase.TimestringProgramPart;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;

import java.util.List;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;

/**
 * Widget welches ein Part vom Typ TimestringProgramPart darstellt.
 */
public class TimestringWidget extends BaseWidget {

    private final OutputPinWidget m_OutPinWidget;
    private final LabelWidget m_CaptionWidget;

    public TimestringWidget(Scene scene, TimestringProgramPart part) {
        super(scene);

        setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        // A 3-px gap between the separator and the two columns.
        setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 3));

        Widget leftWidget = new Widget(scene);
        leftWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 3));

        Widget rightWidget = new Widget(scene);
        rightWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.RIGHT_BOTTOM, 0));

        // The columns are attached before they are filled. Their position comes only from this
        // addChild order: separator, caption column, pin column. This separator keeps the
        // SeparatorWidget default size and thickness.
        addChild(new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL));
        addChild(leftWidget);
        addChild(rightWidget);

        // Caption
        m_CaptionWidget = new LabelWidget(scene, "abc");
        // The placeholder "abc" is replaced by updateLanguage at the end of the constructor.
        leftWidget.addChild(m_CaptionWidget);

        // Ausgänge

        m_OutPinWidget = new OutputPinWidget(scene, part.getOutPin());
        rightWidget.addChild(m_OutPinWidget);

        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        super.updateLanguage();
        // The pin uses the result-pin translation, not the value-pin translation that the constant
        // widgets use.
        m_OutPinWidget.setText(GlobalTranslationProvider.getTranslationForResultPin());
        m_CaptionWidget.setLabel(Bundle.JasicWidget_Timestring_Text());
    }

    public Widget getOutPinWidget() {
        return m_OutPinWidget;
    }

    @Override
    public void setErrors(List<ProgramValidationError> errors) {
        super.setErrors(errors);
        if (!errors.isEmpty()) {
            // A non-empty list gives a 3-px error border, and an empty list restores the 1-px
            // normal border.
            setInnerBorder(BorderFactory.createLineBorder(3, BORDER_COLOR_ERROR));
        } else {
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        }
    }

    protected String getTooltipBaseText() {
        // A fixed, untranslated tooltip; the HTML entities make the angle brackets visible when it
        // is rendered as HTML.
        return "'result' = &lt;Timestring&gt;";
    }
}
