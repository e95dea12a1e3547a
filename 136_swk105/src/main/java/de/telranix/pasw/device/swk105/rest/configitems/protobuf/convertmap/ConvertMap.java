package de.telranix.pasw.device.swk105.rest.configitems.protobuf.convertmap;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base class for a configuration values conversion between ProtoBuf and
 * internal model.
 *
 * @param <K> internal representation of value to be saved to or loaded from ProtoBuf
 * @param <V> ProtoBuf type
 */
public abstract class ConvertMap<K, V> {

    /**
     * map used for the conversion
     */
    private final BiMap<K, V> m_ConvertMap;

    /**
     * constructor to be called by deriving classes
     */
    protected ConvertMap() {
        // A bidirectional map keeps both lookup directions consistent, so each internal value and
        // each ProtoBuf value appears at most once.
        m_ConvertMap = HashBiMap.create();
    }

    /**
     * add a mapping between internal model value and ProtoBuf value
     *
     * @param key internal model value
     * @param value ProtoBuf value
     * @return previously associated value or null if no association existed
     */
    protected V put(K key, V value) {
        // Guava's BiMap rejects a ProtoBuf value already bound to another key with an
        // IllegalArgumentException; putting an existing key again replaces its old value.
        return m_ConvertMap.put(key, value);
    }

    /**
     * decodes a value from its ProtoBuf representation to the internal
     * representation
     *
     * @param protoBuf ProtoBuf value to decode
     * @return internal value for the given ProtoBuf value.
     *         Optional.empty(), if the ProtoBuf value could not decoded to an
     *         internal value (a corresponding error message is logged in this
     * case)
     */
    public Optional<K> convertFromProtoBuf(V protoBuf) {
        // Decoding looks up the inverse view, so no second map is needed; an unmapped value gives
        // an empty result rather than an exception.
        Optional<K> result = Optional.ofNullable(m_ConvertMap.inverse().get(protoBuf));

        if (!result.isPresent()) {
            // Failures are only logged at WARNING; callers decide from the empty result whether to
            // skip the value.
            signalizeDecodeError(protoBuf);
        }

        return result;
    }

    private void signalizeDecodeError(V protoBufValue) {
        Logger.getLogger(ConvertMap.class.getName())
                .log(Level.WARNING, String.format("error decoding value from ProtoBuf %s", protoBufValue));
    }

    /**
     * converts an internal Configuration Item value to its ProtoBuf
     * representation
     *
     * @param item internal Configuration Item value to be converted to ProtoBuf
     * @return ProtoBuf representation of the given Configuration Item value
     *         Optional.empty(), if the given item could not be converted to
     *         ProtoBuf representation (a corresponding error message is logged
     * in this case)
     */
    public Optional<V> convertToProtoBuf(K item) {
        Optional<V> result = Optional.ofNullable(m_ConvertMap.get(item));

        if (!result.isPresent()) {
            signalizeWriteError(item);
        }

        return result;
    }

    private void signalizeWriteError(K value) {
        Logger.getLogger(ConvertMap.class.getName())
                .log(Level.WARNING, String.format("error converting setting to ProtoBuf : value=%s", value));
    }
}
