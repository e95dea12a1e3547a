/*
 * Lists the configurable IP ports, with HTTP as the only constant;
 * AbstractIPConfiguration.getPortSetting returns its port element only for HTTP.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.ipconfig;

import de.telranix.pasw.device.core.config.ext.api.configuration.ipconfiguration.IIPConfigPort;

import org.openide.util.NbBundle;

public enum IPPortCommon implements IIPConfigPort {
    
    HTTP;

    public String getIDString() {
        return name();
    }

    public String getDisplayString() {
        // For HTTP the key is IIPConfig.Port.HTTP, the same key Bundle.IIPConfig_Port_HTTP reads.
        return NbBundle.getMessage(IPPortCommon.class, String.format("IIPConfig.Port.%s", name()));
    }
    
    @Override
    public String toString() {
        return String.format("%s{%s}", IPPortCommon.class.getName(), name());
    }
}
