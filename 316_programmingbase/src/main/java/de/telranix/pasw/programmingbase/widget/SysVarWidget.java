/*
 * Draws a system-variable program part as a centre column, with a caption over the variable-name
 * label, and one output pin on the right. setSysVar writes the configured name into the label, or
 * a bracketed not-configured text when there is none. updateLanguage refreshes the caption, the
 * pin text and the cached tooltip text, but not the name label. No reference to the part is kept
 * after construction; only its out pin is used.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.OutputPinWidget;
import de.telranix.pasw.programmingbase.SysVarProgramPart;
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
 * Widget, welches ein SysVarProgramPart darstellt.
 * 
 */
public class SysVarWidget extends BaseWidget {
    private final OutputPinWidget m_OutPinWidget;
    private final LabelWidget m_CaptionWidget;
    private final LabelWidget m_SysVarWidget;
    /**
     * The tooltip resource text, cached by updateLanguage and read by getTooltipBaseText.
     */
    private String m_ToolTipText;

    public SysVarWidget(Scene scene, SysVarProgramPart part) {
        super(scene);

        setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        // Zero gap; the two zero-thickness 5x5 separators provide the spacing.
        setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

        // Spacer
        SeparatorWidget sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setThickness(0);
        sepWidget.setPreferredSize(new Dimension(5, 5));
        addChild(sepWidget);

        // mittlerer Part

        Widget leftWidget = new Widget(scene);
        leftWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

        // The literal "SysVar" is a placeholder that updateLanguage replaces before the
        // constructor returns.
        m_CaptionWidget = new LabelWidget(scene, "SysVar");
        leftWidget.addChild(m_CaptionWidget);

        // Shows the translated empty text until setSysVar is first called.
        m_SysVarWidget = new LabelWidget(scene, GlobalTranslationProvider.getTranslationForEmpty());
        leftWidget.addChild(m_SysVarWidget);

        addChild(leftWidget);

        // Spacer
        sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setThickness(0);
        sepWidget.setPreferredSize(new Dimension(5, 5));
        addChild(sepWidget);

        // Ausgang

        Widget rightWidget = new Widget(scene);
        rightWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.RIGHT_BOTTOM, 0));

        m_OutPinWidget = new OutputPinWidget(scene, part.getOutPin());
        rightWidget.addChild(m_OutPinWidget);
        addChild(rightWidget);

        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        String mText = ResourceTool.getResource("SysVarPart.CaptionWidgetText");
        m_CaptionWidget.setLabel(mText);

        m_ToolTipText = ResourceTool.getResource("SysVarPart.ToolTipText");
        
        // The output pin is labelled with the shared value-pin translation rather than a text
        // specific to this part.
        m_OutPinWidget.setText(GlobalTranslationProvider.getTranslationForValuePin());

        super.updateLanguage();
    }

    public Widget getOutPinWidget() {
        return m_OutPinWidget;
    }

    /**
     * Example: null or "" becomes "<" + the NotConfigured resource + ">", and any other name is
     * shown unchanged. updateLanguage does not touch this label, so the not-configured text keeps
     * the language that was active when setSysVar last ran.
     */
    public void setSysVar(String name) {
        String value = name;

        if ((value == null) || value.isEmpty()) {
            String mText = ResourceTool.getResource("SysVarPart.NotConfigured");
            value = String.format("<%s>", mText);
        }

        m_SysVarWidget.setLabel(value);
    }

    @Override
    public void setErrors(List<ProgramValidationError> errors) {
        super.setErrors(errors);

        // A non-empty list gives the 1-px error border, and an empty list gives the normal one.
        // The list must be non-null.
        if (!errors.isEmpty()) {
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_ERROR));
        } else {
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        }
    }

    protected String getTooltipBaseText() {
        // Builds the tooltip from the text cached in updateLanguage, so it changes only after the
        // next language update.
        return String.format("'result' = &lt;%s&gt;", m_ToolTipText);
    }
}
