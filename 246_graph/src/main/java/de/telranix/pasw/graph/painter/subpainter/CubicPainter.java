package de.telranix.pasw.graph.painter.subpainter;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.graph.axis.IAxis;
import de.telranix.pasw.graph.painter.IValueSubPainter;
import de.telranix.pasw.graph.tools.ResourceTool;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;

import org.openide.util.lookup.ServiceProvider;

/**
 * painter to draw a cubic polynome
 */
@ServiceProvider(service = IValueSubPainter.class)
public class CubicPainter implements IValueSubPainter {

	/**
	 * defines the composits for min/max rectangle
	 */
	private static final AlphaComposite COMPOSITE = AlphaComposite.getInstance(
			AlphaComposite.SRC_OVER, 0.25f);

	/**
	 * (y,x) pairs of the last 4 points
	 */
	private final float[] m_Values = new float[8];

	/**
	 * position of pair with completed points
	 */
	private int m_StartPos = 0;

	/**
	 * position, where to enter the next value pair (can be the same position as
	 * startPos, so this pair contains only the next (y,x) pair)
	 */
	private int m_EndPos = 0;

	/**
	 * graphics
	 */
	private Graphics2D m_Graphics = null;

	/**
	 * start time
	 */
	private long m_StartTimeDelta = 0;

	/**
	 * wheater min max values shall be drawn
	 */
	private boolean m_DrawMinMax = false;

	/**
	 * x axis
	 */
	private IAxis m_AxisX;

	/**
	 * y axis
	 */
	private IAxis m_AxisY;

	/**
	 * number of drawed values
	 */
	private int m_Counter = 0;

	/**
	 * old composite
	 */
	private Composite m_OldComposite;

	/**
	 * create a new instance of subpainter
	 */
	public IValueSubPainter createNewSubPainter() {
		return new CubicPainter();
	}

	/**
	 * set x axis
	 */
	public void setAxisX(IAxis axisX) {
		this.m_AxisX = axisX;
	}

	/**
	 * set y axis
	 */
	public void setAxisY(IAxis axisY) {
		this.m_AxisY = axisY;
	}

	/**
	 * start painting
	 */
	public void startPainting(Graphics2D graphics, long startTimeDelta,
			boolean drawMinMax) {
		this.m_Graphics = graphics;
		this.m_OldComposite = this.m_Graphics.getComposite();

		this.m_StartTimeDelta = startTimeDelta;
		this.m_DrawMinMax = drawMinMax;
		this.m_Counter = 0;
	}

	/**
	 * paint a value
	 */
	public void paintValue(Value value) {

		float fValue = value.getAvg();
		int posY1 = m_AxisY.valueToJava2D(m_StartTimeDelta
				+ value.getStartDate());
		int posY2 = m_AxisY.valueToJava2D(m_StartTimeDelta + value.getEndDate());

		// m_Values is a ring of 4 (time, value) pairs in screen coordinates, with the time at the
		// middle of the interval. getPos(0) is the oldest time and getPos(7) the newest value.
		m_Values[m_EndPos] = posY1 + (posY2 - posY1) / 2f;
		this.advanceEndPos();
		m_Values[m_EndPos] = Float.isNaN(fValue) ? Float.NaN : m_AxisX.valueToJava2D(fValue);
		this.advanceEndPos();

		// From the fourth call on, all four pairs belong to this painting, since the counter is
		// reset in startPainting but the buffer is not. A NaN value is stored as NaN; the segment
		// is drawn when both of its ends are valid, and a NaN outer point is replaced by its
		// neighbour.
		float[] values = new float[] { m_Values[getPos(1)],
				m_Values[getPos(3)], m_Values[getPos(5)],
				m_Values[getPos(7)] };
		if (m_Counter >= 3 && !Float.isNaN(values[1]) && !Float.isNaN(values[2])) {
			if (Float.isNaN(values[0])) {
				values[0] = values[1];
			}
			if (Float.isNaN(values[3])) {
				values[3] = values[2];
			}
			// calculate(1, t) interpolates between the second and third of the four points. So the
			// curve drawn lags one interval behind the newest value.
			Spline spline = new Spline(values);
			// The interval is split into 20 steps. E.g. times 100 and 140 give 2 pixels per step.
			float deltaTime = (m_Values[getPos(4)] - m_Values[getPos(2)]) / 20;

			float oldValue = m_Values[getPos(3)];
			float oldTime = m_Values[getPos(2)];
			for (int i = 1; i < 20; i++) {
				float actValue = spline.calculate(1, i / 20f);
				float actTime = m_Values[getPos(2)] + i * deltaTime;
				m_Graphics.drawLine((int) oldTime, (int) oldValue,
						(int) actTime, (int) actValue);
				oldValue = actValue;
				oldTime = actTime;
			}
			// The last segment ends exactly on the third point, so truncation inside the loop
			// leaves no gap.
			m_Graphics.drawLine((int) oldTime, (int) oldValue, (int) m_Values[getPos(4)],
					(int) m_Values[getPos(5)]);
		}
		
		// The band is drawn even when the average is NaN, as long as min or max is present.
		if (m_DrawMinMax) {
			// This is 25% alpha. Line 323 restores the composite captured in startPainting, not
			// the one present now.
			m_Graphics.setComposite(COMPOSITE);

			float maxValue = value.getAvg();
			float minValue = value.getAvg();

			if (!Float.isNaN(value.getMax())) {
				maxValue = value.getMax();
			}
			if (!Float.isNaN(value.getMin())) {
				minValue = value.getMin();
			}

			if (!Float.isNaN(minValue) && !Float.isNaN(maxValue)) {
				int x_min = m_AxisX.valueToJava2D(minValue);
				int x_max = m_AxisX.valueToJava2D(maxValue);
				int width = posY2 - posY1;
				width = Math.max(width, 1);
				// The height assumes min maps below max. The +1 keeps a 1 pixel band when min
				// equals max, and the width is at least 1.
				m_Graphics.fillRect(posY1, x_max, width, x_min - x_max + 1);
			}

			m_Graphics.setComposite(m_OldComposite);
		}
		m_Counter++;
	}

