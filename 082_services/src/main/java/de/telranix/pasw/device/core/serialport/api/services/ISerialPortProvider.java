/*
 * Declares a one-method contract whose only call returns a list of strings.
 */
package de.telranix.pasw.device.core.serialport.api.services;

import java.util.List;

public interface ISerialPortProvider {

    /**
     * Each implementing class decides the contents, order and empty result.
     */
    public List<String> getPortList();

}
