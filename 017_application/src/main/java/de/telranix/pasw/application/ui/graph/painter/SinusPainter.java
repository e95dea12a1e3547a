/*
 * Draws two full periods of a sine as a test curve with the axes' roles swapped. The angle from
 * -2π to 2π is placed through the Y axis and its sine through the X axis, matching the ranges the
 * min/max methods report. paint walks the angle in fixed steps and joins consecutive points with
 * lines.
 */
package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.swing.JMenuItem;

/**
 * Painter which paints a sinus.
 */
public class SinusPainter extends AbstractPainter {

  public SinusPainter(final Project aProject) {
    super(aProject);
  }

  public void paint(final Graphics2D g) {
    final Color prevC = g.getColor();
    g.setColor(getColor());

    int oldX = -1;
    int oldY = -1;
    // A step of 2π/500 across the 4π span gives about 1000 segments.
    for (double w = -2 * Math.PI; w < 2 * Math.PI; w += 2 * Math.PI / 500) {
      final double sinus = Math.sin(w);
      final int x = getAxisX().valueToJava2D(sinus);
      final int y = getAxisY().valueToJava2D(w);
      if (oldX >= 0) {
        // The point is passed as (oldY, oldX), so the Y-axis pixel is used horizontally and the
        // X-axis pixel vertically. The -1 sentinel skips the first point, and a negative x pixel
        // also suppresses the next segment.
        g.drawLine(oldY, oldX, y, x);
      }
      oldX = x;
      oldY = y;
    }
    g.setColor(prevC);
  }

  public void setWidth(final int aWidth) {
    // nothing to do
  }

  public void calcMinMax() {
    // nothing to do
  }

  /**
   * The X range -1..1 covers the sine's output, and the Y range ±2π covers the angles paint walks
   * through.
   */
  public Number getMaxValueX() {
    return 1.0;
  }

  public Number getMinValueX() {
    return -1.0;
  }

  public Number getMaxValueY() {
    return 2 * Math.PI;
  }

  public Number getMinValueY() {
    return -2 * Math.PI;
  }

  public String getDisplayName() {
    return "En schöner Sinus";
  }

  @Override
  public boolean isTimeMarker() {
    return false;
  }

  @Override
  public boolean isTimeMarkerHit(final int aX, final int aY) {
    // This painter has no time markers
    return false;
  }

  public List<JMenuItem> getTimeMarkerMenuItem(final int aX, final int aY) {
    return EMPTY_MENU_LIST;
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
