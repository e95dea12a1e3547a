package de.telranix.pasw.application.ui.graph.axis;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * Implementation of {@link de.telranix.pasw.application.ui.graph.axis.IAxis}
 * that can handles double values.<br>
 * <br>
 * Ticks are placed at multiples of 1 ,2, 5, 10, 20, 50, ..., 1e7, 2e7...<br>
 * <br>
 * Values of 10^4 and above are displayed with prefixes k (1000 =
 * 1*10^3), M (10^6), G (10^9).<br>
 *
 * @see de.telranix.pasw.application.ui.graph.LineGraphPanel
 * @see de.telranix.pasw.application.ui.graph.axis.IAxis
 */
public class DoubleAxis extends AbstractAxis {

  /**
   * One pixel on, one pixel off, so every tick line is drawn dotted.
   */
  private static final float[] LINE_STIPPLE = { 1f, 1f };

  private static final Stroke STIPPLE_STROKE = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, LINE_STIPPLE, 1f);

  private static final String FORMAT = "%8.2f";

  private static final String DIFF_FORMAT = "%.2f%s";

  private static final String DISPLAY_FORMAT = "%.2f%s %s";

  // Format of the labels of a horizontal axis.
  private static final String HORIZONTAL_FORMAT = "%.2f";

  private static final double LOG2 = Math.log10(2);

  private static final double LOG5 = Math.log10(5);

  private double m_ValuePerTick = 1;

  private Double m_MinValue;

  private Double m_MaxValue;

  private Magnitude m_Magnitude = Magnitude.None;

  /**
   * Creates a new {@link DoubleAxis}.
   */
  public DoubleAxis() {
    super();
  }

  /**
   * Creates a new {@link DoubleAxis} with the given {@link AxisOrientation}, unit and length and updates its scale.
   *
   * @param orientation The axis orientation as an {@link AxisOrientation}
   * @param unit Unit (SI) for the axis
   * @param length The axis length
   */
  public DoubleAxis(final AxisOrientation orientation, final String unit, final int length) {
    super(orientation, unit, length);
    updateScale();
  }

  /**
   * Finds the nearest possible tick distance for a given value range and estimated number ticks.
   *
   * @param valueRange the value range to display
   * @param estimatedTicks The estimated number of ticks
   * @return the nearest possible (to find a nice value) tick distance
   */
  public static double findNearestTickDistance(final double valueRange, final int estimatedTicks) {
    // calculate the magnitude of the number of ticks to set.
    final double magnitude = Math.log10(valueRange / estimatedTicks) - 1E-6;

    // The 1E-6 subtracted above keeps exact powers of ten on their own step. For range/ticks = 10
    // the log becomes 0.999999, which gives integer part 0 and factor 10, so the step is 10 rather
    // than 20.
    int integerPart = (int) (magnitude);
    double decimalPart = magnitude - integerPart;
    // The cast truncates toward zero, so a negative log is moved to floor form. log10(0.03) =
    // -1.52 becomes -2 + 0.48, which yields 5 * 10^-2 = 0.05.
    if (decimalPart < 0) {
      decimalPart += 1;
      integerPart--;
    }

    final double decimalFactor;

    // Picks the smallest step of the form 2, 5 or 10 times a power of ten that is not below
    // range/ticks. For example, 100 / 4 = 25 gives log 1.398 and fraction 0.398, which lies
    // between LOG2 and LOG5, so the step is 5 * 10 = 50.
    if (decimalPart < LOG2) {
      decimalFactor = 2;
    }
    else if (decimalPart < LOG5) {
      decimalFactor = 5;
    }
    else {
      decimalFactor = 10;
    }

    return decimalFactor * Math.pow(10, integerPart);
  }

  /**
   * Retrieves the maximum value of this axis.
   *
   */
  @Override
  public Number getMaxValue() {
    return m_MaxValue;
  }

  /**
   * Retrieves the minimum value of this axis.
   *
   */
  @Override
  public Number getMinValue() {
    return m_MinValue;
  }

  /**
   * {@inheritDoc} <br>
   * <br>
   * If the original minimum and maximum values are equal, the range is widened around that value. The scale is then
   * either distributed over the length (fixed pixel per tick) or calculated from the preferred tick distance, beginning
   * with the "nicest" value below the minimum value.
   */
  @Override
  protected void updateScale() {

    // Equal bounds leave no range to divide into ticks, so flat data is widened by 0.5 on each
    // side (5 becomes 4.5 to 5.5). The ulp only wins for values so large that 0.5 would be lost in
    // rounding.
    if (getOriginalMinValue().doubleValue() == getOriginalMaxValue().doubleValue()) {
      final double delta = Math.max(Math.ulp(getOriginalMinValue().doubleValue()), 0.5D);
      scaleAxis(getOriginalMinValue().doubleValue() - delta, getOriginalMinValue().doubleValue() + delta);
    }

    if (isPixelPerTickFixed()) {
      distributeOverLength();
    }
    else {
      calcScale();
    }
    updateFollowingAxes();
    // Computed after scaling, so the prefix follows the final rounded bounds. Painting and
    // getDisplayedUnit divide by it: bounds -2000 to 15000 give Kilo, and the tick at 15000 reads
    // 15.00.
    m_Magnitude = findMagnitude(Math.max(Math.abs(getMaxValue().doubleValue()), Math.abs(getMinValue().doubleValue())));
  }

  private Magnitude findMagnitude(final double value) {
    Magnitude magnitude = Magnitude.None;
    final double log10 = Math.log10(Math.abs(value));
    // Each prefix starts one decade above its factor. 9999 stays plain, 10000 shows as 10 k, and
    // 1.5e6 shows as 1500 k because Mega starts at 1e7. Zero gives negative infinity and stays
    // None.
    if (log10 < 4.0) {
      magnitude = Magnitude.None;
    }
    else if (log10 < 7.0) {
      magnitude = Magnitude.Kilo;
    }
    else if (log10 < 10) {
      magnitude = Magnitude.Mega;
    }
    else {
      magnitude = Magnitude.Giga;
    }
    return magnitude;
  }

  private void calcScale() {

    double valueMinToFind = getOriginalMinValue().doubleValue();
    double oldMaxToFind = getOriginalMaxValue().doubleValue();

    // Centered mode makes the range symmetric, so -20..10 becomes -20..20.
    if (isCenterZero()) {
      oldMaxToFind = Math.max(Math.abs(valueMinToFind), Math.abs(oldMaxToFind));
      valueMinToFind = -oldMaxToFind;
    }

    final double valueRange = oldMaxToFind - valueMinToFind;
    // estimate the to be number of ticks.
    int estimatedTicks = Math.max(1, getLength() / getPreferredTickDistance());
    // At least two ticks when not centered, and at least one in centered mode.
    if (!isCenterZero()) {
      estimatedTicks = Math.max(2, estimatedTicks);
    }
    m_ValuePerTick = findNearestTickDistance(valueRange, estimatedTicks);

    // calculate the next lower multiple of the tick distance below the minimum value to be displayed
    double percent = valueMinToFind % m_ValuePerTick;
    // Java's % keeps the sign of the dividend, so a negative remainder is shifted up to reach the
    // lower multiple. Min -3 with step 2 gives -1 + 2 = 1, hence a minimum of -4.
    if (percent < 0) {
      percent += m_ValuePerTick;
    }
    m_MinValue = valueMinToFind - percent;

    // calculate the maximum value based on the percentage above over value of the magnitude and the tick distance
    if (oldMaxToFind % m_ValuePerTick != 0) {
      double percentMax = oldMaxToFind % m_ValuePerTick;
      if (percentMax < 0) {
        percentMax += m_ValuePerTick;
      }
      oldMaxToFind = oldMaxToFind - percentMax + m_ValuePerTick;
    }

    // calculate the number of full ticks, then reduce the pixel per tick step by step (at most 20 times) until the
    // maximum value reaches the original maximum value.
    int ticks = Math.max(1, (int) ((oldMaxToFind - m_MinValue) / m_ValuePerTick));

    // Each pass shrinks the pixel per tick by one more pixel, which raises the value at the far
    // end. The loop stops after 20 passes even if the maximum is still below the original maximum.
    // ticks is at least 1, so the division is defined.
    double maxAddition = 0;
    int counter = 0;
    do {
      updatePixelPerTick((getLength() / ticks) - (int) maxAddition);
      m_MaxValue = java2DToValue(getMaximumPixel()).doubleValue();
      maxAddition++;
      counter++;
    } while (m_MaxValue < getOriginalMaxValue().doubleValue() && counter < 20);

    // Compares the value at the last tick with the minimum. When the positive side exceeds the
    // negative side by two steps or more, the minimum moves down one step to keep zero near the
    // middle.
    if (isCenterZero()) {
      final double nextMin = java2DToValue(getTickPosition(getTicks() - 1)).doubleValue();
      if (m_MinValue + nextMin >= 2 * m_ValuePerTick) {
        m_MinValue -= m_ValuePerTick;
        m_MaxValue = java2DToValue(getMaximumPixel()).doubleValue();
      }
    }
  }

  private void distributeOverLength() {
    // Number of whole ticks at the fixed pixel distance; it is also passed as the tick estimate
    // below.
    final int intValue = getLength() / getPixelPerTick();

    double valueMinToFind = getOriginalMinValue().doubleValue();
    double oldMaxToFind = getOriginalMaxValue().doubleValue();

    if (isCenterZero()) {
      oldMaxToFind = Math.max(Math.abs(valueMinToFind), Math.abs(oldMaxToFind));
      valueMinToFind = -oldMaxToFind;
    }

    m_ValuePerTick = findNearestTickDistance(Math.abs(oldMaxToFind - valueMinToFind), intValue);

    // calculate the next lower multiple of the tick distance below the minimum value to be displayed
    double percent = valueMinToFind % m_ValuePerTick;
    if (percent < 0) {
      percent += m_ValuePerTick;
    }
    m_MinValue = valueMinToFind - percent;

    if (isCenterZero()) {
      // getZeroTick reads m_MaxValue, so it must be set from the first minimum before the zero
      // tick is located.
      m_MaxValue = java2DToValue(getMaximumPixel()).doubleValue();
      final int zeroTick = getZeroTick();
      // Moves the minimum so zero sits on the middle tick. With 10 ticks and zero on tick 3, the
      // shift is 2 steps down. The maximum is then recomputed from the new minimum.
      final int ticksToShiftUp = (intValue / 2) - zeroTick;
      m_MinValue = m_MinValue - (ticksToShiftUp * m_ValuePerTick);
    }

    m_MaxValue = java2DToValue(getMaximumPixel()).doubleValue();
  }

  /**
   * Calculates the size of the axis' drawing area with given {@link java.awt.font.FontRenderContext} .<br>
   * <br>
   * The returned vertical size is equal to the maximum size of the axis labels plus the maximum tick length. The
   * returned horizontal size is equal to the height of the axis labels plus the maximum tick length.
   *
   * @param frc The {@link java.awt.font.FontRenderContext} of the {@link java.awt.Graphics2D} to paint to
   * @return The size of the axis's drawing area
   */
  @Override
  public int getSize(final FontRenderContext frc) {
    int ret = 0;

    // LABEL_FONT is monospaced and FORMAT pads to eight characters, so this sample has the width
    // of any tick label.
    final Rectangle2D boundsPositive = LABEL_FONT.getStringBounds("99999.99" + getPositiveSufix(), frc);
    final Rectangle2D boundsNegative = LABEL_FONT.getStringBounds("99999.99" + getNegativeSufix(), frc);

    final int padding = 8; // Nasty coupling... This must seperate the labels from the axes regardless of the
                           // AxisOrientation.
    final int lengthOffsetPositive = 0;
    final int lengthOffsetNegative = 0;
    final int sizeOffset = 0;

    final int sizePositive;
    final int sizeNegative;

    switch (getOrientation()) {
    case Top:
    case Bottom:
      // Three label heights leave room for the staggered labels of paintHorizontal, whose odd
      // ticks sit one text height further out.
      sizePositive = (padding + (boundsPositive.getBounds().height * 3)) - lengthOffsetPositive;
      sizeNegative = (padding + (boundsNegative.getBounds().height * 3)) - lengthOffsetNegative;
      break;
    default:
      sizePositive = (padding + (int) boundsPositive.getBounds().getWidth() + boundsPositive.getBounds().height) - lengthOffsetPositive;
      sizeNegative = (padding + (int) boundsNegative.getBounds().getWidth() + boundsNegative.getBounds().height) - lengthOffsetNegative;
      break;
    }

    ret = Math.max(sizePositive, sizeNegative) + sizeOffset;
    return ret;
  }

  @Override
  public int getTickPosition(final int i) {
    int ret = 0;
    final int tickDistance = i * getPixelPerTick();

    switch (getOrientation()) {
    case Top:
    case Bottom:
      // Only the remainder of the offset is applied, so ticks scroll within one tick period. At 50
      // px per tick an offset of 120 shifts by 20. Vertical positions are counted from the bottom.
      ret = tickDistance - (getOffset() % getPixelPerTick());
      break;
    default:
      ret = getLength() - tickDistance - (getOffset() % getPixelPerTick());
      break;
    }

    return ret;
  }

  @Override
  public Stroke getTickStroke(final int i) {
    return STIPPLE_STROKE;
  }

  /**
   * Gets the number of ticks that are displayed - that means the number of ticks that are actually visible inside the
   * currently set axes size.
   *
   */
  @Override
  public int getTicks() {
    // Both ends count: length 400 at 50 px per tick gives 9 ticks.
    return (getLength() / getPixelPerTick()) + 1;
  }

  @Override
  public int getZeroTick() {
    int ret = 0;

    // -1 means zero lies outside the axis range. Otherwise the index counts whole steps from the
    // minimum, so -40 with step 10 gives tick 4.
    if (m_MinValue > 0) {
      ret = -1;
    }
    else if (m_MaxValue < 0) {
      ret = -1;
    }
    else {
      ret = (int) Math.abs((m_MinValue / m_ValuePerTick));
    }

    return ret;
  }

  @Override
  public Number java2DToValue(final int i) {
    // Inverse of valueToJava2D, but without its rounding. Vertical axes flip the pixel because
    // screen y grows downwards.
    final double d = m_ValuePerTick / getPixelPerTick();
    final int temp;

    switch (getOrientation()) {
    case Top:
    case Bottom:
      temp = i + getOffset();
      break;
    default:
      temp = getLength() - i - getOffset();
      break;
    }

    return m_MinValue + (temp * d);
  }

  @Override
  protected void paintVertical(final Graphics2D g) {

    String s;
    final int size = getSize(g.getFontRenderContext());
    // Adding half the ascent to the baseline centres a label vertically on its tick.
    final int textHeight = g.getFontMetrics().getAscent() / 2;
    float f1;
    final int lengthOffset;
    final int tickLength = 7;

    final int paintStart;
    final int paintEnd;
    final int textStart;

    final int ticks = getTicks();

    switch (getOrientation()) {
    case Right:
      lengthOffset = 0;
      paintStart = tickLength;
      textStart = 8;
      paintEnd = 0;
      break;
    default:
      lengthOffset = -tickLength;
      paintStart = size + lengthOffset;
      textStart = g.getFontMetrics().getHeight();
      paintEnd = size;
      break;
    }

    for (int j = 0; j < ticks; j++) {
      g.setStroke(getTickStroke(j));
      final int k = getTickPosition(j);
      // Ticks pushed outside the axis by the offset are skipped.
      if ((k <= getLength()) && (k >= 0)) {
        g.drawLine(paintStart, k, paintEnd, k);
        f1 = java2DToValue(k).floatValue();
        f1 = convertToDisplay(f1);
        s = formatValue(FORMAT, f1);
        int textPosY = k + textHeight;
        // the outermost labels are shifted so they stay inside the axis area
        if (j == 0) {
          textPosY -= textHeight;
        }
        if (j == ticks - 1) {
          textPosY += textHeight;
        }
        g.drawString(s, textStart, textPosY);
      }
    }
  }

  @Override
  protected void paintHorizontal(final Graphics2D g) {

    String text;
    final int size = getSize(g.getFontRenderContext());
    final int height = g.getFontMetrics().getAscent();
    int stringBounds;
    final int ticks = getTicks();
    final int padding = 8;
    final int tickLength = 7;
    final int textPosition;
    final int paintStart;
    final int paintEnd;
    final int lengthOffset;

    final int heightOffset;

    switch (getOrientation()) {
    case Top:
      heightOffset = -height;
      lengthOffset = -tickLength;
      paintStart = size + lengthOffset;
      textPosition = size - padding;
      paintEnd = size;
      break;
    default:
      heightOffset = height;
      lengthOffset = tickLength;
      paintStart = tickLength;
      textPosition = padding + heightOffset;
      paintEnd = 0;
      break;
    }

    for (int i = 0; i < ticks; i++) {
      g.setStroke(getTickStroke(i));
      final int j = getTickPosition(i);
      if ((j <= getLength()) && (j >= 0)) {
        int lineOffset = 0;
        // Odd ticks get a longer line and a label one text height further out, so neighbouring
        // labels do not overlap. On a Top axis heightOffset is negative and moves them upward.
        if ((i % 2) == 1) {
          lineOffset += heightOffset;
        }
        g.drawLine(j, paintStart + lineOffset, j, paintEnd);
        text = formatValue(HORIZONTAL_FORMAT, convertToDisplay(java2DToValue(j)));
        stringBounds = (int) LABEL_FONT.getStringBounds(text, g.getFontRenderContext()).getBounds().getWidth();

        // The label is centred on its tick by half its measured width.
        g.drawString(text, j - (stringBounds / 2), textPosition + lineOffset);
      }
    }
  }

  /**
   * This returns a formatted string for the line labels in the {@link #paintVertical(Graphics2D)} and
   * {@link #paintHorizontal(Graphics2D)} method.<br>
   *
   * @param valueFormat The format to use for the value
   * @param f The line label to format
   * @return The formatted label string with the positive or negative suffix
   * @see de.telranix.pasw.application.ui.graph.axis.IAxis#formatValue(java.lang.Number)
   */
  public String formatValue(final String valueFormat, final float f) {
    final String toUse;
    float toDisplay = f;
    // An empty negative suffix keeps the minus sign. Otherwise the sign is dropped and the suffix
    // names it: -5 with suffix " minus" gives "5.00 minus".
    if (!getNegativeSufix().isEmpty() && f < 0) {
      toUse = getNegativeSufix();
      toDisplay = Math.abs(f);
    }
    else {
      toUse = getPositiveSufix();
    }

    return String.format(valueFormat, toDisplay) + toUse;
  }

  @Override
  public int valueToJava2D(final float value) {
    final double pixelPerTickD = getPixelPerTick();
    final double multFact = pixelPerTickD / m_ValuePerTick;
    // The value arrives as a float, so only about seven significant digits survive before rounding
    // to a pixel.
    final int scaledValue = (int) Math.round((value - m_MinValue) * multFact);
    int ret = 0;

    switch (getOrientation()) {
    case Top:
    case Bottom:
      ret = scaledValue - getOffset();
      break;
    default:
      ret = getLength() - scaledValue - getOffset();
      break;
    }

    return ret;
  }

  @Override
  public int valueToJava2D(final Number number) {
    return valueToJava2D(number.floatValue());
  }

  @Override
  public int valueToJava2D(final long l) {
    return valueToJava2D((float) l);
  }

  @Override
  public int valueToJava2D(final int i) {
    return valueToJava2D((float) i);
  }

  @Override
  public void removeFollowingAxes() {
  }

  @Override
  public String formatValue(final Number number) {
    String s = "";
    double d = number.doubleValue();
    // NaN shows as "-". The prefix is chosen from this value alone, not from the axis scale: 25000
    // with unit W gives "25.00kW " followed by the suffix.
    if (!Double.isNaN(d)) {
      final Magnitude magnitude = findMagnitude(d);

      final String toUse;

      if (!getNegativeSufix().isEmpty() && d < 0) {
        toUse = getNegativeSufix();
        d = Math.abs(d);
      }
      else {
        toUse = getPositiveSufix();
      }

      s = String.format(DISPLAY_FORMAT, d / magnitude.getMagnitude(), magnitude.getPrefix() + getUnit(), toUse);
    }
    else {
      s = "-";
    }
    return s;
  }

  @Override
  public String formatDifference(final Number number1, final Number number2) {
    final double difference = number1.doubleValue() - number2.doubleValue();
    // The prefix is taken from the difference itself, and the sign is kept. No suffix is applied:
    // 12000 - 2000 in W gives 10.00kW.
    final Magnitude magnitude = findMagnitude(difference);
    return String.format(DIFF_FORMAT, difference / magnitude.getMagnitude(), magnitude.getPrefix() + getUnit());
  }

  private float convertToDisplay(final Number number) {
    return number.floatValue() / (float) m_Magnitude.getMagnitude();
  }

  @Override
  protected String getDisplayedUnit() {
    // Uses the prefix from the last updateScale, so the unit matches the divided tick labels.
    return m_Magnitude.getPrefix() + m_Unit;
  }

  enum Magnitude {
    // @formatter:off
    None(1, ""),
    Kilo(1e3, "k"),
    Mega(1e6, "M"),
    Giga(1e9, "G");
    // @formatter:on

    private final String m_Prefix;

    private final double m_Magintude;

    Magnitude(final double prefixValue, final String prefix) {
      m_Magintude = prefixValue;
      m_Prefix = prefix;
    }

    public double getMagnitude() {
      return m_Magintude;
    }

    public String getPrefix() {
      return m_Prefix;
    }

  }
}
