/*
 * Declares a hook that derives tags from a wrapped tag collection.
 */
package de.telranix.pasw.value.impl.common;

import de.telranix.pasw.value.core.api.tag.ITag;

import java.util.Collection;

public interface ITagWrapAware {

    Collection<ITag> getTags(Collection<ITag> wrapped);

}
