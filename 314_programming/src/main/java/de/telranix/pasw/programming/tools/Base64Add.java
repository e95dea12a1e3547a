/*
 * Converts a string to Base64, turning line breaks into spaces, and converts it back, using the
 * platform default charset.
 */
package de.telranix.pasw.programming.tools;

public class Base64Add
{
	public static String toBase64(final String _s)
	{
		final byte[] bytes = _s.getBytes();
		return Base64.encodeBytes(bytes).replace("\n", " ");
	}

	public static String fromBase64(final String _s)
	{
		final byte[] bytes = Base64.decode(_s.replace(" ", "\n"));
		return new String(bytes);
	}
}
