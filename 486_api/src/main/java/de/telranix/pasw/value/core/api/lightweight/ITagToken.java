/*
 * Marks a token as standing for a tag of type T.
 */
package de.telranix.pasw.value.core.api.lightweight;

import de.telranix.pasw.value.core.api.tag.ITag;

public interface ITagToken<T extends ITag> extends IToken {
	
}
