package de.telranix.pasw.webconf.sync;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable transport of an element entry, serializable by jackson.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressWarnings({
        "NullableProblems", "Immutable", "ImmutableEnumChecker", "PMD.ImmutableField", "PMD.BeanMembersShouldSerialize"
})
public final class ElementEntryTransport implements IElementEntryTransport {
    // Only type and id are required to be non-null. Every path that builds an instance
    // (Builder.build() and the with-methods) rejects null for them, so equals and hashCode call
    // them without a null check. The four Nullable fields may stay null.
    private final @Nullable Object value;
    private final String type;
    private final boolean hasFailure;
    private final boolean isEnabled;
    private final boolean hasChanged;
    private final @Nullable String hint;
    private final @Nullable String failureMessage;
    private final @Nullable String selectionSourceKey;
    private final long transactions;
    private final String id;

    // Private, so instances come only from Builder.build() or the with-methods, which have already
    // checked type and id for null.
    private ElementEntryTransport(
            @Nullable Object value,
            String type,
            boolean hasFailure,
            boolean isEnabled,
            boolean hasChanged,
            @Nullable String hint,
            @Nullable String failureMessage,
            @Nullable String selectionSourceKey,
            long transactions,
            String id) {
        this.value = value;
        this.type = type;
        this.hasFailure = hasFailure;
        this.isEnabled = isEnabled;
        this.hasChanged = hasChanged;
        this.hint = hint;
        this.failureMessage = failureMessage;
        this.selectionSourceKey = selectionSourceKey;
        this.transactions = transactions;
        this.id = id;
    }

    /**
     * @return The value of the {@code value} attribute.
     */
    @Override
    @JsonProperty("value")
    @Nullable
    public Object value() {
        return value;
    }

    /**
     * @return The value of the {@code type} attribute.
     */
    @Override
    @JsonProperty("type")
    public String type() {
        return type;
    }

    /**
     * @return The value of the {@code hasFailure} attribute.
     */
    @Override
    @JsonProperty("hasFailure")
    public boolean hasFailure() {
        return hasFailure;
    }

    /**
     * @return The value of the {@code isEnabled} attribute.
     */
    @Override
    @JsonProperty("isEnabled")
    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * @return The value of the {@code hasChanged} attribute.
     */
    @Override
    @JsonProperty("hasChanged")
    public boolean hasChanged() {
        return hasChanged;
    }

    /**
     * @return The value of the {@code hint} attribute.
     */
    @Override
    @JsonProperty("hint")
    @Nullable
    public String hint() {
        return hint;
    }

    /**
     * @return The value of the {@code failureMessage} attribute.
     */
    @Override
    @JsonProperty("failureMessage")
    @Nullable
    public String failureMessage() {
        return failureMessage;
    }

    /**
     * @return The value of the {@code selectionSourceKey} attribute.
     */
    @Override
    @JsonProperty("selectionSourceKey")
    @Nullable
    public String selectionSourceKey() {
        return selectionSourceKey;
    }

    /**
     * @return The value of the {@code transactions} attribute.
     */
    @Override
    @JsonProperty("transactions")
    public long transactions() {
        return transactions;
    }

