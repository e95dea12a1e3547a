/*
 * Draws one transient recording as time-series curves: I_Effective sequences are scaled onto the
 * current axis and all other value types onto the voltage axis, with a red vertical line where the
 * transient starts. The constructor does the range and timing work once. It finds the earliest
 * sequence start, derives a sample period and a pixel-per-sample factor from the sample rate, and
 * scales both axes. paint turns each sample index into an x pixel with that factor, shifted by
 * m_YOffset, which the mouse modifier changes while the user drags horizontally. The min/max
 * queries return null or empty strings, and no actions or time markers are offered.
 */
package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.graph.GraphColorManager;
import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.application.ui.graph.mousemodifier.IMouseModifier;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Color;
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

public class SimpleTransientPainter extends AbstractPainter {

  /**
   * Fixed pixel density for x coordinates: TARGET_SAMPLE_RATE / sampleRate turns a sample index
   * into an x pixel, so a rate of 10000 gives 2 pixels per sample.
   */
  private static final double TARGET_SAMPLE_RATE = 20000.0;

  private final List<Sequence> m_Sequences;
  private final IAxis m_VoltageAxis;
  private final IAxis m_CurrentAxis;
  /**
   * Sample period, 1e9 / sampleRate rounded; start-time differences are divided by it to get
   * sample indices, so start times must share its unit.
   */
  private final long m_DeltaT;
  /**
   * Sample index of the transient's start counted from m_MinL; paint draws the red marker only
   * when this is above zero.
   */
  private final int m_TransientPosition;
  private final String NO_DATA = ResourceTool.getResource("Graph.NoData");
  private final double m_SampleRateMultiplier;
  /**
   * Earliest start time over all sequences, the common origin from which each sequence's x offset
   * is counted.
   */
  private final long m_MinL;
  private int m_Width;
  /**
   * Scroll amount in samples, subtracted from every index in paint and changed by dragging; it
   * shifts x coordinates.
   */
  private int m_YOffset = 0;

  public SimpleTransientPainter(final Project aProject, final Transient aTransient, final IAxis aVoltageAxis, final IAxis aCurrentAxis) {
    super(aProject);

    m_Sequences = aTransient.getSequences();
    m_VoltageAxis = aVoltageAxis;
    m_CurrentAxis = aCurrentAxis;

    float minI = Float.POSITIVE_INFINITY;
    float maxI = Float.NEGATIVE_INFINITY;
    float minU = Float.POSITIVE_INFINITY;
    float maxU = Float.NEGATIVE_INFINITY;
    float sampleRate = 0;
    long minL = Long.MAX_VALUE;
    for (final Sequence s : m_Sequences) {
      minL = Math.min(minL, s.getStartTime());
      // Overwritten for each sequence, so the last sequence's rate sets the spacing for every
      // sequence.
      sampleRate = s.getSampleRate();
      final float[] values = s.getValues();
      for (int i = 0; i < values.length; i++) {
        if (!Float.isNaN(values[i])) {
          // Only I_Effective counts as current here; every other value type goes to the voltage
          // range, matching the axis used in paint.
          if (!Values.I_Effective.equals(ValueModelConverter.toDevice(s.getValueType().getValue()))) {
            minU = Math.min(minU, values[i]);
            maxU = Math.max(maxU, values[i]);
          } else {
            minI = Math.min(minI, values[i]);
            maxI = Math.max(maxI, values[i]);
          }
        }
      }
    }
    m_MinL = minL;
    // Example: a sample rate of 10000 gives a multiplier of 2.0 and an m_DeltaT of 100000; a
    // transient starting 5000000 after m_MinL lands at index 50 and is drawn at x = 100 when
    // unscrolled.
    m_SampleRateMultiplier = TARGET_SAMPLE_RATE / sampleRate;

    final long startOffset = aTransient.getStartTime() - m_MinL;
    m_DeltaT = Math.round(1e9 / sampleRate);
    m_TransientPosition = (int)(startOffset / m_DeltaT);

    // Voltage axis
    if (minU == Float.POSITIVE_INFINITY) {
      m_VoltageAxis.scaleAxis(-1, 1);
    } else {
      m_VoltageAxis.scaleAxis(minU, maxU);
    }

    // Current axis
    if (minI == Float.POSITIVE_INFINITY) {
      m_CurrentAxis.scaleAxis(-1, 1);
    } else {
      m_CurrentAxis.scaleAxis(minI, maxI);
    }
  }

  public String getDisplayName() {
    return "Eine Transiente";
  }

