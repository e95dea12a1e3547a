package de.telranix.pasw.device.swk105.rest.configitems.protobuf.decode;

import de.telranix.pasw.configuration.Element;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Tools to be used by writers when reading configuration items from
 * {@link Element config storage elements} and saving them into the ProtoBuf
 * configuration message.
 * <br>NOTE:
 * Saving within the SWK 105 always refers to encoding of internal values to
 * ProtoBuf data and storing these into the ProtoBuf configuration message.
 *
 */
public final class SavingTools {

    private SavingTools() {
        // NOTE : does nothing
    }

    /**
     * stores a configuration element value to the ProtoBuf configuration, if 
     * the given value differs from the ProtoBuf content (invalid or inconsistent
     * values are ignored).
     *
     * @param <K> internal model value type
     * @param ele storage element containing value, which may change
     * @param getConfigValue getter returning the ProtoBuf value
     * @param saver save method to store new value to ProtoBuf configuration
     */
    public static <K> void saveValue(Element<K> ele, Supplier<K> getConfigValue, Consumer<K> saver) {
        // A null element, or one reporting a failure, yields null, which stops the save below.
        K value = Optional.ofNullable(ele)
                .map(SavingTools::getEleContent)
                .orElse(null);

        // Null is never handed to the saver, and an equal value is not rewritten, so the ProtoBuf
        // field stays untouched when nothing changed.
        if ((value == null) || Objects.equals(value, getConfigValue.get())) {
            return;
        }

        saver.accept(value);
    }

    /**
     * stores a known configuration value (not stored within a config element)
     * to the ProtoBuf configuration, if the given value differs from the ProtoBuf
     * content (invalid or inconsistent values are ignored).
     *
     * @param <K> internal model value type
     * @param value new value to be stored into ProtoBuf configuration
     * @param getConfigValue getter returning the ProtoBuf value
     * @param saver save method to store new value to ProtoBuf configuration
     */
    public static <K> void saveValue(K value, Supplier<K> getConfigValue, Consumer<K> saver) {
        // Same rule as for elements: null or unchanged values are skipped.
        if ((value == null) || Objects.equals(value, getConfigValue.get())) {
            return;
        }

        saver.accept(value);
    }

    /**
     * encodes a configuration element value and stores it to the ProtoBuf
     * configuration, if the encoded value differs from the ProtoBuf content
     * (invalid or inconsistent values are ignored).
     *
     * @param <K> internal model value type
     * @param <V> ProtoBuf value type
     * @param ele storage element containing value, which may change
     * @param encoder encoder encoding internal configuration value to ProtoBuf value
     * @param getConfigValue getter returning the ProtoBuf value
     * @param saver save method to store new value to ProtoBuf configuration
     */
    public static <K, V> void saveOptionValue(Element<K> ele, Function<K, Optional<V>> encoder, Supplier<V> getConfigValue, Consumer<V> saver) {
        // The encoder only sees content of an existing, non-failing element; an empty encoder
        // result counts as a missing value and nothing is written.
        V value = Optional.ofNullable(ele)
                .map(SavingTools::getEleContent)
                .flatMap(encoder)
                .orElse(null);

        if ((value == null) || Objects.equals(value, getConfigValue.get())) {
            return;
        }

        saver.accept(value);
    }

    /**
     * returns the content of the passed element ({@link Element#getValue()}, or null, if the element 
     * reports a failure
     *
     * @hint Element#hasFailure()
     * @param <V> value type contained in Element
     * @param ele element to return content from
     * @return value of {@link Element#getValue()}
     */
    private static <V> V getEleContent(Element<V> ele) {
        // The failure flag is checked first, so the value of a failed element is never read for
        // saving.
        return ele.hasFailure() ? null : ele.getValue();
    }
}
