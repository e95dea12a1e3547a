/*
 * Draws a string-constant program part. A centre column holds a caption, the constant's current
 * value and the constant's comment in angle brackets, and a right column holds one output pin
 * bound to the part's out pin. Callers set the shown value through setConstValue, which quotes it
 * or shows the translated empty text. setConstantComment reads the comment from the part again.
 * updateLanguage caches the tooltip resource text that getTooltipBaseText wraps, so the tooltip
 * follows a language switch only after updateLanguage has run.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.OutputPinWidget;
import de.telranix.pasw.programmingbase.StringValueConstProgramPart;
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
 * Widget welches eine StringValueConstProgramPart darstellt.
 * 
 */
public class StringValueConstWidget extends BaseWidget
{
    private final StringValueConstProgramPart m_Part;
    private final OutputPinWidget m_OutPinWidget;
    private final LabelWidget m_CaptionWidget;
    private final LabelWidget m_ConstValueWidget;
    private final LabelWidget m_CommentLabelWidget;
    /**
     * Holds the tooltip resource text read in updateLanguage. It stays null until that call, which
     * is one reason the constructor ends with it.
     */
    private String m_ToolTipText;
    /**
     * Copy of the part's comment as last read, either in the constructor or in setConstantComment.
     */
    private String m_ConstantComment;

    public StringValueConstWidget(Scene scene, StringValueConstProgramPart part)
    {
        super(scene);

        m_Part = part;

        setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        LayoutFactory.SerialAlignment alignment = LayoutFactory.SerialAlignment.CENTER;
        // Horizontal flow with a 3-px gap: spacer, centre column, spacer, output column.
        setLayout(LayoutFactory.createHorizontalFlowLayout(alignment, 3));

        // Spacer
        SeparatorWidget sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setPreferredSize(new Dimension(5, 5));
        sepWidget.setThickness(0);
        addChild(sepWidget);

        // mittlerer Part

        Widget leftWidget = new Widget(scene);
        alignment = LayoutFactory.SerialAlignment.CENTER;
        leftWidget.setLayout(LayoutFactory.createVerticalFlowLayout(alignment, 0));

        // "abc" is only a placeholder, replaced by the resource caption in updateLanguage.
        m_CaptionWidget = new LabelWidget(scene, "abc");
        leftWidget.addChild(m_CaptionWidget);

        m_ConstValueWidget = new LabelWidget(scene, GlobalTranslationProvider.getTranslationForEmpty());
        // Shows the translated empty text until setConstValue is first called.
        leftWidget.addChild(m_ConstValueWidget);

        // Kommentar unter dem Wert
        m_ConstantComment = m_Part.getConstantComment();
        // String concatenation turns a null comment from the part into "<null>".
        m_CommentLabelWidget = new LabelWidget(scene, "<" + m_ConstantComment + ">");
        m_CommentLabelWidget.setAlignment(LabelWidget.Alignment.CENTER);
        leftWidget.addChild(m_CommentLabelWidget);

        addChild(leftWidget);

        // Spacer
        sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setPreferredSize(new Dimension(5, 5));
        sepWidget.setThickness(0);
        addChild(sepWidget);

        // Ausgang

        Widget rightWidget = new Widget(scene);
        alignment = LayoutFactory.SerialAlignment.RIGHT_BOTTOM;
        // Right-bottom alignment keeps the single output pin on the right edge.
        rightWidget.setLayout(LayoutFactory.createVerticalFlowLayout(alignment, 0));

        m_OutPinWidget = new OutputPinWidget(scene, part.getOutPin());
        rightWidget.addChild(m_OutPinWidget);
        addChild(rightWidget);

        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        String mText = ResourceTool.getResource("ConstantPart.StringConstant.WidgetCaptionText");
        m_CaptionWidget.setLabel(mText);

        m_ToolTipText = ResourceTool.getResource("ConstantPart.StringConstant.ToolTipText");
        
        m_OutPinWidget.setText(GlobalTranslationProvider.getTranslationForValuePin());

        super.updateLanguage();
    }

    public Widget getOutPinWidget() {
        return m_OutPinWidget;
    }

    /**
     * Quotes the value, so abc is shown as "abc" with its quotes. An empty string becomes a pair
     * of quotes, which is not empty, so only null falls back to the translated empty text.
     */
    public void setConstValue(String value) {
        String valuestring = null;

        if (value != null) {
            valuestring = String.format("\"%s\"", value);
        }

        if ((valuestring == null) || valuestring.isEmpty()) {
            valuestring = GlobalTranslationProvider.getTranslationForEmpty();
        }

        m_ConstValueWidget.setLabel(valuestring);
    }

    /**
     * Reads the comment from the part again and rewrites the label in the same bracketed form the
     * constructor uses. Call it after the part's comment changes.
     */
    public void setConstantComment() {
        m_ConstantComment = m_Part.getConstantComment();
        if (m_CommentLabelWidget != null) {
            m_CommentLabelWidget.setLabel("<" + m_ConstantComment + ">");
        }
    }

    @Override
    public void setErrors(List<ProgramValidationError> errors) {
        super.setErrors(errors);

        if (!errors.isEmpty()) {
            // Errors draw a 3-px error border here, thicker than the 1-px normal border.
            setInnerBorder(BorderFactory.createLineBorder(3, BORDER_COLOR_ERROR));
        } else {
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        }
    }

    protected String getTooltipBaseText() {
        // The angle brackets are written as the entities &lt; and &gt;, so where the tooltip is
        // rendered as HTML they show as literal brackets around the text.
        return String.format("'result' = &lt;%s&gt;", m_ToolTipText);
    }
}
