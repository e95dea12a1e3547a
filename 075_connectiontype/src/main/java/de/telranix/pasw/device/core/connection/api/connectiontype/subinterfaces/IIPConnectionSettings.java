package de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

import java.util.List;

public interface IIPConnectionSettings extends IConnectionType {
    public String getHostName();
    public void setHostName(String hostName);
    public Element<String> getHostNameConfig();

    /**
     * @return timeout to be used in second
     */
    public int getTimeout();
    /**
     * Timeout is in seconds in both getter and setter, e.g. 5 means five seconds, not
     * milliseconds.
     */
    public void setTimeout(int timeoutInSec);
    public Element<Integer> getTimeoutConfig();

    /**
     * list of ports that are needed for the communication
     * @return list of ports that are needed for the communication
     */
    public List<Integer> getNeededPorts();
}
