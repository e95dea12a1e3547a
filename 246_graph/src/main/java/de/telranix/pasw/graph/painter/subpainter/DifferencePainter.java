package de.telranix.pasw.graph.painter.subpainter;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.graph.axis.IAxis;
import de.telranix.pasw.graph.painter.IValueSubPainter;
import de.telranix.pasw.graph.tools.ResourceTool;

import java.awt.Graphics2D;

import org.openide.util.lookup.ServiceProvider;

/**
 * painter to draw value differenz
 */
@ServiceProvider(service = IValueSubPainter.class)
public class DifferencePainter implements IValueSubPainter {

	/**
	 * graphics
	 */
	private Graphics2D m_Graphics = null;
	/**
	 * start time
	 */
	private long m_StartTimeDelta = 0;
	/**
	 * last actual value
	 */
	private float m_LastValue = Float.NaN;
	/**
	 * old x position
	 */
	private int m_OldX = -1;
	/**
	 * old y position
	 */
	private int m_OldY = -1;
	/**
	 * min value in x axis
	 */
	private float m_MinX = Float.POSITIVE_INFINITY;
	/**
	 * max value in x axis
	 */
	private float m_MaxX = Float.NEGATIVE_INFINITY;
	/**
	 * x axis
	 */
	private IAxis m_AxisX;

	/**
	 * y axis
	 */
	private IAxis m_AxisY;

	/**
	 * create a new instance of subpainter
	 */
	public IValueSubPainter createNewSubPainter() {
		return new DifferencePainter();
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
		this.m_StartTimeDelta = startTimeDelta;
		// The first value after start only primes the difference and draws nothing.
		this.m_LastValue = Float.NaN;
	}

	/**
	 * paint a value
	 */
	public void paintValue(Value value) {

		float actualValue = value.getAvg();
		int posY2 = m_AxisY.valueToJava2D(m_StartTimeDelta + value.getEndDate());
		int posY1 = m_AxisY.valueToJava2D(m_StartTimeDelta
				+ value.getStartDate());

		// check for muting
		if (!Float.isNaN(m_LastValue) && !Float.isNaN(actualValue)) {

			// E.g. averages 10, 12, 9 draw 2 and then -3.
			float paintValue = actualValue - this.m_LastValue;

			int posX = m_AxisX.valueToJava2D(paintValue);
			// A riser joins the previous level only when the previous segment ended exactly where
			// this one starts. Any gap leaves the steps apart.
			if (m_OldY == posY1) {
				m_Graphics.drawLine(m_OldY, m_OldX, posY1, posX);
			}
			m_Graphics.drawLine(posY1, posX, posY2, posX);
			m_OldX = posX;
			m_OldY = posY2;
		}
		// This is stored even when NaN, so the value after a NaN only primes again.
		this.m_LastValue = value.getAvg();

	}

	/**
	 * stop painting
	 */
	public void endPainting() {
		this.m_LastValue = Float.NaN;
	}

	/**
	 * return user info
	 */
	public String toString() {
		return ResourceTool.getResource("DifferencePainter.Title");
	}

	/**
	 * return true cause this painter changes the min and max values
	 */
	public boolean isChangingMinMax() {
		return true;
	}

	/**
	 * initialize new minmax values
	 */
	public void initMinMax() {
		this.m_MinX = Float.POSITIVE_INFINITY;
		this.m_MaxX = Float.NEGATIVE_INFINITY;
		// calcMinMax shares m_LastValue with paintValue, so it is cleared before and after a
		// min/max pass to keep that pass apart from painting.
		this.m_LastValue = Float.NaN;
	}

	/**
	 * calculate actual values
	 */
	public void calcMinMax(Value value) {
		float actualValue = value.getAvg();
		// check for muting
		if (!Float.isNaN(m_LastValue) && !Float.isNaN(actualValue)) {
			float paintValue = actualValue - this.m_LastValue;
			// The range covers differences, not raw values. With fewer than two consecutive valid
			// values it stays at the infinities.
			this.m_MinX = Math.min(this.m_MinX, paintValue);
			this.m_MaxX = Math.max(this.m_MaxX, paintValue);
		}
		this.m_LastValue = value.getAvg();
	}

	/**
	 * @return the actual min max values
	 */
	public float[] getMinMax() {
		m_LastValue = Float.NaN;
		return new float[] { m_MinX, m_MaxX };
	}
}
