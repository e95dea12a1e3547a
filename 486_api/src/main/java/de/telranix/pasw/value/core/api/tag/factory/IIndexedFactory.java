package de.telranix.pasw.value.core.api.tag.factory;

import de.telranix.pasw.value.core.api.tag.IIndex;

/**
 * Several indices may go into one tag, e.g. of(1, 2).
 */
public interface IIndexedFactory {
	/**
	 * Create index tag for the given indices.
	 * 
	 * @param range One or more indices for the tagged object.
	 * @return Tag instance for requested values.
	 */
	public IIndex of( int... range );
}
