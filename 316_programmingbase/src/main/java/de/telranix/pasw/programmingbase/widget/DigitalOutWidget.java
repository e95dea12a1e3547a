/*
 * Shows a digital output part as a box with an input pin on the left and, on the right, a caption
 * above the configured output number. The constructor builds placeholder labels and then calls
 * updateLanguage, which fills in localized texts and the number from the part. setDigitalOutNr
 * refreshes the number alone after the part changes. setErrors swaps the border color, and
 * getTooltipBaseText wraps the tooltip text that updateLanguage stored.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.InputPinWidget;
import de.telranix.pasw.programmingbase.DigitalOutProgramPart;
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

public class DigitalOutWidget extends BaseWidget {

    private final LabelWidget m_CaptionWidget;
    private final LabelWidget m_DigitalOutNrWidget;
    private final InputPinWidget m_InPin;
    private final DigitalOutProgramPart m_Part;
    /**
     * Set on each updateLanguage call and read by getTooltipBaseText.
     */
    private String m_ToolTipText;

    public DigitalOutWidget(Scene mScene, DigitalOutProgramPart mPart) {
        super(mScene);

        this.m_Part = mPart;
        setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        // The row has no gap and no leading spacer, so the input pin touches the left border,
        // while the final separator adds margin on the right.
        setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

        Widget leftWidget = new Widget(mScene);
        {

            leftWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));
            m_InPin = new InputPinWidget(mScene, mPart.getInPin());
            // Set only here, because this class's updateLanguage never resets the pin text.
            m_InPin.setText(GlobalTranslationProvider.getTranslationForValuePin());
            leftWidget.addChild(m_InPin);
            this.addChild(leftWidget);
        }

        SeparatorWidget sepWidget = new SeparatorWidget(mScene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setMinimumSize(new Dimension(5, 5));
        sepWidget.setThickness(0);
        this.addChild(sepWidget);

        Widget rightWidget = new Widget(mScene);
        {
            rightWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));
            // Placeholder that updateLanguage replaces before the constructor returns.
            m_CaptionWidget = new LabelWidget(mScene, "abc");
            rightWidget.addChild(m_CaptionWidget);
            m_DigitalOutNrWidget = new LabelWidget(mScene, GlobalTranslationProvider.getTranslationForEmpty());
            rightWidget.addChild(m_DigitalOutNrWidget);
            this.addChild(rightWidget);
        }

        sepWidget = new SeparatorWidget(mScene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setMinimumSize(new Dimension(5, 5));
        sepWidget.setThickness(0);
        this.addChild(sepWidget);

        // Must run after all labels exist, since it writes into them.
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        //Set caption of widget
        String mText = ResourceTool.getResource("DigitalOutPart.CaptionWidgetText");
        m_CaptionWidget.setLabel(mText);
        // Output number 0 counts as unconfigured and shows the localized not-configured text in
        // angle brackets. Otherwise the number itself is shown, so 5 gives "5".
        if (m_Part.getDigitalOutNr() == 0) {
            mText = ResourceTool.getResource("DigitalOutPart.NotConfigured");
            m_DigitalOutNrWidget.setLabel(String.format("<%s>", mText));
        } else {
        //Set LabelWidget text
            m_DigitalOutNrWidget.setLabel(Integer.toString(m_Part.getDigitalOutNr()));
        }

        mText = ResourceTool.getResource("DigitalOutPart.ToolTipText");
        // Stored before the base call, so getTooltipBaseText reflects the new language from here
        // on.
        this.m_ToolTipText = mText;

        super.updateLanguage();
    }

    public Widget getInPinWidget() {
        return m_InPin;
    }

    /**
     * Reads the number from the part rather than taking a parameter, so the part must hold the new
     * value first. 0 shows the bracketed not-configured text.
     */
    public void setDigitalOutNr() {
        int digitaloutnr = m_Part.getDigitalOutNr();
        String value = "";
        if (digitaloutnr == 0) {
            String mText = ResourceTool.getResource("DigitalOutPart.NotConfigured");
            value = String.format("<%s>", mText);
        } else {
            value = Integer.toString(digitaloutnr);
        }
        m_DigitalOutNrWidget.setLabel(value);
    }

    @Override
    public void setErrors(List<ProgramValidationError> errors) {
        super.setErrors(errors);
        // A non-empty list gives a one-pixel error-color border, and an empty list gives the
        // normal one.
        if (!errors.isEmpty()) {
            this.setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_ERROR));
        } else {
            this.setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        }
    }

    protected String getTooltipBaseText() {
        // Entities keep the brackets literal. A tooltip text "X" gives "&lt;X&gt;", with no
        // 'result' prefix.
        return String.format("&lt;%s&gt;", this.m_ToolTipText);
    }
}
