/*
 * Lightweight reference identified by a namespace string and an id string.
 */
package de.telranix.pasw.value.core.api.lightweight;

public interface IToken {
	public String getNameSpace();
	
	public String getId();
}
