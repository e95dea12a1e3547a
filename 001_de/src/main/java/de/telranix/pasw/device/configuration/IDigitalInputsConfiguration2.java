package de.telranix.pasw.device.configuration;

import de.telranix.pasw.device.configuration.digitalinputs2.IDigitalInputs2Channel;

/**
 * Device configuration of all Device Inputs
 *
 */
public interface IDigitalInputsConfiguration2 extends IConfigurationItem {

    /**
     * Return the number of supported input channels for this device.
     * Input Channels are used to monitor various signals outside the device.
     * 
     * @return number of supported input channels
     */
    public int getChannelCount();
    
    /**
     * Return the channel data structure for a channel number
     * 
     * @param number Channel number
     * @return IDigitalInputs2Channel containing all information and selection possibilities for a input channel
     */
    public IDigitalInputs2Channel getInputChannel(int number);
    
}
