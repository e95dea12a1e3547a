/*
 * Provides one shared ConvertMap from IP security modes to the ConfigPush security flag. It is
 * filled once in the static initializer and reached through getInstance.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf.push;

import de.telranix.pasw.device.core.config.ext.api.configuration.ipcommon.IIPSecurityMode;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ipcommon.IPSecurityMode;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.convertmap.ConvertMap;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config.ConfigPush;

public final class SecurityConvertMap extends ConvertMap<IIPSecurityMode, ConfigPush.Security> {
    private static final SecurityConvertMap INSTANCE;

    static {
        INSTANCE = new SecurityConvertMap();

        INSTANCE.put(IPSecurityMode.DISABLED, ConfigPush.Security.SEC_DISABLED);
        // TLS is the only mode that maps to the enabled flag; modes not put here have no entry in
        // the map.
        INSTANCE.put(IPSecurityMode.TLS, ConfigPush.Security.SEC_ENABLED);
    }

    private SecurityConvertMap() {
        super();
    }

    public static SecurityConvertMap getInstance() {
        return INSTANCE;
    }
}
