/*
 * Obtains a sort key tag for an integer list position.
 */
package de.telranix.pasw.value.core.api.tag.factory;

import de.telranix.pasw.value.core.api.tag.ISortKey;

public interface ISortKeyFactory {
	public ISortKey of( int position );
}
