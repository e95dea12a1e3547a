package de.telranix.pasw.value.core.legacy.api;

import de.telranix.pasw.value.core.api.tag.IType;

/**
 * Interface defines how to convert {@link Input} object to {@link IType} object and vice versa.
 * 
 * Not all {@link IType} objects can be converted to {@link Input} objects and so the
 * corresponding methods have to return <code>null</code> in an unknown case.
 * 
 * The interface defines bidirectional mapping.
 * 
 * There can be many {@link IType} objects that corresponds to a single {@link Input}.
 * The method from {@link Input} to {@link IType} will return first matching instance.
 * 
 */
public interface IInputConvert {

    /**
     * Convert {@link Input} instance to {@link IType} instance.
     * @param input {@link Input} instance
     * @return {@link IType} instance or <code>null</code> for unknown {@link Input}
     */
    IType getIType(Input input);

    /**
     * Convert {@link IType} instance to {@link Input} instance.
     * @param type {@link IType} instance
     * @return {@link Input} instance or <code>null</code> for unknown {@link IType}
     */
    Input getInput(IType type);

}
