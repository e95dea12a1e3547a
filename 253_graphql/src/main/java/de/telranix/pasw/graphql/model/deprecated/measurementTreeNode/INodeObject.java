/*
 * Immutable pair of an id and a display name, implemented by NodeObject.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementTreeNode;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface INodeObject {
	
	public String id();
	
	public String displayName();

}
