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
 * painter to draw a stepped timeline
 */
@ServiceProvider(service = IValueSubPainter.class)
public class TimeStepPainter implements IValueSubPainter {

	/**
	 * defines the composits for min/max rectangle
	 */
	private static final AlphaComposite COMPOSITE = AlphaComposite.getInstance(
			AlphaComposite.SRC_OVER, 0.25f);

	/**
	 * old x position
	 */
	private int m_OldX;
	/**
	 * old y position
	 */
	private int m_OldY;
	/**
	 * whether a previous step has been drawn in this paint pass
	 */
	private boolean m_HasOld = false;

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
	 * old composite
	 */
	private Composite m_OldComposite;

	/**
	 * create a new instance of subpainter
	 */
	public IValueSubPainter createNewSubPainter() {
		return new TimeStepPainter();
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
		// No step has been drawn yet.
		this.m_HasOld = false;
	}

	/**
	 * paint a value
	 */
	public void paintValue(Value value) {

		float fValue = value.getAvg();
		// The y axis maps time and gives the horizontal screen coordinate. The x axis maps values
		// to the vertical one.
		int posY2 = m_AxisY.valueToJava2D(m_StartTimeDelta + value.getEndDate());
		int posY1 = m_AxisY.valueToJava2D(m_StartTimeDelta
				+ value.getStartDate());

		// check for muting
		if (!Float.isNaN(fValue)) {

			int posX = m_AxisX.valueToJava2D(fValue);

			// connect to the previous step only if it ends right before this one
			if (m_HasOld && Math.abs(posY1 - m_OldY) < 2){
				// The riser sits at the previous step's end and runs from the old level to the new
				// one.
				m_Graphics.drawLine(m_OldY, m_OldX, m_OldY, posX);
			}
			m_Graphics.drawLine(posY1, posX, posY2, posX);
			m_OldX = posX;
			m_OldY = posY2;
			m_HasOld = true;
		}

		// The band is drawn even when the average is NaN. A missing min or max falls back to the
		// average, and if both stay NaN no band is drawn.
		if (m_DrawMinMax) {
			// This is 25% alpha. Line 1073 restores the composite captured in startPainting.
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
				// The height assumes min maps below max. The +1 keeps 1 pixel when they are equal,
				// and the width is at least 1.
				m_Graphics.fillRect(posY1, x_max, width, x_min - x_max + 1);
			}

			m_Graphics.setComposite(m_OldComposite);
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
		return ResourceTool.getResource("TimeStepPainter.Title");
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
}
