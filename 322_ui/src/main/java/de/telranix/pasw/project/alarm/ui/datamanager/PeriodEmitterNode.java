/*
 * Emitter node whose property sheet shows and edits the time period set for one alarm emitter in
 * the bound period configuration. Building the sheet attaches a weak listener to that period
 * object. Any later change then sets the shared selection flag to whether the new value is
 * non-null, so editing a period ticks the emitter and clearing it unticks it.
 */
package de.telranix.pasw.project.alarm.ui.datamanager;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.db.core.spi.IPeriodInformation;
import de.telranix.pasw.db.ui.desktop.common.ui.property.PeriodProperty;
import de.telranix.pasw.project.alarm.ui.nodes.EmitterNode;

import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

import org.openide.nodes.Sheet;
import org.openide.util.WeakListeners;

public class PeriodEmitterNode extends EmitterNode {

  private static final String PROP_PERIOD = "PROP_PERIOD";
  private final AlarmEmitterInstanceSelectableData m_Target;
  /**
   * The emitter counts as selected as long as a period is set. Held here because the period only
   * holds it through a weak listener.
   */
  private final PropertyChangeListener m_SelectionPCL;
  /**
   * The period object the listener was last attached to; comparing by reference against it keeps
   * repeated createSheet calls from adding a second listener to the same period.
   */
  private Object m_RegisteredPeriod;

  public PeriodEmitterNode(AlarmEmitterInstanceSelectableData target) {
    // The alarm system comes from the lookup of the project that owns the configuration item.
    super(target.getConfigItem().getProject().getLookup().lookup(IAlarmSystem.class), target.getListItem().getAlarmEmitter());
    m_Target = target;
    m_SelectionPCL = evt -> {
      assert SwingUtilities.isEventDispatchThread() : "Should be run in EDT!";
      m_Target.setSelected(evt.getNewValue() != null);
    };
  }

  @Override
  protected Sheet createSheet() {
    Sheet sheetAlarmEmitter = Sheet.createDefault();

    Sheet.Set setAlarmEmitter = Sheet.createPropertiesSet();
    setAlarmEmitter.setName("alarm_emitter_properties");
    setAlarmEmitter.setDisplayName(Bundle.PeriodEmitterNode_Properties_DisplayName());
    IPeriodInformation periodInformation = m_Target.getConfigItem().getPeriodInformationFor(m_Target.getListItem().getAlarmEmitter());
    // A null period would fail at the addPropertyChangeListener call below.
    var period = periodInformation.getPeriod();
    if (period != m_RegisteredPeriod) {
      period.addPropertyChangeListener(WeakListeners.propertyChange(m_SelectionPCL, period));
      m_RegisteredPeriod = period;
    }

    PeriodProperty periodProp = new PeriodProperty(PROP_PERIOD,
                                                   periodInformation,
                                                   Bundle.PeriodEmitterNode_Timerange_DisplayName(),
                                                   Bundle.PeriodEmitterNode_Timerange_Description());
    setAlarmEmitter.put(periodProp);
    sheetAlarmEmitter.put(setAlarmEmitter);
    return sheetAlarmEmitter;
  }
}
