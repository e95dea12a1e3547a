/*
 * Lays out a boolean-invert part with absolute positions inside a fixed 39 x 39 node. The node
 * holds an input pin, an icon from the part and a result pin, all placed over a triangle that
 * paintWidget draws itself. All coordinates are hard-coded and must stay consistent with the
 * triangle constants.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.PinWidget;
import de.telranix.pasw.programmingbase.BooleanInvertProgramPart;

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

/**
 * Widget für einen InvertProgrammablaufteil. Ist ein Dreieck und hat einen
 * Eingang und einen Ausgang. Dreieck ist grau ausgefüllt. Hat einen Rand
 * aus blauen durchgehenden Linien. Ist der Knoten fehlerhaft, wird der
 * Rand rot dargestellt.
 * 
 */
public class BooleanInvertWidget extends BaseWidget
{
    /**
     * The vertices (5,5), (5,34) and (34,20) give a vertical left edge at x = 5 and a tip at x =
     * 34, inside the 39-pixel bounds.
     */
    private static final int[] X_POINTS = new int[]{5,5,34};
    private static final int[] Y_POINTS = new int[]{5,34,20};
    private static final Shape TRIANGLE = new Polygon(X_POINTS,Y_POINTS,3);
    
    private final Widget m_InputPinWidget;
    private final Widget m_ResultPinWidget;
    
    private final BooleanInvertProgramPart m_Part;
    
    public BooleanInvertWidget(Scene scene, BooleanInvertProgramPart part)
    {
        super(scene);
        
        m_Part = part;
        
        setLayout(LayoutFactory.createAbsoluteLayout());
        
        m_InputPinWidget = new PinWidget(scene,part.getInputPin());
        // The input pin sits on the triangle's left edge at x = 5, and the result pin at (29,16)
        // sits just before the tip at x = 34.
        m_InputPinWidget.setPreferredLocation(new Point(5,16));
        m_ResultPinWidget = new PinWidget(scene,part.getResultPin());
        m_ResultPinWidget.setPreferredLocation(new Point(29,16));
        
        addChild(m_InputPinWidget);
        ImageWidget iWidget;
        iWidget = new ImageWidget(scene, part.getImageIcon().getImage());
        // The icon at (10,14) lies between the two pins, inside the triangle.
        iWidget.setPreferredLocation(new Point(10,14));
        addChild(iWidget);
        addChild(m_ResultPinWidget);
        
        // Preferred, minimum, maximum size and bounds are all pinned to 39, so the layout cannot
        // resize the node away from the fixed triangle.
        setPreferredSize(new Dimension(39,39));
        setMinimumSize(new Dimension(39,39));
        setMaximumSize(new Dimension(39,39));
        setPreferredBounds(new Rectangle(39,39));
        
        updateLanguage();
    }
    
    public Widget getInputPinWidget()
    {
        return m_InputPinWidget;
    }
    
    public Widget getResultPinWidget()
    {
        return m_ResultPinWidget;
    }
    
    @Override
    protected void paintWidget()
    {
        Graphics2D g2d = getGraphics();
        // The incoming color is restored at the end so the rest of the painting on this Graphics2D
        // is not affected.
        Color oldColor = g2d.getColor();
        
        g2d.setColor(Color.LIGHT_GRAY);
        g2d.fill(TRIANGLE);
        g2d.setColor(Color.BLUE);
        // A single error is enough to switch the outline color.
        if (getErrors().size()>0)
            g2d.setColor(Color.RED);
        g2d.draw(TRIANGLE);
        g2d.setColor(oldColor);
    }
    
    @Override
    protected String getTooltipBaseText()
    {
        return m_Part.getTooltipBaseText();
    }
}
