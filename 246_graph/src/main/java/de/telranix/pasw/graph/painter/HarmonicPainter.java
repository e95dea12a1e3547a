package de.telranix.pasw.graph.painter;

import de.telranix.pasw.database.values.Harmonic;
import de.telranix.pasw.database.values.IHarmonic;
import de.telranix.pasw.graph.tools.ResourceTool;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;
import java.util.Optional;
import java.util.SortedSet;

import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * This Painter paint the values in the harmonic panel. For LS only avg, max and min.
 * Others like angles are not painted.
 */
public class HarmonicPainter extends AbstractPainter implements PropertyChangeListener {

    /** Offset for interharmonics. */
    private static final float INTER_OFFSET = 0.5f;
    /** Offset for normal harmonics. */
    private static final float NORMAL_OFFSET = 1f;
    /** Offset for the width. */
    private static final float HARMONIC_WIDTH = 0.25f;
    /** Constant for the last harmonic. */
    private static final int LAST_HARMONIC = 99;

    /**
     * The harmonic values, which are displayed as numbers in the values line (if at least one is available).
     */
    private static final EnumSet<IHarmonic.HarmonicValue> HARMVALUES_STANDARD =
            EnumSet.of(IHarmonic.HarmonicValue.AVG, IHarmonic.HarmonicValue.MIN, IHarmonic.HarmonicValue.MAX);

    /** Contains the painted harmonic. */
    private Harmonic m_Harmonic = null;
    /** Flag if the minimum and maximum painted. */
    private boolean m_ShowMinMax = true;
    /** String with the current mouse position values. */
    private String m_ValueString = "";
    /** String with the current mouse position minimum values. */
    private String m_MinValueString = "";
    /** String with the current mouse position maximum values. */
    private String m_MaxValueString = "";
    /** Flag if the axes must reset scale on repaint. */
    private boolean m_ResetOnRepaint = false;
    /** Min value in x. */
    private float m_MinX = Float.POSITIVE_INFINITY;
    /** Max value in x. */
    private float m_MaxX = Float.NEGATIVE_INFINITY;
    /** Min value in x temporary. */
    private float m_MinXTemp = Float.POSITIVE_INFINITY;
    /** Max value in x temporary. */
    private float m_MaxXTemp = Float.NEGATIVE_INFINITY;
    /** Min value in y. */
    private float m_MinY = Float.POSITIVE_INFINITY;
    /** Max value in y. */
    private float m_MaxY = Float.NEGATIVE_INFINITY;
    /** Min value in y temporary. */
    private float m_MinYTemp = Float.POSITIVE_INFINITY;
    /** Max value in y temporary. */
    private float m_MaxYTemp = Float.NEGATIVE_INFINITY;
    /** Start harmonic, indicates the scaling in displayed screen.. */
    private int m_StartHarmonic = 1;
    /** End harmonic, indicates the scaling in displayed screen. */
    private int m_EndHarmonic = LAST_HARMONIC;
    /** The configuration node of the painter. */
    private ConfigurationNode m_ConfigNode = null;
    /** The painter's loader class name. */
    private String m_LoaderClass = null;

    private final Lookup m_Lookup;

    /** IValueNameFormatter instance for formatting the value name. */
    private IValueNameFormatter m_ValueNameFormatter;

    /**
     * Constructor of the HarmonicPainter.
     *
     * @param lookup Lookup instance
     */
    @SuppressWarnings("LeakingThisInConstructor")
    public HarmonicPainter(Lookup lookup) {
        m_Lookup = lookup;
        final IValueNameFormatterFactory valueNameFormatterFactory
                = m_Lookup.lookup(IValueNameFormatterFactory.class);
        assert valueNameFormatterFactory != null : "No instance of IValueNameFormatterFactory in lookup!";
        // Fails with a NullPointerException if the lookup has no IValueNameFormatterFactory and
        // assertions are off.
        m_ValueNameFormatter = valueNameFormatterFactory.forValueTypeDefault();
    }

