package de.telranix.pasw.webembed.core.webembed.api;

/**
 * When putting an instance of this interface into the {@link IWebEmbedParams#context()} of a web embed, the internal
 * fake ajax mechanism will be disabled.
 */
public interface IDisableFakeAjax {
	/**
	 * Each call returns a new stateless anonymous instance, so it acts only as a type marker in
	 * the context map.
	 */
	public static IDisableFakeAjax createNew() {
		return new IDisableFakeAjax() {
		};
	}
}
