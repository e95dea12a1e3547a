package de.telranix.pasw.device.swk105.rest.configitems.protobuf.decode;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Tools to be used by decoders when reading configuration items from the
 * ProtoBuf configuration message.
 * <br>NOTE:
 * Decoding within the SWK 105 always refers to decoding of ProtoBuf data to
 * internal values.
 *
 */
public final class DecodingTools {

    private DecodingTools() {
        // NOTE : does nothing
    }

    /**
     * decodes an internal value from a ProtoBuf value
     *
     * @param <K> internal model value type
     * @param getConfigValue getter returning the ProtoBuf value
     * @return internal model value (decoded ProtoBuf value) or null, if the
     *         getter returned null
     */
    public static <K> K decodeValue(Supplier<K> getConfigValue) {
        // The getter's result is returned as it is, null included; no conversion takes place.
        return Optional.ofNullable(getConfigValue.get()).orElse(null);
    }

    /**
     * decodes an internal value from a ProtoBuf value (which is optional within
     * the ProtoBuf communication)
     *
     * @param <K> internal model value type
     * @param <V> ProtoBuf value type
     * @param getConfigValue getter returning the ProtoBuf value
     * @param decoder decoder converting the ProtoBuf value to its
     *                    internal model value
     * @return internal model value (decoded ProtoBuf value) or null, if the
     *         getter returned null or an error occurred at decoding
     */
    public static <K, V> V decodeOptionValue(Supplier<K> getConfigValue, Function<K, Optional<V>> decoder) {
        // The decoder runs only on a non-null value and must return an Optional, never null,
        // because flatMap throws NullPointerException otherwise. An empty decoder result becomes
        // null.
        return Optional.ofNullable(getConfigValue.get())
                .flatMap(decoder)
                .orElse(null);
    }
}