    /**
     * Paints a harmonic bar on the graph.
     *
     * @param fValue Harmonic value
     * @param posY2 Upper Y position
     * @param posY1 Lower Y position
     * @param posX0 Position of the X-Axis (zero point)
     * @param g2d Graphics
     */
    public void paintBar(float fValue, int posY2, int posY1, int posX0, Graphics2D g2d) {
        int posX = getAxisX().valueToJava2D(fValue);
        // The bar is at least 2 pixels wide so it stays visible when many harmonics share the
        // width. With HARMONIC_WIDTH 0.25 it covers half a harmonic step.
        int barwidth = Math.max(posY2 - posY1, 2);
        int xupper = fValue > 0 ? posX : posX0;
        int xdiff = fValue > 0 ? posX0 - posX : posX - posX0;

        // full bar
        g2d.setColor(getColor());
        // The value axis runs along screen y and the harmonic axis along screen x, so posY1 is the
        // left edge and xupper the top. A positive value rises from the zero line: top at posX,
        // height posX0 - posX. A negative value hangs below it: top at posX0, height posX - posX0.
        g2d.fillRect(posY1, xupper, barwidth, xdiff);

        // outlines
        g2d.setColor(Color.BLACK);
        g2d.drawRect(posY1, xupper, barwidth, xdiff);
    }

    /**
     * Paints the minimum and maximum line of a harmonic. This is a vertical line from min to max (for one harmonic).
     *
     * @param idx Harmonic number
     * @param moveY Offset of the vertical position
     * @param g2d Graphics
     */
    public void paintMinMax(int idx, float moveY, Graphics2D g2d) {
        float fMax = getTotalMax(idx);
        float fMin = getTotalMin(idx);

        // Skipped when either bound is NaN or infinite, so a harmonic without min/max data gets no
        // line but may still get its bar.
        if (isValidNumber(fMin) && isValidNumber(fMax)) {
            int posYm = getAxisY().valueToJava2D(moveY + idx);
            int minX = getAxisX().valueToJava2D(fMin);
            int maxX = getAxisX().valueToJava2D(fMax);
            // One line from min to max at the harmonic's centre, then a 5-pixel cap (posYm - 2 to
            // posYm + 2) at each end. No colour is set here; the lines take the colour currently
            // on g2d, which is black after a painted bar.
            g2d.drawLine(posYm, minX, posYm, maxX);
            g2d.drawLine(posYm - 2, minX, posYm + 2, minX);
            g2d.drawLine(posYm - 2, maxX, posYm + 2, maxX);
        }
    }

    /**
     * Checks if a float value is a correct number (not infinite and not NaN).
     *
     * @param value Value to check
     * @return true if value is a correct number
     */
    private boolean isValidNumber(float value) {
        return !Float.isInfinite(value) && !Float.isNaN(value);
    }

    @Override
    public void close() {
        if (m_Harmonic != null) {
            // The listener is removed first so the closing harmonic cannot call propertyChange on
            // this painter during or after close.
            m_Harmonic.removePropertyChangeListener(this);
            m_Harmonic.close();
        }
        super.close();
    }

    /**
     * Resets the values of the displayed harmonic.
     */
    public void resetGraph() {
        if (m_Harmonic != null) {
            m_Harmonic.resetValues();
        }
    }

    /**
     * Sets the end harmonic.
     *
     * @param limit Upper harmonic limit
     */
    public void setDisplayHarmonicUpper(int limit) {
        // Inclusive upper bound for calcMinMax and paintIntern. The flag makes the axes rescale on
        // the next repaint; bounds are not recalculated here.
        m_EndHarmonic = limit;
        m_ResetOnRepaint = true;
        fireRepaint();
    }

    /**
     * Returns the end display harmonic.
     *
     * @return End display harmonic
     */
    public int getDisplayHarmonicUpper() {
        return m_EndHarmonic;
    }

    /**
     * Sets the start harmonic.
     *
     * @param limit Lower harmonic limit
     */
    public void setDisplayHarmonicLower(int limit) {
        // Inclusive lower bound; same rescale behaviour as setDisplayHarmonicUpper.
        m_StartHarmonic = limit;
        m_ResetOnRepaint = true;
        fireRepaint();
    }

    /**
     * Returns the start display harmonic.
     *
     * @return Start display harmonic
     */
    public int getDisplayHarmonicLower() {
        return m_StartHarmonic;
    }

    /**
     * This function set the harmonic. This is the main function. It must be set before everything else.
     *
     * @param harmonic Harmonic to display
     */
    public void setHarmonic(Harmonic harmonic) {
        // The harmonic must not be null because it is dereferenced at once. The reset flag and
        // calcMinMax come before fireRepaint so the repaint already sees the new bounds.
        m_Harmonic = harmonic;
        m_Harmonic.addPropertyChangeListener("IHarmonic.Values", this);
        m_ResetOnRepaint = true;
        calcMinMax();
        fireRepaint();
        fireNameChanged();
        fireValueChange();
    }

