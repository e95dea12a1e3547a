/*
 * Draws a print block as a single bordered row of an input pin, a caption and a trailing spacer,
 * with a 4-pixel gap between the children. Only the part's input pin is used; the part itself is
 * not kept. updateLanguage sets the pin and caption texts, and setErrors switches the border
 * colour.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.InputPinWidget;
import de.telranix.pasw.programmingbase.PrintProgramPart;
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

public class PrintWidget extends BaseWidget {

    private final InputPinWidget m_InPin;
    private final LabelWidget m_CaptionWidget;

    public PrintWidget(Scene scene, PrintProgramPart part) {
        super(scene);
        setInnerBorder(BorderFactory.createLineBorder(1, BaseWidget.BORDER_COLOR_NORMAL));
        setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 4));
        m_InPin = new InputPinWidget(scene, part.getInPin());
        addChild(m_InPin);
        // The caption starts with the Bundle text and is replaced with the PrintPart.Name resource
        // once updateLanguage runs at the end of the constructor.
        m_CaptionWidget = new LabelWidget(scene, Bundle.JasicWidget_Print_Text());
        addChild(m_CaptionWidget);
        SeparatorWidget sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setThickness(0);
        sepWidget.setPreferredSize(new Dimension(5, 5));
        addChild(sepWidget);
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        super.updateLanguage();
        m_InPin.setText(GlobalTranslationProvider.getTranslationForValuePin());
        m_CaptionWidget.setLabel(ResourceTool.getResource("PrintPart.Name"));
    }

    @Override
    public void setErrors(List<ProgramValidationError> errors) {
        super.setErrors(errors);
        // errors must not be null; any entry gives the error colour, and an empty list gives the
        // normal colour.
        if (!errors.isEmpty()) {
            setInnerBorder(BorderFactory.createLineBorder(1, BaseWidget.BORDER_COLOR_ERROR));
        } else {
            setInnerBorder(BorderFactory.createLineBorder(1, BaseWidget.BORDER_COLOR_NORMAL));
        }
    }

    public Widget getInPinWidget() {
        return m_InPin;
    }

    protected String getTooltipBaseText() {
        // The tooltip base text is a fixed string, so updateLanguage does not change it on a
        // language switch.
        return "prints 'value'";
    }
}
