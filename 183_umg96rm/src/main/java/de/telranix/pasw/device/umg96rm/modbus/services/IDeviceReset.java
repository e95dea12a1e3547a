package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;

import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 * Result messages are appended to the caller's wroteMessages list rather than returned, so the
 * caller must supply that list.
 */
public interface IDeviceReset {

  /**
   * Reset the values that are related to the given set and subsets.
   *
   * @param item
   * @param wroteMessages helper list to collect result messages from reset services
   * @throws IOException
   */
  void resetValues(IDevice thisDevice, Set<ResetItems> item, List<Message> wroteMessages) throws IOException;

}
