package de.telranix.pasw.webembed.core.webembed.api;

/**
 * When putting an instance of this interface into the {@link IWebEmbedParams#context()} of a web embed, the created
 * web embed instance will be run in incognito mode.
 */
public interface IIncognitoMode {
	/**
	 * Each call returns a new stateless anonymous instance, so it acts only as a type marker in
	 * the context map.
	 */
	public static IIncognitoMode createNew() {
		return new IIncognitoMode() {
		};
	}
}
