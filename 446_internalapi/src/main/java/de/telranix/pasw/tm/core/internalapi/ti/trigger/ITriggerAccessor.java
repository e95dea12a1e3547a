/*
 * Accessor whose ITMAccessor type arguments are a Stream of ITrigger and a String.
 */
package de.telranix.pasw.tm.core.internalapi.ti.trigger;

import de.telranix.pasw.tm.core.internalapi.ITMAccessor;

import java.util.stream.Stream;

public interface ITriggerAccessor extends ITMAccessor<Stream<ITrigger>,String> {

}
