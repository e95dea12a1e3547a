/*
 * Wraps another IAxis and forwards almost every call to it unchanged. Two calls behave
 * differently: getSize reports 0 while the zero-axis flag is set, and setOffset refreshes and
 * repaints every graph in the shared list after forwarding. The min and max passed to the
 * constructor are stored apart from the wrapped axis, so scaleAxis calls do not change what
 * getOriginalMinValue and getOriginalMaxValue return.
 */
package de.telranix.pasw.project.graph.ui.sequences;

import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.axis.AxisOrientation;
import de.telranix.pasw.graph.axis.IAxis;
import de.telranix.pasw.graph.core.api.IGraphValueFormatContext;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.util.List;
import java.util.Optional;

/**
 * Achsenwrapper, der als Nullachse die Größe 0 meldet und alle übrigen
 * Aufrufe an die umschlossene Achse weiterreicht.
 */
public class ZeroSizeMultiAxis implements IAxis {

	/**
	 * Delegate that receives every forwarded call; no method checks it for null.
	 */
	private final IAxis m_Axis;
	/**
	 * Graphs refreshed after each offset change. The caller's list is kept as given, so graphs the
	 * caller adds to it later are refreshed too.
	 */
	private final List<Graph> m_Graphs;
	/**
	 * Starts as true, so a new wrapper reports size 0 until setZeroAxis(false) is called.
	 */
	private boolean m_ZeroAxis = true;
	/**
	 * Bounds fixed at construction; nothing in this class updates them.
	 */
	private final long m_Min;
	private final long m_Max;
	
	public ZeroSizeMultiAxis(IAxis axis, List<Graph> graphs, long min, long max) {
		m_Axis = axis;
		m_Graphs = graphs;
		m_Min = min;
		m_Max = max;
	}

	/**
	 * Bei true gilt die Achse als Nullachse und meldet die Größe 0.
	 *
	 * @param zero
	 */
	public void setZeroAxis(boolean zero) {
		m_ZeroAxis = zero;
	}

	/**
	 *
	 * @return Bei true gilt die Achse als Nullachse und meldet die Größe 0.
	 */
	public boolean isZeroAxis() {
		return m_ZeroAxis;
	}

	@Override
	public Number getMaxValue() {
		return m_Axis.getMaxValue();
	}

	@Override
	public Number getMinValue() {
		return m_Axis.getMinValue();
	}

	@Override
	public int getSize(FontRenderContext frc) {
		// Only the reported size depends on the flag. Length, offset, ticks and value conversion
		// still come from the wrapped axis, so a zero axis keeps mapping values while reporting no
		// size.
		return m_ZeroAxis ? 0 : m_Axis.getSize(frc);

	}

	@Override
	public int getTickPosition(int tickNumber) {
		return m_Axis.getTickPosition(tickNumber);
	}

	@Override
	public int getTicks() {
		return m_Axis.getTicks();
	}

	@Override
	public Number java2DToValue(int position) {
		return m_Axis.java2DToValue(position);
	}

	@Override
	public int valueToJava2D(long value) {
		return m_Axis.valueToJava2D(value);
	}

	@Override
	public int valueToJava2D(Number value) {
		return m_Axis.valueToJava2D(value);
	}

	@Override
	public int valueToJava2D(int value) {
		return m_Axis.valueToJava2D(value);
	}

	@Override
	public int valueToJava2D(float value) {
		return m_Axis.valueToJava2D(value);
	}

	@Override
	public void removeFollowingAxes() {
		m_Axis.removeFollowingAxes();
	}

	@Override
	public String formatValue(Number value) {
		return m_Axis.formatValue(value);
	}

	@Override
	public String formatDifference(Number fromValue, Number toValue) {
		return m_Axis.formatDifference(fromValue, toValue);
	}

	@Override
	public void setOrientation(AxisOrientation orientation) {
		m_Axis.setOrientation(orientation);
	}

	@Override
	public void setUnit(String unit) {
		m_Axis.setUnit(unit);
	}

	@Override
	public void setValueFormatter(Optional<IGraphValueFormatContext> valueFormatCtx) {
		m_Axis.setValueFormatter(valueFormatCtx);
	}

	@Override
	public void addFollowingAxis(IAxis axis) {
		m_Axis.addFollowingAxis(axis);
	}

	@Override
	public int getLength() {
		return m_Axis.getLength();
	}

	@Override
	public int getOffset() {
		return m_Axis.getOffset();
	}

	@Override
	public AxisOrientation getOrientation() {
		return m_Axis.getOrientation();
	}

	@Override
	public String getUnit() {
		return m_Axis.getUnit();
	}

	@Override
	public boolean isCenterZero() {
		return m_Axis.isCenterZero();

	}

	@Override
	public void removeFollowingAxis(IAxis axis) {
		m_Axis.removeFollowingAxis(axis);
	}

	@Override
	public void setCenterZero(boolean centerZero) {
		m_Axis.setCenterZero(centerZero);
	}

	@Override
	public void setLength(int length) {
		m_Axis.setLength(length);
	}

	@Override
	public void setOffset(int offset) {
		m_Axis.setOffset(offset);
		// The refresh runs after the wrapped axis has taken the new offset, so each graph's update
		// sees the new value.
		updateOther();
	}

	@Override
	public String getNegativeSufix() {
		return m_Axis.getNegativeSufix();
	}

	@Override
	public void setNegativeSufix(String negativeSufix) {
		m_Axis.setNegativeSufix(negativeSufix);
	}

	@Override
	public String getPositiveSufix() {
		return m_Axis.getPositiveSufix();
	}

	@Override
	public void setPositiveSufix(String positiveSufix) {
		m_Axis.setPositiveSufix(positiveSufix);
	}

	@Override
	public int getPixelPerTick() {
		return m_Axis.getPixelPerTick();

	}

	@Override
	public void setPixelPerTick(int pixelPerTick) {
		m_Axis.setPixelPerTick(pixelPerTick);
	}

	@Override
	public void scaleAxis(Number minValue, Number maxValue) {
		m_Axis.scaleAxis(minValue, maxValue);
	}
	
	/**
	 * Calls update before repaint for each graph, in list order; an empty list does nothing.
	 */
	private void updateOther() {
		m_Graphs.stream().forEach(g -> {
			g.update();
			g.repaint();
		});
	}

	/**
	 * Returns the constructor's min as a boxed Long, whatever the wrapped axis is currently scaled
	 * to.
	 */
	public Number getOriginalMinValue() {
		return m_Min;
	}
	
	public Number getOriginalMaxValue() {
		return m_Max;
	}

	@Override
	public void paint(Graphics2D grphcs) {
		m_Axis.paint(grphcs);
	}

	@Override
	public void setUserZoomed(boolean b) {
		m_Axis.setUserZoomed(b);
	}

	@Override
	public boolean isUserZoomed() {
		return m_Axis.isUserZoomed();
	}

	@Override
	public void setFixedSize(int size) {
		m_Axis.setFixedSize(size);
	}
}
