package de.telranix.pasw.device.core.api.connectiontype;

import java.util.Optional;
import java.util.Set;

/**
 * This interface is used to determine which connection modes are applicable to
 * a given connectiontype.
 */
public interface IConnectionModeMapper {
    /**
     * The two lookups map in opposite directions between connection types and modes.
     */
    public Optional<Set<ConnectionMode>> getConnectionModes(IConnectionTypeDescr connectionTypeDescr);
    public Optional<Set<IConnectionTypeDescr>> getConnectionTypes(ConnectionMode mode);
}
