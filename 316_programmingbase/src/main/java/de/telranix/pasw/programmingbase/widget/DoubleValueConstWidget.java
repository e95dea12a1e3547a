/*
 * Shows a numeric constant part as a box whose left column holds a caption, the value and the
 * part's comment in angle brackets, with an output pin in the right column. The value label keeps
 * its empty placeholder until a caller passes a value to setConstValue. setConstantComment
 * re-reads the comment from the part. updateLanguage refreshes the caption, the tooltip text and
 * the pin text on every call, and setErrors thickens the border while errors exist.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.OutputPinWidget;
import de.telranix.pasw.programmingbase.DoubleValueConstProgramPart;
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

public class DoubleValueConstWidget extends BaseWidget {

    private final DoubleValueConstProgramPart m_Part;
    private final OutputPinWidget m_OutPinWidget;
    private final LabelWidget m_CaptionWidget;
    private final LabelWidget m_ConstValueWidget;
    private final LabelWidget m_CommentLabelWidget;
    private String m_ToolTipText;
    /**
     * A copy of the part's comment, taken at construction and again on each setConstantComment
     * call.
     */
    private String m_ConstantComment;

    public DoubleValueConstWidget(Scene mScene, DoubleValueConstProgramPart mPart) {
        super(mScene);

        this.m_Part = mPart;

        setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));

        LayoutFactory.SerialAlignment alignment = LayoutFactory.SerialAlignment.CENTER;
        // Unlike the gapless rows in this package, children here are spaced 3 pixels apart.
        setLayout(LayoutFactory.createHorizontalFlowLayout(alignment, 3));

        SeparatorWidget sepWidget = new SeparatorWidget(mScene, SeparatorWidget.Orientation.HORIZONTAL);
        // Uses a preferred size instead of a minimum, so the layout may shrink this spacer.
        sepWidget.setPreferredSize(new Dimension(5, 5));
        sepWidget.setThickness(0);
        this.addChild(sepWidget);

        Widget leftWidget = new Widget(mScene);
        {
            alignment = LayoutFactory.SerialAlignment.CENTER;
            leftWidget.setLayout(LayoutFactory.createVerticalFlowLayout(alignment, 0));

            m_CaptionWidget = new LabelWidget(mScene, "abc");
            leftWidget.addChild(m_CaptionWidget);
            // Stays the empty translation until setConstValue is called, because the constructor
            // never calls it.
            m_ConstValueWidget = new LabelWidget(mScene, GlobalTranslationProvider.getTranslationForEmpty());
            leftWidget.addChild(m_ConstValueWidget);

            m_ConstantComment = this.m_Part.getConstantComment();
            // String concatenation turns a null comment into "<null>".
            m_CommentLabelWidget = new LabelWidget(mScene, "<" + this.m_ConstantComment + ">");
            m_CommentLabelWidget.setAlignment(LabelWidget.Alignment.CENTER);
            leftWidget.addChild(m_CommentLabelWidget);

            this.addChild(leftWidget);
        }

        //Separator
        sepWidget = new SeparatorWidget(mScene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setPreferredSize(new Dimension(5, 5));
        sepWidget.setThickness(0);
        this.addChild(sepWidget);

        Widget rightWidget = new Widget(mScene);
        {
            // Right and bottom alignment pushes the output pin to the right edge of the box.
            alignment = LayoutFactory.SerialAlignment.RIGHT_BOTTOM;
            rightWidget.setLayout(LayoutFactory.createVerticalFlowLayout(alignment, 0));

            m_OutPinWidget = new OutputPinWidget(mScene, mPart.getOutPin());
            rightWidget.addChild(m_OutPinWidget);
            this.addChild(rightWidget);
        }
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        //Set caption of widget
        String mText = ResourceTool.getResource("ConstantPart.NumericConstant.WidgetCaptionText");
        m_CaptionWidget.setLabel(mText);
        //Set tooltipText

        m_ToolTipText = ResourceTool.getResource("ConstantPart.NumericConstant.ToolTipText");
        // Unlike the constructors in the digital widgets, this sets the pin text on every language
        // update, so it follows language changes.
        m_OutPinWidget.setText(GlobalTranslationProvider.getTranslationForValuePin());
        super.updateLanguage();
    }

    public Widget getOutPinWidget() {
        return m_OutPinWidget;
    }

    /**
     * A null value shows the empty translation. Otherwise Double.toString gives the text, so 2.5
     * shows "2.5" and 10000000.0 shows "1.0E7".
     */
    public void setConstValue(Double value) {
        String valuestring = null;
        if (value != null) {
            valuestring = Double.toString(value);
        }
        if (valuestring == null || valuestring.isEmpty()) {
            valuestring = GlobalTranslationProvider.getTranslationForEmpty();
        }
        m_ConstValueWidget.setLabel(valuestring);
    }

    /**
     * Call after changing the part's comment, since the label takes its text only from the part.
     */
    public void setConstantComment() {
        this.m_ConstantComment = this.m_Part.getConstantComment();
        if (this.m_CommentLabelWidget != null) {
            this.m_CommentLabelWidget.setLabel("<" + this.m_ConstantComment + ">");

        }
    }

    @Override
    public void setErrors(List<ProgramValidationError> errors) {
        super.setErrors(errors);
        // Errors give a 3-pixel error-color border, and an empty list goes back to the 1-pixel
        // normal border, so the box changes size as well as color.
        if (!errors.isEmpty()) {
            this.setInnerBorder(BorderFactory.createLineBorder(3, BORDER_COLOR_ERROR));
        } else {
            this.setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        }
    }

    protected String getTooltipBaseText() {
        // A tooltip text "X" gives "'result' = &lt;X&gt;".
        return String.format("'result' = &lt;%s&gt;", this.m_ToolTipText);
    }

}
