/*
 * Gives mouse modifiers a base where every mouse event handler returns Result.None, so a subclass
 * overrides only the events it reacts to and must still supply paint and getRepaintRectangle
 * itself.
 */
package de.telranix.pasw.graph.mousemodifier;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

/**
 * Base class for {@link IMouseModifier}. All mouse event methods return "Result.None", by default.
 *
 */
public abstract class AbstractMouseModifier implements IMouseModifier {

    /**
     * Protected so only subclasses create instances; nothing is set up here, so each subclass
     * keeps all of its own state.
     */
    protected AbstractMouseModifier() {
        // Do nothing
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.graph.mousemodifier.IMouseModifier#paint(java.awt.Graphics2D)
     */
    @Override
    public abstract void paint(Graphics2D g2d);

    /* (non-Javadoc)
     * @see de.telranix.pasw.graph.mousemodifier.IMouseModifier#getRepaintRectangle()
     */
    @Override
    public abstract Rectangle getRepaintRectangle();

    /**
     * Result.None tells the caller that this event needs neither a repaint nor an axis update.
     */
    @Override
    public Result mousePressed(MouseEvent evt) {
        return Result.None;
    }

    @Override
    public Result mouseClicked(MouseEvent evt) {
        return Result.None;
    }

    @Override
    public Result mouseReleased(MouseEvent evt) {
        return Result.None;
    }

    @Override
    public Result mouseMoved(MouseEvent evt) {
        return Result.None;
    }

    @Override
    public Result mouseDragged(MouseEvent evt) {
        return Result.None;
    }

    @Override
    public Result mouseWheelMoved(MouseWheelEvent evt) {
        return Result.None;
    }
}
