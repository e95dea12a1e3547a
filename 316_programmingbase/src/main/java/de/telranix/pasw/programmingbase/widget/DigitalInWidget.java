/*
 * Shows a digital input part as a box with a caption and the configured input number on the left
 * and an output pin on the right. The constructor creates placeholder labels and then calls
 * updateLanguage, which replaces them with localized texts and with the number read from the part.
 * setDigitalInNr refreshes only the number after the part changes. setErrors switches the border
 * between normal and error colors, and getTooltipBaseText builds on the tooltip text that
 * updateLanguage stores.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.OutputPinWidget;
import de.telranix.pasw.programmingbase.DigitalInProgramPart;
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

public class DigitalInWidget extends BaseWidget {

    private final OutputPinWidget m_OutPinWidget;
    private final LabelWidget m_CaptionWidget;
    private final LabelWidget m_DigitalInNrWidget;
    private final DigitalInProgramPart m_Part;
    /**
     * Written on every updateLanguage call and read by getTooltipBaseText.
     */
    private String m_ToolTipText;

    public DigitalInWidget(Scene mScene, DigitalInProgramPart mPart) {
        super(mScene);
        this.m_Part = mPart;

        setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        // Layout
        setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

        // separator left
        {
            // Zero thickness draws nothing, so the 5 by 5 minimum only acts as a left margin.
            SeparatorWidget sepWidget = new SeparatorWidget(mScene, SeparatorWidget.Orientation.HORIZONTAL);
            sepWidget.setThickness(0);
            sepWidget.setMinimumSize(new Dimension(5, 5));
            this.addChild(sepWidget);
        }

        Widget leftWidget = new Widget(mScene);
        {

            leftWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

            // The caption and the number text are placeholders that updateLanguage overwrites at
            // the end of the constructor.
            m_CaptionWidget = new LabelWidget(mScene, "Digital input");
            leftWidget.addChild(m_CaptionWidget);
            m_DigitalInNrWidget = new LabelWidget(mScene, GlobalTranslationProvider.getTranslationForEmpty());
            leftWidget.addChild(m_DigitalInNrWidget);

            this.addChild(leftWidget);
        }
        // separator
        {
            SeparatorWidget sepWidget = new SeparatorWidget(mScene, SeparatorWidget.Orientation.HORIZONTAL);
            sepWidget.setThickness(0);
            sepWidget.setMinimumSize(new Dimension(5, 5));
            this.addChild(sepWidget);
        }

        // right widget
        Widget rightWidget = new Widget(mScene);
        {
            rightWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.RIGHT_BOTTOM, 0));

            m_OutPinWidget = new OutputPinWidget(mScene, mPart.getOutPin());
            // The pin text is set only here, because this class's updateLanguage does not set it.
            m_OutPinWidget.setText(GlobalTranslationProvider.getTranslationForValuePin());
            rightWidget.addChild(m_OutPinWidget);
            this.addChild(rightWidget);
        }
        // Must stay last, because it writes into the labels created above.
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        //Set caption of widget
        String mText = ResourceTool.getResource("DigitalInPart.CaptionWidgetText");
        m_CaptionWidget.setLabel(mText);
        // Input number 0 means no input is chosen, and the label then shows the localized
        // not-configured text in angle brackets. Any other number, for example 3, is shown as "3".
        if (m_Part.getDigitalInNr() == 0) {
            mText = ResourceTool.getResource("DigitalInPart.NotConfigured");
            m_DigitalInNrWidget.setLabel(String.format("<%s>", mText));
        } else {
            m_DigitalInNrWidget.setLabel(Integer.toString(m_Part.getDigitalInNr()));
        }
        // set tooltip text
        mText = ResourceTool.getResource("DigitalInPart.ToolTipText");
        // Stored before the base call, so from then on getTooltipBaseText returns the text of the
        // current language.
        this.m_ToolTipText = mText;
        super.updateLanguage();
    }

    public Widget getOutPinWidget() {
        return m_OutPinWidget;
    }

    /**
     * Takes no argument and re-reads the number from the part, so the part must be updated first.
     * It applies the same rule as updateLanguage, where 0 shows the bracketed not-configured text.
     */
    public void setDigitalInNr() {
        int digitalinnr = m_Part.getDigitalInNr();
        String value = "";
        if (digitalinnr == 0) {
            String mText = ResourceTool.getResource("DigitalInPart.NotConfigured");
            value = String.format("<%s>", mText);
        } else {
            value = Integer.toString(digitalinnr);
        }
        m_DigitalInNrWidget.setLabel(value);
    }

    @Override
    public void setErrors(List<ProgramValidationError> errors) {
        super.setErrors(errors);
        // A non-empty list gives the error-color border and an empty one the normal color, both
        // one pixel wide.
        if (!errors.isEmpty()) {
            this.setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_ERROR));
        } else {
            this.setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        }
    }

    protected String getTooltipBaseText() {
        // Brackets are written as HTML entities so they appear literally. A tooltip text "X" gives
        // "'result' = &lt;X&gt;".
        return String.format("'result' = &lt;%s&gt;", this.m_ToolTipText);
    }
}
