/*
 * Contract for panels that edit one input/output channel: the caller supplies subchannel and
 * device, binds a channel with setConfiguration, embeds getPanel(), and calls close to release the
 * binding.
 */
package de.telranix.pasw.device.ui.configuration.inout2;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;

import javax.swing.JPanel;

public interface IInOutPanel
{
  /**
   * Set active configuration channel
   * @param configChannel
   */
  public void setConfiguration(IInOut2ConfigChannel configChannel);

  public void setSubChannel(IInOutChannelIndex subChannel);

  public void setDevice(final IDevice device);

  /**
   * Translate labels
   */
  public void updateLanguage();

  /**
   * Close configuration panel
   */
  public void close();

  /**
   * Component to embed; AnalogueOutputPanel returns itself.
   */
  public JPanel getPanel();
}