    @Override
    public void updateLanguage() {
        super.updateLanguage();
        fireNameChanged();
    }

    /**
     * Returns the name to display in the standard axes.
     *
     * @return The painters name
     */
    @Override
    public String getDisplayName() {

        // Until a harmonic is set, the header shows the loading text.
        if (m_Harmonic != null) {
            final String formatted = m_ValueNameFormatter.format(m_Harmonic.getValue());
            final String deviceName = m_Harmonic.getDeviceInformation().getDisplayName();
            return String.format("%s [%s]", formatted, deviceName);
        } else {
            return ResourceTool.getResource("Painter.LoadingValues");
        }
    }

    /**
     * Paints the harmonics, if a harmonic is set.
     *
     * @param g2d The graphics
     */
    @Override
    public void paint(Graphics2D g2d) {
        if (m_Harmonic != null) {
            paintIntern(g2d);
        }
    }

    /**
     * The bar width follows the harmonic axis scale, so the pixel width is ignored.
     */
    @Override
    public void setWidth(int width) {
    }

    /**
     * This function calculates the minimum and maximum values of the displayed harmonics.
     */
    @Override
    public void calcMinMax() {
        m_MinXTemp = Float.POSITIVE_INFINITY;
        m_MaxXTemp = Float.NEGATIVE_INFINITY;
        m_MinYTemp = Float.POSITIVE_INFINITY;
        m_MaxYTemp = Float.NEGATIVE_INFINITY;

        // These are the harmonic-axis bounds without a harmonic. With start 1 and end 99 this
        // gives 1.75 to 100.25, a quarter step beyond the outer centres.
        m_MinYTemp = m_StartHarmonic + NORMAL_OFFSET - HARMONIC_WIDTH;
        m_MaxYTemp = m_EndHarmonic + NORMAL_OFFSET + HARMONIC_WIDTH;

        if (m_Harmonic != null) {

            // Interharmonics are shifted by an additional half position.
            float moveY = m_Harmonic.isInterharmonic() ? NORMAL_OFFSET + INTER_OFFSET : NORMAL_OFFSET;

            // With a harmonic the shift depends on its type; for an interharmonic, start 1 gives
            // 2.25 as the lower bound.
            m_MinYTemp = m_StartHarmonic + moveY - HARMONIC_WIDTH;
            m_MaxYTemp = m_EndHarmonic + moveY + HARMONIC_WIDTH;

            // Only harmonics inside [start, end] widen the bounds.
            for (int idx : m_Harmonic.getHarmonics()) {
                if (m_StartHarmonic <= idx && m_EndHarmonic >= idx) {
                    updateMinMax(idx, moveY);
                }
            }
        }

        // Take over only valid bounds.
        synchronized (this) {
            // The temp fields let a pass without usable data keep the previous bounds. If no
            // harmonic in range has a finite average, m_MinXTemp stays at +infinity and m_MinX is
            // left unchanged. The four fields are taken over together under this painter's
            // monitor.
            if (!Float.isNaN(m_MinXTemp) && !Float.isInfinite(m_MinXTemp)) {
                m_MinX = m_MinXTemp;
            }

            if (!Float.isNaN(m_MaxXTemp) && !Float.isInfinite(m_MaxXTemp)) {
                m_MaxX = m_MaxXTemp;
            }

            if (!Float.isNaN(m_MinYTemp) && !Float.isInfinite(m_MinYTemp)) {
                m_MinY = m_MinYTemp;
            }

            if (!Float.isNaN(m_MaxYTemp) && !Float.isInfinite(m_MaxYTemp)) {
                m_MaxY = m_MaxYTemp;
            }
        }
    }

    /**
     * Returns the maximum value displayed by this painter. (In the calculated interval).
     *
     * @return The value
     */
    @Override
    public Number getMaxValueX() {
        return m_MaxX;
    }

    /**
     * Return the minimum value displayed by this painter. (In the calculated interval).
     *
     * @return The value
     */
    @Override
    public Number getMinValueX() {
        return m_MinX;

    }

    /**
     * Returns the maximum value displayed by this painter. (In the calculated interval).
     *
     * @return The value
     */
    @Override
    public Number getMaxValueY() {
        return m_MaxY;
    }

    /**
     * Return the minimum value displayed by this painter. (In the calculated interval).
     *
     * @return The value
     */
    @Override
    public Number getMinValueY() {
        return m_MinY;
    }

