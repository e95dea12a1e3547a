package de.telranix.pasw.application.ui.graph.axis;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class acts as an abstract implementation of the {@link IAxis} interface.
 * Features, which are common to all axes implementations are implemented by
 * this class. Features which are specific to some axes implementations must be
 * implemented in the specific implementation. In order to use this class
 * properly it is vital, that these functions are abstracted in the way it is
 * done in the {@link IAxis} interface.
 *
 */
public abstract class AbstractAxis implements IAxis {

    /**
     * The length of the axis in pixel.
     */
    private int m_Length = 100;
    /**
     * The AxisOrientation of the axis.
     */
    private AxisOrientation m_AxisOrientation;
    /**
     * A list of axes which are dependent on this axis
     */
    private final List<IAxis> m_FollowingAxis;
    /**
     * The offset from 0 in pixel.
     */
    private int m_Offset = 0;
    /**
     * The unit which is used for this axis.
     */
    protected String m_Unit;
    /**
     * Whether to scaling of the axis will have 0 in the center or as the smallest
     * value.
     */
    private boolean m_CenterZero = false;
    /**
     * True if the user did overwrite the minimum and maximum values of
     * this axis.
     */
    private boolean m_UserZoom = false;
    /**
     * This variable is used to store the amount of pixels which are used
     * to display one tick. The default value is 50 pixels.
     */
    private int m_PixelPerTick = 50;
    /**
     * States whether the {@link #m_PixelPerTick} value is fixed, which
     * means that the scaling will always keep the value to maintain the
     * same amount of {@code m_PixelPerTick}, regardless of any zooming
     * into the graph. On the contrary if the value is set to false,
     * the {@code m_PixelPerTick} variable will be updated depending on
     * the scaling of the graph.
     */
    private boolean m_FixPixelPerTick = false;
    /**
     * The maximum value displayed by the axis.
     */
    private Number m_OriginalMaxValue = 100;
    /**
     * The minimum value displayed by the axis.
     */
    private Number m_OriginalMinValue = 0;
    /**
     * These suffixes are empty by default and stay empty unless set through the setters.
     */
    private String m_NegativeSufix = "";
    private String m_PositiveSufix = "";

    /**
     * Creates an empty {@code AbstractAxis}
     */
    public AbstractAxis() {
        // Orientation and unit stay null here. paint and the tick-distance switch use both, so
        // they must be set before painting.
        this.m_FollowingAxis = new ArrayList<>(1);
    }

    /**
     * Creates an {@code AbstractAxis} with the given parameters.
     * @param axisPosition The AxisOrientation of the new axis.
     * @param unit The unit of the axis.
     * @param length The length of the axis in pixel.
     */
    public AbstractAxis(AxisOrientation axisPosition, String unit, int length) {
        // this() runs first so the following-axis list exists before setLength may call
        // updateScale. setLength only rescales if the length differs from the default 100.
        this();
        setOrientation(axisPosition);
        setUnit(unit);
        setLength(length);
    }

    /**
     * @see IAxis#setOrientation(de.telranix.pasw.application.ui.graph.axis.AxisOrientation)
     */
    @Override
    public void setOrientation(AxisOrientation order) {
        this.m_AxisOrientation = order;
    }

    /**
     * @see IAxis#setUnit(String)
     */
    @Override
    public void setUnit(String unit) {
        this.m_Unit = unit;
    }

    /**
     * @see IAxis#addFollowingAxis(IAxis)
     */
    @Override
    public void addFollowingAxis(IAxis axis) {
        this.m_FollowingAxis.add(axis);
        // The axis is rescaled at once so the newly added follower is included.
        updateScale();
    }

    /**
     * @see IAxis#getLength()
     */
    @Override
    public int getLength() {
        return m_Length;
    }

    /**
     * @see IAxis#getOffset()
     */
    @Override
    public int getOffset() {
        return m_Offset;
    }

    /**
     * @see IAxis#getOrientation()
     */
    @Override
    public AxisOrientation getOrientation() {
        return m_AxisOrientation;
    }

    /**
     * @see IAxis#getUnit()
     */
    @Override
    public String getUnit() {
        return m_Unit;
    }

    /**
     * Returns the unit which will be displayed by the axis. This meight
     * differ to {@link #getUnit()} because {@code getUnit()} must return
     * the exact unit of the underlying values displayed on the graph,
     * for example 'W' ({@code getUnit()} is used for following more than
     * one {@link de.telranix.pasw.application.ui.graph.axis.IAxis}. This
     * method would return ' kW' if, for instance the unit is 'W'.
     *
     * @return The unit which will be displayed by the axis.
     */
    protected String getDisplayedUnit() {
        return getUnit();
    }

    /**
     * Returns true if the value {@code 0} will be displayed
     * in the center of the {@link AbstractAxis}.
     *
     * @return true if the value {@code 0} will be centered
     */
    @Override
    public boolean isCenterZero() {
        return m_CenterZero;
    }

