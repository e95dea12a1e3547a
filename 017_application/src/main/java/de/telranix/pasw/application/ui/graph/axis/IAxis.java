package de.telranix.pasw.application.ui.graph.axis;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;

/**
 * This {@link IAxis} interface must be implemented in order to add a new axis to a
 * {@link de.telranix.pasw.application.ui.graph.LineGraphPanel}.<br>
 * <br>
 * In addition to methods for calculating label and tick positions the {@link IAxis} interface allows to add a number of
 * following axes in order to allow scaling the "reference" axes (i.e. the axis originally set) along with this axis.<br>
 * This is especially useful for Y-axis values as the {@link javax.swing.JPanel} of the
 * {@link de.telranix.pasw.application.ui.graph.LineGraphPanel} moves with the X(time)-axis but not with the Y(value)
 * axis. This leads to problems when splitting the lines in the graph into threads (because of separate JCompnonents for
 * the Y-axis and the panel) as newly added values are then not drawn to the panel.
 *
 * @see de.telranix.pasw.application.ui.graph.LineGraphPanel
 * @see de.telranix.pasw.application.ui.graph.axis.AbstractAxis
 * @see de.telranix.pasw.application.ui.graph.axis.DateTimeAxis
 * @see de.telranix.pasw.application.ui.graph.axis.DoubleAxis
 * @see de.telranix.pasw.application.ui.graph.axis.LargeNumberAxis
 */
public interface IAxis {

  /**
   * One-pixel solid stroke for the axis line itself. Unlike the dotted tick stroke of DoubleAxis,
   * it keeps the border continuous while ticks stay light.
   */
  public static final Stroke AXIS_BORDER = new BasicStroke(1f);

  /**
   * Shared by every axis for label text. Because the font is monospaced, strings of equal length
   * have equal width. DoubleAxis.getSize relies on this when it measures a single sample label to
   * size the area for all ticks. As an interface field it is implicitly static and final, so one
   * instance serves all axes and changing it affects every axis size and label.
   */
  public static final Font LABEL_FONT = new Font(Font.MONOSPACED, Font.PLAIN, 11);

  /**
   * Sets the SI unit for this axis to the given one.
   *
   * @param unit The SI unit (without prefixes) to set.
   */
  public void setUnit(final String unit);

  /**
   * Retrieves the <b>w/o</b> any prefixes current SI unit from this axis.<br>
   * <br>
   * To get the SI unit with prefixes, see {@code getDisplayedUnit()}.
   *
   */
  public String getUnit();

  /**
   * Sets the current orientation of this {@link IAxis} to the given {@link AxisOrientation}.
   *
   * @param orientation The new orientation to set
   */
  public void setOrientation(final AxisOrientation orientation);

  /**
   * Gets the current {@link AxisOrientation} of this {@link IAxis}.
   *
   */
  public AxisOrientation getOrientation();

  /**
   * Sets the length of this {@link IAxis} to the given length.
   *
   * @param length The new length to set
   */
  public void setLength(final int length);

  /**
   * Gets the currently set length of this {@link IAxis}.
   *
   */
  public int getLength();

  /**
   * Scales this {@link IAxis} to comprise (at least) the values between the given minimum and maximum value.<br>
   * <br>
   * Although a re-scaling will basically be done, the {@link IAxis} might see fit to enlarge the range between minimum
   * and maximum for esthetic reasons (e.g.
   * {@link de.telranix.pasw.application.ui.graph.axis.DateTimeAxis#scaleAxis(Number, Number)}) or to have the origin
   * (i.e. zero) at a specific point (e.g.
   * {@link de.telranix.pasw.application.ui.graph.axis.DoubleAxis#scaleAxis(Number, Number)}) if it is to be centered
   * and, of course, to comprise multiples of the tick distance.
   *
   * @param minimum The new minimum value of this axis
   * @param maximum The new maximum value of tis axis
   */
  public void scaleAxis(final Number minimum, final Number maximum);

  /**
   * Gets the currently set maximum (top/right) value of this {@link IAxis}.
   *
   */
  public Number getMaxValue();

  /**
   * Gets the currently set minimum (bottom/left) value of this {@link IAxis}.
   *
   */
  public Number getMinValue();

