/*
 * Re-runs validate() on the configuration item given at construction for each property change it
 * receives, except changes to the status properties named below.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.tools;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ValidationListener implements PropertyChangeListener {
  private final IConfigurationItem m_ConfigItem;

  public ValidationListener(IConfigurationItem configItem) {
    m_ConfigItem = configItem;
  }
  
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // The test only checks the name's suffix. A name ending ":Failure" is skipped, while one
    // ending ":Value", or one with no colon, triggers validation.
    String evtPropName = evt.getPropertyName();
    // changes of failure, enabled and hint state do not trigger a new validation
    if (!evtPropName.endsWith(":Failure") && !evtPropName.endsWith(":Enabled") && !evtPropName.endsWith(":HintText")) {
      m_ConfigItem.validate();
    }
  }

}
