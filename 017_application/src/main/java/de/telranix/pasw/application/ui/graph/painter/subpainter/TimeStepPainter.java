/*
 * Draws each value as a flat line at its average across its time span. A vertical step is added at
 * the previous end when this value starts within one pixel of it, so only adjacent intervals are
 * joined and gaps stay open. startPainting clears the previous end. With drawMinMax, a 25%-opacity
 * band from maximum to minimum is filled over each span. The range methods throw, since
 * isChangingMinMax reports false.
 */
package de.telranix.pasw.application.ui.graph.painter.subpainter;

import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.application.ui.graph.painter.IValueSubPainter;
import de.telranix.pasw.database.values.Value;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;

public class TimeStepPainter implements IValueSubPainter {

	private static final AlphaComposite  COMPOSITE      = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f);
	private IAxis                        m_AxisX;
	private IAxis                        m_AxisY;
	/**
	 * m_OldY is the previous end in time pixels and m_OldX its value pixel; m_HasOld tells whether
	 * there is one yet.
	 */
	private int                          m_OldX;
	private int                          m_OldY;
	private boolean                      m_HasOld       = false;
	private Graphics2D                   m_Graphics       = null;
	private long                         m_StartTimeDelta = 0;
	private boolean                      m_DrawMinMax     = false;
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
		m_DrawMinMax = drawMinMax;

		m_HasOld = false;
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.application.ui.graph.painter.IValueSubPainter#paintValue(de.telranix.pasw.database.values.Value)
	 */
	@Override
	public void paintValue(Value v) {
		final float vy = v.getAvg();
		// Dates plus m_StartTimeDelta map through m_AxisY to horizontal pixels, and averages map
		// through m_AxisX to vertical pixels.
		int x2 = m_AxisY.valueToJava2D(v.getEndDate() + m_StartTimeDelta);
		int x1 = m_AxisY.valueToJava2D(v.getStartDate() + m_StartTimeDelta);
		if(!Float.isNaN(vy)) {
			int y = m_AxisX.valueToJava2D(vy);
			// The step is drawn at the previous end pixel, not at x1, from the old value pixel to
			// the new one. Example: a previous end of 120 and this start of 121 are joined, while
			// a start of 125 leaves a gap. A NaN average draws nothing and keeps the previous end.
			if(m_HasOld && Math.abs(x1-m_OldY) < 2) {
				m_Graphics.drawLine(m_OldY, m_OldX, m_OldY, y);
			}
			m_Graphics.drawLine(x1, y, x2, y);
			m_OldX = y;
			m_OldY = x2;
			m_HasOld = true;
		}
		if(m_DrawMinMax) {
			m_Graphics.setComposite(COMPOSITE);

			// A missing min or max falls back to the average, so an average alone gives a 1-pixel
			// band. If all three are NaN, no band is drawn.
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
				// The height covers the maximum's pixel to the minimum's pixel inclusive; max at
				// 40 and min at 70 gives 31.
				final int y1h  = x1h-x1l+1;

				m_Graphics.fillRect(x1, y1l, y1w, y1h);
			}
			// Restores the composite saved in startPainting.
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
