/*
 * Draws each value as a bar from the zero line to its average, filled in the caller's colour and
 * outlined in black, across the pixel span of its start and end dates. The axes are set first, and
 * startPainting supplies the Graphics2D and time offset before any paintValue. The range pass runs
 * initMinMax, then calcMinMax once per value, then getMinMax.
 */
package de.telranix.pasw.application.ui.graph.painter.subpainter;

import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.application.ui.graph.painter.IValueSubPainter;
import de.telranix.pasw.database.values.Value;

import java.awt.Color;
import java.awt.Graphics2D;

public class BargraphPainter implements IValueSubPainter {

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
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.application.ui.graph.painter.IValueSubPainter#paintValue(de.telranix.pasw.database.values.Value)
	 */
	@Override
	public void paintValue(Value v) {
		// Dates plus m_StartTimeDelta map through m_AxisY to horizontal pixels, and averages map
		// through m_AxisX to vertical pixels. A NaN average draws nothing.
		final float vy = v.getAvg();
		int x2 = m_AxisY.valueToJava2D(v.getEndDate() + m_StartTimeDelta);
		int x1 = m_AxisY.valueToJava2D(v.getStartDate() + m_StartTimeDelta);
		if(!Float.isNaN(vy)) {
			int y1 = m_AxisX.valueToJava2D(vy);
			int y = m_AxisX.valueToJava2D(0);
			// Bars are at least 2 pixels wide. A positive average's bar runs from its pixel y1
			// down to the zero pixel, and any other bar runs from the zero pixel down to y1.
			// Example: zero at pixel 200 and an average mapped to 150 gives y=150, h=50; an
			// average mapped to 260 gives y=200, h=60.
			int w = Math.max(x2 - x1, 2);
			int h = vy > 0 ? y - y1 : y1 - y;
			y = vy > 0 ? y1 : y;

			Color oldColor = m_Graphics.getColor();
			m_Graphics.fillRect(x1, y, w, h);

			// The outline is black, and the caller's colour is restored afterwards.
			m_Graphics.setColor(Color.BLACK);
			m_Graphics.drawRect(x1, y, w, h);
			m_Graphics.setColor(oldColor);
		}
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.application.ui.graph.painter.IValueSubPainter#endPainting()
	 */
	@Override
	public void endPainting() {
	}

	private IAxis  m_AxisX;
	private IAxis  m_AxisY;

	private Graphics2D  m_Graphics       = null;
	private long  m_StartTimeDelta = 0;
	private float m_MinX           = Float.POSITIVE_INFINITY;
	private float m_MaxX           = Float.NEGATIVE_INFINITY;

	@Override
	public boolean isChangingMinMax() {
		return true;
	}

	@Override
	public void initMinMax() {
		m_MinX = Float.POSITIVE_INFINITY;
		m_MaxX = Float.NEGATIVE_INFINITY;
	}

	@Override
	public void calcMinMax(Value value) {
		final float vavg = value.getAvg();

		if(!Float.isNaN(vavg)) {
			m_MinX = Math.min(m_MinX, vavg);
			m_MaxX = Math.max(m_MaxX, vavg);
		}
	}

	@Override
	public float[] getMinMax() {
		// Both bounds include 0, so the zero line the bars start from stays in range. If every
		// average was NaN, both bounds are 0.
		return new float[] { Math.min(0, m_MinX), Math.max(0, m_MaxX) };
	}
}