    /**
     * This painter is never a time marker.
     *
     * @return Always false
     */
    @Override
    public boolean isTimeMarker() {
        return false;
    }

    /**
     * This painter is never a time marker, so it is never hit.
     *
     * @param xPos X-position of mouse
     * @param yPos Y-position of mouse
     * @return Always false
     */
    @Override
    public boolean isTimeMarkerHit(int xPos, int yPos) {
        return false;
    }

    /**
     * Defines if the minimum and maximum values of the harmonics are painted.
     *
     * @return Flag if minimum and maximum values are painted
     */
    public boolean showMinMaxValues() {
        return m_ShowMinMax;
    }

    /**
     * Sets the flag if minimum and maximum values are painted.
     *
     * @param showMinMax Flag if minimum and maximum values are painted
     */
    public void showMinMaxValues(boolean showMinMax) {
        // Changes which values calcMinMax uses for the value range; the range itself changes on
        // the next calcMinMax.
        m_ShowMinMax = showMinMax;
        m_ResetOnRepaint = true;
        fireRepaint();
    }

    /**
     * Set the mouse position in view coordinates.
     *
     * @param horzPos The Y coordinate of the mouse
     * @param vertPos The X coordinate of the mouse
     */
    @Override
    public void setMousePosition(int horzPos, int vertPos) {
        if (isMouseInsideGraphClient(horzPos, vertPos) && m_Harmonic != null) {
            // horzPos is a screen x, so it is read through the harmonic (Y) axis. Removing the
            // centre shift and rounding gives the index: an axis value of 4.3 gives 3 for
            // harmonics (4.3 - 1) and also 3 for interharmonics (4.3 - 1.5 = 2.8).
            double curOrdinal = getAxisY().java2DToValue(horzPos).doubleValue();
            if (m_Harmonic.isInterharmonic()) {
                curOrdinal -= NORMAL_OFFSET;
                curOrdinal -= INTER_OFFSET;
            } else {
                curOrdinal -= NORMAL_OFFSET;
            }
            int index = Math.round((float) curOrdinal);

            // Each readout uses the same value type as the drawn bar, min end and max end (see
            // getTotalAvg, getTotalMin, getTotalMax), so the text matches the drawing.
            m_ValueString = getFormattedValString(IHarmonic.HarmonicValue.MAX_OF_AVG,
                                                  IHarmonic.HarmonicValue.AVG, index);
            m_MinValueString = getFormattedValString(IHarmonic.HarmonicValue.AVG_OF_AVG,
                                                     IHarmonic.HarmonicValue.MIN, index);
            m_MaxValueString = getFormattedValString(IHarmonic.HarmonicValue.MAX_OF_MAX,
                                                     IHarmonic.HarmonicValue.MAX, index);

        } else {
            // Outside the graph client or before setHarmonic, all three readouts are empty
            // strings, not null.
            m_ValueString = "";
            m_MinValueString = "";
            m_MaxValueString = "";
        }
    }

    /**
     * Gives the given harmonic value or the specified alternative value, if the first value is not available.
     *
     * @param harmValue The desired harmonic value
     * @param harmValueAlt Alternative value, if the desired value is not available
     * @return preferred harmonic value, preferably the given, in case of possible alternative
     */
    private IHarmonic.HarmonicValue getRelevantHarmValue(IHarmonic.HarmonicValue harmValue,
                                                         IHarmonic.HarmonicValue harmValueAlt) {
        // Requires m_Harmonic to be set.
        return m_Harmonic.hasHarmonicValue(harmValue) ? harmValue : harmValueAlt;
    }

    /**
     * Returns the formatted value string of a harmonic with given value type. If there is no value for this harm
     * value type, the alternative value type is used instead (e.g. AVG instead of AVG_OF_AVG). Additionally the
     * name of the harmonic value is given, except it is a standard type.
     *
     * @param harmValue harmonic value type
     * @param harmValueAlt alternative harmonic value type, in case harmValue is not available
     * @param harmIndex index of harmonic
     * @return formatted value string of harmonic at harmIndex with harmValue type or in case of unavailability with
     *         harmValueAlt type
     */
    private String getFormattedValString(IHarmonic.HarmonicValue harmValue, IHarmonic.HarmonicValue harmValueAlt,
                                         int harmIndex) {
        return getFormattedValString(getRelevantHarmValue(harmValue, harmValueAlt), harmIndex);
    }