  /**
   * Gets the minimum value set in this {@link IAxis}.
   *
   */
  public Number getOriginalMinValue();

  /**
   * Gets the maximum value set in this {@link IAxis}.
   *
   */
  public Number getOriginalMaxValue();

  /**
   * Converts a given {@link Number} to a position (in pixel) depending on the current {@link AxisOrientation} and
   * length.<br>
   * <br>
   * Please note that this will return a very small number for a maximum value of the graph (see
   * {@link de.telranix.pasw.application.ui.graph.LineGraphPanel#m_Graph2DWidth}) depending on how big the remaining
   * value range (original data end point - maximum data end point) is compared with the length of this {@link IAxis}.
   *
   * @param value The {@link Number} to convert to a position on this axis
   * @return The position on this axis corresponding to the given value
   */
  public int valueToJava2D(final Number value);

  /**
   * Converts a given float value to a position corresponding to this {@link IAxis}' length and
   * {@link AxisOrientation}.
   *
   * @param value The float value to convert
   * @return The position corresponding to the given value
   * @see de.telranix.pasw.application.ui.graph.axis.IAxis#valueToJava2D(Number)
   */
  public int valueToJava2D(final float value);

  /**
   * Converts a given long value to a position corresponding to this {@link IAxis}' length and
   * {@link AxisOrientation}.
   *
   * @param value The long value to convert
   * @return The position corresponding to this value on this {@link IAxis}
   */
  public int valueToJava2D(final long value);

  /**
   * Converts a given integer value to a position corresponding to this {@link IAxis} length and
   * {@link AxisOrientation}.
   *
   * @param value The integer value to convert
   * @return The position corresponding to the given value
   * @see de.telranix.pasw.application.ui.graph.axis.IAxis#valueToJava2D(Number)
   */
  public int valueToJava2D(final int value);

  /**
   * Converts a given pixel (i.e. position on this axis) to the corresponding value. Converts a given position to the
   * actual value represented by it. Basically, this is fairly similar to the {@link #valueToJava2D(Number)} method.
   *
   * @param value The position to convert
   * @return The {@link Number} that is represented by the given position
   * @see de.telranix.pasw.application.ui.graph.axis.IAxis#valueToJava2D(Number)
   */
  public Number java2DToValue(final int value);

  /**
   * Calculates the size of the axis' drawing area with the given {@link FontRenderContext}. The value is calculated
   * corresponding to the current {@link AxisOrientation} (i.e. horizontal for vertical axis and vice versa).
   *
   * @param frc The {@link FontRenderContext} to use
   * @return The size of this axis' drawing area (i.e. number of pixel plus some for the labels).
   */
  public int getSize(final FontRenderContext frc);

  /**
   * Retrieves the number of full ticks fitting into this {@link IAxis} current length, i.e. the ticks visible.
   *
   */
  public int getTicks();

  /**
   * Gets the current distance between two ticks.
   *
   */
  public int getPixelPerTick();

  /**
   * Sets the distance between two ticks to the given amount of pixel.<br>
   * <br>
   * This also fixes the current number of visible ticks to the given number, regardless of the value of getLength.
   *
   * @param pixel The distance between two ticks in pixel
   */
  public void setPixelPerTick(final int pixel);

  /**
   * Gets the offset set to this {@link IAxis}, i.e. the value depicting a shift of the axis to the left/up by a number
   * of pixel.
   *
   */
  public int getOffset();

  /**
   * Sets the offset (i.e. the length to shift to the left/up) to the given amount of pixel.
   *
   * @param value The value to set
   */
  public void setOffset(final int value);

  /**
   * Gets the position of the i-th tick optionally always represented by some kind of different stroke (e.g. dotted or
   * thicker lines).
   *
   * @param i The index of the tick
   * @see de.telranix.pasw.application.ui.graph.axis.IAxis#getTickStroke(int)
   */
  public int getTickPosition(final int i);

  /**
   * Gets the {@link Stroke} of the i-th tick to display.
   *
   * @param i The index of the tick that shall be styled differently.
   */
  public Stroke getTickStroke(final int i);

