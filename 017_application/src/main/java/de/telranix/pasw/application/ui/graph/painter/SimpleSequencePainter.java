/*
 * Draws every sequence of a sequence ID as raw traces in a pixel space, with one or two columns
 * per sample and a red marker at each sequence's pretrigger position. The constructor finds the
 * earliest start time and the sample spacing. It then rescales the given voltage and current axes
 * to the value ranges found. paint places each trace by its start time relative to the earliest
 * one, minus the pan offset that MouseModifier changes while dragging. The painter reports no
 * ranges, hover values or actions.
 */
package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.ui.graph.GraphColorManager;
import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.application.ui.graph.mousemodifier.IMouseModifier;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.SequenceID;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.swing.JMenuItem;

public class SimpleSequencePainter extends AbstractPainter {
    private final List<Sequence> m_Sequences;
    /**
     * Shared axes, rescaled by the constructor and used in paint to map values to rows.
     */
    private final IAxis m_VoltageAxis;
    private final IAxis m_CurrentAxis;
    /**
     * Spacing in whole time units, from the last sequence's sample rate; with no sequences the
     * rate is 0 and the cast yields Long.MAX_VALUE.
     */
    private final long m_DeltaT;
    private final long m_MinL;

    /**
     * Pan offset in columns, changed only by MouseModifier drags.
     */
    private int m_YOffset = 0;
    private int m_Width;

public SimpleSequencePainter(Project project, SequenceID sequenceID, IAxis voltageAxis, IAxis currentAxis) {
    super(project);

    m_Sequences = sequenceID.getSequences();
    m_VoltageAxis = voltageAxis;
    m_CurrentAxis = currentAxis;

    float minCURMS = Float.POSITIVE_INFINITY;
    float maxCURMS = Float.NEGATIVE_INFINITY;
    float minVRMS = Float.POSITIVE_INFINITY;
    float maxVRMS = Float.NEGATIVE_INFINITY;
    float sampleRate = 0;

    long minL = Long.MAX_VALUE;

    for (Sequence sequence : m_Sequences) {
        minL = Math.min(minL, sequence.getStartTime());
        sampleRate = sequence.getSampleRate();

        float[] values = sequence.getValues();

        for (int i = 0; i < values.length; i++) {
            if (!Float.isNaN(values[i])) {
                // Only U_Effective samples count toward the voltage range here; every other type
                // widens the current range.
                if (Values.U_Effective.equals(sequence.getValueType().getValue())) {
                    minVRMS = Math.min(minVRMS, values[i]);
                    maxVRMS = Math.max(maxVRMS, values[i]);
                } else {
                    minCURMS = Math.min(minCURMS, values[i]);
                    maxCURMS = Math.max(maxCURMS, values[i]);
                }
            }
        }
    }
    m_MinL = minL;
    m_DeltaT = (long)(((double)1 / (double)sampleRate) * 1000000000.0);

    // A range with no non-NaN samples falls back to -1..1.
    if (minVRMS == Float.POSITIVE_INFINITY) {
        m_VoltageAxis.scaleAxis(-1, 1);
    } else {
        m_VoltageAxis.scaleAxis(minVRMS, maxVRMS);
    }

    if (minCURMS == Float.POSITIVE_INFINITY) {
        m_CurrentAxis.scaleAxis(-1, 1);
    } else {
        m_CurrentAxis.scaleAxis(minCURMS, maxCURMS);
    }
}

@Override
public String getDisplayName() {
    return "Eine Sequence";
}

@Override
public void paint(Graphics2D g) {
    Color orgColor = g.getColor();

    GraphColorManager gcm = GraphColorManager.getGraphColorManager();

    for (Sequence sequence : m_Sequences) {
        Values value = sequence.getValueType().getValue();
        IAxis axis;

        // In paint, only I_Effective uses the current axis, and every other type uses the voltage
        // axis.
        if (Values.I_Effective.equals(value)) {
            axis = m_CurrentAxis;
        } else {
            axis = m_VoltageAxis;
        }

        int oldX = -1;

        float[] values = sequence.getValues();
        // Start column relative to the earliest sequence; the factor below stretches only the
        // samples inside the sequence, not this offset.
        int start = (int)((sequence.getStartTime() - m_MinL) / m_DeltaT) - m_YOffset;
        int factor = 1;

        // Sequences shorter than 256 samples are drawn at two columns per sample, so 128 samples
        // span 256 columns.
        if(values.length < 256) {
            factor = 2;
        }
        int pretrigger = sequence.getPretrigger();

        g.setColor(Color.RED);
        // The pretrigger marker uses the same scaling: start 10, pretrigger 64 and factor 2 put
        // the red line at column 138, running from row 0 to the axis length.
        int ptPos = start + (pretrigger * factor);
        g.drawLine(ptPos, 0, ptPos, axis.getLength());

        // The trace color depends on the value type and is set after the red marker, so the marker
        // keeps its own color.
        Color color = gcm.getValueColor(sequence.getValueType());
        g.setColor(color);
        for (int i = 0; i < values.length; i++) {
            if (Float.isNaN(values[i])) {
                continue;
            }

            int newX = axis.valueToJava2D(values[i]);

            // The -1 start value of oldX skips a segment for the first sample; any negative row
            // also skips the next one.
            if (oldX >= 0) {
                // Neighbouring samples are factor columns apart.
                g.drawLine(start + (factor * (i-1)), oldX, start + (factor*i), newX);
            }

            oldX = newX;
        }
    }

    g.setColor(orgColor);
}

public int getWidth() {
    return m_Width;
}

@Override
public void setWidth(int yWidth) {
    m_Width = yWidth;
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
public boolean isTimeMarkerHit(int x, int y) {
    return false;
}

@Override
public List<JMenuItem> getTimeMarkerMenuItem(int x, int y) {
    return EMPTY_MENU_LIST;
}

/**
 * Each call returns a fresh modifier, but all of them share m_YOffset.
 */
public IMouseModifier getMouseModifier() {
    return new MouseModifier();
}

@Override
public Set<PainterAction> getAvailableActions() {
    return EnumSet.noneOf(PainterAction.class);
}

@Override
public TelranixAction getAction(PainterAction action) {
    return null;
}

@Override
public void setMousePosition(int x, int y) {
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

private class MouseModifier implements IMouseModifier {

    private Point m_DragStartPoint;

    @Override
    public Result mousePressed(MouseEvent e) {
        m_DragStartPoint = e.getPoint();
        return Result.None;
    }

    @Override
    public Result mouseClicked(MouseEvent e) {
        return Result.None;
    }

    @Override
    public Result mouseReleased(MouseEvent e) {
        return Result.None;
    }

    @Override
    public Result mouseMoved(MouseEvent e) {
        return Result.None;
    }

    @Override
    public Result mouseDragged(MouseEvent e) {
        // Measures movement since the previous event, because the start point is reset each time;
        // it relies on mousePressed having set that point.
        double deltaX = e.getPoint().getX() - m_DragStartPoint.getX();


        m_DragStartPoint = e.getPoint();

        // Dragging right lowers the offset, so the traces follow the mouse; the double difference
        // is truncated to int.
        m_YOffset -= deltaX;

        // Update requests a repaint with the new offset.
        return Result.Update;
    }

    @Override
    public Result mouseWheelMoved(MouseWheelEvent mouseWheelEvent) {
        return Result.None;
    }

    @Override
    public Rectangle getRepaintRectangle() {
        return null;
    }

    @Override
    public void paint(Graphics2D g) {
    }

}

}
