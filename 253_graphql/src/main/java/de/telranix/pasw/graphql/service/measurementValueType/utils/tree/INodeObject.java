/*
 * Immutable node value pairing an id with a display name; Immutables generates the implementation.
 */
package de.telranix.pasw.graphql.service.measurementValueType.utils.tree;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface INodeObject {
   String id();
   String displayName();
}
