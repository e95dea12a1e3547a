package de.telranix.pasw.value.core.api;

import de.telranix.pasw.value.core.api.tag.ITag;

import java.util.Optional;

/**
 * A value is a sensor whose values can be read out.
 * It is itself a tag and may carry further tags.
 */
public interface IValue extends ITag {
	/**
	 * @return value's name.
	 */
	public String getName();
	
	/**
	 * @return value's unit suffix.
	 */
	public Optional<String> getSymbol();
}
