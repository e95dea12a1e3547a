/*
 * Shows a bit-test part as a horizontal row. The input pin sits on the left, the caption in the
 * middle, and the result output pin on the right, with invisible spacers between them. Pin labels
 * are set once from the pins' display names when the widget is built. updateLanguage refreshes the
 * caption and caches the part's tooltip text, which getTooltipBaseText returns. Both pin widgets
 * are exposed through getters.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.InputPinWidget;
import de.telranix.pasw.programming.widget.OutputPinWidget;
import de.telranix.pasw.programmingbase.BitTestPart;

import java.awt.Dimension;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;

public class BitTestWidget extends BaseWidget
{
        private final BitTestPart m_Part;
        private final InputPinWidget m_InPinWidget;
        private final OutputPinWidget m_OutPinWidget;
        private final LabelWidget m_CaptionWidget;
        /**
         * Cached copy of the part's tooltip text; it is filled by updateLanguage, which the
         * constructor calls at its end.
         */
        private String m_ToolTipText;
        
        public BitTestWidget(Scene scene, BitTestPart part)
        {
                super(scene);
                
                m_Part = part;
                
                setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
                setLayout(LayoutFactory.createHorizontalFlowLayout( LayoutFactory.SerialAlignment.CENTER, 0 ));
                
                Widget leftWidget = new Widget(scene);
                leftWidget.setLayout(LayoutFactory.createVerticalFlowLayout( LayoutFactory.SerialAlignment.CENTER, 0 ));
                m_InPinWidget = new InputPinWidget(scene,part.getInPin());
                // Set only here from the pin's display name; updateLanguage does not touch it, so
                // a language change keeps the old pin text.
                m_InPinWidget.setText(part.getInPin().getDisplayName());
                leftWidget.addChild(m_InPinWidget);
                addChild(leftWidget);
                
                // Thickness 0 makes the separator invisible, so it only adds 10 pixels of
                // horizontal spacing.
                SeparatorWidget sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
                sepWidget.setThickness(0);
                sepWidget.setPreferredSize(new Dimension(10,5));
                addChild(sepWidget);
                
                Widget middleWidget = new Widget(scene);
                middleWidget.setLayout(LayoutFactory.createVerticalFlowLayout( LayoutFactory.SerialAlignment.CENTER, 0 ));
                m_CaptionWidget = new LabelWidget(scene,"Bittest");
                middleWidget.addChild(m_CaptionWidget);
                addChild(middleWidget);
                
                sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
                sepWidget.setThickness(0);
                sepWidget.setPreferredSize(new Dimension(10,5));
                addChild(sepWidget);
                
                Widget rightWidget = new Widget(scene);
                rightWidget.setLayout(LayoutFactory.createVerticalFlowLayout( LayoutFactory.SerialAlignment.RIGHT_BOTTOM, 0 ));
                m_OutPinWidget = new OutputPinWidget(scene,part.getResultPin());
                // Like the input pin, the output label is taken once from the pin's display name.
                m_OutPinWidget.setText(part.getResultPin().getDisplayName());
                rightWidget.addChild(m_OutPinWidget);
                
                addChild(rightWidget);
                
                // Must follow the creation of m_CaptionWidget, because the override writes the
                // caption into it.
                updateLanguage();
        }
        
        /**
         * The part's caption replaces the "Bittest" placeholder. The tooltip text is cached before
         * the base class call, so it is already set while that call runs.
         */
        @Override public void updateLanguage()
        {
                String              mText;
                
                mText = m_Part.getCaptionText();
                m_CaptionWidget.setLabel(mText);
                m_ToolTipText = m_Part.getToolTipText();
                super.updateLanguage();
        }
        
        /**
         * Returns the cached text, so a change in the part shows only after the next
         * updateLanguage.
         */
        @Override protected String getTooltipBaseText()
        {
                return m_ToolTipText;
        }
        
        public Widget getInPinWidget()
        {
                return m_InPinWidget;
        }
        
        public Widget getResultPinWidget()
        {
                return m_OutPinWidget;
        }
        
}