    /**
     * Returns the formatted value string of a harmonic with given value type. Additionally the name of the harmonic
     * value is given, except it is a standard type.
     *
     * @param harmValue harmonic value type
     * @param harmIndex index of harmonic
     * @return formatted value string of harmonic at harmIndex with harmValue type
     */
    private String getFormattedValString(IHarmonic.HarmonicValue harmValue, int harmIndex) {
        String valueString = getAxisX().formatValue(m_Harmonic.getFloatValue(harmValue, harmIndex));

        // AVG, MIN and MAX are shown as the bare number; the aggregated types get a translated
        // prefix, e.g. "maxOfAvg : " before the number.
        if (HARMVALUES_STANDARD.contains(harmValue)) {
            return valueString;
        } else {
            return String.format("%s : %s", translateHarmValue(harmValue), valueString);
        }
    }

    /**
     * Converts the harmonic type value to a readable word.
     *
     * @param harmValue harmonic value type to translate
     * @return translated word of harmonic value. An empty string is returned for other value types.
     */
    private String translateHarmValue(IHarmonic.HarmonicValue harmValue) {
        switch (harmValue) {
            case AVG_OF_AVG:
                // The Bundle methods are in the hand-written Bundle of this package.
                return Bundle.HarmonicsValue_AvgOfAvg();
            case MAX_OF_MAX:
                return Bundle.HarmonicsValue_MaxOfMax();
            case MAX_OF_AVG:
                return Bundle.HarmonicsValue_MaxOfAvg();
            default:
                // Reached for any value type other than the three aggregated ones.
                return "";
        }
    }

    /**
     * Return the value string of the current mouse position.
     *
     * @return The string to display.
     */
    @Override
    public String getValueString() {
        return m_ValueString;
    }

    /**
     * Return the minimum value string of the current mouse position.
     *
     * @return The string to display.
     */
    @Override
    public String getMinValueString() {
        return m_MinValueString;
    }

    /**
     * Return the maximum value string of the current mouse position.
     *
     * @return The string to display.
     */
    @Override
    public String getMaxValueString() {
        return m_MaxValueString;
    }

    /**
     * Paints all harmonics. Only the harmonic from the start to the end of the display is painted.
     *
     * @param g2d Graphics
     */
    private void paintIntern(Graphics2D g2d) {
        assert m_Harmonic != null;

        Color oldColor = g2d.getColor();

        // Pixel of value 0, the base line every bar grows from.
        int posX0 = getAxisX().valueToJava2D(0f);

        // Interharmonics are shifted by an additional half position.
        float moveY = m_Harmonic.isInterharmonic() ? NORMAL_OFFSET + INTER_OFFSET : NORMAL_OFFSET;

        SortedSet<Integer> harmonicsIdx = m_Harmonic.getHarmonics();

        // getHarmonics is sorted, so bars are painted in ascending order. Only indices within
        // [start, end], both inclusive, are drawn.
        for (int idx : harmonicsIdx) {
            if (m_StartHarmonic <= idx && m_EndHarmonic >= idx) {
                float fValue = getTotalAvg(idx);

                // The bar spans the centre idx + moveY plus or minus HARMONIC_WIDTH, so harmonic 3
                // covers 3.75 to 4.25 on the harmonic axis.
                int posY2 = getAxisY().valueToJava2D(moveY + idx + HARMONIC_WIDTH);
                int posY1 = getAxisY().valueToJava2D(moveY + idx - HARMONIC_WIDTH);

                // A NaN average gets no bar, but the min/max line is still drawn if its bounds are
                // valid.
                if (!Float.isNaN(fValue)) {
                    paintBar(fValue, posY2, posY1, posX0, g2d);
                }

                if (m_ShowMinMax) {
                    paintMinMax(idx, moveY, g2d);
                }
            }
        }

        // Restores the caller's colour, since paintBar leaves black set.
        g2d.setColor(oldColor);
    }

    /**
     * Return if the axis must reset the stock on the next repaint.
     *
     * @return True if the axis must reset scale on the repaint
     */
    @Override
    public boolean resetAxesOnRepaint() {
        return m_ResetOnRepaint;
    }

