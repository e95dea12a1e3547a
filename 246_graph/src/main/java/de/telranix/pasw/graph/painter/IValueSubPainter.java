package de.telranix.pasw.graph.painter;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.graph.axis.IAxis;

import java.awt.Graphics2D;

/**
 * Interface for a value subpainter, like points, lines and so on.
 */
public interface IValueSubPainter {
    /**
     * Creates a new subpainter from this instance.
     *
     * @return new empty instance of a subpainter
     */
    public IValueSubPainter createNewSubPainter();

    /**
     * Sets the x axis.
     *
     * @param axisX x axis to be set
     */
    public void setAxisX(IAxis axisX);

    /**
     * Sets the y axis.
     *
     * @param axisY y axis to be set
     */
    public void setAxisY(IAxis axisY);

    /**
     * Called before all values will be painted on the time slot position startTime.
     *
     * @param g2d Graphics
     * @param startTime Start time of the request
     * @param countValues Start a new painting if true (usual value), or keep last values if false
     */
    public void startPainting(Graphics2D g2d, long startTime, boolean countValues);

    /**
     * Paints a single value with the real range minimum values at position startTime.
     *
     * @param value Value to be painted; will be null, if no value is available at current time position
     */
    public void paintValue(Value value);

    /**
     * Should paint some lines to the final value or normalize the painter. Will stop painting
     * in the current time slot now. Next paint will happen on another time.
     */
    public void endPainting();

    /**
     * Returns true, if the subpainter wants to indicate the minimum and maximum values of the min/avg/max triple per
     * slot.
     *
     * @return true, if min/max values will be changed
     */
    public boolean isChangingMinMax();

    /**
     * Initialize the min max value to start calc min and max of value.
     */
    public void initMinMax();

    /**
     * Calculates the new minima and maxima. Used independently from the drawing method.
     *
     * @param value Value
     */
    public void calcMinMax(Value value);

    /**
     * Gets the calculated minimum and maximum.
     *
     * @return Array with the minimum and maximum values
     */
    public float[] getMinMax();
}
