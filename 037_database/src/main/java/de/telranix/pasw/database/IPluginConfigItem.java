/*
 * Holds one plugin configuration text tied to a device id and plugin name; isIgnoreDevId falls
 * back to false when it is not set.
 */
package de.telranix.pasw.database;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface IPluginConfigItem {
	String getConfigName();

	String getConfigText();

	int getDevId();

	String getPluginName();

	@Value.Default
	default boolean isIgnoreDevId() {
		return false;
	}

	/**
	 * Copies exactly remaining() bytes, because the encoded buffer's backing array can be longer
	 * than its content.
	 */
	static byte[] stringToBytes(String stringContent) {
		ByteBuffer encoded = StandardCharsets.UTF_8.encode(stringContent);
		byte[] buffer = new byte[encoded.remaining()];
		encoded.get(buffer);
		return buffer;
	}
}
