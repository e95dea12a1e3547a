package de.telranix.pasw.graph.mousemodifier;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

/**
 * Classes that implement this interface contain additional graph specific mouse behavior.
 *
 */
public interface IMouseModifier {
    /**
     * The Result returned by the individual mouse reactions.
     *
     * <ul><li>{@link Result#None}          no action</li><li>{@link Result#Repaint}       only repaint</li>
     * <li>{@link Result#Update}       update all axes and repaint</li></ul>
     */
    enum Result {

        None, Repaint, Update
    }

    /* behaviour of graph, if one of the mouse methods was invoked
     */
    public Result mousePressed(MouseEvent evt);

    /**
     * Like mousePressed, each mouse method returns the graph's reaction. Events a modifier ignores
     * return Result.None.
     */
    public Result mouseClicked(MouseEvent evt);

    public Result mouseReleased(MouseEvent evt);

    public Result mouseMoved(MouseEvent evt);

    public Result mouseDragged(MouseEvent evt);

    /**
     * Wheel events follow the same Result rules as the other mouse methods.
     */
    public Result mouseWheelMoved(MouseWheelEvent evt);

    /**
     * Paint this MouseModifiers visual output.
     *
     * @param g2d The Graphics
     */
    public void paint(Graphics2D g2d);

    /**
     * This method returns the rectagle that must be redrawn, if the mouse is dragged. This area must also contain all regions that
     * was changed on the last call of {@link #mouseDragged(java.awt.event.MouseEvent)} of the MouseModifier.
     *
     * The area must be set also, if the result of a call to {@link #mouseDragged(java.awt.event.MouseEvent)} is {@link Result#Update}!
     *
     * If {@link #paint(java.awt.Graphics2D)} is called, the intersection of the clip area and the drawing area of the mousemodifier
     * must be only this region.
     *
     * @return A Rectangle according to the method description
     */
    public Rectangle getRepaintRectangle();

}
