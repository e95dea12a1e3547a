package de.telranix.pasw.webconf.loading.expand;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.configuration.Element;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Class with equality and hashCode, no execution logic
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ElementDescription implements IElementDescription {
    /**
     * Immutable value type. Every field is non-null after construction, and equality covers all
     * five fields.
     */
    private final String configNS;
    private final Class type;
    private final Element element;
    private final String sourceMethod;
    private final Optional<String> elementSelectionSourceKey;

    private ElementDescription(Builder builder) {
        this.configNS = builder.configNS;
        this.type = builder.type;
        this.element = builder.element;
        this.sourceMethod = builder.sourceMethod;
        // The builder may leave the optional key unset (null). In that case the interface default
        // is used, and it must not be null itself.
        this.elementSelectionSourceKey = builder.elementSelectionSourceKey != null
                ? builder.elementSelectionSourceKey
                : Objects.requireNonNull(IElementDescription.super.elementSelectionSourceKey(), "elementSelectionSourceKey");
    }

    /**
     * Used only by the with-methods, which have already null-checked the new value. Nothing is
     * validated here.
     */
    private ElementDescription(
            Optional<String> elementSelectionSourceKey,
            String configNS,
            Class type,
            Element element,
            String sourceMethod) {
        this.elementSelectionSourceKey = elementSelectionSourceKey;
        this.configNS = configNS;
        this.type = type;
        this.element = element;
        this.sourceMethod = sourceMethod;
    }

    @Override
    public Optional<String> elementSelectionSourceKey() {
        return elementSelectionSourceKey;
    }

    /**
     * Namespace to which this xml element belongs.
     *
     * @return the namespace of the configuration element
     */
    @Override
    public String configNS() {
        return configNS;
    }

    @Override
    public Class type() {
        return type;
    }

    @Override
    public Element element() {
        return element;
    }

    @Override
    public String sourceMethod() {
        return sourceMethod;
    }

    /**
     * Copy the current immutable object with a value for {@link #elementSelectionSourceKey() elementSelectionSourceKey} attribute. An equality check is
     * used on attribute value to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for elementSelectionSourceKey
     * @return A modified copy or the {@code this} object
     */
    public final ElementDescription withElementSelectionSourceKey(Optional<String> value) {
        // The equals check comes first and a null value compares unequal, so null still reaches
        // requireNonNull and is rejected.
        if (this.elementSelectionSourceKey.equals(value)) {
            return this;
        }
        Optional<String> newValue = Objects.requireNonNull(value, "elementSelectionSourceKey");
        return new ElementDescription(newValue, this.configNS, this.type, this.element, this.sourceMethod);
    }

    /**
     * Copy the current immutable object with a value for {@link IElementDescription#configNS() configNS} attribute. An equality check is
     * used on attribute value to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for configNS
     * @return A modified copy or the {@code this} object
     */
    public final ElementDescription withConfigNS(String value) {
        if (this.configNS.equals(value)) {
            return this;
        }
        String newValue = Objects.requireNonNull(value, "configNS");
        return new ElementDescription(this.elementSelectionSourceKey, newValue, this.type, this.element, this.sourceMethod);
    }

    /**
     * Copy the current immutable object with a value for {@link IElementDescription#type() type} attribute. A reference equality check is used on
     * attribute value to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for type
     * @return A modified copy or the {@code this} object
     */
    public final ElementDescription withType(Class value) {
        // Identity is enough for Class, because equal Class objects are the same instance.
        if (this.type == value) {
            return this;
        }
        Class newValue = Objects.requireNonNull(value, "type");
        return new ElementDescription(this.elementSelectionSourceKey, this.configNS, newValue, this.element, this.sourceMethod);
    }

    /**
     * Copy the current immutable object with a value for {@link IElementDescription#element() element} attribute. A reference equality check is used on
     * attribute value to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for element
     * @return A modified copy or the {@code this} object
     */
    public final ElementDescription withElement(Element value) {
        // Identity only: an equal but distinct Element still produces a new copy, while equalTo
        // compares elements with equals.
        if (this.element == value) {
            return this;
        }
        Element newValue = Objects.requireNonNull(value, "element");
        return new ElementDescription(this.elementSelectionSourceKey, this.configNS, this.type, newValue, this.sourceMethod);
    }

    /**
     * Copy the current immutable object with a value for {@link IElementDescription#sourceMethod() sourceMethod} attribute. An equality check is
     * used on attribute value to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for sourceMethod
     * @return A modified copy or the {@code this} object
     */
    public final ElementDescription withSourceMethod(String value) {
        if (this.sourceMethod.equals(value)) {
            return this;
        }
        String newValue = Objects.requireNonNull(value, "sourceMethod");
        return new ElementDescription(this.elementSelectionSourceKey, this.configNS, this.type, this.element, newValue);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ElementDescription
                    && equalTo((ElementDescription) another);
    }

    private boolean equalTo(ElementDescription another) {
        // Field order matches hashCode; both must cover the same fields to keep the
        // equals/hashCode contract.
        return elementSelectionSourceKey.equals(another.elementSelectionSourceKey)
                && configNS.equals(another.configNS)
                && type.equals(another.type)
                && element.equals(another.element)
                && sourceMethod.equals(another.sourceMethod);
    }

    /**
     * Computes a hash code from attributes: {@code elementSelectionSourceKey}, {@code configNS}, {@code type}, {@code element}, {@code sourceMethod}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Each step computes h = 33 * h + fieldHash, starting from 5381. The first step gives
        // 177573 + the key's hash. Overflow wraps silently, which is harmless for hashing.
        int h = 5381;
        h += (h << 5) + elementSelectionSourceKey.hashCode();
        h += (h << 5) + configNS.hashCode();
        h += (h << 5) + type.hashCode();
        h += (h << 5) + element.hashCode();
        h += (h << 5) + sourceMethod.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code ElementDescription} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "ElementDescription{"
            + "elementSelectionSourceKey=" + elementSelectionSourceKey
            + ", configNS=" + configNS
            + ", type=" + type
            + ", element=" + element
            + ", sourceMethod=" + sourceMethod
            + "}";
    }

    /**
     * Creates an immutable copy of a {@link IElementDescription} value. Uses accessors to get values to initialize the new immutable instance. If an
     * instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable ElementDescription instance
     */
    public static ElementDescription copyOf(IElementDescription instance) {
        // An existing ElementDescription is returned as the same instance, not copied.
        if (instance instanceof ElementDescription) {
            return (ElementDescription) instance;
        }
        return ElementDescription.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ElementDescription ElementDescription}.
     * <pre>
     * ElementDescription.builder()
     *    .elementSelectionSourceKey(Optional&lt;String&gt;) // optional {@link IElementDescription#elementSelectionSourceKey() elementSelectionSourceKey}
     *    .configNS(String) // required {@link IElementDescription#configNS() configNS}
     *    .type(Class) // required {@link IElementDescription#type() type}
     *    .element(de.telranix.pasw.configuration.Element) // required {@link IElementDescription#element() element}
     *    .sourceMethod(String) // required {@link IElementDescription#sourceMethod() sourceMethod}
     *    .build();
     * </pre>
     *
     * @return A new ElementDescription builder
     */
    public static ElementDescription.Builder builder() {
        return new ElementDescription.Builder();
    }

    /**
     * Builds instances of type {@link ElementDescription ElementDescription}. Initialize attributes and then invoke the {@link #build()} method to
     * create an immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    public static final class Builder {
        /**
         * One bit per required attribute. initBits starts with all four set (0xf), each setter
         * clears its bit, and build() needs 0. The optional key has no bit.
         */
        private static final long INIT_BIT_CONFIG_N_S = 0x1L;
        private static final long INIT_BIT_TYPE = 0x2L;
        private static final long INIT_BIT_ELEMENT = 0x4L;
        private static final long INIT_BIT_SOURCE_METHOD = 0x8L;
        private long initBits = 0xfL;

        /**
         * These fields stay null until their setter is called; a later call overwrites the earlier
         * value.
         */
        @Nullable private Optional<String> elementSelectionSourceKey;
        @Nullable private String configNS;
        @Nullable private Class type;
        @Nullable private Element element;
        @Nullable private String sourceMethod;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code IElementDescription} instance. Attribute values will be replaced with those
         * from the given instance.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder from(IElementDescription instance) {
            Objects.requireNonNull(instance, "instance");
            // A null key from the instance is rejected here, even though build() would accept an
            // unset one.
            elementSelectionSourceKey(instance.elementSelectionSourceKey());
            configNS(instance.configNS());
            type(instance.type());
            element(instance.element());
            sourceMethod(instance.sourceMethod());
            return this;
        }

        /**
         * Initializes the value for the {@link IElementDescription#elementSelectionSourceKey() elementSelectionSourceKey} attribute.
         *
         * @param elementSelectionSourceKey The value for elementSelectionSourceKey
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder elementSelectionSourceKey(Optional<String> elementSelectionSourceKey) {
            // Does not touch initBits, because this attribute is optional.
            this.elementSelectionSourceKey = Objects.requireNonNull(elementSelectionSourceKey, "elementSelectionSourceKey");
            return this;
        }

        /**
         * Initializes the value for the {@link IElementDescription#configNS() configNS} attribute.
         *
         * @param configNS The value for configNS
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder configNS(String configNS) {
            this.configNS = Objects.requireNonNull(configNS, "configNS");
            initBits &= ~INIT_BIT_CONFIG_N_S;
            return this;
        }

        /**
         * Initializes the value for the {@link IElementDescription#type() type} attribute.
         *
         * @param type The value for type
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder type(Class type) {
            this.type = Objects.requireNonNull(type, "type");
            initBits &= ~INIT_BIT_TYPE;
            return this;
        }

        /**
         * Initializes the value for the {@link IElementDescription#element() element} attribute.
         *
         * @param element The value for element
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder element(Element element) {
            this.element = Objects.requireNonNull(element, "element");
            initBits &= ~INIT_BIT_ELEMENT;
            return this;
        }

        /**
         * Initializes the value for the {@link IElementDescription#sourceMethod() sourceMethod} attribute.
         *
         * @param sourceMethod The value for sourceMethod
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder sourceMethod(String sourceMethod) {
            this.sourceMethod = Objects.requireNonNull(sourceMethod, "sourceMethod");
            initBits &= ~INIT_BIT_SOURCE_METHOD;
            return this;
        }

        /**
         * Builds a new {@link ElementDescription ElementDescription}.
         *
         * @return An immutable instance of ElementDescription
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ElementDescription build() {
            // For example, if only configNS and type were set, initBits is 0xc and the message
            // lists element and sourceMethod.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ElementDescription(this);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_CONFIG_N_S) != 0) {
                attributes.add("configNS");
            }
            if ((initBits & INIT_BIT_TYPE) != 0) {
                attributes.add("type");
            }
            if ((initBits & INIT_BIT_ELEMENT) != 0) {
                attributes.add("element");
            }
            if ((initBits & INIT_BIT_SOURCE_METHOD) != 0) {
                attributes.add("sourceMethod");
            }
            return "Cannot build ElementDescription, some of required attributes are not set " + attributes;
        }
    }
}
