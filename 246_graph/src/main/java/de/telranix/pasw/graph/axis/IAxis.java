/*
 * Contract for a graph axis. An axis is scaled to a value range, converts between values and pixel
 * positions along its length, and lays out ticks using a pixel spacing and a scroll offset. It
 * also paints itself, can have following axes, and formats values and differences with unit and
 * sign suffixes.
 */
package de.telranix.pasw.graph.axis;

import de.telranix.pasw.graph.core.api.IGraphValueFormatContext;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.util.Optional;

/**
 * Interface for the axis.
 */
public interface IAxis {

    public final static int AUTOSIZE = -1;

    /**
     * Shared label font that implementations use to measure and size tick labels.
     */
    final static Font LABEL_FONT = new Font(Font.MONOSPACED, Font.PLAIN, 11);

    void setUnit(String unit);

    String getUnit();

    void setOrientation(AxisOrientation orientation);

    AxisOrientation getOrientation();

    void setLength(int length);

    int getLength();

    /**
     * Sets the range that getOriginalMinValue and getOriginalMaxValue return; getMinValue and
     * getMaxValue return the tick-aligned range derived from it.
     */
    void scaleAxis(Number min, Number max);

    Number getMaxValue();

    Number getMinValue();

    Number getOriginalMinValue();

    Number getOriginalMaxValue();

    int valueToJava2D(Number value);

    int valueToJava2D(int value);

    int valueToJava2D(long value);

    int valueToJava2D(float value);

    Number java2DToValue(int pixel);

    int getSize(FontRenderContext frc);

    void setFixedSize(int size);

    int getTicks();

    int getPixelPerTick();

    void setPixelPerTick(int pixelPerTick);

    int getOffset();

    void setOffset(int offset);

    int getTickPosition(int tick);

    void paint(Graphics2D graphics);

    void addFollowingAxis(IAxis axis);

    void removeFollowingAxis(IAxis axis);

    void removeFollowingAxes();

    void setCenterZero(boolean centerZero);

    boolean isCenterZero();

    String formatValue(Number value);

    String formatDifference(Number first, Number last);

    void setUserZoomed(boolean userZoomed);

    boolean isUserZoomed();

    String getNegativeSufix();

    void setNegativeSufix(String sufix);

    String getPositiveSufix();

    void setPositiveSufix(String sufix);

    void setValueFormatter(Optional<IGraphValueFormatContext> valueFormatCtx);
}
