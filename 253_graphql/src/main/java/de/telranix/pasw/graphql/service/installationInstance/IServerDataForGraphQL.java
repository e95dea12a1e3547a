/*
 * Declares the server fields from which Immutables generates the immutable ServerDataForGraphQL
 * value and its builder.
 */
package de.telranix.pasw.graphql.service.installationInstance;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.database.server.ServerTypeEnum;

import org.immutables.value.Value;

@TelranixStyle
@Value.Immutable
public interface IServerDataForGraphQL {
    /**
     * Matched against the number after the slash in an instance id.
     */
    int numericId();

    String name();

    ServerTypeEnum type();

    long heartbeat();
}
