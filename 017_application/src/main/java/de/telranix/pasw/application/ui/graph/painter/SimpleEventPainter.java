/*
 * Draws one event over the sequences recorded at its start, in a plain pixel space where each
 * sample takes one column and the view can be dragged sideways. The constructor finds the earliest
 * sequence start and the sample spacing. It rescales the voltage and current axes it is given and
 * turns the event's start and end times into sample columns. paint then draws the event's
 * min-to-max band, its average line and each sequence trace, all shifted left by m_YOffset, which
 * the drag handler in MouseModifier changes. The painter reports no ranges, values or actions of
 * its own.
 */
package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.graph.GraphColorManager;
import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.application.ui.graph.mousemodifier.IMouseModifier;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.swing.JMenuItem;

public class SimpleEventPainter extends AbstractPainter {
    private final Event m_Event;
    private final List<Sequence> m_Sequences;
    /**
     * Axes shared with the caller; the constructor rescales both, so their ranges reflect these
     * sequences.
     */
    private final IAxis m_VoltageAxis;
    private final IAxis m_CurrentAxis;
    private final String NO_DATA;
    /**
     * Sample spacing in whole time units, taken from the sample rate of the last sequence in the
     * list.
     */
    private final long m_DeltaT;
    /**
     * Event start and end as sample counts after m_MinL; paint uses them directly as pixel
     * columns.
     */
    private final int m_EventStart;
    private final int m_EventEnd;
    /**
     * Earliest start time over all sequences; column 0 corresponds to it before panning.
     */
    private final long m_MinL;
    /**
     * A 25 percent opaque source-over blend for the event band, so traces behind it stay visible.
     */
    private static final AlphaComposite COMPOSITE = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f);

    /**
     * Pan offset in columns, subtracted from every x position in paint and changed only by
     * MouseModifier drags.
     */
    private int m_YOffset = 0;
    private int m_Width;

public SimpleEventPainter(Project project, Event event, IAxis voltageAxis, IAxis currentAxis) {
    super(project);
    NO_DATA = ResourceTool.getResource("Graph.NoData"); //$NON-NLS-1$

    m_Event = event;
    m_Sequences = m_Event.getStartSequences();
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
        // Each pass overwrites the rate, so the last sequence's rate wins.
        sampleRate = sequence.getSampleRate();

        float[] values = sequence.getValues();

        for (int i = 0; i < values.length; i++) {
            if (!Float.isNaN(values[i])) {
                // I_Effective values go to the current range. Every other type counts toward the
                // voltage range, matching the axis used in paint.
                if (!Values.I_Effective.equals(ValueModelConverter.toDevice(sequence.getValueType().getValue()))) {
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
    // With no sequences the rate stays 0, 1/0.0 is infinity, and the cast clamps the result to
    // Long.MAX_VALUE.
    m_DeltaT = (long)(((double)1 / (double)sampleRate) * 1000000000.0);

    // Integer division truncates: with m_MinL 1000, spacing 100, event start 1550 and event end
    // 2300, the columns are 5 and 13.
    m_EventStart = (int)((m_Event.getStartTime() - m_MinL) / m_DeltaT);
    m_EventEnd = (int)((m_Event.getEndTime() - m_MinL) / m_DeltaT);

    // An axis whose kind had no non-NaN values falls back to -1..1 instead of an infinite range.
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
    return "Ein Event"; //$NON-NLS-1$
}

@Override
@SuppressWarnings("boxing")
public void paint(Graphics2D g) {
    Color orgColor = g.getColor();
    Composite orgComposite = g.getComposite();

    IAxis painterAxis = m_VoltageAxis;

    GraphColorManager gcm = GraphColorManager.getGraphColorManager();

    // The event's value type picks the axis by the same rule as the constructor: I_Effective uses
    // the current axis, and every other type uses the voltage axis.
    if (Values.I_Effective.equals(ValueModelConverter.toDevice(m_Event.getValueType().getValue()))) {
        painterAxis = m_CurrentAxis;
    }

    int minJ = painterAxis.valueToJava2D(m_Event.getMin());
    int avgJ = painterAxis.valueToJava2D(m_Event.getAvg());
    int maxJ = painterAxis.valueToJava2D(m_Event.getMax());

    g.setColor(gcm.getEventColor(ValueModelConverter.toDevice(m_Event.getValueType())));
    g.setComposite(COMPOSITE);
    // The band spans rows maxJ to minJ, and fillRect draws nothing when maxJ is not above minJ.
    // The width is end column minus start column, so the pan offset cancels out there.
    g.fillRect(m_EventStart - m_YOffset, maxJ, m_EventEnd - m_EventStart, minJ - maxJ);
    // Restoring the composite before drawLine keeps the average line fully opaque in the event
    // color.
    g.setComposite(orgComposite);
    g.drawLine(m_EventStart - m_YOffset, avgJ, m_EventEnd - m_YOffset, avgJ);

    // Without sequences, a bold 14-point notice is drawn near the top left, and the font is put
    // back afterwards.
    if (m_Sequences.isEmpty()) {
        g.setColor(Color.BLACK);

        Font oldFont = g.getFont();
        g.setFont(oldFont.deriveFont(Font.BOLD, 14.0f));
        g.drawString(NO_DATA, 40, 40);
        g.setFont(oldFont);
    } else {
        for (Sequence sequence : m_Sequences) {
            Color color = gcm.getValueColor(ValueModelConverter.toDevice(sequence.getValueType()));
            Values value = ValueModelConverter.toDevice(sequence.getValueType().getValue());
            IAxis axis;

            if (Values.I_Effective.equals(value)) {
                axis = m_CurrentAxis;
            } else {
                axis = m_VoltageAxis;
            }

            g.setColor(color);

            int oldX = -1;

            float[] values = sequence.getValues();
            // First column of this sequence relative to the earliest one; with m_MinL 1000,
            // spacing 100, start 1300 and offset 2, it is 1.
            int start = (int)((sequence.getStartTime() - m_MinL) / m_DeltaT) - m_YOffset;

            for (int i = 0; i < values.length; i++) {
                if (Float.isNaN(values[i])) {
                    continue;
                }

                int newX = axis.valueToJava2D(values[i]);

                // oldX starts at -1, so the first sample only sets the starting point; any
                // negative row also skips the next segment.
                if (oldX >= 0) {
                    // Segments join the previous and current sample one column apart, so each
                    // sample gets one pixel of width.
                    g.drawLine(start + i - 1, oldX, start + i, newX);
                }

                oldX = newX;
            }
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
 * Each call makes a new modifier with its own drag point, but all of them move this painter's
 * shared m_YOffset.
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
        // Measures movement since the last press or drag event, not since the drag began, because
        // the start point is reset just below; mousePressed must have run first to set it.
        double deltaX = e.getPoint().getX() - m_DragStartPoint.getX();


        m_DragStartPoint = e.getPoint();

        // Dragging right by 10 pixels lowers the offset by 10, so the drawn content follows the
        // mouse; the compound assignment truncates the double to int.
        m_YOffset -= deltaX;

        // Update asks the caller to repaint with the new offset.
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
