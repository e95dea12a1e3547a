/*
 * Optional number-format settings for graph values, namely fraction-digit bounds, allowed SI
 * prefixes and a unit, where empty means unset.
 */
package de.telranix.pasw.graph.core.api;

import de.telranix.pasw.format.core.format.api.specs.SiPrefix;

import java.util.EnumSet;
import java.util.Optional;

public interface IGraphValueFormatContext {
    
    public Optional<Integer> getMinimumFractionDigits();
    public Optional<Integer> getMaximumFractionDigits();    
    public Optional<EnumSet<SiPrefix>> getScaleRange();
	public Optional<String> getUnit();
}
