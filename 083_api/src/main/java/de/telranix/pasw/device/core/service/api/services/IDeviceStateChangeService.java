package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.stateswitching.IDeviceStateSwitchCommand;

import java.io.IOException;
import java.util.Set;

/**
 * Service used to switch the state of the device.
 *
 */
public interface IDeviceStateChangeService extends IService {

  /**
   * Switches the device state according to the given {@link IDeviceStateSwitchCommand}.
   *
   * @param pCommand the {@link IDeviceStateSwitchCommand} to send to the device.
   * @throws IOException if communication with the device fails
   */
  public void switchDeviceState(IDeviceStateSwitchCommand pCommand) throws IOException;
  
  /**
   * Starts the recording of events.
   *
   * @throws IOException if communication with the device fails
   */
  public void startEventRecording() throws IOException;

  /**
   * Returns a {@link Set} of all available {@link IDeviceStateSwitchCommand}s.
   *
   * @return a {@link Set} of all available {@link IDeviceStateSwitchCommand}s.
   */
  public Set<IDeviceStateSwitchCommand> getAvailableCommands();
}
