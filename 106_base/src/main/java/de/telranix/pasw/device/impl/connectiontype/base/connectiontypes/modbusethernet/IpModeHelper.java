/*
 * Converts the transport choice between a boolean, where true means UDP, and the "TCP"/"UDP"
 * strings used when saving. One bidirectional map serves both directions, so the two conversions
 * stay consistent.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.Optional;

public class IpModeHelper {

    private static final String CONFIGSTRING_PROTOCOL_TCP = "TCP";
    private static final String CONFIGSTRING_PROTOCOL_UDP = "UDP";

    private static final BiMap<Boolean, String> PROTOCOL2SAVESTRING;
    static {
        BiMap<Boolean, String> protocolMap = HashBiMap.create(2);
        protocolMap.put(false, CONFIGSTRING_PROTOCOL_TCP);
        protocolMap.put(true, CONFIGSTRING_PROTOCOL_UDP);
        PROTOCOL2SAVESTRING = protocolMap;
    }

    private IpModeHelper() {
    }

    /**
     * The lookup runs through the inverse map and is case-sensitive: "UDP" gives true, while
     * "udp", "TCP", an unknown string or null all give false, which means TCP.
     */
    public static boolean decodeFromSavedString(final String string) {
        return Optional.ofNullable(PROTOCOL2SAVESTRING.inverse().get(string)).orElse(false);
    }

    public static String encodeToSaveString(final boolean isUDP) {
        return Optional.ofNullable(PROTOCOL2SAVESTRING.get(isUDP)).orElse(CONFIGSTRING_PROTOCOL_TCP);
    }
}
