/*
 * Pairs one alarm emitter list item with the configuration list that owns it; the checkable nodes
 * read and write the selection flag this class inherits.
 */
package de.telranix.pasw.project.alarm.ui.datamanager;

import de.telranix.pasw.alarm.configuration.api.emitter.AlarmEmitterInstanceListItem;
import de.telranix.pasw.alarm.configuration.api.emitter.IConfigurationItemAlarmEmitterInstanceListPeriod;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.tree.node.ui.ConfigSubItemListData;

public class AlarmEmitterInstanceSelectableData extends ConfigSubItemListData<AlarmEmitterInstanceListItem> {

  public AlarmEmitterInstanceSelectableData(AlarmEmitterInstanceListItem original, IConfigSubItemList<AlarmEmitterInstanceListItem> cfgItem) {
    super(original, cfgItem);
  }

  public IConfigurationItemAlarmEmitterInstanceListPeriod getConfigItem() {
    // Throws ClassCastException if the owning list given to the constructor is not of the period
    // type.
    return (IConfigurationItemAlarmEmitterInstanceListPeriod) m_ConfigItem;
  }
}
