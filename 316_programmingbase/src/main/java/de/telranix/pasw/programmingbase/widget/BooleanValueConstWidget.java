/*
 * Shows a boolean constant as a horizontal row. The row holds a spacer, then a column with the
 * caption, the current value and the comment in angle brackets, another spacer, and the output pin
 * on the right. setConstValue and setConstantComment push the value and the comment into their
 * labels. setErrors swaps a thin normal border for a thick error border. updateLanguage sets the
 * caption, the tooltip text and the pin label from resources.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.OutputPinWidget;
import de.telranix.pasw.programmingbase.BooleanValueConstProgramPart;
import de.telranix.pasw.programmingbase.tools.EBooleanConstant;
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

public class BooleanValueConstWidget extends BaseWidget
{
    private final BooleanValueConstProgramPart m_Part;
    private final OutputPinWidget              m_OutPinWidget;
    private final LabelWidget                  m_CaptionWidget;
    private final LabelWidget                  m_ConstValueWidget;
    private final LabelWidget                  m_CommentLabelWidget;
    private String                             m_ToolTipText;
    private String                             m_ConstantComment;
    
    public BooleanValueConstWidget(Scene scene, BooleanValueConstProgramPart part)
    {
        super(scene);
        m_Part = part;
        setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        LayoutFactory.SerialAlignment alignment = LayoutFactory.SerialAlignment.CENTER;
        // The gap of 3 pixels applies between every child of the row, spacers included.
        setLayout(LayoutFactory.createHorizontalFlowLayout(alignment, 3));
        Widget leftWidget;
        SeparatorWidget sepWidget;
        
        sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setPreferredSize(new Dimension(5, 5));
        // Thickness 0 leaves only a 5 x 5 invisible gap before the text column.
        sepWidget.setThickness(0);
        addChild(sepWidget);

        leftWidget = new Widget(scene);
        alignment = LayoutFactory.SerialAlignment.CENTER;
        leftWidget.setLayout(LayoutFactory.createVerticalFlowLayout(alignment, 0));
        m_CaptionWidget = new LabelWidget(scene, "Konst. (Boolean)");
        leftWidget.addChild(m_CaptionWidget);
        // The value label shows the translation for an empty value until setConstValue is called.
        m_ConstValueWidget = new LabelWidget(scene, GlobalTranslationProvider.getTranslationForEmpty());
        leftWidget.addChild(m_ConstValueWidget);
        // The comment is read once here; later changes in the part show only after
        // setConstantComment.
        m_ConstantComment = m_Part.getConstantComment();
        m_CommentLabelWidget = new LabelWidget(scene,"<"+m_ConstantComment+">");
        m_CommentLabelWidget.setAlignment(LabelWidget.Alignment.CENTER);
        leftWidget.addChild(m_CommentLabelWidget);
        
        addChild(leftWidget);
        
        sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setPreferredSize(new Dimension(5, 5));
        sepWidget.setThickness(0);
        addChild(sepWidget);
        
        // Widget, das rechts mit dem Ausgang der Konstante erzeugt wird
        Widget rightWidget = new Widget(scene);
        alignment = LayoutFactory.SerialAlignment.RIGHT_BOTTOM;
        rightWidget.setLayout(LayoutFactory.createVerticalFlowLayout(alignment, 0));
        m_OutPinWidget = new OutputPinWidget(scene, part.getOutPin());
        rightWidget.addChild(m_OutPinWidget);
        addChild(rightWidget);
        // Replaces the "Konst. (Boolean)" placeholder with the resource caption and sets the
        // tooltip and the pin text.
        updateLanguage();
    }
    
    @Override
    public void updateLanguage() {
        String              mText;
        
        mText = ResourceTool.getResource("ConstantPart.BooleanConstant.WidgetCaptionText");
        m_CaptionWidget.setLabel(mText);
        m_ToolTipText = ResourceTool.getResource("ConstantPart.BooleanConstant.ToolTipText");
        m_OutPinWidget.setText(GlobalTranslationProvider.getTranslationForValuePin());
        super.updateLanguage();
    }
    
    public Widget getOutPinWidget() {
        return m_OutPinWidget;
    }

    /**
     * A null value shows the same empty text as at start. Any other value is wrapped as an
     * EBooleanConstant and its toString is shown.
     */
    public void setConstValue(Boolean value)
    {
        String valueString;
        if (value == null)
            valueString = GlobalTranslationProvider.getTranslationForEmpty();
        else
            valueString = EBooleanConstant.getWrappedBooleanConstant(value).toString();
        m_ConstValueWidget.setLabel(valueString);
    }
    
    /**
     * Reads the comment from the part on each call; a comment of flag is shown as "<flag>".
     */
    public void setConstantComment()
    {
        m_ConstantComment = m_Part.getConstantComment();
        if (m_CommentLabelWidget!=null)
            m_CommentLabelWidget.setLabel("<"+m_ConstantComment+">");
    }
    
    /**
     * Any error gives a 3-pixel border in the error color, and an empty list restores the 1-pixel
     * normal border. The list must not be null, since isEmpty is called on it after the base class
     * stores it.
     */
    @Override
    public void setErrors(List<ProgramValidationError> errors)
    {
        super.setErrors(errors);
        if (!errors.isEmpty())
            setInnerBorder(BorderFactory.createLineBorder(3, BORDER_COLOR_ERROR));
        else
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
    }
    
    /**
     * A cached tooltip text of X gives "'result' = &lt;X&gt;".
     */
    @Override protected String getTooltipBaseText()
    {
        // The brackets are written as &lt; and &gt; entities so they appear as angle brackets
        // wherever this text is rendered as HTML.
        return String.format("'result' = &lt;%s&gt;", m_ToolTipText);
    }
}
