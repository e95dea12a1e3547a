package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.swing.JMenuItem;

/**
 * Painter der die aktuelle Transienten ebenfalls als Zeitlinie in eine andere Graphik zeichnet.
 */
public class TransientTimeLinePainter extends AbstractPainter implements IStartTimeAdjustable {

  // Actions für Painter die auch selektiert werden können
  private static final EnumSet<PainterAction> ACTIONS = EnumSet.of(PainterAction.AdjustTime);

  private final Transient m_Transient;

  // Verschiebung der Startzeit, die beim Zeichnen addiert wird
  private long m_StartTimeDelta = 0;

  public TransientTimeLinePainter(final Project aProject, final Transient aTransient) {
    super(aProject);
    m_Transient = aTransient;
  }

  public String getDisplayName() {
    // Always overwritten below; the result reads "valueType (type) [device]" after the title
    // resource.
    String displayName = "";
    final ValueType valueType = ValueModelConverter.toDevice(m_Transient.getValueType());
    displayName = String.format("%s (%s) [%s]", valueType.toString(), ResourceTool.getResource(m_Transient.getType()), m_Transient.getDeviceInformation()
                                                                                                                                   .getDisplayName());
    return ResourceTool.getResource("TransientPanel.Title") + displayName;
  }

  public void paint(final Graphics2D g) {
    final Color c = g.getColor();
    g.setColor(getColor());

    // The time is offset by m_StartTimeDelta, which moves only the drawn line, not the transient's
    // stored start time.
    final double x  = getAxisY().valueToJava2D(m_Transient.getStartTime() + m_StartTimeDelta); //Achtung: Die X-Achse ist beim Painter die vertikale!
    // The line spans the whole X axis range, i.e. the full plot height.
    g.drawLine((int) x, getAxisX().valueToJava2D(getAxisX().getMinValue()), (int) x, getAxisX().valueToJava2D(getAxisX().getMaxValue())); //Achtung: Die X-Achse ist beim Painter die vertikale!

    g.setColor(c);
  }

  public void setWidth(final int aWidth) {
    // keine Aktion
  }

  public void calcMinMax() {
    // auch keine Aktion
  }

  /**
   * Achtung: Dieser Painter hat keine x-Achse mit Skalenwerten, wir geben also null.
   */
  public Number getMaxValueX() {
    return null;
  }

  /**
   * Achtung: Dieser Painter hat keine x-Achse mit Skalenwerten, wir geben also null.
   */
  public Number getMinValueX() {
    return null;
  }

  /**
   * @return Startzeit der Transienten
   */
  public Number getMaxValueY() {
    return m_Transient.getStartTime();
  }

  /**
   *
   * @return Endzeit der Transienten
   */
  public Number getMinValueY() {
    return m_Transient.getEndTime();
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
    // The same static set is returned to every caller, so changing it would affect all instances.
    return ACTIONS;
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

  @Override
  public void setStartTimeDelta(long aDelta) {
    // Replaces the previous delta rather than adding to it; the change shows on the next paint.
    m_StartTimeDelta = aDelta;
  }
}
