/*
 * Provides one shared ConvertMap from REST push protocols to the ConfigPush protocol enum: CoAP
 * REST maps to CoAP and HTTP REST maps to HTTP. The pairs are registered in the static
 * initializer, so the map is full before getInstance can return it.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf.push;

import de.telranix.pasw.device.core.config.ext.api.configuration.push.IPushProtocol;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.push.PushProtocol;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.convertmap.ConvertMap;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config.ConfigPush;

public final class PushProtocolConvertMap extends ConvertMap<IPushProtocol, ConfigPush.Protocol> {
    private static final PushProtocolConvertMap INSTANCE;

    static {
        INSTANCE = new PushProtocolConvertMap();

        INSTANCE.put(PushProtocol.COAPREST, ConfigPush.Protocol.PROTO_COAP);
        INSTANCE.put(PushProtocol.HTTPREST, ConfigPush.Protocol.PROTO_HTTP);
    }

    private PushProtocolConvertMap() {
        super();
    }

    public static PushProtocolConvertMap getInstance() {
        return INSTANCE;
    }
}
