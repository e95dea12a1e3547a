/*
 * Draws all sequences of one transient against a shared time origin, with a red marker at the
 * transient's start, and lets the user pan horizontally by dragging. The constructor finds the
 * earliest sequence start, the sample interval and a pixels-per-sample factor. It also scales the
 * voltage axis to the U_Effective samples and the current axis to all other samples. paint lays
 * samples out by index rather than through a time axis: a sample's pixel is its index counted from
 * the earliest start, minus the pan, times the factor. Modifiers from getMouseModifier change that
 * pan, and the next paint follows it. The range getters return null, so axis scaling happens only
 * in the constructor.
 */
package de.telranix.pasw.graph.painter;

import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.graph.DefaultGraphColorManager;
import de.telranix.pasw.graph.IGraphColorManager;
import de.telranix.pasw.graph.axis.IAxis;
import de.telranix.pasw.graph.mousemodifier.IMouseModifier;
import de.telranix.pasw.graph.spi.IStartTimeAdjustable;
import de.telranix.pasw.graph.tools.ResourceTool;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.List;
import java.util.Optional;

import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

public class SimpleTransientPainter extends AbstractPainter implements IStartTimeAdjustable{

    /**
     * Sample rate at which one sample takes exactly one pixel.
     */
    private static final double TARGET_SAMPLE_RATE = 20000;

    private final List<Sequence> m_Sequences;
    private final IAxis m_VoltageAxis;
    private final IAxis m_CurrentAxis;
    /**
     * Sample interval in nanoseconds, used to turn start-time differences into sample counts.
     */
    private long m_DeltaT;
    private final int m_TransientPosition;
    /**
     * Horizontal pan in samples. mouseDragged changes it, and paint subtracts it from every sample
     * index.
     */
    private int m_YOffset = 0;
    private final String NO_DATA = ResourceTool.getResource("Graph.NoData");
    /**
     * Pixels per sample, for example 2 at 10000 samples per second.
     */
    private final double m_SampleRateMultiplier;
    /**
     * Earliest start time over all sequences; sample index 0 of the layout lies here.
     */
    private final long m_MinL;
    private int m_Width;
    private String m_LoaderClass = null;
    private ConfigurationNode m_ConfigurationNode = null;
    private Lookup m_Lookup = Lookup.EMPTY;

    public SimpleTransientPainter(Transient trans, IAxis vAxis, IAxis cAxis) {
        m_Sequences = trans.getSequences();
        m_VoltageAxis = vAxis;
        m_CurrentAxis = cAxis;
        float minCurr = Float.POSITIVE_INFINITY;
        float maxCurr = Float.NEGATIVE_INFINITY;
        float minVolt = Float.POSITIVE_INFINITY;
        float maxVolt = Float.NEGATIVE_INFINITY;
        float sampleRate = 0;
        long minL = Long.MAX_VALUE;
        for (Sequence seq : m_Sequences) {
            minL = Math.min(minL, seq.getStartTime());
            // The rate of the last sequence in the list is used for all sequences.
            sampleRate = seq.getSampleRate();
            final float[] values = seq.getValues();
            for (int i = 0; i < values.length; i++) {
                if (Float.isNaN(values[i])) {
                    continue;
                }
                // Only U_Effective sequences feed the voltage range; every other value type counts
                // as current.
                if (Values.U_Effective.equals(seq.getValueType().getValue())) {
                    minVolt = Math.min(minVolt, values[i]);
                    maxVolt = Math.max(maxVolt, values[i]);
                } else {
                    minCurr = Math.min(minCurr, values[i]);
                    maxCurr = Math.max(maxCurr, values[i]);
                }
            }
        }
        m_MinL = minL;
        m_SampleRateMultiplier = TARGET_SAMPLE_RATE / sampleRate;

        final long posT = trans.getStartTime() - m_MinL;
        m_DeltaT = (long) ((1. / sampleRate) * 1e9);
        // Transient start as a sample index from the earliest start. For example, 5000000 ns after
        // it at 10000 samples per second (interval 100000 ns) gives index 50.
        m_TransientPosition = (int) (posT / m_DeltaT);
        // An axis with no usable samples gets a default range of -1 to 1.
        if (minVolt == Float.POSITIVE_INFINITY) {
            vAxis.scaleAxis(-1, 1);
        } else {
            vAxis.scaleAxis(minVolt, maxVolt);
        }
        if (minCurr == Float.POSITIVE_INFINITY) {
            cAxis.scaleAxis(-1, 1);
        } else {
            cAxis.scaleAxis(minCurr, maxCurr);
        }
    }
    
    public void setProjectLookup( final Lookup lookup ) {
        m_Lookup = lookup;
    }

    @Override
    public String getDisplayName() {
        return "Eine Transiente";
    }

