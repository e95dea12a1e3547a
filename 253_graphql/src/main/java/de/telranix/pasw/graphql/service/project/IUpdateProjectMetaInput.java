/*
 * Immutable input for ProjectMetaService.update: id selects the entry, the two flags change it
 * only when present, and the instance id is always passed on.
 */
package de.telranix.pasw.graphql.service.project;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface IUpdateProjectMetaInput {
    String id();
    Optional<Boolean> isDevli1MigratingToDevli2();
    Optional<Boolean> isDevli1MigratedToDevli2();
    Optional<Integer> devli1MigratingToDevli2ByInstanceId();
}