    /**
     * Triggers repaint and recalculation of the minimum and maximum values when values changed.
     *
     * @param evt Property change event
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Registered in setHarmonic for "IHarmonic.Values". Bounds are recomputed before the
        // repaint is requested.
        m_ResetOnRepaint = true;
        calcMinMax();
        fireRepaint();
    }

    /**
     * Updates the Min and Max Values of the current harmonic.
     *
     * @param idx Harmonic index
     * @param moveY Shift Y
     */
    private void updateMinMax(int idx, float moveY) {
        m_MaxYTemp = Math.max(m_MaxYTemp, moveY + idx + HARMONIC_WIDTH);
        m_MinYTemp = Math.min(m_MinYTemp, moveY + idx - HARMONIC_WIDTH);

        float avg = getTotalAvg(idx);
        // A harmonic without a finite average does not widen the value range, even if its min and
        // max are valid.
        if (isValidNumber(avg)) {
            updateMinMaxIntern(getTotalMax(idx), avg);
            updateMinMaxIntern(getTotalMin(idx), avg);
        }
    }

    /**
     * Updates the internal X min and max values for one harmonic, depending on which type of values should be shown (min
     * and max or only average).
     *
     * @param min minimum value
     * @param avg average value
     */
    private void updateMinMaxIntern(float min, float avg) {
        // The bound counts only when it is finite and min/max lines are shown; otherwise the
        // average stands in, so with min/max hidden the range fits the bars alone. This method
        // runs for both the max and the min bound, whatever the parameter is called.
        if (isValidNumber(min) && m_ShowMinMax) {
            m_MaxXTemp = Math.max(m_MaxXTemp, min);
            m_MinXTemp = Math.min(m_MinXTemp, min);
        } else {
            m_MaxXTemp = Math.max(m_MaxXTemp, avg);
            m_MinXTemp = Math.min(m_MinXTemp, avg);
        }
    }

    /**
     * Returns the average value of a harmonic. The maxOfAvg value is used, if available, otherwise the plain avg value.
     *
     * @param idx harmonic position
     * @return average harmonic value
     */
    private float getTotalAvg(int idx) {
        // Bar height is MAX_OF_AVG if the harmonic has it, else AVG.
        return m_Harmonic.getFloatValue(getRelevantHarmValue(IHarmonic.HarmonicValue.MAX_OF_AVG,
                                                             IHarmonic.HarmonicValue.AVG), idx);
    }

    /**
     * Returns the maximum value of a harmonic. The maxOfMax value is used, if available, otherwise the plain max value.
     *
     * @param idx harmonic position
     * @return maximum harmonic value
     */
    private float getTotalMax(int idx) {
        // Upper end of the min/max line is MAX_OF_MAX if present, else MAX.
        return m_Harmonic.getFloatValue(getRelevantHarmValue(IHarmonic.HarmonicValue.MAX_OF_MAX,
                                                             IHarmonic.HarmonicValue.MAX), idx);
    }

    /**
     * Returns the minimum value of a harmonic. The avgOfAvg value is used, if available, otherwise the plain min value.
     *
     * @param idx harmonic position
     * @return minimum harmonic value
     */
    private float getTotalMin(int idx) {
        // Lower end of the min/max line is AVG_OF_AVG if present, else MIN.
        return m_Harmonic.getFloatValue(getRelevantHarmValue(IHarmonic.HarmonicValue.AVG_OF_AVG,
                                                             IHarmonic.HarmonicValue.MIN), idx);
    }

    /**
     * Sets the loader class name.
     *
     * @param loaderClass The class name
     */
    public void setLoaderClass(String loaderClass) {
        m_LoaderClass = loaderClass;
    }

    /**
     * Returns the loader class name.
     *
     * @return The class name
     */
    @Override
    public String getLoaderClass() {
        return m_LoaderClass;
    }

    /**
     * Sets the configuration node.
     *
     * @param node The configuration node
     */
    public void setConfigurationNode(ConfigurationNode node) {
        m_ConfigNode = node;
    }

    /**
     * Gets the configuration node.
     *
     * @return The configuration node
     */
    @Override
    public ConfigurationNode getConfigurationNode() {
        return m_ConfigNode;
    }

    /**
     * Sets the value name formatter, if one is present.
     *
     * @param formatter The formatter to use
     */
    @Override
    public void setValueNameFormatter(Optional<IValueNameFormatter> formatter) {
        // An empty Optional keeps the current formatter.
        formatter.ifPresent(f -> m_ValueNameFormatter = f);
    }

    /**
     * Not supported by this painter.
     *
     * @return never returns
     * @throws UnsupportedOperationException always
     */
    @Override
    public String getDisplayNameFromValueNameFormatter() {
        // Always throws; getDisplayName gives this painter's header text.
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
