/*
 * Resolves an id string into a tag instance of type T.
 */
package de.telranix.pasw.value.core.api.lightweight.factory;

import de.telranix.pasw.value.core.api.tag.ITag;

public interface ITagTokenFactory<T extends ITag> {
	public T getById( String id );
}