    /**
     * Removes the given axis from the list of the following
     * axes.
     *
     * @param axis The axis to remove.
     */
    @Override
    public void removeFollowingAxis(IAxis axis) {
        // Only an axis that was really in the list is reset: offset 0, and -1 releases its fixed
        // tick spacing.
        if (this.m_FollowingAxis.remove(axis)) {
            axis.setOffset(0);
            axis.setPixelPerTick(-1);
        }
    }

    /**
     * Removes all following axes from this axis.
     */
    @Override
    public void removeFollowingAxes() {
        // Removing through the iterator empties the list while walking it without a
        // ConcurrentModificationException.
        Iterator<IAxis> it = this.m_FollowingAxis.iterator();
        while (it.hasNext()) {
            IAxis a = it.next();
            it.remove();
            a.setOffset(0);
            a.setPixelPerTick(-1);
        }
    }

    /**
     * Sets the state whether the value {@code 0} is
     * represented in the middle of the axis or at the smallest
     * end.
     *
     * @param centerZero Whether the value {@code 0} is
     *                   represented in the middle of the axis
     */
    @Override
    public void setCenterZero(boolean centerZero) {
        this.m_CenterZero = centerZero;
        updateScale();
    }

    /**
     * Sets the length of this axis in pixel.
     */
    @Override
    public void setLength(int length) {
        // An unchanged length skips the rescale.
        if (this.m_Length != length) {
            this.m_Length = length;
            updateScale();
        }
    }

    /**
     * Sets the offset of this axis from 0.
     *
     * @param offset The offset from 0 in pixel
     */
    @Override
    public void setOffset(int offset) {
        // Followers move by the same delta so their position relative to this axis is kept.
        // Example: going from 10 to 30 gives a delta of -20, and a follower at 15 moves to 35.
        int deltaOffset = this.m_Offset - offset;
        this.m_Offset = offset;
        for (IAxis a : this.m_FollowingAxis) {
            a.setOffset(a.getOffset() - deltaOffset);
        }
    }

    /**
     * @see IAxis#getNegativeSufix
     */
    @Override
    public String getNegativeSufix() {
        return m_NegativeSufix;
    }

    /**
     * @see IAxis#setNegativeSufix(String)
     */
    @Override
    public void setNegativeSufix(String sufix) {
        this.m_NegativeSufix = sufix;
    }

    /**
     * @see IAxis#getPositiveSufix()
     */
    @Override
    public String getPositiveSufix() {
        return m_PositiveSufix;
    }

    /**
     * @see IAxis#setPositiveSufix(String)
     */
    @Override
    public void setPositiveSufix(String sufix) {
        this.m_PositiveSufix = sufix;
    }

    /**
     * Updates {@link #m_PixelPerTick} as well
     * as {@link #isCenterZero()} for all {@link #m_FollowingAxis}.
     */
    protected void updateFollowingAxes() {
        for (IAxis axis : m_FollowingAxis) {
            axis.setCenterZero(isCenterZero());
            axis.setPixelPerTick(getPixelPerTick());
        }
    }

    /**
     * @see IAxis#getPixelPerTick()
     */
    @Override
    public int getPixelPerTick() {
        return m_PixelPerTick;
    }

    /**
     * @see IAxis#setPixelPerTick(int)
     */
    @Override
    public void setPixelPerTick(int pixel) {
        // A positive value pins the spacing. Zero or a negative value only unpins it and keeps the
        // last spacing. Both cases rescale.
        if (pixel > 0) {
            m_PixelPerTick = pixel;
            m_FixPixelPerTick = true;
        } else {
            m_FixPixelPerTick = false;
        }
        updateScale();
    }

    /**
     * Updates the {@link #m_PixelPerTick}.
     *
     * @param newPixelPerTick The new amount of pixels used to display
     *                        a tick
     */
    protected void updatePixelPerTick(int newPixelPerTick) {
        // The spacing is clamped to at least 1 pixel, so 0 or -5 becomes 1 and never reaches zero.
        m_PixelPerTick = Math.max(1, newPixelPerTick);
    }

    protected boolean isPixelPerTickFixed() {
        return m_FixPixelPerTick;
    }

    /**
     * @see IAxis#scaleAxis(java.lang.Number, java.lang.Number)
     */
    @Override
    public void scaleAxis(Number min, Number max) {
        // The bounds are stored even for a non-positive length; rescaling waits until the length
        // is positive.
        m_OriginalMaxValue = max;
        m_OriginalMinValue = min;
        if (getLength() > 0) {
            updateScale();
        }
    }

    /**
     * @see IAxis#getOriginalMinValue()
     */
    @Override
    public Number getOriginalMinValue() {
        return m_OriginalMinValue;
    }

    /**
     * @see IAxis#getOriginalMaxValue()
     */
    @Override
    public Number getOriginalMaxValue() {
        return m_OriginalMaxValue;
    }

