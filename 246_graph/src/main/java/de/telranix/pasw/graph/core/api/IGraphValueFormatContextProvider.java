/*
 * Looks up the format settings for graph values, either by value type or for a given value.
 */
package de.telranix.pasw.graph.core.api;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public interface IGraphValueFormatContextProvider {
    
	IGraphValueFormatContext getValueFormatContext(final ValueType valueType);
    IGraphValueFormatContext getValueFormatContext(final IValue value); 
    
    
}
