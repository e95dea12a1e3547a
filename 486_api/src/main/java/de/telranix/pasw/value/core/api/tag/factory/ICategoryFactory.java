/*
 * Obtains a category tag for a given category name string.
 */
package de.telranix.pasw.value.core.api.tag.factory;

import de.telranix.pasw.value.core.api.tag.ICategory;

public interface ICategoryFactory {
	public ICategory of( String name );
}