    @Override
    public void paint(Graphics2D g2d) {
        final Color oldColor = g2d.getColor();
        // The marker is skipped when the transient starts at or before the earliest sequence. It
        // runs from the top down to the pixel of the current axis minimum.
        if (m_TransientPosition > 0) {
            g2d.setColor(Color.RED);
            int graphHeight = m_CurrentAxis.valueToJava2D(m_CurrentAxis.getMinValue());
            // Index 50 with no pan and factor 2 puts the marker at pixel 100.
            int yPos = (int) ((m_TransientPosition - m_YOffset) * m_SampleRateMultiplier);
            g2d.drawLine(yPos, 0, yPos, graphHeight);
        }
        // Without sequences, a bold no-data text is drawn instead of curves.
        if (m_Sequences.isEmpty()) {
            g2d.setColor(Color.BLACK);
            final Font oldFont = g2d.getFont();
            g2d.setFont(oldFont.deriveFont(Font.BOLD, 14.f));
            g2d.drawString(NO_DATA, 40, 40);
            g2d.setFont(oldFont);
        }
        else{
            for (Sequence seq : m_Sequences) {
                // The color comes from a color manager in the project lookup, or the default one
                // when none is found. setProjectLookup has to run before paint for project colors
                // to apply.
                final IGraphColorManager gcm = Optional.ofNullable( m_Lookup.lookup( IGraphColorManager.class ) ).orElse( DefaultGraphColorManager.singleton() );
                final Color color = gcm.getTransientColor(seq.getValueType());
                final Values value = seq.getValueType().getValue();
                final IAxis axis = Values.U_Effective.equals(value) ? m_VoltageAxis : m_CurrentAxis;
                g2d.setColor(color);
                int oldX = -1;
                float[] values = seq.getValues();
                // The sequence's own start as a sample offset from the earliest start, then
                // shifted by the pan.
                int yOffset = (int) (((seq.getStartTime() - m_MinL) / m_DeltaT));
                yOffset -= m_YOffset;
                for (int i = 0; i < values.length; i++) {
                    if (Float.isNaN(values[i])) {
                        continue;
                    }
                    int xPos = axis.valueToJava2D(values[i]);
                    // A segment joins the previous index position with this sample. It is drawn
                    // only once a value with a non-negative pixel has been seen. After a NaN, the
                    // segment still starts one index back, at the last real value's pixel.
                    if (oldX >= 0) {
                        g2d.drawLine((int) ((yOffset + i - 1) * m_SampleRateMultiplier), oldX,
                                (int) ((yOffset + i) * m_SampleRateMultiplier), xPos);
                    }
                    oldX = xPos;
                }
            }
        }
        g2d.setColor(oldColor);
    }

    public int getWidth() {
        return m_Width;
    }

    @Override
    public void setWidth(int width) {
        m_Width = width;
    }

    @Override
    public void calcMinMax() {

    }

    @Override
    public Number getMaxValueX() {
        return null;
    }

    @Override
    public Number getMinValueX() {
        return null;
    }

    @Override
    public Number getMaxValueY() {
        return null;
    }

    @Override
    public Number getMinValueY() {
        return null;
    }

    @Override
    public boolean isTimeMarker() {
        return false;
    }

    @Override
    public boolean isTimeMarkerHit(int xPos, int yPos) {
        return false;
    }

    public IMouseModifier getMouseModifier() {
        // Each call creates a new modifier, but all of them change the same pan of this painter.
        return new MouseModifier();
    }

    @Override
    public void setMousePosition(int horzPos, int vertPos) {
    }

    @Override
    public String getValueString() {
        return "";
    }

    @Override
    public String getMinValueString() {
        return "";
    }

    @Override
    public String getMaxValueString() {
        return "";
    }

    public void setLoaderClass(String loaderClass) {
        m_LoaderClass = loaderClass;
    }

    public void getConfigurationNode(ConfigurationNode configurationNode) {
        m_ConfigurationNode = configurationNode;
    }

    @Override
    public String getLoaderClass() {
        return m_LoaderClass;
    }

    @Override
    public ConfigurationNode getConfigurationNode() {
        return m_ConfigurationNode;
    }

    @Override
    public void setStartTimeDelta(long delta) {
        m_DeltaT = delta;
    }

    private class MouseModifier implements IMouseModifier{

        /**
         * Last mouse position of the drag. It is set by mousePressed, which has to come before
         * mouseDragged.
         */
        private Point m_DragStartPoint;

        protected MouseModifier(){ }
        @Override
        public Result mousePressed(MouseEvent evt) {
            m_DragStartPoint = evt.getPoint();
            return Result.None;
        }

        @Override
        public Result mouseClicked(MouseEvent evt) {

            return Result.None;
        }

        @Override
        public Result mouseReleased(MouseEvent evt) {

            return Result.None;
        }

        @Override
        public Result mouseMoved(MouseEvent evt) {

            return Result.None;
        }

        @Override
        public Result mouseDragged(MouseEvent evt) {
            // Converts the pixel distance since the last event into samples. Dragging 10 px right
            // with factor 2 lowers the pan by 5, which moves the drawing 10 px right. The compound
            // assignment truncates the result to int.
            double diff = evt.getPoint().getX() - m_DragStartPoint.getX();
            // Moving the start point along means each event adds only its own movement.
            m_DragStartPoint = evt.getPoint();

            m_YOffset -= diff * 1. / m_SampleRateMultiplier;
            return Result.Update;
        }

        @Override
        public Result mouseWheelMoved(MouseWheelEvent evt) {

            return Result.None;
        }

        @Override
        public Rectangle getRepaintRectangle() {
            return null;
        }

        @Override
        public void paint(final Graphics2D g2d) {

        }
    }

    @Override
    public void setValueNameFormatter(Optional<IValueNameFormatter> formatter) {
    }

    @Override
    public String getDisplayNameFromValueNameFormatter() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