  /**
   * Paints this {@link IAxis} to the specified {@link Graphics2D}-context.<br>
   * <br>
   * This includes drawing of the ticks and labels as well as the line.
   *
   * @param g The {@link Graphics2D} to paint to
   */
  public void paint(final Graphics2D g);

  /**
   * Adds a following axis so values can be scaled together with these.
   *
   */
  public void addFollowingAxis(final IAxis followingAxis);

  /**
   * Removes the a following axis from the list of axes to follow this one.
   *
   * @param axis The {@link IAxis} to no longer scale with this one.
   */
  public void removeFollowingAxis(final IAxis axis);

  /**
   * Removes all following axis from the list of axes to follow this one.
   */
  public void removeFollowingAxes();

  /**
   * Sets a centered axis to always be displayed centered and zoom around zero.<br>
   * <br>
   * If you enable this setting, the scaling of -20 to 10 will behave different from one where this setting is
   * disabled: <br>
   * 1) centerZero=false: <br>
   * <code>
   *          30|
   *          20| . . X . .
   *          10|
   *           0|
   *         -10| . . . . .
   *         -20|
   * </code><br>
   * 2) centerZero=true: <br>
   * <code>
   *         30|
   *         20|
   *         10| . X . X .
   *          0|
   *        -20|
   * </code><br>
   *
   * @param centered Flag to indicate whether this {@link IAxis} shall always be centered.
   */
  public void setCenterZero(boolean centered);

  /**
   * Gets the state of this {@link IAxis} towards being centered.
   *
   */
  public boolean isCenterZero();

  /**
   * Formats a value for this {@link IAxis} to the currently set interval/zoom state. This is especially needed for a
   * non- or very discrete {@link IAxis} as the interval may only be a small fraction of days/minutes/tens of Watts.
   *
   * @param number The number to display.
   */
  public String formatValue(final Number number);

  /**
   * Formats number1 minus number2 as a labelled amount, so the argument order sets the sign.
   * DoubleAxis takes the unit prefix from the difference itself rather than from the axis scale,
   * keeps a minus sign, and appends neither the positive nor the negative suffix. So 12000 - 2000
   * with unit W reads 10.00kW. Two close values on a large scale still get a readable amount:
   * 10500 - 10000 reads 500.00W, not 0.50kW.
   */
  public String formatDifference(final Number number1, final Number number2);

  /**
   * Sets whether this {@link IAxis} is currently zoomed by the user.<br>
   * <br>
   * The zooming is actually evaluated in {@link #scaleAxis(Number, Number)} so this doesn't influence the scaling of
   * this axis in another way.
   * <p>
   *
   * @param userZoomed Flag to indicate whether this axis is zoomed by the user.
   */
  public void setUserZoomed(boolean userZoomed);

  /**
   * Checks whether the current minimum/maximum values for this {@link IAxis} are actually the ones the user has entered
   * (in {@link de.telranix.pasw.application.ui.graph.LineGraphPanelControlPanel} the method for that is named
   * "userZoomed") or they are calculated depending on the value range of the data currently displayed.
   *
   */
  public boolean isUserZoomed();

  /**
   * Gets the suffix that is used to depict negative values of this axis.<br>
   * <br>
   * Only implemented at {@link DoubleAxis} yet.
   *
   */
  public String getNegativeSufix();

  /**
   * Sets the suffix to depict negative values on this axis.<br>
   * <br>
   * If you wanted, e.g. "minus watt" as a suffix for negative powers, set the negative suffix to "minus " and the unit
   * to "W".<br>
   * <br>
   * Only implemented at {@link DoubleAxis} yet.
   *
   * @param sufix the sufix to set will be added to the unit to depict negative values.
   */
  public void setNegativeSufix(final String sufix);

  /**
   * Gets the suffix of the unit currently set.<br>
   * <br>
   * Only implemented at {@link DoubleAxis} yet.
   *
   */
  public String getPositiveSufix();

  /**
   * Sets the suffix that is added to depict positive values on this axis.<br>
   * <br>
   * Only implemented at {@link DoubleAxis} yet.
   *
   * @param sufix the sufix to set will be added positive values.
   *
   */
  public void setPositiveSufix(final String sufix);

}
