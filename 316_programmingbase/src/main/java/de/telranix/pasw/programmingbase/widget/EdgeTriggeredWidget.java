/*
 * Draws an edge-triggered part as a fixed 39 by 39 pixel light-gray diamond, placing its children
 * at absolute coordinates. The part's icon sits in the centre, the input pin at the top corner and
 * the output pin at the bottom corner. paintWidget outlines the diamond in blue, or in red when
 * the base class holds validation errors, and setIcon reloads the image from the part when its
 * icon changes.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.PinDirection;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.PinWidget;
import de.telranix.pasw.programmingbase.EdgeTriggeredProgramPart;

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

public class EdgeTriggeredWidget extends BaseWidget
{
    /**
     * Diamond corners in drawing order are left (5,20), top (20,5), right (34,20) and bottom
     * (20,34), which fits inside the 39-pixel box.
     */
    private static final int[] X_POINTS = new int[]{5, 20, 34, 20};
    private static final int[] Y_POINTS = new int[]{20, 5, 20, 34};
    
    private static final Shape DIAMOND = new Polygon(X_POINTS, Y_POINTS, 4);
    
    private final Widget m_OutPinWidget;
    private final Widget m_InPinWidget;
    private final ImageWidget m_ImageWidget;
    
    private final EdgeTriggeredProgramPart m_Part;
    
    public EdgeTriggeredWidget(Scene scene, EdgeTriggeredProgramPart part)
    {
        super(scene);
        m_Part = part;
        
        setLayout(LayoutFactory.createAbsoluteLayout());
        
        m_OutPinWidget = new PinWidget(scene, part.getOutPin(), PinDirection.Bottom);
        m_InPinWidget = new PinWidget(scene, part.getInPin(), PinDirection.Bottom);
        // The pins go near the diamond's vertical axis at x=20: the input near the top corner at
        // y=5, and the output at y=29, just above the bottom corner at y=34.
        m_InPinWidget.setPreferredLocation(new Point(16,5 ));
        m_OutPinWidget.setPreferredLocation(new Point(16,29));
        addChild(m_InPinWidget);
        addChild(m_OutPinWidget);
        
        
        ImageWidget iWidget = new ImageWidget(scene, part.getImageIcon().getImage());
        iWidget.setPreferredLocation(new Point(14,14));
        m_ImageWidget = iWidget; 
        addChild(iWidget);
        // Preferred, minimum and maximum sizes are all equal, so layout cannot resize the widget
        // away from the area the diamond is drawn in.
        setPreferredSize(new Dimension(39, 39));
        setMinimumSize(new Dimension(39, 39));
        setMaximumSize(new Dimension(39, 39));
        setPreferredBounds(new Rectangle(39, 39));
        
        updateLanguage();
    }
    
    public Widget getOutPinWidget()
    {
        return m_OutPinWidget;
    }
    
    public Widget getInPinWidget()
    {
        return m_InPinWidget;
    }

    @Override
    protected String getTooltipBaseText() 
    {
        return m_Part.getToolTipBaseText();
    }
   
    @Override
    protected void paintWidget() 
    {
    	final Graphics2D g2d = getGraphics();
    	// The previous colour is saved so it can be restored at the end, leaving later painting on
    	// the shared Graphics2D unaffected.
    	final Color oldColor = g2d.getColor();
    	g2d.setColor(Color.LIGHT_GRAY);
        g2d.fill(DIAMOND);
        g2d.setColor(Color.BLUE);
        if(super.getErrors().size()>0)
        	g2d.setColor(Color.RED);
        g2d.draw(DIAMOND);
        g2d.setColor(oldColor);
    }
    
	/**
	 * Fetches the part's current icon and repaints, so the widget follows a change of the part's
	 * image.
	 */
	public void setIcon() 
	{
		if(m_ImageWidget!=null)
		{
			m_ImageWidget.setImage(m_Part.getImageIcon().getImage());
			m_ImageWidget.repaint();
		}
	}
}
