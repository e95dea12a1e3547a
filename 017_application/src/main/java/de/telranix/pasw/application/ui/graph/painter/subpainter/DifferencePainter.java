/*
 * Plots the change between consecutive averages as a horizontal segment over each value's time
 * span. Consecutive segments are joined by a vertical connector when the previous segment ends at
 * exactly this start pixel. The range pass (initMinMax, calcMinMax per value, getMinMax) and the
 * paint pass both use m_LastValue, so they run one after the other, each starting with initMinMax
 * or startPainting.
 */
package de.telranix.pasw.application.ui.graph.painter.subpainter;

import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.application.ui.graph.painter.IValueSubPainter;
import de.telranix.pasw.database.values.Value;

import java.awt.Graphics2D;

public class  DifferencePainter implements IValueSubPainter {

	private IAxis     m_AxisX;
	private IAxis     m_AxisY;
	private Graphics2D     m_Graphics       = null;
	private long     m_StartTimeDelta = 0;
	/**
	 * The previous average; NaN means there is none, so the next value yields no difference.
	 */
	private float    m_LastValue      = Float.NaN;
	private int      m_OldX = -1;
	private int      m_OldY = -1;
	private float    m_MinX = Float.POSITIVE_INFINITY;
	private float    m_MaxX = Float.NEGATIVE_INFINITY;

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
		m_Graphics       = graphics;
		m_StartTimeDelta = startTimeDelta;
		m_LastValue      = Float.NaN;
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.application.ui.graph.painter.IValueSubPainter#paintValue(de.telranix.pasw.database.values.Value)
	 */
	@Override
	public void paintValue(Value v) {
		final float vy = v.getAvg();
		int x2 = m_AxisY.valueToJava2D(v.getEndDate() + m_StartTimeDelta);
		int x1 = m_AxisY.valueToJava2D(v.getStartDate() + m_StartTimeDelta);

		// The first value, and any value next to a NaN, draws nothing. Example: averages 5, 8, 6
		// draw differences 3 and -2 for the second and third values.
		if(!Float.isNaN(m_LastValue) && !Float.isNaN(vy)) {
			float dy  = vy - m_LastValue;
			int   y   = m_AxisX.valueToJava2D(dy);
			// m_OldY holds the previous end time pixel and m_OldX its value pixel. A connector is
			// drawn only on an exact pixel match, so gaps stay open.
			if(m_OldY == x1) {
				m_Graphics.drawLine(m_OldY, m_OldX, x1, y);
			}
			m_Graphics.drawLine(x1, y, x2, y);

			m_OldX = y;
			m_OldY = x2;
		}
		m_LastValue = v.getAvg();
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.application.ui.graph.painter.IValueSubPainter#endPainting()
	 */
	@Override
	public void endPainting() {
		m_LastValue = Float.NaN;
	}

	@Override
	public boolean isChangingMinMax() {
		return true;
	}

	@Override
	public void initMinMax() {
		m_MinX = Float.POSITIVE_INFINITY;
		m_MaxX = Float.NEGATIVE_INFINITY;
		m_LastValue = Float.NaN;
	}

	@Override
	public void calcMinMax(Value value) {
		final float vavg = value.getAvg();

		if(!Float.isNaN(m_LastValue) && !Float.isNaN(vavg)) {
			float dy  = vavg - m_LastValue;
			m_MinX = Math.min(m_MinX, dy);
			m_MaxX = Math.max(m_MaxX, dy);
		}
		m_LastValue = value.getAvg();
	}

	@Override
	public float[] getMinMax() {
		// If no two consecutive non-NaN averages were seen, the result is {+Infinity, -Infinity}.
		m_LastValue = Float.NaN;
		return new float[] { m_MinX, m_MaxX };
	}
}
