/*
 * Registered as a service so the configuration framework can create the emitter selection panel
 * for items of the type that getTargetClass returns. createNew must run on the Swing event thread,
 * and it binds the item to a new panel and shows its property panel before returning it.
 */
package de.telranix.pasw.project.alarm.ui.datamanager;

import de.telranix.pasw.alarm.configuration.api.emitter.IConfigurationItemAlarmEmitterInstanceListPeriod;
import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IConfigSubComponentFactory.class)
public class AlarmEmitterInstanceSelectSubComponentFactory implements IConfigSubComponentFactory {

  @Override
  public JComponent createNew(final IConfigurationItem configItem) {
    assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
    var panel = new AlarmEmitterInstanceCheckableItemPanel();
    // The cast relies on the item matching getTargetClass, and any other item type throws
    // ClassCastException.
    var boundItem = (IConfigurationItemAlarmEmitterInstanceListPeriod) configItem;
    panel.setConfiguration(boundItem);
    panel.showPropertyPanel();
    return panel;
  }

  @Override
  public Class<? extends IConfigurationItem> getTargetClass() {
    return IConfigurationItemAlarmEmitterInstanceListPeriod.class;
  }
}
