/*
 * A single no-argument callback; being functional, it can be given as a lambda.
 */
package de.telranix.pasw.format.core.format.api;

@FunctionalInterface
public interface IFormatContextInvalidationListener {

	public void onInvalidate();
}