  public void paint(final Graphics2D g) {

    final Color prevC = g.getColor();

    // Markierung für Position des Transienten
    if (m_TransientPosition > 0) {
      g.setColor(Color.RED);
      // The marker runs from the top down to the pixel the current axis gives for its own minimum
      // value.
      final int yMax = m_CurrentAxis.valueToJava2D(m_CurrentAxis.getMinValue()); // X/Y vertauscht
      final int x = (int)((m_TransientPosition - m_YOffset) * m_SampleRateMultiplier);
      g.drawLine(x, 0, x, yMax);
    }

    if (m_Sequences.isEmpty()) {
      g.setColor(Color.BLACK);
      final Font prevF = g.getFont();
      g.setFont(prevF.deriveFont(Font.BOLD, 14f));
      g.drawString(NO_DATA, 40, 40);
      g.setFont(prevF);
    } else {
      for (final Sequence s : m_Sequences) {
        final Color c;
        c = GraphColorManager.getGraphColorManager().getTransientColor(ValueModelConverter.toDevice(s.getValueType()));

        final Values v = ValueModelConverter.toDevice(s.getValueType().getValue());
        final IAxis axis;
        if (Values.I_Effective.equals(v)) {
          axis = m_CurrentAxis;
        } else {
          axis = m_VoltageAxis;
        }

        g.setColor(c);

        // -1 means there is no previous point yet, so the first valid sample only sets prevY. NaN
        // samples are skipped, and the next valid sample is joined to the last valid y.
        int prevY = -1;
        final float[] values = s.getValues();
        // A sequence may start later than m_MinL; its start becomes a sample index and is shifted
        // back by the scroll.
        final int offset = (int)((s.getStartTime() - m_MinL) / m_DeltaT) - m_YOffset;

        for (int i = 0; i < values.length; i++) {
          if (!Float.isNaN(values[i])) {
            final int y = axis.valueToJava2D(values[i]);
            if (prevY >= 0) {
              // Each segment spans one sample, from index offset+i-1 to offset+i, both scaled by
              // the multiplier.
              g.drawLine((int)((offset + i - 1) * m_SampleRateMultiplier), prevY, (int)((offset + i) * m_SampleRateMultiplier), y);
            }
            prevY = y;
          }
        }
      }
    }
    g.setColor(prevC);
  }

  public int getWidth() {
    return m_Width;
  }

  /**
   * Only stored for getWidth; paint does not read it.
   */
  public void setWidth(final int aWidth) {
    m_Width = aWidth;
  }

  public void calcMinMax() {
  }

  /**
   * Achtung: Dieser Painter hat keine x/y Achsen mit Skalenwerten, wir geben also null.
   */
  public Number getMaxValueX() {
    return null;
  }

  /**
   * Achtung: Dieser Painter hat keine x/y Achsen mit Skalenwerten, wir geben also null.
   */
  public Number getMinValueX() {
    return null;
  }

  /**
   * Achtung: Dieser Painter hat keine x/y Achsen mit Skalenwerten, wir geben also null.
   */
  public Number getMaxValueY() {
    return null;
  }

  /**
   * Achtung: Dieser Painter hat keine x/y Achsen mit Skalenwerten, wir geben also null.
   */
  public Number getMinValueY() {
    return null;
  }

  @Override
  public boolean isTimeMarker() {
    return false;
  }

  @Override
  public boolean isTimeMarkerHit(final int aX, final int aY) {
    return false;
  }

  public List<JMenuItem> getTimeMarkerMenuItem(final int aX, final int aY) {
    return EMPTY_MENU_LIST;
  }

  public IMouseModifier getMouseModifier() {
    return new MouseModifier();
  }

  /**
   * Turns horizontal drags into scrolling. mousePressed must come before mouseDragged because it
   * sets the point the drag is measured from.
   */
  private class MouseModifier implements IMouseModifier {
    private Point m_DragStartPoint;

    public Result mousePressed(final MouseEvent aEvent) {
      m_DragStartPoint = aEvent.getPoint();
      return Result.None;
    }

    public Result mouseClicked(final MouseEvent aEvent) {
      return Result.None;
    }

    public Result mouseReleased(final MouseEvent aEvent) {
      return Result.None;
    }

    public Result mouseMoved(final MouseEvent aEvent) {
      return Result.None;
    }

    public Result mouseDragged(final MouseEvent aEvent) {
      final double xdiff = aEvent.getPoint().getX() - m_DragStartPoint.getX();
      // Resetting the start point makes each event apply only the movement since the previous
      // event.
      m_DragStartPoint = aEvent.getPoint();

      // Pixels become samples by dividing by the multiplier, and the compound assignment truncates
      // to int. With multiplier 2 and a 5-pixel drag to the right, 0 becomes (int)(-2.5) = -2,
      // which moves the curves right.
      m_YOffset -= xdiff * 1.0 / m_SampleRateMultiplier;

      return Result.Update;
    }

    public Result mouseWheelMoved(final MouseWheelEvent aEvent) {
      return Result.None;
    }

    public Rectangle getRepaintRectangle() {
      return null;
    }

    public void paint(final Graphics2D aG) {

    }
  }

  public Set<PainterAction> getAvailableActions() {
    return EnumSet.noneOf(PainterAction.class);
  }

  public TelranixAction getAction(final PainterAction aAction) {
    return null;
  }

  public void setMousePosition(final int aX, final int aY) {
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
}
