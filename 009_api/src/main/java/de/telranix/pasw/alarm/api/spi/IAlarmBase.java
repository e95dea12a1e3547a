package de.telranix.pasw.alarm.api.spi;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;

import java.util.List;

/**
 * The interface to implement a new type for this base
 */
public interface IAlarmBase {

  /**
   * Creates the configuration items of this type from the given data provider.
   */
  List<IConfigurationItem> createConfigurationItems(IDataProvider dataProvider);

  String getDisplayName();
  
  String getUniqueName();

  String getDescription();
}
