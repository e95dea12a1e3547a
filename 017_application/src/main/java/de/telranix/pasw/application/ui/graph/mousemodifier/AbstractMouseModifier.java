/*
 * Base for mouse modifiers in which every mouse and wheel handler returns Result.None. Subclasses
 * override only the events they react to, and must still supply paint and getRepaintRectangle.
 */
package de.telranix.pasw.application.ui.graph.mousemodifier;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

public abstract class AbstractMouseModifier implements IMouseModifier {

	/**
	 * Konstruktor.
	 * 
	 */
	public AbstractMouseModifier() {
		super();
	}

	@Override
	public abstract void paint(Graphics2D pG);

	@Override
	public abstract Rectangle getRepaintRectangle();

	@Override
	public Result mousePressed(MouseEvent pEvent) {
		// None tells the graph that this event needs neither a repaint nor an update.
		return Result.None;
	}

	@Override
	public Result mouseClicked(MouseEvent pEvent) {
		return Result.None;
	}

	@Override
	public Result mouseReleased(MouseEvent pEvent) {
		return Result.None;
	}

	@Override
	public Result mouseMoved(MouseEvent pEvent) {
		return Result.None;
	}

	@Override
	public Result mouseDragged(MouseEvent pEvent) {
		return Result.None;
	}

	@Override
	public Result mouseWheelMoved(MouseWheelEvent pEvent) {
		return Result.None;
	}

}
