/*
 * Token whose tag type parameter is fixed to IType.
 */
package de.telranix.pasw.value.core.api.lightweight;

import de.telranix.pasw.value.core.api.tag.IType;

public interface ITypeToken extends ITagToken<IType> {
	
}
