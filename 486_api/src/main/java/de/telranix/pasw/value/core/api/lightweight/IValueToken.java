/*
 * Token for a value; it extends IToken directly rather than ITagToken.
 */
package de.telranix.pasw.value.core.api.lightweight;

public interface IValueToken extends IToken {
	
}
