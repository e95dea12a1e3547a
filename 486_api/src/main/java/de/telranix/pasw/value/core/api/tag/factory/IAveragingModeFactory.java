/*
 * Obtains the averaging mode tag for a given Mode constant.
 */
package de.telranix.pasw.value.core.api.tag.factory;

import de.telranix.pasw.value.core.api.tag.IAveragingMode;

public interface IAveragingModeFactory {
	public IAveragingMode of( IAveragingMode.Mode type );
}
