/*
 * Immutable tree node value holding only an id; Immutables generates its implementation class.
 */
package de.telranix.pasw.graphql.service.measurementValueType.utils.tree;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface IMeasurementValueTypeTreeNode {
   String id();
}
