package de.telranix.pasw.device.impl.base.conntype;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;

import java.util.List;
import java.util.Map;

/**
 * The data to find a ConnectionTypes.<br>
 * i.e. descriptions and given controllers.
 *
 * @param connectionTypes List of descriptions for all available connection types
 *
 * @param connectionTypeMap Mapping from description to controller
 */
public record ConnectionTypeInfo(List<IConnectionTypeDescr> connectionTypes,
        Map<IConnectionTypeDescr, IConnectionType> connectionTypeMap) {
}
