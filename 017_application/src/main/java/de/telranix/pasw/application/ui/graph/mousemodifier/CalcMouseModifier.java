/*
 * Mouse modifier that measures a selection rectangle in axis units. mousePressed with the left
 * button fixes the anchor, mouseDragged moves the opposite corner, and paint draws only once both
 * are set. It fills the rectangle with translucent blue. The value difference over its height is
 * labelled beside it for the Left and Right X axes, and the difference over its width below it for
 * the Y axis. getRepaintRectangle remembers the previous area, so the caller can clear the old
 * overlay as well as draw the new one.
 */
package de.telranix.pasw.application.ui.graph.mousemodifier;

import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.IAxesManager;
import de.telranix.pasw.application.ui.graph.axis.AxisOrientation;
import de.telranix.pasw.application.ui.graph.axis.IAxis;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Rectangle2D;

/**
 * <p>
 * Beschreibung : Mousemodifier zum Anzeigen der Differenzen im Auswahlrechteck
 * </p>
 */
public class CalcMouseModifier extends AbstractMouseModifier {

	/**
	 * A 25% opacity source-over composite, shared by all instances and used only to fill the
	 * selection.
	 */
	private static final AlphaComposite COMPOSITE = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .25f);

	/**
	 * Anchor of the selection, set only by a left-button press.
	 */
	private Point m_MousePressedPoint = null;
	/**
	 * Current opposite corner. It stays null after a press until the first drag, and the overlay
	 * is hidden while it is null.
	 */
	private Point m_MouseMovedPoint = null;
	/**
	 * Area returned by the previous getRepaintRectangle call. It is merged into the next result so
	 * the area painted last time is refreshed too.
	 */
	private Rectangle m_OldRepaintRect = null;

	/**
	 * Pixel gap between the selection edges and the measuring lines drawn beside and below it.
	 */
	private static final int LINE_DIFF = 2;

	private final Graph m_Graph;

	/**
	 * Konstruktor.
	 * 
	 * @param pGraph
	 */
	public CalcMouseModifier(Graph pGraph) {
		super();
		m_Graph = pGraph;
	}

	@Override
	public Result mousePressed(MouseEvent pEvent) {
		// Other buttons leave anchor and corner unchanged, yet a repaint is still requested.
		if (pEvent.getButton() == MouseEvent.BUTTON1) {
			// Linker Button
			m_MousePressedPoint = pEvent.getPoint();
			// Clearing the corner hides the previous rectangle until the mouse is dragged again.
			m_MouseMovedPoint = null;
		}
		return Result.Repaint;
	}

	@Override
	public Result mouseDragged(MouseEvent pEvent) {
		// A drag with any button moves the corner. paint stays idle while no anchor exists.
		m_MouseMovedPoint = pEvent.getPoint();
		return Result.Repaint;

	}

	@Override
	public Result mouseWheelMoved(MouseWheelEvent pEvent) {
		return Result.None;
	}

	@Override
	public void paint(Graphics2D pG) {
		// Nothing is drawn until both corners exist.
		if (m_MousePressedPoint == null || m_MouseMovedPoint == null) {
			return;
		}
		Shape lClip = pG.getClip();
		// Clipping to the repaint rectangle keeps labels and lines inside the area the caller
		// refreshes. The original clip is restored at the end.
		pG.clip(getRepaintRectangle());

		int lStartX = (int) m_MousePressedPoint.getX();
		int lStartY = (int) m_MousePressedPoint.getY();
		// Growing a zero-size rectangle at the anchor by the corner normalises drags in any
		// direction. For example, anchor (50,40) and corner (20,70) give x 20, y 40, width 30 and
		// height 30.
		Rectangle2D lRec = new Rectangle2D.Float(lStartX, lStartY, 0, 0);
		lRec.add(m_MouseMovedPoint);

		// The color saved here is not restored in paint itself; drawForYAxis restores it at its
		// end.
		Composite lComposite = pG.getComposite();
		Color lColor = pG.getColor();

		// Halbtransparentes Rechteck
		pG.setColor(Color.BLUE);
		pG.setComposite(COMPOSITE);
		pG.fillRect((int) lRec.getX(), (int) lRec.getY(), (int) lRec.getWidth(), (int) lRec.getHeight());
		// The composite is restored right after the fill, so lines and labels are drawn opaque,
		// still in blue.
		pG.setComposite(lComposite);

		// Vertical measuring lines sit LINE_DIFF pixels left and right of the selection, and the
		// horizontal one sits LINE_DIFF pixels below it.
		int lXStart = (int) lRec.getX() - LINE_DIFF;
		int lXEnd = (int) (lRec.getX() + lRec.getWidth()) + LINE_DIFF;

		int lYEnd = (int) (lRec.getY() + lRec.getHeight()) + LINE_DIFF;

		IAxesManager lAm = m_Graph.getManager().getAxesManager();
		IAxis lAxisY = lAm.getYAxis();
		IAxis lAxisLeft = null;
		IAxis lAxisRigh = null;
		// Among the X axes, only the last one oriented Left and the last one oriented Right are
		// used.
		for (IAxis lAx : lAm.getXAxes()) {
			if (AxisOrientation.Left.equals(lAx.getOrientation())) {
				lAxisLeft = lAx;
			} else if (AxisOrientation.Right.equals(lAx.getOrientation())) {
				lAxisRigh = lAx;
			}
		}
		// Each helper skips a null axis. drawForYAxis runs last because it restores the saved
		// color, even without a Y axis.
		drawForLeftAxis(lAxisLeft, lRec, pG, lXStart);
		drawForRightAxis(lAxisRigh, lRec, pG, lXEnd);
		drawForYAxis(lAxisY, lRec, pG, lYEnd, lColor);

		pG.setClip(lClip);
	}

	@Override
	public Rectangle getRepaintRectangle() {

		if (m_MouseMovedPoint == null || m_MousePressedPoint == null) {
			// Without an active selection, the last area, or an empty rectangle, is returned so a
			// cleared overlay still gets repainted.
			return (m_OldRepaintRect == null ? new Rectangle() : m_OldRepaintRect);
		} else {
			int lStartX = (int) m_MousePressedPoint.getX();
			int lStartY = (int) m_MousePressedPoint.getY();
			Rectangle lLeastRect = m_OldRepaintRect;
			Rectangle lRect = new Rectangle(lStartX, lStartY, 0, 0);
			lRect.add(m_MouseMovedPoint.getX(), m_MouseMovedPoint.getY());
			// Margins make room for the labels: 5 pixels left, 15 above, and more right and below.
			// The second add uses the already extended rectangle. A selection 100 wide and 10 high
			// gives 5+100+50 = 155 by 15+10+30 = 55. One 200 by 30 gives 210 by 60.
			double lBorderDrop = lRect.getWidth() < 145 ? 150 - lRect.getWidth() : 5;
			double lBorderDrp2 = lRect.getHeight() < 25 ? 40 - lRect.getHeight() : 15;
			lRect.add(lRect.getX() - 5, lRect.getY() - 15);
			lRect.add(
				lRect.getX() + lRect.getWidth() + lBorderDrop, lRect.getY() + lRect.getHeight()
					+ lBorderDrp2);
			// A copy of the new area is stored before the previous one is merged in, so each
			// result covers this frame and the last.
			m_OldRepaintRect = (Rectangle) lRect.clone();
			if (lLeastRect != null) {
				lRect.add(lLeastRect);
			}
			return lRect;
		}
	}

	/**
	 * Zeichnet die Differenz für die linke Achse ein.
	 * 
	 * @param pAxis
	 *            Achse welche gezeichnet wird.
	 * @param pRec
	 *            Auswahlrechteck
	 * @param pG
	 *            Graphics2D
	 * @param pXStart
	 *            X-Position des Start der Achse.
	 */
	private void drawForLeftAxis(IAxis pAxis, Rectangle2D pRec, Graphics2D pG, int pXStart) {
		// The label sits at the selection's left edge, halfway down. The measuring line and its
		// end ticks are drawn at pXStart, left of the selection.
		if (pAxis != null) {
			// The difference runs from the selection top to its bottom edge.
			String lStr =
				pAxis.formatDifference(pAxis.java2DToValue((int) pRec.getY()), pAxis.java2DToValue((int) (pRec.getY() + pRec.getHeight())));

			pG.drawString(lStr, (int) pRec.getX(), (int) (pRec.getY() + pRec.getHeight() / 2d));
			// The vertical line spans the selection height. The two following 3-pixel horizontal
			// ticks mark its ends.
			pG.drawLine(pXStart, (int) pRec.getY(), pXStart, (int) (pRec.getY() + pRec.getHeight()));
			pG.drawLine(pXStart - 1, (int) pRec.getY(), pXStart + 1, (int) (pRec.getY()));
			pG.drawLine(pXStart - 1, (int) (pRec.getY() + pRec.getHeight()), pXStart + 1, (int) (pRec.getY() + pRec.getHeight()));

		}
	}

	/**
	 * Zeichnet die Differenz für die rechte Achse ein.
	 * 
	 * @param pAxis
	 *            Achse welche gezeichnet wird.
	 * @param pRec
	 *            Auswahlrechteck
	 * @param pG
	 *            Graphics2D
	 * @param pXStart
	 *            X-Position des Start der Achse.
	 */
	private void drawForRightAxis(IAxis pAxis, Rectangle2D pRec, Graphics2D pG, int pXStart) {
		if (pAxis != null) {
			String lStr =
				pAxis.formatDifference(pAxis.java2DToValue((int) pRec.getY()), pAxis.java2DToValue((int) (pRec.getY() + pRec.getHeight())));

			pG.drawLine(pXStart, (int) pRec.getY(), pXStart, (int) (pRec.getY() + pRec.getHeight()));
			pG.drawLine(pXStart - 1, (int) pRec.getY(), pXStart + 1, (int) (pRec.getY()));
			pG.drawLine(pXStart - 1, (int) (pRec.getY() + pRec.getHeight()), pXStart + 1, (int) (pRec.getY() + pRec.getHeight()));

			// The label is right-aligned to the selection's right edge, using its width in the
			// current font.
			Rectangle2D lBounds = pG.getFontMetrics().getStringBounds(lStr, pG);
			pG.drawString(
				lStr, (int) (pRec.getX() + pRec.getWidth() - lBounds.getWidth()), (int) (pRec.getY() + pRec.getHeight() / 2d));
		}
	}

	/**
	 * Zeichnet die Differenz für die Y-Achse ein.
	 * 
	 * @param pAxis
	 *            Achse welche gezeichnet wird.
	 * @param pRec
	 *            Auswahlrechteck
	 * @param pG
	 *            Graphics2D
	 * @param pYEnd
	 *            Y-Position des Ende
	 * @param pColor
	 *            Farbe die am ende gesetzt wird
	 */
	private void drawForYAxis(IAxis pAxis, Rectangle2D pRec, Graphics2D pG, int pYEnd, Color pColor) {
		if (pAxis != null) {
			// The Y axis maps horizontal pixels, so its difference is taken between the
			// selection's left and right edges.
			Number lStartValue = pAxis.java2DToValue((int) pRec.getX());
			Number lEndValue = pAxis.java2DToValue((int) (pRec.getX() + pRec.getWidth()));
			int lXPos = (int) (pRec.getX() + pRec.getWidth());
			pG.drawLine((int) pRec.getX(), pYEnd - 1, (int) pRec.getX(), pYEnd + 1);
			pG.drawLine(lXPos, pYEnd - 1, lXPos, pYEnd + 1);

			String lStr = pAxis.formatDifference(lStartValue, lEndValue);
			Rectangle2D lBounds = pG.getFontMetrics().getStringBounds(lStr, pG);
			// The label is centred under the selection but never starts left of 2 pixels inside
			// its left edge. For example, a 40-pixel label under a 20-pixel selection at x 100
			// would centre at 90 and is drawn at 102.
			int lXPositionString =
				Math.max((int) (pRec.getX() + pRec.getWidth() / 2d - lBounds.getWidth() / 2d), (int) pRec.getX() + 2);
			// The baseline lies half the text height below the selection's bottom edge.
			pG.drawString(lStr, lXPositionString, (int) (pRec.getY() + pRec.getHeight() + lBounds.getHeight() / 2d));

			// The line at pYEnd runs from the left edge to the label start. After the label it
			// continues only if the label ends before the right edge, leaving a gap where the
			// label is.
			pG.drawLine((int) pRec.getX(), pYEnd, lXPositionString, pYEnd);
			int lXPosEnd = (int) (lXPositionString + lBounds.getWidth());
			if (lXPos > lXPosEnd) {
				pG.drawLine(lXPosEnd, pYEnd, (int) (pRec.getX() + pRec.getWidth()), pYEnd);
			}

		}
		// Restores the color saved in paint, also when the Y axis is null.
		pG.setColor(pColor);
	}

}
