/*
 * Maps a value, boxed or primitive, to an SiPrefix magnitude.
 */
package de.telranix.pasw.format.core.format.api.factory;

import de.telranix.pasw.format.core.format.api.specs.SiPrefix;

public interface IFloatScale {
	public SiPrefix getMagnitude(final Float value);

	public SiPrefix getMagnitude(final double value);
}
