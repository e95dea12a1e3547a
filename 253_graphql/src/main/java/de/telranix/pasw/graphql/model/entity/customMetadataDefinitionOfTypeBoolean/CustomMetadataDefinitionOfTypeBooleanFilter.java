package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.directives.activation.Directive;
import graphql.annotations.annotationTypes.directives.activation.GraphQLDirectives;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "ICustomMetadataDefinitionOfTypeBooleanFilter", generator = "Immutables")
@Immutable
public final class CustomMetadataDefinitionOfTypeBooleanFilter
        implements ICustomMetadataDefinitionOfTypeBooleanFilter {
    @Nullable
    private final List<CustomMetadataDefinitionOfTypeBooleanFilter> OR;
    @Nullable
    private final List<CustomMetadataDefinitionOfTypeBooleanFilter> AND;
    @Nullable
    private final String idIs;
    @Nullable
    private final List<String> idIsIn;
    @Nullable
    private final String labelIs;
    @Nullable
    private final String labelContains;
    @Nullable
    private final String labelStartsWith;
    @Nullable
    private final String labelEndsWith;

    private CustomMetadataDefinitionOfTypeBooleanFilter(
            @Nullable List<CustomMetadataDefinitionOfTypeBooleanFilter> OR,
            @Nullable List<CustomMetadataDefinitionOfTypeBooleanFilter> AND,
            @Nullable String idIs,
            @Nullable List<String> idIsIn,
            @Nullable String labelIs,
            @Nullable String labelContains,
            @Nullable String labelStartsWith,
            @Nullable String labelEndsWith) {
        this.OR = OR;
        this.AND = AND;
        this.idIs = idIs;
        this.idIsIn = idIsIn;
        this.labelIs = labelIs;
        this.labelContains = labelContains;
        this.labelStartsWith = labelStartsWith;
        this.labelEndsWith = labelEndsWith;
    }

    @JsonProperty("OR")
    @Override
    @GraphQLField
    public Optional<List<CustomMetadataDefinitionOfTypeBooleanFilter>> OR() {
        return Optional.ofNullable(OR);
    }

    @JsonProperty("AND")
    @Override
    @GraphQLField
    public Optional<List<CustomMetadataDefinitionOfTypeBooleanFilter>> AND() {
        return Optional.ofNullable(AND);
    }

    @JsonProperty("idIs")
    @Override
    @GraphQLField
    public Optional<String> idIs() {
        return Optional.ofNullable(idIs);
    }

    @JsonProperty("idIsIn")
    @Override
    @GraphQLField
    @GraphQLDirectives(@Directive(name = "nonNullableListElements"))
    public Optional<List<String>> idIsIn() {
        return Optional.ofNullable(idIsIn);
    }

    @JsonProperty("labelIs")
    @Override
    @GraphQLField
    public Optional<String> labelIs() {
        return Optional.ofNullable(labelIs);
    }

    @JsonProperty("labelContains")
    @Override
    @GraphQLField
    public Optional<String> labelContains() {
        return Optional.ofNullable(labelContains);
    }

    @JsonProperty("labelStartsWith")
    @Override
    @GraphQLField
    public Optional<String> labelStartsWith() {
        return Optional.ofNullable(labelStartsWith);
    }

    @JsonProperty("labelEndsWith")
    @Override
    @GraphQLField
    public Optional<String> labelEndsWith() {
        return Optional.ofNullable(labelEndsWith);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#OR() OR} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for OR
     * @return A modified copy of the {@code this} object
     */
    public final CustomMetadataDefinitionOfTypeBooleanFilter withOR(
            List<CustomMetadataDefinitionOfTypeBooleanFilter> value) {
        List<CustomMetadataDefinitionOfTypeBooleanFilter> newValue = Objects.requireNonNull(value, "OR");
        if (this.OR == newValue) return this;
        return new CustomMetadataDefinitionOfTypeBooleanFilter(
                newValue,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.labelIs,
                this.labelContains,
                this.labelStartsWith,
                this.labelEndsWith);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#OR() OR} attribute.
     * A shallow reference equality check on the inner value is used to prevent copying of the same value by returning {@code this}.
     * @param optional A value for OR
     * @return A modified copy of {@code this} object
     */
    public final CustomMetadataDefinitionOfTypeBooleanFilter withOR(
            Optional<? extends List<CustomMetadataDefinitionOfTypeBooleanFilter>> optional) {
        List<CustomMetadataDefinitionOfTypeBooleanFilter> value = optional.orElse(null);
        if (this.OR == value) return this;
        return new CustomMetadataDefinitionOfTypeBooleanFilter(
                value,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.labelIs,
                this.labelContains,
                this.labelStartsWith,
                this.labelEndsWith);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#AND() AND} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for AND
     * @return A modified copy of the {@code this} object
     */
    public final CustomMetadataDefinitionOfTypeBooleanFilter withAND(
            List<CustomMetadataDefinitionOfTypeBooleanFilter> value) {
        List<CustomMetadataDefinitionOfTypeBooleanFilter> newValue = Objects.requireNonNull(value, "AND");
        if (this.AND == newValue) return this;
        return new CustomMetadataDefinitionOfTypeBooleanFilter(
                this.OR,
                newValue,
                this.idIs,
                this.idIsIn,
                this.labelIs,
                this.labelContains,
                this.labelStartsWith,
                this.labelEndsWith);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#AND() AND} attribute.
     * A shallow reference equality check on the inner value is used to prevent copying of the same value by returning {@code this}.
     * @param optional A value for AND
     * @return A modified copy of {@code this} object
     */
    public final CustomMetadataDefinitionOfTypeBooleanFilter withAND(
            Optional<? extends List<CustomMetadataDefinitionOfTypeBooleanFilter>> optional) {
        List<CustomMetadataDefinitionOfTypeBooleanFilter> value = optional.orElse(null);
        if (this.AND == value) return this;
        return new CustomMetadataDefinitionOfTypeBooleanFilter(
                this.OR,
                value,
                this.idIs,
                this.idIsIn,
                this.labelIs,
                this.labelContains,
                this.labelStartsWith,
                this.labelEndsWith);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#idIs() idIs} attribute.
     * An equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for idIs
     * @return A modified copy of the {@code this} object
     */
    public final CustomMetadataDefinitionOfTypeBooleanFilter withIdIs(String value) {
        String newValue = Objects.requireNonNull(value, "idIs");
        if (Objects.equals(this.idIs, newValue)) return this;
        return new CustomMetadataDefinitionOfTypeBooleanFilter(
                this.OR,
                this.AND,
                newValue,
                this.idIsIn,
                this.labelIs,
                this.labelContains,
                this.labelStartsWith,
                this.labelEndsWith);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#idIs() idIs} attribute.
     * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for idIs
     * @return A modified copy of {@code this} object
     */
    public final CustomMetadataDefinitionOfTypeBooleanFilter withIdIs(Optional<String> optional) {
        String value = optional.orElse(null);
        if (Objects.equals(this.idIs, value)) return this;
        return new CustomMetadataDefinitionOfTypeBooleanFilter(
                this.OR,
                this.AND,
                value,
                this.idIsIn,
                this.labelIs,
                this.labelContains,
                this.labelStartsWith,
                this.labelEndsWith);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#idIsIn() idIsIn} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for idIsIn
     * @return A modified copy of the {@code this} object
     */
    public final CustomMetadataDefinitionOfTypeBooleanFilter withIdIsIn(List<String> value) {
        List<String> newValue = Objects.requireNonNull(value, "idIsIn");
        if (this.idIsIn == newValue) return this;
        return new CustomMetadataDefinitionOfTypeBooleanFilter(
                this.OR,
                this.AND,
                this.idIs,
                newValue,
                this.labelIs,
                this.labelContains,
                this.labelStartsWith,
                this.labelEndsWith);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#idIsIn() idIsIn} attribute.
     * A shallow reference equality check on the inner value is used to prevent copying of the same value by returning {@code this}.
     * @param optional A value for idIsIn
     * @return A modified copy of {@code this} object
     */
    public final CustomMetadataDefinitionOfTypeBooleanFilter withIdIsIn(Optional<? extends List<String>> optional) {
        List<String> value = optional.orElse(null);
        if (this.idIsIn == value) return this;
        return new CustomMetadataDefinitionOfTypeBooleanFilter(
                this.OR,
                this.AND,
                this.idIs,
                value,
                this.labelIs,
                this.labelContains,
                this.labelStartsWith,
                this.labelEndsWith);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#labelIs() labelIs} attribute.
     * An equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for labelIs
     * @return A modified copy of the {@code this} object
     */
    public final CustomMetadataDefinitionOfTypeBooleanFilter withLabelIs(String value) {
        String newValue = Objects.requireNonNull(value, "labelIs");
        if (Objects.equals(this.labelIs, newValue)) return this;
        return new CustomMetadataDefinitionOfTypeBooleanFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                newValue,
                this.labelContains,
                this.labelStartsWith,
                this.labelEndsWith);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#labelIs() labelIs} attribute.
     * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for labelIs
     * @return A modified copy of {@code this} object
     */
    public final CustomMetadataDefinitionOfTypeBooleanFilter withLabelIs(Optional<String> optional) {
        String value = optional.orElse(null);
        if (Objects.equals(this.labelIs, value)) return this;
        return new CustomMetadataDefinitionOfTypeBooleanFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                value,
                this.labelContains,
                this.labelStartsWith,
                this.labelEndsWith);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#labelContains() labelContains} attribute.
     * An equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for labelContains
     * @return A modified copy of the {@code this} object
     */
    public final CustomMetadataDefinitionOfTypeBooleanFilter withLabelContains(String value) {
        String newValue = Objects.requireNonNull(value, "labelContains");
        if (Objects.equals(this.labelContains, newValue)) return this;
        return new CustomMetadataDefinitionOfTypeBooleanFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.labelIs,
                newValue,
                this.labelStartsWith,
                this.labelEndsWith);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#labelContains() labelContains} attribute.
     * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for labelContains
     * @return A modified copy of {@code this} object
     */
    public final CustomMetadataDefinitionOfTypeBooleanFilter withLabelContains(Optional<String> optional) {
        String value = optional.orElse(null);
        if (Objects.equals(this.labelContains, value)) return this;
        return new CustomMetadataDefinitionOfTypeBooleanFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.labelIs,
                value,
                this.labelStartsWith,
                this.labelEndsWith);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#labelStartsWith() labelStartsWith} attribute.
     * An equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for labelStartsWith
     * @return A modified copy of the {@code this} object
     */
    public final CustomMetadataDefinitionOfTypeBooleanFilter withLabelStartsWith(String value) {
        String newValue = Objects.requireNonNull(value, "labelStartsWith");
        if (Objects.equals(this.labelStartsWith, newValue)) return this;
        return new CustomMetadataDefinitionOfTypeBooleanFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.labelIs,
                this.labelContains,
                newValue,
                this.labelEndsWith);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#labelStartsWith() labelStartsWith} attribute.
     * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for labelStartsWith
     * @return A modified copy of {@code this} object
     */
    public final CustomMetadataDefinitionOfTypeBooleanFilter withLabelStartsWith(Optional<String> optional) {
        String value = optional.orElse(null);
        if (Objects.equals(this.labelStartsWith, value)) return this;
        return new CustomMetadataDefinitionOfTypeBooleanFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.labelIs,
                this.labelContains,
                value,
                this.labelEndsWith);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#labelEndsWith() labelEndsWith} attribute.
     * An equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for labelEndsWith
     * @return A modified copy of the {@code this} object
     */
    public final CustomMetadataDefinitionOfTypeBooleanFilter withLabelEndsWith(String value) {
        String newValue = Objects.requireNonNull(value, "labelEndsWith");
        if (Objects.equals(this.labelEndsWith, newValue)) return this;
        return new CustomMetadataDefinitionOfTypeBooleanFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.labelIs,
                this.labelContains,
                this.labelStartsWith,
                newValue);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#labelEndsWith() labelEndsWith} attribute.
     * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for labelEndsWith
     * @return A modified copy of {@code this} object
     */
    public final CustomMetadataDefinitionOfTypeBooleanFilter withLabelEndsWith(Optional<String> optional) {
        String value = optional.orElse(null);
        if (Objects.equals(this.labelEndsWith, value)) return this;
        return new CustomMetadataDefinitionOfTypeBooleanFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.labelIs,
                this.labelContains,
                this.labelStartsWith,
                value);
    }

    /**
     * This instance is equal to all instances of {@code CustomMetadataDefinitionOfTypeBooleanFilter} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof CustomMetadataDefinitionOfTypeBooleanFilter
                && equalTo(0, (CustomMetadataDefinitionOfTypeBooleanFilter) another);
    }

    private boolean equalTo(int synthetic, CustomMetadataDefinitionOfTypeBooleanFilter another) {
        return Objects.equals(this.OR, another.OR)
                && Objects.equals(this.AND, another.AND)
                && Objects.equals(this.idIs, another.idIs)
                && Objects.equals(this.idIsIn, another.idIsIn)
                && Objects.equals(this.labelIs, another.labelIs)
                && Objects.equals(this.labelContains, another.labelContains)
                && Objects.equals(this.labelStartsWith, another.labelStartsWith)
                && Objects.equals(this.labelEndsWith, another.labelEndsWith);
    }

    /**
     * Computes a hash code from attributes: {@code OR}, {@code AND}, {@code idIs}, {@code idIsIn}, {@code labelIs}, {@code labelContains}, {@code labelStartsWith}, {@code labelEndsWith}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Objects.hashCode(OR);
        h += (h << 5) + Objects.hashCode(AND);
        h += (h << 5) + Objects.hashCode(idIs);
        h += (h << 5) + Objects.hashCode(idIsIn);
        h += (h << 5) + Objects.hashCode(labelIs);
        h += (h << 5) + Objects.hashCode(labelContains);
        h += (h << 5) + Objects.hashCode(labelStartsWith);
        h += (h << 5) + Objects.hashCode(labelEndsWith);
        return h;
    }

    /**
     * Prints the immutable value {@code CustomMetadataDefinitionOfTypeBooleanFilter} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CustomMetadataDefinitionOfTypeBooleanFilter{");
        if (OR != null) {
            builder.append("OR=").append(OR);
        }
        if (AND != null) {
            if (builder.length() > 44) builder.append(", ");
            builder.append("AND=").append(AND);
        }
        if (idIs != null) {
            if (builder.length() > 44) builder.append(", ");
            builder.append("idIs=").append(idIs);
        }
        if (idIsIn != null) {
            if (builder.length() > 44) builder.append(", ");
            builder.append("idIsIn=").append(idIsIn);
        }
        if (labelIs != null) {
            if (builder.length() > 44) builder.append(", ");
            builder.append("labelIs=").append(labelIs);
        }
        if (labelContains != null) {
            if (builder.length() > 44) builder.append(", ");
            builder.append("labelContains=").append(labelContains);
        }
        if (labelStartsWith != null) {
            if (builder.length() > 44) builder.append(", ");
            builder.append("labelStartsWith=").append(labelStartsWith);
        }
        if (labelEndsWith != null) {
            if (builder.length() > 44) builder.append(", ");
            builder.append("labelEndsWith=").append(labelEndsWith);
        }
        return builder.append("}").toString();
    }

    /**
     * Mutable holder that Jackson fills while reading a {@link ICustomMetadataDefinitionOfTypeBooleanFilter} from JSON.
     * @deprecated Used only by the Jackson binding
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "ICustomMetadataDefinitionOfTypeBooleanFilter", generator = "Immutables")
    static final class Json implements ICustomMetadataDefinitionOfTypeBooleanFilter {
        @Nullable
        Optional<List<CustomMetadataDefinitionOfTypeBooleanFilter>> OR = Optional.empty();
        @Nullable
        Optional<List<CustomMetadataDefinitionOfTypeBooleanFilter>> AND = Optional.empty();
        @Nullable
        Optional<String> idIs = Optional.empty();
        @Nullable
        Optional<List<String>> idIsIn = Optional.empty();
        @Nullable
        Optional<String> labelIs = Optional.empty();
        @Nullable
        Optional<String> labelContains = Optional.empty();
        @Nullable
        Optional<String> labelStartsWith = Optional.empty();
        @Nullable
        Optional<String> labelEndsWith = Optional.empty();

        @JsonProperty("OR")
        @GraphQLField
        public void setOR(Optional<List<CustomMetadataDefinitionOfTypeBooleanFilter>> OR) {
            this.OR = OR;
        }

        @JsonProperty("AND")
        @GraphQLField
        public void setAND(Optional<List<CustomMetadataDefinitionOfTypeBooleanFilter>> AND) {
            this.AND = AND;
        }

        @JsonProperty("idIs")
        @GraphQLField
        public void setIdIs(Optional<String> idIs) {
            this.idIs = idIs;
        }

        @JsonProperty("idIsIn")
        @GraphQLField
        @GraphQLDirectives(@Directive(name = "nonNullableListElements"))
        public void setIdIsIn(Optional<List<String>> idIsIn) {
            this.idIsIn = idIsIn;
        }

        @JsonProperty("labelIs")
        @GraphQLField
        public void setLabelIs(Optional<String> labelIs) {
            this.labelIs = labelIs;
        }

        @JsonProperty("labelContains")
        @GraphQLField
        public void setLabelContains(Optional<String> labelContains) {
            this.labelContains = labelContains;
        }

        @JsonProperty("labelStartsWith")
        @GraphQLField
        public void setLabelStartsWith(Optional<String> labelStartsWith) {
            this.labelStartsWith = labelStartsWith;
        }

        @JsonProperty("labelEndsWith")
        @GraphQLField
        public void setLabelEndsWith(Optional<String> labelEndsWith) {
            this.labelEndsWith = labelEndsWith;
        }

        @Override
        public Optional<List<CustomMetadataDefinitionOfTypeBooleanFilter>> OR() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<List<CustomMetadataDefinitionOfTypeBooleanFilter>> AND() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<String> idIs() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<List<String>> idIsIn() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<String> labelIs() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<String> labelContains() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<String> labelStartsWith() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<String> labelEndsWith() { throw new UnsupportedOperationException(); }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated Do not use this method, for Jackson JSON binding only
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static CustomMetadataDefinitionOfTypeBooleanFilter fromJson(Json json) {
        CustomMetadataDefinitionOfTypeBooleanFilter.Builder builder = CustomMetadataDefinitionOfTypeBooleanFilter.builder();
        if (json.OR != null) {
            builder.OR(json.OR);
        }
        if (json.AND != null) {
            builder.AND(json.AND);
        }
        if (json.idIs != null) {
            builder.idIs(json.idIs);
        }
        if (json.idIsIn != null) {
            builder.idIsIn(json.idIsIn);
        }
        if (json.labelIs != null) {
            builder.labelIs(json.labelIs);
        }
        if (json.labelContains != null) {
            builder.labelContains(json.labelContains);
        }
        if (json.labelStartsWith != null) {
            builder.labelStartsWith(json.labelStartsWith);
        }
        if (json.labelEndsWith != null) {
            builder.labelEndsWith(json.labelEndsWith);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link ICustomMetadataDefinitionOfTypeBooleanFilter} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable CustomMetadataDefinitionOfTypeBooleanFilter instance
     */
    public static CustomMetadataDefinitionOfTypeBooleanFilter copyOf(ICustomMetadataDefinitionOfTypeBooleanFilter instance) {
        if (instance instanceof CustomMetadataDefinitionOfTypeBooleanFilter) {
            return (CustomMetadataDefinitionOfTypeBooleanFilter) instance;
        }
        return CustomMetadataDefinitionOfTypeBooleanFilter.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link CustomMetadataDefinitionOfTypeBooleanFilter CustomMetadataDefinitionOfTypeBooleanFilter}.
     * <pre>
     * CustomMetadataDefinitionOfTypeBooleanFilter.builder()
     *    .OR(List&lt;CustomMetadataDefinitionOfTypeBooleanFilter&gt;) // optional OR
     *    .AND(List&lt;CustomMetadataDefinitionOfTypeBooleanFilter&gt;) // optional AND
     *    .idIs(String) // optional idIs
     *    .idIsIn(List&lt;String&gt;) // optional idIsIn
     *    .labelIs(String) // optional labelIs
     *    .labelContains(String) // optional labelContains
     *    .labelStartsWith(String) // optional labelStartsWith
     *    .labelEndsWith(String) // optional labelEndsWith
     *    .build();
     * </pre>
     * @return A new CustomMetadataDefinitionOfTypeBooleanFilter builder
     */
    public static CustomMetadataDefinitionOfTypeBooleanFilter.Builder builder() {
        return new CustomMetadataDefinitionOfTypeBooleanFilter.Builder();
    }

    /**
     * Builds instances of type {@link CustomMetadataDefinitionOfTypeBooleanFilter CustomMetadataDefinitionOfTypeBooleanFilter}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "ICustomMetadataDefinitionOfTypeBooleanFilter", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        @Nullable
        private List<CustomMetadataDefinitionOfTypeBooleanFilter> OR;
        @Nullable
        private List<CustomMetadataDefinitionOfTypeBooleanFilter> AND;
        @Nullable
        private String idIs;
        @Nullable
        private List<String> idIsIn;
        @Nullable
        private String labelIs;
        @Nullable
        private String labelContains;
        @Nullable
        private String labelStartsWith;
        @Nullable
        private String labelEndsWith;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code ICustomMetadataDefinitionOfTypeBooleanFilter} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder from(ICustomMetadataDefinitionOfTypeBooleanFilter instance) {
            Objects.requireNonNull(instance, "instance");
            Optional<List<CustomMetadataDefinitionOfTypeBooleanFilter>> OROptional = instance.OR();
            if (OROptional.isPresent()) {
                OR(OROptional);
            }
            Optional<List<CustomMetadataDefinitionOfTypeBooleanFilter>> ANDOptional = instance.AND();
            if (ANDOptional.isPresent()) {
                AND(ANDOptional);
            }
            Optional<String> idIsOptional = instance.idIs();
            if (idIsOptional.isPresent()) {
                idIs(idIsOptional);
            }
            Optional<List<String>> idIsInOptional = instance.idIsIn();
            if (idIsInOptional.isPresent()) {
                idIsIn(idIsInOptional);
            }
            Optional<String> labelIsOptional = instance.labelIs();
            if (labelIsOptional.isPresent()) {
                labelIs(labelIsOptional);
            }
            Optional<String> labelContainsOptional = instance.labelContains();
            if (labelContainsOptional.isPresent()) {
                labelContains(labelContainsOptional);
            }
            Optional<String> labelStartsWithOptional = instance.labelStartsWith();
            if (labelStartsWithOptional.isPresent()) {
                labelStartsWith(labelStartsWithOptional);
            }
            Optional<String> labelEndsWithOptional = instance.labelEndsWith();
            if (labelEndsWithOptional.isPresent()) {
                labelEndsWith(labelEndsWithOptional);
            }
            return this;
        }

        /**
         * Initializes the value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#OR() OR} attribute.
         * @param OR The value for OR
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder OR(List<CustomMetadataDefinitionOfTypeBooleanFilter> OR) {
            this.OR = Objects.requireNonNull(OR, "OR");
            return this;
        }

        /**
         * Initializes the optional value {@link ICustomMetadataDefinitionOfTypeBooleanFilter#OR() OR} to OR.
         * @param OR The value for OR
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("OR")
        @CanIgnoreReturnValue
        public final Builder OR(Optional<? extends List<CustomMetadataDefinitionOfTypeBooleanFilter>> OR) {
            this.OR = OR.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#AND() AND} attribute.
         * @param AND The value for AND
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder AND(List<CustomMetadataDefinitionOfTypeBooleanFilter> AND) {
            this.AND = Objects.requireNonNull(AND, "AND");
            return this;
        }

        /**
         * Initializes the optional value {@link ICustomMetadataDefinitionOfTypeBooleanFilter#AND() AND} to AND.
         * @param AND The value for AND
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("AND")
        @CanIgnoreReturnValue
        public final Builder AND(Optional<? extends List<CustomMetadataDefinitionOfTypeBooleanFilter>> AND) {
            this.AND = AND.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#idIs() idIs} attribute.
         * @param idIs The value for idIs
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder idIs(String idIs) {
            this.idIs = Objects.requireNonNull(idIs, "idIs");
            return this;
        }

        /**
         * Initializes the optional value {@link ICustomMetadataDefinitionOfTypeBooleanFilter#idIs() idIs} to idIs.
         * @param idIs The value for idIs
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("idIs")
        @CanIgnoreReturnValue
        public final Builder idIs(Optional<String> idIs) {
            this.idIs = idIs.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#idIsIn() idIsIn} attribute.
         * @param idIsIn The value for idIsIn
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder idIsIn(List<String> idIsIn) {
            this.idIsIn = Objects.requireNonNull(idIsIn, "idIsIn");
            return this;
        }

        /**
         * Initializes the optional value {@link ICustomMetadataDefinitionOfTypeBooleanFilter#idIsIn() idIsIn} to idIsIn.
         * @param idIsIn The value for idIsIn
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("idIsIn")
        @CanIgnoreReturnValue
        public final Builder idIsIn(Optional<? extends List<String>> idIsIn) {
            this.idIsIn = idIsIn.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#labelIs() labelIs} attribute.
         * @param labelIs The value for labelIs
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder labelIs(String labelIs) {
            this.labelIs = Objects.requireNonNull(labelIs, "labelIs");
            return this;
        }

        /**
         * Initializes the optional value {@link ICustomMetadataDefinitionOfTypeBooleanFilter#labelIs() labelIs} to labelIs.
         * @param labelIs The value for labelIs
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("labelIs")
        @CanIgnoreReturnValue
        public final Builder labelIs(Optional<String> labelIs) {
            this.labelIs = labelIs.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#labelContains() labelContains} attribute.
         * @param labelContains The value for labelContains
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder labelContains(String labelContains) {
            this.labelContains = Objects.requireNonNull(labelContains, "labelContains");
            return this;
        }

        /**
         * Initializes the optional value {@link ICustomMetadataDefinitionOfTypeBooleanFilter#labelContains() labelContains} to labelContains.
         * @param labelContains The value for labelContains
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("labelContains")
        @CanIgnoreReturnValue
        public final Builder labelContains(Optional<String> labelContains) {
            this.labelContains = labelContains.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#labelStartsWith() labelStartsWith} attribute.
         * @param labelStartsWith The value for labelStartsWith
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder labelStartsWith(String labelStartsWith) {
            this.labelStartsWith = Objects.requireNonNull(labelStartsWith, "labelStartsWith");
            return this;
        }

        /**
         * Initializes the optional value {@link ICustomMetadataDefinitionOfTypeBooleanFilter#labelStartsWith() labelStartsWith} to labelStartsWith.
         * @param labelStartsWith The value for labelStartsWith
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("labelStartsWith")
        @CanIgnoreReturnValue
        public final Builder labelStartsWith(Optional<String> labelStartsWith) {
            this.labelStartsWith = labelStartsWith.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link ICustomMetadataDefinitionOfTypeBooleanFilter#labelEndsWith() labelEndsWith} attribute.
         * @param labelEndsWith The value for labelEndsWith
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder labelEndsWith(String labelEndsWith) {
            this.labelEndsWith = Objects.requireNonNull(labelEndsWith, "labelEndsWith");
            return this;
        }

        /**
         * Initializes the optional value {@link ICustomMetadataDefinitionOfTypeBooleanFilter#labelEndsWith() labelEndsWith} to labelEndsWith.
         * @param labelEndsWith The value for labelEndsWith
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("labelEndsWith")
        @CanIgnoreReturnValue
        public final Builder labelEndsWith(Optional<String> labelEndsWith) {
            this.labelEndsWith = labelEndsWith.orElse(null);
            return this;
        }

        /**
         * Builds a new {@link CustomMetadataDefinitionOfTypeBooleanFilter CustomMetadataDefinitionOfTypeBooleanFilter}.
         * @return An immutable instance of CustomMetadataDefinitionOfTypeBooleanFilter
         */
        public CustomMetadataDefinitionOfTypeBooleanFilter build() {
            return new CustomMetadataDefinitionOfTypeBooleanFilter(
                    this.OR,
                    this.AND,
                    this.idIs,
                    this.idIsIn,
                    this.labelIs,
                    this.labelContains,
                    this.labelStartsWith,
                    this.labelEndsWith);
        }
    }
}
