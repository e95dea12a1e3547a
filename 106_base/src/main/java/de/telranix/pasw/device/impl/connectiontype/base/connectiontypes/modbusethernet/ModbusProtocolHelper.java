/*
 * Converts ModbusProtocolType values to and from the strings "ModTCP" and "Modbus" used when
 * saving. One enum-keyed bidirectional map drives both directions, and each direction falls back
 * to ModTCP.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;

import java.util.Optional;

public final class ModbusProtocolHelper {

    private static final String CONFIGSTRING_PROTOCOLTYPE_MODTCP = "ModTCP";
    private static final String CONFIGSTRING_PROTOCOLTYPE_MODBUSEMBEDDED = "Modbus";

    private static final BiMap<ModbusProtocolType, String> MODBUSPROTOCOL2SAVESTRING;
    static {
        // A BiMap rejects two keys with the same value, so each saved string decodes to exactly
        // one protocol.
        BiMap<ModbusProtocolType, String> protocolTypeMap = EnumHashBiMap.create(ModbusProtocolType.class);
        protocolTypeMap.put(ModbusProtocolType.ModTCP, CONFIGSTRING_PROTOCOLTYPE_MODTCP);
        protocolTypeMap.put(ModbusProtocolType.ModbusRTUEmbedded, CONFIGSTRING_PROTOCOLTYPE_MODBUSEMBEDDED);
        MODBUSPROTOCOL2SAVESTRING = protocolTypeMap;
    }

    private ModbusProtocolHelper() {
    }

    /**
     * Matching is exact: "Modbus" gives ModbusRTUEmbedded, while any unrecognized string gives
     * ModTCP.
     */
    public static ModbusProtocolType decodeFromSavedString(final String string) {
        return Optional.ofNullable(MODBUSPROTOCOL2SAVESTRING.inverse().get(string)).orElse(ModbusProtocolType.ModTCP);
    }

    /**
     * A protocol with no map entry is saved as "ModTCP", and it decodes back to ModTCP.
     */
    public static String encodeToSaveString(final ModbusProtocolType modbusProtocol) {
        return Optional.ofNullable(MODBUSPROTOCOL2SAVESTRING.get(modbusProtocol)).orElse(CONFIGSTRING_PROTOCOLTYPE_MODTCP);
    }
}
