package de.telranix.pasw.value.core.api.builder;

import de.telranix.pasw.value.core.api.tag.ITag;

/**
 * 
 * @param <T> Type of tag to build
 */
public interface ITagBuilder<T extends ITag> extends ITaggedBuilder<ITagBuilder<T>> {
	/**
	 * tagged() returns ITagBuilder<T>, so build() stays reachable while chaining.
	 */
	public T build();
}