    /**
     * This function returns the preferred distance between two ticks
     * on the axis, which is {@code 50} for horizontal and {@code 30}
     * for vertical axes. However, the value
     * may be overwritten if there is a certain optimal scaling of
     * the values which is better than using the {@link #getLength()}
     * divided by {@link #getTicks()}.
     * <p>
     * @return The preferred distance in pixel between two ticks.
     */
    protected int getPreferredTickDistance() {
        // Top and Bottom axes use 50 pixels; Left, Right and anything else use 30.
        int preferredTickDistance = 0;
        switch (getOrientation()) {
            case Bottom:
            case Top: {
                preferredTickDistance = 50;
            }
            break;
            default:
                preferredTickDistance = 30;
                break;
        }
        return preferredTickDistance;
    }

    /**
     * This function returns the maximum pixel used by this {@link AbstractAxis}.
     * However, this function is useful when one ore more axes are added to the
     * {@link #m_FollowingAxis}.
     *
     * @return The maximum pixel used by this {@link AbstractAxis}.
     */
    protected int getMaximumPixel() {
        // Only horizontal axes report their length; vertical axes add 0.
        int maxLength = 0;
        switch (getOrientation()) {
            case Bottom:
            case Top: {
                maxLength += getLength();
            }
            break;
            case Left:
            case Right:
            default:
                break;
        }
        return maxLength;
    }

    /**
     * @see IAxis#java2DToValue(int)
     */
    @Override
    public abstract Number java2DToValue(int pixel);

    /**
     * @see IAxis#valueToJava2D(java.lang.Number)
     */
    @Override
    public abstract int valueToJava2D(Number value);

    @Override
    public abstract Number getMaxValue();

    @Override
    public abstract Number getMinValue();

    @Override
    public abstract int getTickPosition(int pos);

    @Override
    public abstract Stroke getTickStroke(int pos);

    @Override
    public abstract int getTicks();

    @Override
    public abstract int getSize(FontRenderContext context);

    public abstract int getZeroTick();

    /**
     * Updates the Scale of this AbstractAxis
     */
    protected abstract void updateScale();

    /**
     * Paints an horizontal axis.
     *
     * @param g2d The Graphics2D painter.
     */
    protected abstract void paintHorizontal(Graphics2D g2d);

    /**
     * Paints a vertical axis.
     *
     * @param g2d The Graphics2D painter.
     */
    protected abstract void paintVertical(Graphics2D g2d);

    /**
     * @see IAxis#paint(java.awt.Graphics2D)
     */
    @Override
    public void paint(Graphics2D g) {
        Number min = m_OriginalMinValue;
        Number max = m_OriginalMaxValue;
        // If either bound is null, nothing is painted and the graphics state is left unchanged.
        if (max == null || min == null) {
            return;
        }
        Stroke originalStroke = g.getStroke();
        Font originalFont = g.getFont();
        g.setFont(LABEL_FONT);
        AffineTransform originalTransformation = g.getTransform();
        FontMetrics metrics = g.getFontMetrics();
        int fontHeight = metrics.getHeight();
        int fontDesent = metrics.getDescent();
        int labelAxis = getSize(g.getFontRenderContext());
        String label = getDisplayedUnit();
        // An empty unit draws an empty string; otherwise the unit is bracketed, e.g. "kW" becomes
        // "[kW]".
        if (label.length() > 0) {
            label = String.format("[%s]", getDisplayedUnit());
        }
        // The label is centered on the middle of the axis using half the measured label width.
        int halfStringWidth = metrics.stringWidth(label) / 2;
        AxisOrientation orientation = this.getOrientation();
        switch (orientation) {
            case Bottom:
                g.drawString(label, getLength() / 2 - halfStringWidth,
                        labelAxis - fontDesent);
                paintHorizontal(g);
                break;
            case Top:
                g.drawString(label, getLength() / 2 - halfStringWidth, fontHeight);
                paintHorizontal(g);
                break;
            case Left:
                // Vertical labels are drawn rotated by -90 degrees, so x runs negative along the
                // axis. The transform is restored before the ticks are painted, so the ticks are
                // not rotated.
                g.rotate(-Math.PI / 2);
                g.drawString(label, -(getLength() / 2 + halfStringWidth),
                        fontHeight - fontDesent);
                g.setTransform(originalTransformation);
                paintVertical(g);
                break;
            case Right:
                g.rotate(-Math.PI / 2);
                g.drawString(label, -(getLength() / 2 + halfStringWidth),
                        labelAxis - fontDesent);
                g.setTransform(originalTransformation);
                paintVertical(g);
                break;
            default:
                g.drawString(label, getLength() / 2 - halfStringWidth, fontHeight);
                paintVertical(g);
                break;
        }
        // The stroke and font are restored because the subclasses' painting may change them; the
        // rotating branches have already restored the transform.
        g.setStroke(originalStroke);
        g.setFont(originalFont);
    }

    @Override
    public void setUserZoomed(boolean userZoomed) {
        // This is only a flag; nothing in this class reacts to it.
        m_UserZoom = userZoomed;
    }

    @Override
    public boolean isUserZoomed() {
        return m_UserZoom;
    }

}
