/*
 * Describes a list of measure points that also carries one associated IValue.
 */
package de.telranix.pasw.value.core.measure.api;

import de.telranix.pasw.value.core.api.IValue;

import java.util.List;

public interface IMeasureList extends List<IMeasurePoint> {

    public IValue getIValue();

}
