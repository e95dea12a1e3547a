/*
 * Mouse modifier for zooming and shifting axes. A left press inside the plot area, followed by a
 * drag, shows a translucent rectangle. On release, a drag down and right zooms the vertically
 * mapped X axes to its height and the Y axis to its width; a drag up or left resets the axes. A
 * press left of, right of, or below the plot area instead shifts the offset of the X axes on that
 * side, or of the Y axis, relative to the offset captured at press time. The wheel rescales every
 * X axis around its original range.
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Beschreibung : Mousemodifier zum Zoomen
 * </p>
 */
public class ZoomMouseModifier implements IMouseModifier {

	private static final AlphaComposite COMPOSITE = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .25f);

	/**
	 * Left-button press point. Any other button clears it, which disables dragging until the next
	 * left press.
	 */
	private Point m_MousePressedPoint = null;
	/**
	 * Current drag point. It is cleared by a release whose press lay inside the plot area.
	 */
	private Point m_MouseMovedPoint = null;
	/**
	 * Area returned by the previous getRepaintRectangle call, merged into the next result so the
	 * old rectangle is repainted away.
	 */
	private Rectangle m_OldRepaintRect = null;

	private final Graph m_Graph;

	/**
	 * Axis offset captured at press time. Each drag sets the offset to this value plus the total
	 * pixel distance from the press, so shifts do not accumulate per event.
	 */
	private int m_StartOffset;

	/**
	 * Konstruktor.
	 * 
	 * @param pGraph
	 */
	public ZoomMouseModifier(Graph pGraph) {
		super();
		m_Graph = pGraph;
	}

	@Override
	public Result mousePressed(MouseEvent pEvent) {
		if (pEvent.getButton() == MouseEvent.BUTTON1) {
			IAxesManager lAm = m_Graph.getManager().getAxesManager();
			// Linker Button
			m_MousePressedPoint = pEvent.getPoint();

			// Negative x means the press lies left of the plot area, which targets Left-oriented X
			// axes; otherwise Right-oriented ones are targeted.
			AxisOrientation lOrientation = m_MousePressedPoint.getX() < 0 ? AxisOrientation.Left : AxisOrientation.Right;

			// Only presses horizontally outside the plot capture an X axis offset, and the last
			// matching axis wins.
			if ((m_MousePressedPoint.getX() < 0 || m_MousePressedPoint.getX() > m_Graph.getGraphWidth())) {
				for (IAxis lA : lAm.getXAxes()) {
					if (lA.getOrientation().equals(lOrientation)) {
						m_StartOffset = lA.getOffset();
					}
				}
			}
			IAxis lAxisY = lAm.getYAxis();
			// A press below the plot captures the Y axis offset. For a press in a corner it
			// overwrites the X axis offset captured above.
			if (m_MousePressedPoint.getY() > m_Graph.getGraphHeight() && lAxisY != null) {
				m_StartOffset = lAxisY.getOffset();
			}
		} else {
			m_MousePressedPoint = null;
		}
		// None is returned even for a left press; drawing starts with the first drag.
		return Result.None;
	}

	@Override
	public Result mouseClicked(MouseEvent pEvent) {
		return Result.None;
	}

	@Override
	public Result mouseReleased(MouseEvent pEvent) {
		Result lRet = Result.None;
		// This is the same in-plot test as in paint. Only selections that began inside the plot
		// area zoom or reset, and offset drags from outside end without any action here.
		if (m_MouseMovedPoint != null && m_MousePressedPoint != null && m_MousePressedPoint.getX() >= 0
			&& m_MousePressedPoint.getX() <= m_Graph.getGraphWidth() && m_MousePressedPoint.getY() <= m_Graph.getGraphHeight()) {
			// The start values come from the drag point and the end values from the press point.
			int lStartY = (int) m_MouseMovedPoint.getY();
			int lEndY = (int) m_MousePressedPoint.getY();
			int lStartX = (int) m_MouseMovedPoint.getX();
			int lEndX = (int) m_MousePressedPoint.getX();

			IAxesManager lAm = m_Graph.getManager().getAxesManager();
			// Dragging up or left resets the axes. Only a down-right drag of non-zero size in both
			// directions zooms.
			if ((lStartY - lEndY < 0) || (lStartX - lEndX < 0)) {
				lAm.resetAxes(true);
			} else if (lStartY != lEndY && lStartX != lEndX) {
				// For example, pressing at (10,20) and releasing at (60,80) zooms the Y axis to
				// pixels 10..60 and the X axes to pixels 80..20.
				zoomYAxis(lEndX, lStartX);
				zoomXAxes(lStartY, lEndY);
				// Update is returned only for a zoom; a reset or a zero-size drag returns None.
				lRet = Result.Update;
			}
			m_MouseMovedPoint = null;
		}
		return lRet;
	}

	@Override
	public Result mouseMoved(MouseEvent pEvent) {
		return Result.None;
	}

	@Override
	public Result mouseDragged(MouseEvent pEvent) {
		// Repaint by default, so the selection rectangle is redrawn. Update is returned when an
		// axis offset changed.
		Result lRet = Result.Repaint;
		if (m_MousePressedPoint != null) {
			m_MouseMovedPoint = pEvent.getPoint();
			IAxesManager lAm = m_Graph.getManager().getAxesManager();
			List<? extends IAxis> lXAxes = lAm.getXAxes();

			// X Achsen
			AxisOrientation lOrientation = m_MousePressedPoint.getX() < 0 ? AxisOrientation.Left : AxisOrientation.Right;
			if ((m_MousePressedPoint.getX() < 0 || m_MousePressedPoint.getX() > m_Graph.getGraphWidth())) {
				for (IAxis lAx : lXAxes) {
					if (lAx.getOrientation().equals(lOrientation)) {
						// Dragging upward raises the offset by the pixel distance. For example, a
						// saved offset of 5, press y 100 and current y 70 give 35.
						lAx.setOffset(m_StartOffset + (int) (m_MousePressedPoint.getY() - pEvent.getY()));
						lRet = Result.Update;
					}
				}
			}

			// Y Achse
			IAxis lAxisY = lAm.getYAxis();
			if (m_MousePressedPoint.getY() > m_Graph.getGraphHeight() && lAxisY != null) {
				// The same applies horizontally for the Y axis: dragging left raises the offset.
				lAm.getYAxis().setOffset(m_StartOffset + (int) (m_MousePressedPoint.getX() - pEvent.getX()));
				lRet = Result.Update;

			}

		}
		return lRet;

	}

	@Override
	public void paint(Graphics2D pG) {
		if (m_MouseMovedPoint != null && m_MousePressedPoint != null && m_MousePressedPoint.getX() >= 0
			&& m_MousePressedPoint.getX() <= m_Graph.getGraphWidth() && m_MousePressedPoint.getY() <= m_Graph.getGraphHeight()) {

			int lStartX = (int) m_MousePressedPoint.getX();
			int lStartY = (int) m_MousePressedPoint.getY();

			Composite lComposite = pG.getComposite();
			Color lColor = pG.getColor();

			// Halbtransparentes Rechteck
			pG.setColor(Color.BLUE);
			pG.setComposite(COMPOSITE);
			// Unlike CalcMouseModifier, the rectangle is not normalised. It is drawn from the
			// press point using the raw drag deltas.
			pG.fillRect(
				lStartX, lStartY, (int) m_MouseMovedPoint.getX() - lStartX, (int) m_MouseMovedPoint.getY() - lStartY);
			pG.setComposite(lComposite);
			pG.setColor(lColor);
		}
	}

	@Override
	public Rectangle getRepaintRectangle() {
		if (m_MouseMovedPoint == null || m_MousePressedPoint == null) {
			return (m_OldRepaintRect == null ? new Rectangle() : m_OldRepaintRect);
		} else {
			int lStartX = (int) m_MousePressedPoint.getX();
			int lStartY = (int) m_MousePressedPoint.getY();
			Rectangle lLeastRect = m_OldRepaintRect;

			// The +1 includes the last pixel row and column of the fill. No label margins are
			// added because nothing but the rectangle is drawn.
			Rectangle lRect =
				new Rectangle(lStartX, lStartY,
					(int) (m_MouseMovedPoint.getX() - lStartX) + 1, (int) (m_MouseMovedPoint.getY() - lStartY) + 1);

			m_OldRepaintRect = (Rectangle) lRect.clone();
			if (lLeastRect != null) {
				lRect.add(lLeastRect);
			}
			return lRect;
		}
	}

	/**
	 * MouseWheelEvent
	 * 
	 * @param pEvent
	 *            MouseWheelEvent
	 * @return Neu zeichen
	 */
	@Override
	public Result mouseWheelMoved(MouseWheelEvent pEvent) {

		// Only the sign of the rotation is used: positive widens every X axis and negative narrows
		// it.
		int lNotches = pEvent.getWheelRotation();
		for (IAxis lA : m_Graph.getManager().getAxesManager().getXAxes()) {
			scaleAxis(lA, lNotches);
			lA.setUserZoomed(true);
		}
		return Result.Update;
	}

	/**
	 * Scalliert die entsprechende Achse.
	 * 
	 * @param pAxis
	 *            Achse
	 * @param pNotches
	 *            Skalierung
	 */
	private void scaleAxis(IAxis pAxis, int pNotches) {
		double lOrigMin = pAxis.getOriginalMinValue().doubleValue();
		double lOrigMax = pAxis.getOriginalMaxValue().doubleValue();
		double lMin = Math.min(lOrigMin, lOrigMax);
		double lMax = Math.max(lOrigMin, lOrigMax);
		// The shift is 10% of the original span on each side. For an original range of 0..200, one
		// positive notch gives -20..220, one negative gives 20..180, and zero keeps 0..200.
		// Repeated turns in one direction do not accumulate, because the range is always based on
		// the original values.
		double lDiff = ((lMax - lMin) / 100d) * 10 * Math.signum(pNotches);
		pAxis.scaleAxis(lMin - lDiff, lMax + lDiff);
	}

	/**
	 * Zoomt die X-Achsen
	 * 
	 * @param pStartY
	 * @param pEndY
	 */
	private void zoomXAxes(int pStartY, int pEndY) {
		List<? extends IAxis> lAxes = m_Graph.getManager().getAxesManager().getXAxes();
		// All bounds are converted in a first loop and applied in a second, so every axis's values
		// are computed before any axis is rescaled.
		Map<IAxis, Number> lNewEnd = new HashMap<IAxis, Number>();
		Map<IAxis, Number> lNewStart = new HashMap<IAxis, Number>();
		for (IAxis lAx : lAxes) {
			lNewStart.put(lAx, lAx.java2DToValue(pStartY));
			lNewEnd.put(lAx, lAx.java2DToValue(pEndY));
		}
		for (IAxis lAx : lAxes) {
			lAx.scaleAxis(lNewStart.get(lAx), lNewEnd.get(lAx));
			// After rescaling, the offset is reset to 0 and the axis is flagged as user-zoomed.
			lAx.setOffset(0);
			lAx.setUserZoomed(true);
		}
	}

	/**
	 * Zoomt die Y-Achse
	 * 
	 * @param pStart
	 * @param pEnd
	 */
	private void zoomYAxis(int pStart, int pEnd) {
		IAxesManager lAm = m_Graph.getManager().getAxesManager();
		IAxis lAxisY = lAm.getYAxis();
		if (lAxisY != null) {
			// The Y axis converts horizontal pixels. pStart is the press x and pEnd the release x.
			lAxisY.scaleAxis(lAxisY.java2DToValue(pStart), lAxisY.java2DToValue(pEnd));
			lAxisY.setOffset(0);
			lAxisY.setUserZoomed(true);
		}
	}

}
