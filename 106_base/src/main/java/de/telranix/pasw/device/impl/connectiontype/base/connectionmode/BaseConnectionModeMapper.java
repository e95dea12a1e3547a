/*
 * Keeps a fixed, two-way lookup between connection types and the connection modes they support,
 * built once in the static initializer and shared through one eagerly created instance. Every
 * ConnectionTypes value supports SINGLE, the types listed afterwards also support MASTER, and
 * ModbusTCP alone also supports SLAVE. Both directions are filled together pair by pair, so a
 * query in either direction sees the same pairs, and each query returns a fresh copy wrapped in an
 * Optional.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectionmode;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.device.core.api.connectiontype.ConnectionMode;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionModeMapper;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public class BaseConnectionModeMapper implements IConnectionModeMapper {

    /**
     * Created before the maps are assigned, which does no harm because the class has no
     * constructor code that reads them.
     */
    private final static BaseConnectionModeMapper INSTANCE = new BaseConnectionModeMapper();

    /**
     * LinkedHashMultimap stores a repeated key–value pair only once; its insertion order is lost
     * once results are copied into a HashSet.
     */
    private final static Multimap<IConnectionTypeDescr, ConnectionMode> CONNTYPE_TO_MODES;
    private final static Multimap<ConnectionMode, IConnectionTypeDescr> MODE_TO_CONNTYPES;
    static {
        Multimap<IConnectionTypeDescr, ConnectionMode> connTypes2mode
                = LinkedHashMultimap.create();
        Multimap<ConnectionMode, IConnectionTypeDescr> connModes2Type
                = LinkedHashMultimap.create();

        // alle Connectiontypes haben SINGLE
        for (ConnectionTypes connType : ConnectionTypes.values()) {
            addConnTypeModePair(connTypes2mode, connModes2Type,
                    connType, ConnectionMode.SINGLE);
        }

        // ModbusTCP: MasterSlave
        addConnTypeModePair(connTypes2mode, connModes2Type,
                ConnectionTypes.ModbusTCP, ConnectionMode.MASTER);
        // ModbusTCP is the only type given SLAVE, so getConnectionTypes(SLAVE) yields a set
        // holding just ModbusTCP.
        addConnTypeModePair(connTypes2mode, connModes2Type,
                ConnectionTypes.ModbusTCP, ConnectionMode.SLAVE);
        
        // TCPAndModbus: Master
        addConnTypeModePair(connTypes2mode, connModes2Type,
                ConnectionTypes.TCPAndModbus, ConnectionMode.MASTER);
        
        // GenericModbusTCP: Master
        addConnTypeModePair(connTypes2mode, connModes2Type,
                ConnectionTypes.GenericModbusTCP, ConnectionMode.MASTER);
        
        // ModbusTCPDirect: Master
        addConnTypeModePair(connTypes2mode, connModes2Type,
                ConnectionTypes.ModbusTCPDirect, ConnectionMode.MASTER);

        // TCPHost: Master
        addConnTypeModePair(connTypes2mode, connModes2Type,
                ConnectionTypes.TCPHost, ConnectionMode.MASTER);

        // TCPHostSecure: Master
        addConnTypeModePair(connTypes2mode, connModes2Type,
                ConnectionTypes.TCPHostSecure, ConnectionMode.MASTER);

        // HTTPHost: Master
        addConnTypeModePair(connTypes2mode, connModes2Type,
                ConnectionTypes.HTTPHost, ConnectionMode.MASTER);

        // HTTPHostSecure: Master
        addConnTypeModePair(connTypes2mode, connModes2Type,
                ConnectionTypes.HTTPHostSecure, ConnectionMode.MASTER);
        
        // AartesysHTTP: Master
        addConnTypeModePair(connTypes2mode, connModes2Type,
                ConnectionTypes.AartesysHTTP, ConnectionMode.MASTER);

        // AartesysHTTPSecure: Master
        addConnTypeModePair(connTypes2mode, connModes2Type,
                ConnectionTypes.AartesysHTTPSecure, ConnectionMode.MASTER);
        
        // AartesysModbus: Master
        addConnTypeModePair(connTypes2mode, connModes2Type,
                ConnectionTypes.AartesysModbus, ConnectionMode.MASTER);

        CONNTYPE_TO_MODES = connTypes2mode;
        MODE_TO_CONNTYPES = connModes2Type;
    }

    /**
     * Writes the pair into both maps in one call, which keeps the two directions mirror images of
     * each other.
     */
    private static void addConnTypeModePair(Multimap<IConnectionTypeDescr, ConnectionMode> types2mode,
            Multimap<ConnectionMode, IConnectionTypeDescr> mode2types,
            IConnectionTypeDescr connType, ConnectionMode mode) {

        types2mode.put(connType, mode);
        mode2types.put(mode, connType);
    }

    @Override
    public Optional<Set<IConnectionTypeDescr>> getConnectionTypes(ConnectionMode connMode) {
        // The containsKey test is needed because Multimap.get returns an empty collection, not
        // null, for an unknown key; without it an unmapped mode would give an Optional of an empty
        // set instead of Optional.empty. The copy lets callers change the set without touching the
        // shared table.
        return MODE_TO_CONNTYPES.containsKey(connMode)
                ? Optional.of(new HashSet<>(MODE_TO_CONNTYPES.get(connMode)))
                : Optional.empty();
    }

    @Override
    public Optional<Set<ConnectionMode>> getConnectionModes(IConnectionTypeDescr connType) {
        // Example: ModbusTCP yields {SINGLE, MASTER, SLAVE} and HTTPHost yields {SINGLE, MASTER};
        // a descriptor that matches none of the added keys yields Optional.empty.
        return CONNTYPE_TO_MODES.containsKey(connType)
                ? Optional.of(new HashSet<>(CONNTYPE_TO_MODES.get(connType)))
                : Optional.empty();
    }

    public static BaseConnectionModeMapper getInstance() {
        return INSTANCE;
    }
}
