/*
 * Draws an if decision as a fixed 39-by-39 diamond with an image at its centre, one incoming pin
 * at the top, and outgoing pins at the left (false) and right (true). An absolute layout places
 * the pins and image at fixed offsets. paintWidget fills and outlines the diamond, and the outline
 * turns red while validation errors are present.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.PinDirection;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.PinWidget;
import de.telranix.pasw.programmingbase.IfProgramPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;

import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.ImageWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public class IfWidget extends BaseWidget {

    /**
     * Diamond corners at (5,20), (20,5), (34,20) and (20,35), inside the 39-by-39 bounds; the
     * shape is shared by all instances.
     */
    private final static int[] X_POINTS = new int[] {5, 20, 34, 20};
    private final static int[] Y_POINTS = new int[] {20, 5, 20, 35};
    private final static Shape DIAMOND = new Polygon(X_POINTS, Y_POINTS, X_POINTS.length);

    private final Widget m_OutTruePinWidget;
    private final Widget m_OutFalsePinWidget;
    private final Widget m_InPinWidget;
    
    private String m_ToolTipText;
    
    public IfWidget(Scene aScene, IfProgramPart aPart) {
        super(aScene);

        // use the absolute layout
        setLayout(LayoutFactory.createAbsoluteLayout());             
        
        m_OutTruePinWidget = new PinWidget(aScene, aPart.getOutTruePin(), PinDirection.Right);
        m_OutFalsePinWidget = new PinWidget(aScene, aPart.getOutFalsePin(), PinDirection.Left);
        m_InPinWidget = new PinWidget(aScene, aPart.getInPin(), PinDirection.Bottom);
        // Locations are absolute offsets within this widget: in pin near the top corner, false pin
        // near the left corner, true pin near the right corner.
        m_InPinWidget.setPreferredLocation(new Point(16, 5));
        m_OutFalsePinWidget.setPreferredLocation(new Point(5, 16));
        m_OutTruePinWidget.setPreferredLocation(new Point(29, 16));

        addChild(m_InPinWidget);
        addChild(m_OutFalsePinWidget);
        addChild(m_OutTruePinWidget);

        ImageWidget iWidget = new ImageWidget(aScene, aPart.getImageIcon().getImage());
        iWidget.setPreferredLocation(new Point(14, 14));
        addChild(iWidget);
        
        // Equal preferred, minimum and maximum sizes keep the block at 39 by 39.
        setPreferredSize(new Dimension(39, 39));
        setPreferredBounds(new Rectangle(39, 39));
        setMinimumSize(new Dimension(39, 39));
        setMaximumSize(new Dimension(39, 39));
        
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        // Stores the text before calling the base update, so getTooltipBaseText already returns
        // the new text during that call.
        m_ToolTipText = ResourceTool.getResource("IfPart.ToolTipText");
        super.updateLanguage();        
    }
    
    public Widget getOutTruePinWidget(){
        return m_OutTruePinWidget;
    }
    
    public Widget getOutFalsePinWidget(){
        return m_OutFalsePinWidget;
    }
    
    public Widget getInPinWidget() {
        return m_InPinWidget;
    }
    
    @Override
    protected String getTooltipBaseText() {
        return m_ToolTipText;
    }

    //~ paint impl

    @Override
    protected void paintWidget() {
        Graphics2D g2d = getGraphics();
        
        Color oldColor = g2d.getColor();
        
        // Fills first and outlines afterwards, so the outline is drawn on top of the fill.
        g2d.setColor(Color.LIGHT_GRAY);
        g2d.fill(DIAMOND);

        g2d.setColor(Color.BLUE);
        if (this.getErrors().size() > 0) {
            g2d.setColor(Color.RED);
        }
        g2d.draw(DIAMOND);

        // Restores the caller's color so that later painting is unaffected.
        g2d.setColor(oldColor);
    }
}
