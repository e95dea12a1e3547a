/*
 * Declares push-service settings: server host and port, then four option pairs for mode, security,
 * protocol and time slot. Each pair has a set of supported values and an element holding the
 * selected one. A timeout integer comes with its unit string.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.ipcommon.IIPSecurityMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.push.IPushMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.push.IPushProtocol;
import de.telranix.pasw.device.core.config.ext.api.configuration.push.ITimeSlot;

import java.util.Set;

public interface IPushSrvcConfiguration
        extends IConfigurationItem {

    public Element<String> getServerHost();

    public Element<Integer> getServerPort();

    public Set<IPushMode> getSupportedModes();

    public Element<IPushMode> getPushMode();

    public Set<IIPSecurityMode> getSupportedSecurityOptions();

    public Element<IIPSecurityMode> getSecurityOption();

    public Set<IPushProtocol> getSupportedProtocolOptions();

    public Element<IPushProtocol> getProtocolOption();

    public Set<ITimeSlot> getSupportedTimeSlotOptions();

    public Element<ITimeSlot> getTimeSlotOption();

    /**
     * The timeout is a bare integer; its unit is given only by getTimeOutUnit.
     */
    public Element<Integer> getTimeOut();

    public String getTimeOutUnit();
    
}
