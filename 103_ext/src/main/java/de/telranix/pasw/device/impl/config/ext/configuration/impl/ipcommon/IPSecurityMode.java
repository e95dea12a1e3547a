/*
 * Lists the two IP security modes; each constant builds both its identifier and its localized
 * label from ID_PREFIX joined with the constant name.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.ipcommon;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.ipcommon.IIPSecurityMode;

import org.openide.util.NbBundle;

public enum IPSecurityMode implements IIPSecurityMode, IElementContentDisplayer {
    DISABLED,
    TLS;
    
    private static final String ID_PREFIX = "DeviceConfig.SecurityMode";

    @Override
    public String getIDString() {
        // For TLS this gives DeviceConfig.SecurityMode.TLS, which is also the bundle key
        // getDisplayString looks up.
        return String.format("%s.%s", ID_PREFIX, name());
    }
    
    public String getDisplayString() {
        return NbBundle.getMessage(IPSecurityMode.class,
                String.format("%s.%s", ID_PREFIX, name()));
    }

    @Override
    public String toString() {
        // Uses parentheses rather than a dot, so this text differs from getIDString.
        return String.format("%s(%s)", ID_PREFIX, name());
    }
}
