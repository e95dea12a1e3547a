/*
 * Builds the node for an auto-recording program part as a vertical stack. The stack holds a
 * centered caption, a centered comment label in angle brackets, an empty right-aligned container,
 * and a layer holding a RecordingValuesWidget for the same part. Pin lookups and value-list
 * changes are passed straight to that values widget. The caption comes from resources in
 * updateLanguage, which the constructor calls last. The comment label shows the part's comment
 * only once setPartComment is called.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programmingbase.AutoRecordingProgramPart;
import de.telranix.pasw.programmingbase.RecordingValue;
import de.telranix.pasw.programmingbase.RecordingValuePin;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.recording.RecordingValuesWidget;

import java.awt.Dimension;
import java.util.List;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.Layout;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;

public class AutoRecordingWidget extends BaseWidget
{
    private String m_PartComment;
    private final AutoRecordingProgramPart m_Part;
    private final Scene m_Scene;
    private final LabelWidget m_Label;
    private final Widget      m_Layer;
    private final RecordingValuesWidget m_ValuesWidget;
    private final LabelWidget m_PartCommentLabel;
    
    public AutoRecordingWidget(Scene scene, AutoRecordingProgramPart part)
    {
        super(scene);
        // Starting with an empty comment makes the label below read "<>" until setPartComment is
        // called.
        m_PartComment = "";
        m_Scene = scene;
        m_Part  = part;
        
        setCheckClipping(true);
        Layout layout = null;
        // JUSTIFY stretches every stacked child to the full width of the node, with no gap between
        // rows.
        layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.JUSTIFY,0);
        setLayout(layout);
        setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        
        m_Label         = new LabelWidget(scene,"Recording");
        m_Label.setAlignment(LabelWidget.Alignment.CENTER);
        addChild(m_Label);
        
        m_PartCommentLabel = new LabelWidget(scene, "<"+m_PartComment+">");
        m_PartCommentLabel.setAlignment(LabelWidget.Alignment.CENTER);
        addChild(m_PartCommentLabel);
        
        Widget mTempWidget;
        mTempWidget = new Widget(getScene());
        layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.RIGHT_BOTTOM, 0);
        mTempWidget.setLayout(layout);
        
        layout = LayoutFactory.createHorizontalFlowLayout( LayoutFactory.SerialAlignment.CENTER, 0 );
        
        SeparatorWidget sepWidget = new SeparatorWidget(getScene(), SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setPreferredSize(new Dimension(2, 10));
        sepWidget.setThickness(0);
        
        addChild(mTempWidget);
        
        m_Layer = new Widget(scene);
        // The layer is a left-aligned column whose only child is the values widget added below.
        layout  = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.LEFT_TOP, 0);
        m_Layer.setLayout(layout);
        addChild(m_Layer);
        
        m_ValuesWidget = new RecordingValuesWidget(scene,m_Part);
        m_Layer.addChild(m_ValuesWidget);
        // Runs after m_Label is assigned because the override writes to it; the "Recording"
        // placeholder is then replaced by the resource text.
        updateLanguage();
    }
    
    public Widget getValueInputPinWidget(RecordingValue value)
    {
        return m_ValuesWidget.getValueInputPinWidget(value);
    }
    
    @Override public void updateLanguage()
    {
        super.updateLanguage();
        m_Label.setLabel(ResourceTool.getResource("RecordingProgramPart.Name"));
    }
    
    /**
     * Reads the comment from the part instead of taking a parameter, so it must be called after
     * the part's comment changes; a comment of Start shows as "<Start>".
     */
    public void setPartComment()
    {
        m_PartComment = m_Part.getPartComment();
        if (m_PartCommentLabel!=null)
            m_PartCommentLabel.setLabel("<"+m_PartComment+">");
    }
    
    public void setValueList(List<RecordingValuePin> valuelist)
    {
        m_ValuesWidget.setValueList(valuelist);
    }
    
    /**
     * The tooltip base text is taken straight from the part each time, so it follows the part
     * without any refresh here.
     */
    @Override protected String getTooltipBaseText()
    {
        return m_Part.getTooltipBaseText();
    }
}