	/**
	 * stop painting
	 */
	public void endPainting() {
		// nothing to do here
	}

	private int getPos(int pos) {
		return (m_StartPos + pos) % this.m_Values.length;
	}

	/**
	 * Start and end begin equal and always move together, so the start points at the oldest entry,
	 * the next one to be overwritten.
	 */
	private void advanceEndPos() {
		if (m_StartPos == m_EndPos) {
			this.m_StartPos++;
			this.m_StartPos %= this.m_Values.length;
		}
		this.m_EndPos++;
		this.m_EndPos %= this.m_Values.length;
	}

	/**
	 * return user info
	 */
	public String toString() {
		return ResourceTool.getResource("CubicPainter.Title");
	}

	/**
	 * return false cause this painter does not change the min and max values
	 */
	public boolean isChangingMinMax() {
		return false;
	}

	/**
	 * not supported, this painter does not change the min and max values
	 */
	public void initMinMax() {
		throw new UnsupportedOperationException("Not supported.");
	}

	/**
	 * not supported, this painter does not change the min and max values
	 */
	public void calcMinMax(Value value) {
		throw new UnsupportedOperationException("Not supported.");
	}

	/**
	 * not supported, this painter does not change the min and max values
	 */
	public float[] getMinMax() {
		throw new UnsupportedOperationException("Not supported.");
	}

	/**
	 * Natural cubic spline over points spaced 1 apart; second derivatives at both ends are 0.
	 */
	private static class Spline {

		private final float[] m_YValues;
		private final float[] m_Y2Values;

		public Spline(float[] yValues) {
			this.m_YValues = yValues;
			this.m_Y2Values = new float[yValues.length];
			float[] uTemp = new float[yValues.length];
			for (int i = 1; i < yValues.length - 1; i++) {
				// Forward elimination of y2[i-1] + 4 y2[i] + y2[i+1] = 6 (y[i+1] - 2 y[i] +
				// y[i-1]). m_Y2Values holds the elimination factors until the back substitution.
				m_Y2Values[i] = -1.0f / (4 + m_Y2Values[i - 1]);
				uTemp[i] = ((6
						* (yValues[i + 1] - 2 * yValues[i] + yValues[i - 1]) - uTemp[i - 1]) / (4 + m_Y2Values[i - 1]));
			}
			// Back substitution. The last entry stays 0, and the first becomes 0 because its
			// factor and uTemp are 0.
			for (int i = yValues.length - 2; i >= 0; i--) {
				m_Y2Values[i] = m_Y2Values[i] * m_Y2Values[i + 1] + uTemp[i];
			}
		}

		/**
		 * Evaluates the segment from startPos to startPos + 1, with delta in [0, 1]. Delta 0 gives
		 * y[startPos] and delta 1 gives y[startPos + 1], so startPos must be at most length - 2.
		 */
		public float calculate(int startPos, float delta) {
			return delta * m_YValues[startPos + 1] - (delta - 1) * delta
					* ((delta - 2) * m_Y2Values[startPos] - (delta + 1)
							* m_Y2Values[startPos + 1]) / 6 + m_YValues[startPos]
					- delta * m_YValues[startPos];
		}
	}
}
