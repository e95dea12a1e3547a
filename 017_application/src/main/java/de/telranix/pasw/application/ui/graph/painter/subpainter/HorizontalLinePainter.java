/*
 * Draws each value as a flat line at its average over the pixel span of its start and end dates,
 * with no connection between values. With drawMinMax set, a 25%-opacity band from the maximum to
 * the minimum is filled over the same span. startPainting must run first to supply the Graphics2D,
 * the time offset and the composite to restore. The range methods throw, as isChangingMinMax
 * reports false.
 */
package de.telranix.pasw.application.ui.graph.painter.subpainter;

import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.application.ui.graph.painter.IValueSubPainter;
import de.telranix.pasw.database.values.Value;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;

public class HorizontalLinePainter implements IValueSubPainter {

	private static final AlphaComposite  COMPOSITE     = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f);
	private IAxis                        m_AxisX;
	private IAxis                        m_AxisY;
	private Graphics2D                   m_Graphics    = null;
	private long                         m_StartTimeDelta;
	private boolean                      m_DrawMinMax  = false;
	private Composite                    m_OldComposite;

	/* (non-Javadoc)
	 * @see de.telranix.pasw.application.ui.graph.painter.IValueSubPainter#setAxisX(de.telranix.pasw.application.ui.graph.axis.IAxis)
	 */
	@Override
	public void setAxisX( IAxis axisX ) {
		m_AxisX = axisX;
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.application.ui.graph.painter.IValueSubPainter#setAxisY(de.telranix.pasw.application.ui.graph.axis.IAxis)
	 */
	@Override
	public void setAxisY( IAxis axisY ) {
		m_AxisY = axisY;
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.application.ui.graph.painter.IValueSubPainter#startPainting(java.awt.Graphics2D, long, boolean)
	 */
	@Override
	public void startPainting(Graphics2D graphics, long startTimeDelta, boolean drawMinMax) {
		m_Graphics = graphics;
		m_OldComposite = graphics.getComposite();

		m_StartTimeDelta = startTimeDelta;
		m_DrawMinMax     = drawMinMax;
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.application.ui.graph.painter.IValueSubPainter#paintValue(de.telranix.pasw.database.values.Value)
	 */
	@Override
	public void paintValue(Value v) {
		final float vy = v.getAvg();
		// Dates plus m_StartTimeDelta map through m_AxisY to horizontal pixels, and values map
		// through m_AxisX to vertical pixels.
		final int   x1 = m_AxisY.valueToJava2D(v.getStartDate() + m_StartTimeDelta);
		final int   x2 = m_AxisY.valueToJava2D(v.getEndDate() + m_StartTimeDelta);

		// A NaN average skips the line but can still get a band.
		if(!Float.isNaN(vy)) {
			final int   y  = m_AxisX.valueToJava2D(vy);
			m_Graphics.drawLine(x1, y, x2, y);
		}
		if(m_DrawMinMax) {
			m_Graphics.setComposite(COMPOSITE);

			// A missing min or max falls back to the average, so a value with only an average gets
			// a 1-pixel band. If all three are NaN, no band is drawn.
			float max = v.getAvg();
			float min = v.getAvg();
			if(!Float.isNaN(v.getMax())) {
				max = v.getMax();
			}
			if(!Float.isNaN(v.getMin())) {
				min = v.getMin();
			}

			if(!Float.isNaN(min) && !Float.isNaN(max)) {
				int x1h     = m_AxisX.valueToJava2D(min);
				int x1l     = m_AxisX.valueToJava2D(max);
				final int y1l  = x1l;
				final int y1w  = Math.max(x2 - x1, 1);
				// The height runs from the maximum's pixel to the minimum's pixel inclusive; for
				// example, max at 40 and min at 70 gives 31 rows. The width is at least 1.
				final int y1h  = x1h-x1l+1;

				m_Graphics.fillRect(x1, y1l, y1w, y1h);
			}
			// Restores the composite captured in startPainting, not whatever was set since.
			m_Graphics.setComposite(m_OldComposite);
		}
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.application.ui.graph.painter.IValueSubPainter#endPainting()
	 */
	@Override
	public void endPainting() {
	}

	@Override
	public boolean isChangingMinMax() {
		return false;
	}

	@Override
	public void initMinMax() {
		throw new UnsupportedOperationException("Not supported.");
	}

	@Override
	public void calcMinMax(Value value) {
		throw new UnsupportedOperationException("Not supported.");
	}

	@Override
	public float[] getMinMax() {
		throw new UnsupportedOperationException("Not supported.");
	}
}
