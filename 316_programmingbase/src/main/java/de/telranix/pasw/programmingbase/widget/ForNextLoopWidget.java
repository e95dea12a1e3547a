/*
 * Draws a for-next loop block as a resizable container whose inner layer holds the widgets placed
 * inside the loop. A vertical stack holds, from top to bottom, the in pin, the title, the loop
 * comment in angle brackets, a fixed-height strip with the loop counter box and its pin, the inner
 * layer and the out pin. The BoundsChecker dependency re-sizes the strip and the layer whenever
 * this widget is revalidated, so the layer follows the size the user drags the border to. Callers
 * place nested widgets with addWidget and removeWidget and map scene positions into the layer with
 * convertSceneToLayer.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ui.IGroupingWidget;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.PinWidget;
import de.telranix.pasw.programmingbase.ForNextLoopProgramPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.Layout;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;

public class ForNextLoopWidget extends BaseWidget implements IGroupingWidget {

    private final ForNextLoopProgramPart m_Part;
    private final PinWidget m_InPin;
    private final PinWidget m_OutPin;
    private final LabelWidget m_Label;
    private final LabelWidget m_LoopCommentWidget;
    /**
     * Row that keeps the loop counter box and its spacers together on one line; its height stays
     * fixed while its width follows the block.
     */
    private final Widget m_TempWidget;
    private final LoopCounterWidget m_LoopCounterWidget;
    /**
     * Inner area for the nested program widgets; BoundsChecker sets its size from the space the
     * other rows leave.
     */
    private final Widget m_Layer;

    
    public ForNextLoopWidget(Scene aScene, ForNextLoopProgramPart aPart) {
        super(aScene);
        
        m_Part = aPart;
        
        setCheckClipping(true);

        // create pins widgets
        m_InPin = new PinWidget(aScene, aPart.getInPin());
        m_OutPin = new PinWidget(aScene, aPart.getOutPin());
        
        // create layer widget
        m_Layer = new Widget(aScene);
        // configure widget
        setPreferredSize(new Dimension(200, 200));
        // The block starts at 200 by 200 with a minimum of 100 by 100.
        setMinimumSize(new Dimension(100, 100));
        
        // set overlay layout
        setLayout(LayoutFactory.createOverlayLayout());
        
        // create main widget containing text and layer
        Widget mainWidget = new Widget(aScene);
        // This stack is the only child of the overlay-laid-out block, so it is given the block's
        // whole area; the order of its addChild calls sets the top-to-bottom order that
        // BoundsChecker's arithmetic assumes.
        Layout layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0);
        mainWidget.setLayout(layout);
        // sets pins to main widget
        mainWidget.addChild(m_InPin);
        // text
        m_Label = new LabelWidget(aScene, Bundle.ForNextLoopPart_Name());
        m_Label.setAlignment(LabelWidget.Alignment.CENTER);
        mainWidget.addChild(m_Label);
        // set the loop comment
        m_LoopCommentWidget = new LabelWidget(aScene, "<" + aPart.getLoopComment() + ">");
        // The comment text is copied into the label here, so a later change on the part shows only
        // after setLoopComment is called.
        mainWidget.addChild(m_LoopCommentWidget);
        // container to lock "loop counter en bloc"
        m_TempWidget = new Widget(aScene);
        layout = LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.LEFT_TOP, 0);
        m_TempWidget.setLayout(layout);
        // separator
        SeparatorWidget sepWidget = new SeparatorWidget(aScene, SeparatorWidget.Orientation.HORIZONTAL);
        // Zero thickness makes the separator invisible, so it only acts as a 15-pixel indent
        // before the counter box.
        sepWidget.setThickness(0);
        sepWidget.setMinimumSize(new Dimension(15, 5));
        sepWidget.setMaximumSize(new Dimension(15, 5));
        sepWidget.setPreferredSize(new Dimension(15, 5));
        m_TempWidget.addChild(sepWidget);
        // loop counter widget (contains "loop counter" and the loop counter out pin)
        m_LoopCounterWidget = new LoopCounterWidget(aScene, aPart);
        m_TempWidget.addChild(m_LoopCounterWidget);
        // the last separator
        sepWidget = new SeparatorWidget(aScene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setThickness(0);
        sepWidget.setMinimumSize(new Dimension(5, 5));
        m_TempWidget.addChild(sepWidget);
        
        mainWidget.addChild(m_TempWidget);
        // sets layer widget to main widget
        mainWidget.addChild(m_Layer);
        // sets out pin to main widget
        mainWidget.addChild(m_OutPin);
        
        // set border to main widget
        setInnerBorder(BorderFactory.createResizeBorder(4, Color.BLACK, false));
        
        // Runs on each revalidation of this widget and skips resizing while any of the bounds it
        // needs are still null.
        addDependency(new BoundsChecker());

        // sets main widget to this widget
        addChild(mainWidget);
        
        
        // Until the first revalidation the strip is fixed at 200 by 21; BoundsChecker then
        // replaces the width with the block's width and keeps the height.
        int width = 200;
        int height = 21;
        m_TempWidget.setMinimumSize(new Dimension(200, height));
        m_TempWidget.setMaximumSize(new Dimension(200, height));
        
        // Replaces the counter box's placeholder caption with the localized text right away.
        updateLanguageInt();
    }

    public Widget getInPin() {
        return m_InPin;
    }

    /**
     * Hands out the counter box's pin widget, so edges can attach to the loop counter pin.
     */
    public Widget getLoopCounterPin() {
        Widget result = null;
        
        if (m_LoopCounterWidget != null) {
            result = m_LoopCounterWidget.getLoopCounterPin();
        }
        
        return result;
    }

    public Widget getOutPin() {
        return m_OutPin;
    }

    /**
     * Converts scene coordinates into the layer's local coordinates, so a widget dropped at a
     * scene point can be positioned inside the layer.
     */
    public Point convertSceneToLayer(Point aPoint) {
        return m_Layer.convertSceneToLocal(aPoint);
    }
    
    public Rectangle convertSceneToLayer(Rectangle aRect) {
        return m_Layer.convertSceneToLocal(aRect);
    }
    
    public void addWidget(Widget aWidget) {
        m_Layer.addChild(aWidget);
    }
    
    public void removeWidget(Widget aWidget) {
        m_Layer.removeChild(aWidget);
    } 

    /**
     * Refreshes only the loop counter caption; the title keeps the Bundle text it got at
     * construction.
     */
    @Override
    public void updateLanguage() {
        updateLanguageInt();
    }

    private void updateLanguageInt() {
        if (m_LoopCounterWidget != null) {
            m_LoopCounterWidget.updateLanguage();
        }
    }
    
    /**
     * Re-reads the comment from the part and wraps it in angle brackets again.
     */
    public void setLoopComment() {
        // change/set the loop comment
        m_LoopCommentWidget.setLabel("<" + m_Part.getLoopComment() + ">");
    }
    
    @Override
    protected String getTooltipBaseText() {
        return "";
    }

    public Widget getLayer() {
        return m_Layer;
    }
    
    /**
     * Recomputes the strip and layer sizes from the current bounds of this block and its rows.
     */
    private class BoundsChecker implements Dependency {

        @Override
        public void revalidateDependency() {
            Rectangle rectGrp = ForNextLoopWidget.this.getBounds();
            Rectangle rectPin = ForNextLoopWidget.this.m_InPin.getBounds();
            Rectangle rectLabel = ForNextLoopWidget.this.m_Label.getBounds();
            Rectangle rectTemp = ForNextLoopWidget.this.m_TempWidget.getBounds();
            Rectangle rectComment = ForNextLoopWidget.this.m_LoopCommentWidget.getBounds();
            
            // First pins the strip to the block's width at its current height, then re-reads its
            // bounds for the height sum below.
            if (rectGrp != null && rectTemp != null) {
                // set the dimension of the "lock" (temp) widget to the width of the grouping widget
                int width = (int)rectGrp.getWidth();
                int height = (int)rectTemp.getHeight();
                ForNextLoopWidget.this.m_TempWidget.setMinimumSize(new Dimension(width, height));
                ForNextLoopWidget.this.m_TempWidget.setMaximumSize(new Dimension(width, height));
                rectTemp = ForNextLoopWidget.this.m_TempWidget.getBounds();
            }
            
                        
            // All five bounds must be known; otherwise the layer keeps its previous size.
            if (rectGrp != null && rectPin != null && rectLabel != null && rectTemp != null && rectComment != null) {
                int width = (int)rectGrp.getWidth();
                // The layer gets what remains after two pin heights, the title, the strip, the
                // comment and a further 18 pixels: a 200-high block with 10-high pins, 15-high
                // labels and a 21-high strip gives 200-20-15-21-15-18 = 111. The result is not
                // clamped, so a block smaller than its rows yields a negative height.
                int height = (int)(rectGrp.getHeight() - (2 * rectPin.getHeight()) - rectLabel.getHeight() - rectTemp.getHeight() - rectComment.getHeight() - 18);

                // set the size of the intern layer for subwidgets (set to the size of the grouping widget) 
                ForNextLoopWidget.this.m_Layer.setMinimumSize(new Dimension(width, height));
                // Equal minimum and maximum fix the layer to exactly this size in the vertical
                // flow.
                ForNextLoopWidget.this.m_Layer.setMaximumSize(new Dimension(width, height));
            }
            
        }

    }

    /**
     * Framed box showing the loop counter caption followed by the counter's pin, with 5-pixel
     * spacers before and after the caption.
     */
    private static class LoopCounterWidget extends Widget {
        private final PinWidget m_LoopCounterPin;
        private final LabelWidget m_LoopCounterLabel;
        
        
        
        public LoopCounterWidget(Scene aScene, ForNextLoopProgramPart aPart) {
            super(aScene);

            setBorder(BorderFactory.createLineBorder(1, Color.black));
            // set the flow layout (horizontal and center alignment)
            Layout layout = LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0);
            setLayout(layout);

            SeparatorWidget sepWidget = new SeparatorWidget(aScene, SeparatorWidget.Orientation.HORIZONTAL);
            sepWidget.setThickness(0);
            sepWidget.setMinimumSize(new Dimension(5, 5));
            addChild(sepWidget);

            // text
            m_LoopCounterLabel = new LabelWidget(aScene, "Loopcounter");
            addChild(m_LoopCounterLabel);

            sepWidget = new SeparatorWidget(aScene, SeparatorWidget.Orientation.HORIZONTAL);
            sepWidget.setThickness(0);
            sepWidget.setMinimumSize(new Dimension(5, 5));
            addChild(sepWidget);

            m_LoopCounterPin = new PinWidget(aScene, aPart.getLoopCounterPin());
            addChild(m_LoopCounterPin);
        }
        
        public Widget getLoopCounterPin() {
            return m_LoopCounterPin;
        }
        
        /**
         * Called from the outer widget at construction and on each language change, so the caption
         * always shows the current resource text.
         */
        public void updateLanguage() {
            m_LoopCounterLabel.setLabel(ResourceTool.getResource("ForNextLoopPart.LoopCounter"));
        }
    
    }
}
