/*
 * Builder contract whose tagged overloads return K, which ITagBuilder and ITypeBuilder bind to
 * their own builder type for chaining.
 */
package de.telranix.pasw.value.core.api.builder;

import de.telranix.pasw.value.core.api.lightweight.ITagToken;
import de.telranix.pasw.value.core.api.tag.ITag;

public interface ITaggedBuilder<K extends ITaggedBuilder> {
	public K tagged( ITag tag );
	public K tagged( ITagToken token );
}
