package de.telranix.pasw.graph.painter.subpainter;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.graph.axis.IAxis;
import de.telranix.pasw.graph.painter.IValueSubPainter;
import de.telranix.pasw.graph.tools.ResourceTool;

import java.awt.Color;
import java.awt.Graphics2D;

import org.openide.util.lookup.ServiceProvider;

/**
 * painter to draw a bargraph
 */
@ServiceProvider(service = IValueSubPainter.class)
public class BargraphPainter implements IValueSubPainter {

	/**
	 * graphics
	 */
	private Graphics2D m_Graphics = null;
	/**
	 * start time
	 */
	private long m_StartTimeDelta = 0;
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
		return new BargraphPainter();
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
	}

	/**
	 * paint a value
	 */
	public void paintValue(Value value) {

		float fValue = value.getAvg();
		// The y axis maps time and its result is the horizontal screen coordinate. The x axis maps
		// values to the vertical one. Both dates are shifted by the start time delta first.
		int posY2 = m_AxisY.valueToJava2D(m_StartTimeDelta + value.getEndDate());
		int posY1 = m_AxisY.valueToJava2D(m_StartTimeDelta
				+ value.getStartDate());

		// check for muting
		if (!Float.isNaN(fValue)) {

			int posX = m_AxisX.valueToJava2D(fValue);
			int posX0 = m_AxisX.valueToJava2D(0);
			// The bar is at least 2 pixels wide, so very short intervals stay visible.
			int barwidth = Math.max(posY2 - posY1, 2);

			// The bar always spans from the value to the zero line. The height is positive only
			// when larger values map to smaller vertical coordinates. E.g. value at 40 and zero at
			// 100 gives top 40, height 60.
			int xupper = fValue > 0 ? posX : posX0;
			int xdiff = fValue > 0 ? (posX0 - posX) : (posX - posX0);

			// The colour is restored below so the black border does not carry over into later
			// bars.
			Color oldColor = m_Graphics.getColor();

			// fill bar
			m_Graphics.fillRect(posY1, xupper, barwidth, xdiff);
			// draw border if bar is wide enough
			if (barwidth > 3) {
				m_Graphics.setColor(Color.BLACK);
				m_Graphics.drawRect(posY1, xupper, barwidth, xdiff);
			}

			// reset color
			m_Graphics.setColor(oldColor);
		}
	}

	/**
	 * stop painting
	 */
	public void endPainting() {
		// nothing to do here
	}

	/**
	 * return user info
	 */
	public String toString() {
		return ResourceTool.getResource("BargraphPainter.Title");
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
		// The infinities make the first non-NaN value replace both bounds.
		this.m_MinX = Float.POSITIVE_INFINITY;
		this.m_MaxX = Float.NEGATIVE_INFINITY;
	}

	/**
	 * calculate actual values
	 */
	public void calcMinMax(Value value) {
		float actualValue = value.getAvg();
		// ignore muting
		if (!Float.isNaN(actualValue)) {
			// NaN is skipped because Math.min and Math.max would return NaN and spoil the range.
			// getMinMax widens the range to include 0.
			this.m_MinX = Math.min(this.m_MinX, actualValue);
			this.m_MaxX = Math.max(this.m_MaxX, actualValue);
		}
	}

	/**
	 * @return the actual min max values
	 */
	public float[] getMinMax() {
		// bargraph allways start at 0, so both bounds include 0; if no value passed, both are 0
		return new float[] { Math.min(0f, this.m_MinX), Math.max(0f, this.m_MaxX) };
	}
}
