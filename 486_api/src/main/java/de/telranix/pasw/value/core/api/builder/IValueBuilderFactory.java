package de.telranix.pasw.value.core.api.builder;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.lightweight.IValueToken;

/**
 * IValueToken extends IToken but not ITagToken, so a value token fits of() here yet cannot be
 * passed to tagged().
 */
public interface IValueBuilderFactory {
	/**
	 * Create a builder that initially does not contain any tags.
	 * @return builder
	 */
	public IValueBuilder any();
	
	/**
	 * Create builder that initially contains tags of already existing value.
	 * @param value Value whose tag set is to be extended.
	 * @return builder
	 */
	public IValueBuilder of( IValue value );
	
	/**
	 * Create builder that initially contains tags of the value denoted by <code>valueToken</code>.
	 * @param valueToken Identification token for value whose tag set is to be extended.
	 * @return builder
	 */
	public IValueBuilder of( IValueToken valueToken );
}
