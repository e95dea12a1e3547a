/*
 * Draws the averages as a smooth curve. Each value adds its interval's time midpoint and its value
 * pixel to a ring buffer of four points. From the fourth value of a pass on, a natural cubic
 * spline through those four value pixels draws the segment between the second and third point, so
 * the curve trails the newest value by one segment. With drawMinMax, each value also gets a
 * translucent min-to-max band. The range methods throw, as isChangingMinMax reports false.
 */
package de.telranix.pasw.application.ui.graph.painter.subpainter;

import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.application.ui.graph.painter.IValueSubPainter;
import de.telranix.pasw.database.values.Value;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;

public class CubicPainter implements IValueSubPainter {

	/**
	 * Natural cubic spline through equally spaced points.
	 */
	public class Spline {
		private final float[] m_YValues;
		private final float[] m_Y2Values;

		/**
		 * Solves for the second derivatives assuming unit spacing. The first and last stay 0,
		 * giving natural ends, because the forward loop skips them and u[0] stays 0.
		 */
		public Spline(float[] yValues) {
			m_YValues  = yValues;
			m_Y2Values = new float[m_YValues.length];

			float[] u  = new float[m_YValues.length];
			for (int i=1;i<m_YValues.length-1;i++) {
				m_Y2Values[i] = -1.0f / (4.0f + m_Y2Values[i-1]);
				u[i] = (6.0f * (m_YValues[i+1] - 2.0f * m_YValues[i] + m_YValues[i-1]) - u[i-1]) / (4.0f + m_Y2Values[i-1]);
			}

			for (int i=m_YValues.length-2;i>=0;i--) {
				m_Y2Values[i] = m_Y2Values[i]*m_Y2Values[i+1]+u[i];
			}
		}

		/**
		 * Returns the spline between point k and point k+1 at fraction x in 0..1. x=0 gives
		 * m_YValues[k] and x=1 gives m_YValues[k+1].
		 */
		public float calculate(int k, float x) {
			return x * m_YValues[k + 1] - ((x - 1.0f) * x * ((x - 2.0f) * m_Y2Values[k] - (x + 1.0f) * m_Y2Values[k + 1])) / 6.0f + m_YValues[k] - x * m_YValues[k];
		}
	}

	private static final AlphaComposite  COMPOSITE     = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f);
	// ring buffer of the last points, stored as alternating time and value pixel coordinates
	private final float[]                m_Values      = new float[8];
	private int                          m_StartPos    = 0;
	private int                          m_EndPos      = 0;
	private IAxis                        m_AxisX;
	private IAxis                        m_AxisY;
	private Graphics2D                   m_Graphics    = null;
	private long                         m_StartTimeDelta;
	private boolean                      m_DrawMinMax  = false;
	/**
	 * Counts values painted since startPainting. The ring buffer is not cleared there, so this
	 * count keeps points from an earlier pass out of the curve.
	 */
	private int                          m_Counter     = 0;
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
		m_Graphics        = graphics;
		m_OldComposite    = graphics.getComposite();
		m_StartTimeDelta  = startTimeDelta;
		m_DrawMinMax      = drawMinMax;
		m_Counter         = 0;
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.application.ui.graph.painter.IValueSubPainter#paintValue(de.telranix.pasw.database.values.Value)
	 */
	@Override
	public void paintValue(Value v) {
		final float vavg = v.getAvg();
		int y1 = m_AxisY.valueToJava2D(v.getStartDate() + m_StartTimeDelta);
		int y2 = m_AxisY.valueToJava2D(v.getEndDate() + m_StartTimeDelta);

		// The point's time coordinate is the middle of its interval, and a NaN average is stored
		// as NaN to mark a gap.
		m_Values[m_EndPos] = y1 + (y2 - y1) / 2.0f;
		advanceEndPos();
		m_Values[m_EndPos] = Float.isNaN(vavg) ? Float.NaN : m_AxisX.valueToJava2D(vavg);
		advanceEndPos();

		if(m_Counter >= 3) {
			float[] y = new float[] { m_Values[getPos(1)], m_Values[getPos(3)], m_Values[getPos(5)], m_Values[getPos(7)] };
			// Only the middle segment is drawn, and only when both its ends are numbers. A NaN
			// outer point is replaced by its neighbour so the spline can still be built.
			if(!Float.isNaN(y[1]) && !Float.isNaN(y[2])) {
				if(Float.isNaN(y[0])) {
					y[0] = y[1];
				}
				if(Float.isNaN(y[3])) {
					y[3] = y[2];
				}

				Spline spline   = new Spline(y);
				// The spline treats points as equally spaced, while time is stepped linearly in 20
				// parts. Example: times 100 and 140 give steps of 2, points at 102 through 138,
				// then a closing line to the exact end at 140.
				float  xPerLine = (m_Values[getPos(4)] - m_Values[getPos(2)]) / 20.0f;
				float  oldY     = m_Values[getPos(3)];
				float  oldX     = m_Values[getPos(2)];

				for(int i = 1; i < 20; i++) {
					float newY = spline.calculate(1, i / 20.0f);
					float newX = m_Values[getPos(2)] + xPerLine * i;

					m_Graphics.drawLine((int)oldX, (int)oldY, (int)newX, (int)newY);
					oldX = newX;
					oldY = newY;
				}
				m_Graphics.drawLine((int)oldX, (int)oldY, (int)m_Values[getPos(4)], (int)m_Values[getPos(5)] );
			}
		}
		if(m_DrawMinMax) {
			// The band is drawn at 25% opacity from the maximum's pixel to the minimum's pixel
			// inclusive, at least 1 pixel wide. A missing min or max falls back to the average.
			// Afterwards the composite saved in startPainting is restored.
			m_Graphics.setComposite(COMPOSITE);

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
				int xl  = x1l;
				int xh  = x1h;
				int xw  = Math.max(y2 - y1, 1);

				m_Graphics.fillRect(y1, xl, xw, xh-xl+1);
			}
			m_Graphics.setComposite(m_OldComposite);
		}
		m_Counter++;
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.application.ui.graph.painter.IValueSubPainter#endPainting()
	 */
	@Override
	public void endPainting() {
	}

	private int getPos(int add) {
		return (m_StartPos + add) % m_Values.length;
	}

	/**
	 * Moves the write slot on; when it reaches the oldest entry the start moves too. The start
	 * therefore equals the write slot, so getPos(0) is the oldest slot and the eight slots hold
	 * the last four points.
	 */
	private void advanceEndPos() {
		if(m_StartPos == m_EndPos) {
			m_StartPos++;
			m_StartPos %= m_Values.length;
		}
		m_EndPos++;
		m_EndPos %= m_Values.length;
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
