package de.telranix.pasw.application.ui.graph.mousemodifier;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

/**
 * <p>
 * Beschreibung : Modifiziert das Verhalten das Graphen bei Mausaktionen
 * </p>
 */
public interface IMouseModifier {

	/**
	 * Paint All Mouse übergreifenden Aktionen.
	 * 
	 * @param pG
	 *            Graphics2D
	 */
	void paint(Graphics2D pG);

	/**
	 * Liefert den Bereich welcher insgesammt neu gezeichnet werden muss.
	 * 
	 * @return Rectangle
	 */
	Rectangle getRepaintRectangle();

	/**
	 * Mouse Pressed
	 * 
	 * @param pEvent
	 *            Event
	 * @return Soll neu gezeicht werden.
	 */
	Result mousePressed(MouseEvent pEvent);

	/**
	 * Mouse Clicked
	 * 
	 * @param pEvent
	 *            Event
	 * @return Soll neu gezeicht werden.
	 */
	Result mouseClicked(MouseEvent pEvent);

	/**
	 * Mouse Released
	 * 
	 * @param pEvent
	 *            Event
	 * @return Soll neu gezeicht werden.
	 */
	Result mouseReleased(MouseEvent pEvent);

	/**
	 * Mouse Moved
	 * 
	 * @param pEvent
	 *            Event
	 * @return Soll neu gezeicht werden.
	 */
	Result mouseMoved(MouseEvent pEvent);

	/**
	 * Mouse Dragged
	 * 
	 * @param pEvent
	 *            Event
	 * @return Soll neu gezeicht werden.
	 */
	Result mouseDragged(MouseEvent pEvent);

	/**
	 * Mouse Wheel
	 * 
	 * @param pEvent
	 *            Event
	 * @return Soll neu gezeicht werden.
	 */
	Result mouseWheelMoved(MouseWheelEvent pEvent);

	/**
	 * Welche Aktion soll anschließend der Graph durchführen.
	 */
	static enum Result {
		/**
		 * None needs nothing. Repaint is returned when only the modifier's overlay changed. Update
		 * is returned after an axis offset or scale was changed, as ZoomMouseModifier does.
		 */
		None,
		Repaint,
		Update;
	}

}