    /**
     * @return The value of the {@code id} attribute.
     */
    @Override
    @JsonProperty("id")
    public String id() {
        return id;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IElementEntryTransport#value() value}
     * attribute. A shallow reference equality check is used to prevent copying of the same value by returning
     * {@code this}.
     *
     * @param value A new value for value
     * @return A modified copy of the {@code this} object
     */
    public final ElementEntryTransport withValue(@Nullable Object value) {
        // Reference comparison, not equals. The same reference returns this, but a distinct object
        // that is equal to the current value still yields a new instance.
        if (this.value == value) {
            return this;
        }
        return new ElementEntryTransport(
                value,
                this.type,
                this.hasFailure,
                this.isEnabled,
                this.hasChanged,
                this.hint,
                this.failureMessage,
                this.selectionSourceKey,
                this.transactions,
                this.id);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IElementEntryTransport#type() type}
     * attribute.
     * <p>An equals check used to prevent copying of the same value by returning {@code
     * this}.
     *
     * @param value A new value for type
     * @return A modified copy of the {@code this} object
     */
    public final ElementEntryTransport withType(String value) {
        // The equals check runs before the null check. A null argument never matches a non-null
        // type, so it falls through to requireNonNull and throws a NullPointerException with the
        // message type.
        if (this.type.equals(value)) {
            return this;
        }
        String newValue = Objects.requireNonNull(value, "type");
        return new ElementEntryTransport(
                this.value,
                newValue,
                this.hasFailure,
                this.isEnabled,
                this.hasChanged,
                this.hint,
                this.failureMessage,
                this.selectionSourceKey,
                this.transactions,
                this.id);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IElementEntryTransport#hasFailure()
     * hasFailure} attribute. A value equality check is used to prevent copying of the same value by returning
     * {@code this}.
     *
     * @param value A new value for hasFailure
     * @return A modified copy of the {@code this} object
     */
    public final ElementEntryTransport withHasFailure(boolean value) {
        // Primitive flags compare by value, so passing the current flag returns this unchanged.
        if (this.hasFailure == value) {
            return this;
        }
        return new ElementEntryTransport(
                this.value,
                this.type,
                value,
                this.isEnabled,
                this.hasChanged,
                this.hint,
                this.failureMessage,
                this.selectionSourceKey,
                this.transactions,
                this.id);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IElementEntryTransport#isEnabled() isEnabled}
     * attribute. A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for isEnabled
     * @return A modified copy of the {@code this} object
     */
    public final ElementEntryTransport withIsEnabled(boolean value) {
        if (this.isEnabled == value) {
            return this;
        }
        return new ElementEntryTransport(
                this.value,
                this.type,
                this.hasFailure,
                value,
                this.hasChanged,
                this.hint,
                this.failureMessage,
                this.selectionSourceKey,
                this.transactions,
                this.id);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IElementEntryTransport#hasChanged()
     * hasChanged} attribute. A value equality check is used to prevent copying of the same value by returning
     * {@code this}.
     *
     * @param value A new value for hasChanged
     * @return A modified copy of the {@code this} object
     */
    public final ElementEntryTransport withHasChanged(boolean value) {
        if (this.hasChanged == value) {
            return this;
        }
        return new ElementEntryTransport(
                this.value,
                this.type,
                this.hasFailure,
                this.isEnabled,
                value,
                this.hint,
                this.failureMessage,
                this.selectionSourceKey,
                this.transactions,
                this.id);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IElementEntryTransport#hint() hint}
     * attribute. An equals check used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for hint
     * @return A modified copy of the {@code this} object
     */
    public final ElementEntryTransport withHint(@Nullable String value) {
        // Objects.equals lets null match null, so clearing a hint that is already absent returns
        // this instead of a copy.
        if (Objects.equals(this.hint, value)) {
            return this;
        }
        return new ElementEntryTransport(
                this.value,
                this.type,
                this.hasFailure,
                this.isEnabled,
                this.hasChanged,
                value,
                this.failureMessage,
                this.selectionSourceKey,
                this.transactions,
                this.id);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IElementEntryTransport#failureMessage()
     * failureMessage} attribute. An equals check used to prevent copying of the same value by returning
     * {@code this}.
     *
     * @param value A new value for failureMessage
     * @return A modified copy of the {@code this} object
     */
    public final ElementEntryTransport withFailureMessage(@Nullable String value) {
        if (Objects.equals(this.failureMessage, value)) {
            return this;
        }
        return new ElementEntryTransport(
                this.value,
                this.type,
                this.hasFailure,
                this.isEnabled,
                this.hasChanged,
                this.hint,
                value,
                this.selectionSourceKey,
                this.transactions,
                this.id);
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link IElementEntryTransport#selectionSourceKey() selectionSourceKey} attribute. An equals check used to prevent
     * copying of the same value by returning {@code this}.
     *
     * @param value A new value for selectionSourceKey
     * @return A modified copy of the {@code this} object
     */
    public final ElementEntryTransport withSelectionSourceKey(@Nullable String value) {
        if (Objects.equals(this.selectionSourceKey, value)) {
            return this;
        }
        return new ElementEntryTransport(
                this.value,
                this.type,
                this.hasFailure,
                this.isEnabled,
                this.hasChanged,
                this.hint,
                this.failureMessage,
                value,
                this.transactions,
                this.id);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IElementEntryTransport#transactions()
     * transactions} attribute. A value equality check is used to prevent copying of the same value by returning
     * {@code this}.
     *
     * @param value A new value for transactions
     * @return A modified copy of the {@code this} object
     */
    public final ElementEntryTransport withTransactions(long value) {
        if (this.transactions == value) {
            return this;
        }
        return new ElementEntryTransport(
                this.value,
                this.type,
                this.hasFailure,
                this.isEnabled,
                this.hasChanged,
                this.hint,
                this.failureMessage,
                this.selectionSourceKey,
                value,
                this.id);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IElementEntryTransport#id() id} attribute.
     * <p>An equals check used to prevent copying of the same value by returning {@code
     * this}.
     *
     * @param value A new value for id
     * @return A modified copy of the {@code this} object
     */
    public final ElementEntryTransport withId(String value) {
        // As in withType, a null argument fails the equals check and is then rejected by
        // requireNonNull with the message id.
        if (this.id.equals(value)) {
            return this;
        }
        String newValue = Objects.requireNonNull(value, "id");
        return new ElementEntryTransport(
                this.value,
                this.type,
                this.hasFailure,
                this.isEnabled,
                this.hasChanged,
                this.hint,
                this.failureMessage,
                this.selectionSourceKey,
                this.transactions,
                newValue);
    }

    /**
     * This instance is equal to all instances of {@code ElementEntryTransport} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        // Identity shortcut. Otherwise only another ElementEntryTransport can be equal, so a Json
        // instance or any other IElementEntryTransport with the same values is not.
        if (this == another) {
            return true;
        }
        return another instanceof ElementEntryTransport && equalTo((ElementEntryTransport) another);
    }

    // Compares all ten attributes. hashCode uses the same set, so an attribute added or removed
    // here must be changed there as well.
    private boolean equalTo(final ElementEntryTransport another) {
        //noinspection EqualsReplaceableByObjectsCall
        return Objects.equals(this.value, another.value)
                && this.type.equals(another.type)
                && this.hasFailure == another.hasFailure
                && this.isEnabled == another.isEnabled
                && this.hasChanged == another.hasChanged
                && Objects.equals(this.hint, another.hint)
                && Objects.equals(this.failureMessage, another.failureMessage)
                && Objects.equals(this.selectionSourceKey, another.selectionSourceKey)
                && this.transactions == another.transactions
                && this.id.equals(another.id);
    }

    /**
     * Computes a hash code from attributes: {@code value}, {@code type}, {@code hasFailure}, {@code isEnabled},
     * {@code hasChanged}, {@code hint}, {@code failureMessage}, {@code selectionSourceKey}, {@code transactions}, {@code
     * id}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Each step computes h = 33 * h + attributeHash, starting at 5381 and wrapping on int
        // overflow. With a null value the first step gives 5381 * 33 + 0 = 177573. Booleans add
        // 1231 for true and 1237 for false. Long.hashCode folds transactions into an int.
        int h = 5381;
        h += (h << 5) + Objects.hashCode(this.value);
        h += (h << 5) + this.type.hashCode();
        h += (h << 5) + Boolean.hashCode(this.hasFailure);
        h += (h << 5) + Boolean.hashCode(this.isEnabled);
        h += (h << 5) + Boolean.hashCode(this.hasChanged);
        h += (h << 5) + Objects.hashCode(this.hint);
        h += (h << 5) + Objects.hashCode(this.failureMessage);
        h += (h << 5) + Objects.hashCode(this.selectionSourceKey);
        h += (h << 5) + Long.hashCode(this.transactions);
        h += (h << 5) + this.id.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code ElementEntryTransport} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        // Prints every attribute as it is, including value and failureMessage; a null attribute
        // prints as null.
        return "ElementEntryTransport{"
                + "value=" + this.value
                + ", type=" + this.type
                + ", hasFailure=" + this.hasFailure
                + ", isEnabled=" + this.isEnabled
                + ", hasChanged=" + this.hasChanged
                + ", hint=" + this.hint
                + ", failureMessage=" + this.failureMessage
                + ", selectionSourceKey=" + this.selectionSourceKey
                + ", transactions=" + this.transactions
                + ", id=" + this.id
                + "}";
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     */
    @Deprecated
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @SuppressWarnings("Immutable")
    static final class Json implements IElementEntryTransport {
        /**
         * Mutable holder that Jackson fills only through the annotated setters, since field
         * detection is turned off. Reference attributes use null for absent, so an explicit JSON
         * null counts as missing.
         */
        @Nullable Object value;
        @Nullable String type;
        @SuppressWarnings("NullableProblems")
        boolean hasFailure;
        /**
         * Primitives default to false or 0 and cannot show absence. Each IsSet flag therefore
         * records that the setter ran, and fromJson copies the primitive only when its flag is
         * true.
         */
        boolean hasFailureIsSet;
        @SuppressWarnings("NullableProblems")
        boolean isEnabled;
        boolean isEnabledIsSet;
        @SuppressWarnings("NullableProblems")
        boolean hasChanged;
        boolean hasChangedIsSet;
        @Nullable String hint;
        @Nullable String failureMessage;
        @Nullable String selectionSourceKey;
        long transactions;
        boolean transactionsIsSet;
        @Nullable String id;

        /**
         * Setter for the JSON property of the {@link IElementEntryTransport#value() value} attribute.
         * @param value The {@link IElementEntryTransport#value() value} attribute value
         */
        @JsonProperty("value")
        public void setValue(@Nullable Object value) {
            this.value = value;
        }

        /**
         * Setter for the JSON property of the {@link IElementEntryTransport#type() type} attribute.
         * @param type The {@link IElementEntryTransport#type() type} attribute value
         */
        @JsonProperty("type")
        public void setType(String type) {
            this.type = type;
        }

        /**
         * Setter for the JSON property of the {@link IElementEntryTransport#hasFailure() hasFailure} attribute.
         * @param hasFailure The {@link IElementEntryTransport#hasFailure() hasFailure} attribute value
         */
        @JsonProperty("hasFailure")
        public void setHasFailure(boolean hasFailure) {
            this.hasFailure = hasFailure;
            this.hasFailureIsSet = true;
        }

        /**
         * Setter for the JSON property of the {@link IElementEntryTransport#isEnabled() isEnabled} attribute.
         * @param isEnabled The {@link IElementEntryTransport#isEnabled() isEnabled} attribute value
         */
        @JsonProperty("isEnabled")
        public void setIsEnabled(boolean isEnabled) {
            this.isEnabled = isEnabled;
            this.isEnabledIsSet = true;
        }

        /**
         * Setter for the JSON property of the {@link IElementEntryTransport#hasChanged() hasChanged} attribute.
         * @param hasChanged The {@link IElementEntryTransport#hasChanged() hasChanged} attribute value
         */
        @JsonProperty("hasChanged")
        public void setHasChanged(boolean hasChanged) {
            this.hasChanged = hasChanged;
            this.hasChangedIsSet = true;
        }

        /**
         * Setter for the JSON property of the {@link IElementEntryTransport#hint() hint} attribute.
         * @param hint The {@link IElementEntryTransport#hint() hint} attribute value
         */
        @JsonProperty("hint")
        public void setHint(@Nullable String hint) {
            this.hint = hint;
        }

        /**
         * Setter for the JSON property of the {@link IElementEntryTransport#failureMessage() failureMessage} attribute.
         * @param failureMessage The {@link IElementEntryTransport#failureMessage() failureMessage} attribute value
         */
        @JsonProperty("failureMessage")
        public void setFailureMessage(@Nullable String failureMessage) {
            this.failureMessage = failureMessage;
        }

        /**
         * Setter for the JSON property of the {@link IElementEntryTransport#selectionSourceKey() selectionSourceKey} attribute.
         * @param selectionSourceKey The {@link IElementEntryTransport#selectionSourceKey() selectionSourceKey} attribute value
         */
        @JsonProperty("selectionSourceKey")
        public void setSelectionSourceKey(@Nullable String selectionSourceKey) {
            this.selectionSourceKey = selectionSourceKey;
        }

        /**
         * Setter for the JSON property of the {@link IElementEntryTransport#transactions() transactions} attribute.
         * @param transactions The {@link IElementEntryTransport#transactions() transactions} attribute value
         */
        @JsonProperty("transactions")
        public void setTransactions(long transactions) {
            this.transactions = transactions;
            this.transactionsIsSet = true;
        }

        /**
         * Setter for the JSON property of the {@link IElementEntryTransport#id() id} attribute.
         * @param id The {@link IElementEntryTransport#id() id} attribute value
         */
        @JsonProperty("id")
        public void setId(String id) {
            this.id = id;
        }

        /**
         * Json serves only as input to fromJson, which reads the fields directly. Every accessor
         * throws UnsupportedOperationException, so passing a Json to copyOf or Builder.from fails.
         */
        @Override
        public Object value() { throw new UnsupportedOperationException(); }

        @Override
        public String type() { throw new UnsupportedOperationException(); }

        @Override
        public boolean hasFailure() { throw new UnsupportedOperationException(); }

        @Override
        public boolean isEnabled() { throw new UnsupportedOperationException(); }

        @Override
        public boolean hasChanged() { throw new UnsupportedOperationException(); }

        @Override
        public String hint() { throw new UnsupportedOperationException(); }

        @Override
        public String failureMessage() { throw new UnsupportedOperationException(); }

        @Override
        public String selectionSourceKey() { throw new UnsupportedOperationException(); }

        @Override
        public long transactions() { throw new UnsupportedOperationException(); }

        @Override
        public String id() { throw new UnsupportedOperationException(); }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ElementEntryTransport fromJson(Json json) {
        // In DELEGATING mode Jackson first binds the whole JSON object into Json and then calls
        // this method. Absent attributes are left unset on the builder, so a missing type, id,
        // transactions or flag makes build() throw IllegalStateException naming them.
        ElementEntryTransport.Builder builder = ElementEntryTransport.builder();
        if (json.value != null) {
            builder.value(json.value);
        }
        if (json.type != null) {
            builder.type(json.type);
        }
        // Checks the IsSet flag, not the value, so an explicit false still satisfies the required
        // hasFailure.
        if (json.hasFailureIsSet) {
            builder.hasFailure(json.hasFailure);
        }
        if (json.isEnabledIsSet) {
            builder.isEnabled(json.isEnabled);
        }
        if (json.hasChangedIsSet) {
            builder.hasChanged(json.hasChanged);
        }
        if (json.hint != null) {
            builder.hint(json.hint);
        }
        if (json.failureMessage != null) {
            builder.failureMessage(json.failureMessage);
        }
        if (json.selectionSourceKey != null) {
            builder.selectionSourceKey(json.selectionSourceKey);
        }
        if (json.transactionsIsSet) {
            builder.transactions(json.transactions);
        }
        if (json.id != null) {
            builder.id(json.id);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link IElementEntryTransport} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable ElementEntryTransport instance
     */
    public static ElementEntryTransport copyOf(IElementEntryTransport instance) {
        // An ElementEntryTransport is returned as is, without copying. Any other implementation is
        // read through its accessors, which must supply every required attribute or build()
        // throws.
        if (instance instanceof ElementEntryTransport) {
            return (ElementEntryTransport) instance;
        }
        return ElementEntryTransport.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ElementEntryTransport ElementEntryTransport}.
     *
     * @return A new ElementEntryTransport builder
     */
    public static ElementEntryTransport.Builder builder() {
        return new ElementEntryTransport.Builder();
    }

    /**
     * Builds instances of type {@link ElementEntryTransport ElementEntryTransport}. Initialize attributes and then invoke
     * the {@link #build()} method to create an immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    public static final class Builder {
        /**
         * One bit per required attribute. value, hint, failureMessage and selectionSourceKey have
         * no bit and may stay null.
         */
        private static final long INIT_BIT_TYPE = 0x1L;
        private static final long INIT_BIT_HAS_FAILURE = 0x2L;
        private static final long INIT_BIT_IS_ENABLED = 0x4L;
        private static final long INIT_BIT_HAS_CHANGED = 0x8L;
        private static final long INIT_BIT_TRANSACTIONS = 0x10L;
        private static final long INIT_BIT_ID = 0x20L;
        /**
         * All six bits start set (0x3f). Each required setter clears its bit, and build() requires
         * zero. Example: after only type() and id(), 0x3f & ~0x01 & ~0x20 = 0x1e remains, naming
         * hasFailure, isEnabled, hasChanged and transactions.
         */
        private long initBits = 0x3fL;

        private @Nullable Object value;
        private @Nullable String type;
        private boolean hasFailure;
        private boolean isEnabled;
        private boolean hasChanged;
        private @Nullable String hint;
        private @Nullable String failureMessage;
        private @Nullable String selectionSourceKey;
        private long transactions;
        private @Nullable String id;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code IElementEntryTransport} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder from(IElementEntryTransport instance) {
            // Delegates to the private Object overload. Since IElementEntryTransport extends
            // ISyncable, both groups of attributes are copied.
            Objects.requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        /**
         * Fill a builder with attribute values from the provided {@code ISyncable} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder from(ISyncable instance) {
            // Through this overload only transactions and id are copied, unless the argument also
            // implements IElementEntryTransport.
            Objects.requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        /**
         * The two checks are independent, not else-if, so an object implementing both interfaces
         * fills all ten attributes. Nullable values are copied only when non-null, so a value
         * already set on the builder is kept rather than cleared.
         */
        private void from(Object object) {
            if (object instanceof IElementEntryTransport) {
                IElementEntryTransport instance = (IElementEntryTransport) object;
                hasChanged(instance.hasChanged());
                isEnabled(instance.isEnabled());
                @Nullable String hintValue = instance.hint();
                if (hintValue != null) {
                    hint(hintValue);
                }
                // type() on the builder rejects null, so a source returning null for type throws
                // NullPointerException here.
                type(instance.type());
                @Nullable Object valueValue = instance.value();
                if (valueValue != null) {
                    value(valueValue);
                }
                @Nullable String failureMessageValue = instance.failureMessage();
                if (failureMessageValue != null) {
                    failureMessage(failureMessageValue);
                }
                @Nullable String selectionSourceKeyValue = instance.selectionSourceKey();
                if (selectionSourceKeyValue != null) {
                    selectionSourceKey(selectionSourceKeyValue);
                }
                hasFailure(instance.hasFailure());
            }
            if (object instanceof ISyncable) {
                ISyncable instance = (ISyncable) object;
                transactions(instance.transactions());
                id(instance.id());
            }
        }

        /**
         * Initializes the value for the {@link IElementEntryTransport#value() value} attribute.
         * @param value The value for value (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder value(@Nullable Object value) {
            // No init bit, so leaving value unset or null does not block build().
            this.value = value;
            return this;
        }

        /**
         * Initializes the value for the {@link IElementEntryTransport#type() type} attribute.
         * @param type The value for type
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder type(String type) {
            this.type = Objects.requireNonNull(type, "type");
            // Clears this attribute's bit in initBits. Calling the setter again only overwrites
            // the stored value.
            initBits &= ~INIT_BIT_TYPE;
            return this;
        }

        /**
         * Initializes the value for the {@link IElementEntryTransport#hasFailure() hasFailure} attribute.
         * @param hasFailure The value for hasFailure
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder hasFailure(boolean hasFailure) {
            this.hasFailure = hasFailure;
            initBits &= ~INIT_BIT_HAS_FAILURE;
            return this;
        }

        /**
         * Initializes the value for the {@link IElementEntryTransport#isEnabled() isEnabled} attribute.
         * @param isEnabled The value for isEnabled
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder isEnabled(boolean isEnabled) {
            this.isEnabled = isEnabled;
            initBits &= ~INIT_BIT_IS_ENABLED;
            return this;
        }

        /**
         * Initializes the value for the {@link IElementEntryTransport#hasChanged() hasChanged} attribute.
         * @param hasChanged The value for hasChanged
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder hasChanged(boolean hasChanged) {
            this.hasChanged = hasChanged;
            initBits &= ~INIT_BIT_HAS_CHANGED;
            return this;
        }

        /**
         * Initializes the value for the {@link IElementEntryTransport#hint() hint} attribute.
         * @param hint The value for hint (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder hint(@Nullable String hint) {
            this.hint = hint;
            return this;
        }

        /**
         * Initializes the value for the {@link IElementEntryTransport#failureMessage() failureMessage} attribute.
         * @param failureMessage The value for failureMessage (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder failureMessage(@Nullable String failureMessage) {
            this.failureMessage = failureMessage;
            return this;
        }

        /**
         * Initializes the value for the {@link IElementEntryTransport#selectionSourceKey() selectionSourceKey} attribute.
         * @param selectionSourceKey The value for selectionSourceKey (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder selectionSourceKey(@Nullable String selectionSourceKey) {
            this.selectionSourceKey = selectionSourceKey;
            return this;
        }

        /**
         * Initializes the value for the {@link IElementEntryTransport#transactions() transactions} attribute.
         * @param transactions The value for transactions
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder transactions(long transactions) {
            // Because transactions has its own bit, an explicit 0 counts as set, while an
            // untouched builder still fails in build().
            this.transactions = transactions;
            initBits &= ~INIT_BIT_TRANSACTIONS;
            return this;
        }

        /**
         * Initializes the value for the {@link IElementEntryTransport#id() id} attribute.
         * @param id The value for id
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder id(String id) {
            this.id = Objects.requireNonNull(id, "id");
            initBits &= ~INIT_BIT_ID;
            return this;
        }

        /**
         * Builds a new {@link ElementEntryTransport ElementEntryTransport}.
         * @return An immutable instance of ElementEntryTransport
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ElementEntryTransport build() {
            // Any remaining bit means a required attribute was never set, and the exception text
            // lists each one by name.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ElementEntryTransport(value, type, hasFailure, isEnabled, hasChanged, hint, failureMessage, selectionSourceKey, transactions, id);
        }

        /**
         * Names follow bit order. For example, the message ends with [hasFailure, transactions]
         * when just those two are unset.
         */
        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_TYPE) != 0) {
                attributes.add("type");
            }
            if ((initBits & INIT_BIT_HAS_FAILURE) != 0) {
                attributes.add("hasFailure");
            }
            if ((initBits & INIT_BIT_IS_ENABLED) != 0) {
                attributes.add("isEnabled");
            }
            if ((initBits & INIT_BIT_HAS_CHANGED) != 0) {
                attributes.add("hasChanged");
            }
            if ((initBits & INIT_BIT_TRANSACTIONS) != 0) {
                attributes.add("transactions");
            }
            if ((initBits & INIT_BIT_ID) != 0) {
                attributes.add("id");
            }
            return "Cannot build ElementEntryTransport, some of required attributes are not set " + attributes;
        }
    }
}
