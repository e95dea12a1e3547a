/*
 * Draws a resizable group block whose inner layer holds the widgets placed inside the group. The
 * layer sits below an in pin, a title and the group comment in angle brackets, and above an out
 * pin. BoundsChecker resizes the layer on each revalidation so that it takes the space the other
 * rows leave. Callers add and remove nested widgets with addWidget and removeWidget, and map scene
 * points into the layer with convertSceneToLayer.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ui.IGroupingWidget;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.PinWidget;
import de.telranix.pasw.programmingbase.GroupProgramPart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public class GroupWidget extends BaseWidget implements IGroupingWidget {

    private final PinWidget m_InPin;
    private final PinWidget m_OutPin;
    private final LabelWidget m_Label;
    private final Widget m_Layer;
    private final LabelWidget m_GroupCommentWidget;
    private final GroupProgramPart m_Part;

    
    public GroupWidget(Scene aScene, GroupProgramPart aPart) {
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
        setMinimumSize(new Dimension(100, 100));
        
        // set overlay layout
        setLayout(LayoutFactory.createOverlayLayout());
        
        // create main widget containing text and layer
        Widget mainWidget = new Widget(aScene);
        // The stack is the only child of the overlay-laid-out block, so it fills the block; its
        // child order sets the top-to-bottom rows whose heights BoundsChecker subtracts.
        mainWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));
        // sets pins to main widget
        mainWidget.addChild(m_InPin);
        // text
        m_Label = new LabelWidget(aScene, Bundle.JasicWidget_Group_Text());
        m_Label.setAlignment(LabelWidget.Alignment.CENTER);
        mainWidget.addChild(m_Label);
        // set the group comment
        m_GroupCommentWidget = new LabelWidget(aScene, "<" + aPart.getGroupComment() + ">");
        // The comment text is copied at construction; call setGroupComment after the part's
        // comment changes.
        mainWidget.addChild(m_GroupCommentWidget);
        
        // sets layer widget to main widget
        mainWidget.addChild(m_Layer);
        // sets out pin to main widget
        mainWidget.addChild(m_OutPin);
        
        // set border to main widget
        setInnerBorder(BorderFactory.createResizeBorder(4, Color.BLACK, false));
        
        // Runs on every revalidation of this widget and skips the resize while any needed bounds
        // are still null.
        addDependency(new BoundsChecker());

        // sets main widget to this widget
        addChild(mainWidget);
    }

    public Widget getInPin() {
        return m_InPin;
    }

    public Widget getOutPin() {
        return m_OutPin;
    }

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
     * Nothing to refresh: the title keeps the Bundle text set at construction.
     */
    @Override
    public void updateLanguage() {

    }

    public void setGroupComment() {
        // change/set the group comment
        m_GroupCommentWidget.setLabel("<" + m_Part.getGroupComment() + ">");

    }


    @Override
    protected String getTooltipBaseText() {
        return "";
    }

    public Widget getLayer() {
        return m_Layer;
    }
    
    private class BoundsChecker implements Dependency {

        @Override
        public void revalidateDependency() {
            Rectangle rectGrp = GroupWidget.this.getBounds();
            Rectangle rectPin = GroupWidget.this.m_InPin.getBounds();
            Rectangle rectLabel = GroupWidget.this.m_Label.getBounds();
            Rectangle rectComment = GroupWidget.this.m_GroupCommentWidget.getBounds();
                        
            if (rectGrp != null && rectPin != null && rectLabel != null && rectComment != null) {
                int width = (int)rectGrp.getWidth();
                // Subtracts two pin heights, the title, the comment and a further 18 pixels: a
                // 200-high block with 10-high pins and 15-high labels leaves 200-20-15-15-18 =
                // 132. The result is not clamped, so a small block yields a negative height.
                int height = (int)(rectGrp.getHeight() - (2 * rectPin.getHeight()) - rectLabel.getHeight() - rectComment.getHeight() - 18);

                // set the size of the intern layer for subwidgets (set to the size of the grouping widget) 
                GroupWidget.this.m_Layer.setMinimumSize(new Dimension(width, height));
                // Equal minimum and maximum fix the layer to exactly this size.
                GroupWidget.this.m_Layer.setMaximumSize(new Dimension(width, height));
            }
            
        }

    }
}
