package de.telranix.pasw.graphql.model.entity.costCenterAssignment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.EAssignObjectType;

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
@Immutable
@Generated(
        from = "ICostCenterAssignmentFilter", generator = "Immutables"
)
@SuppressWarnings({"all"})
@JsonIgnoreProperties(
        ignoreUnknown = true
)
public final class CostCenterAssignmentFilter implements ICostCenterAssignmentFilter {
    private final @Nullable List<CostCenterAssignmentFilter> OR;
    private final @Nullable List<CostCenterAssignmentFilter> AND;
    private final @Nullable String idIs;
    private final @Nullable List<String> idIsIn;
    private final @Nullable EAssignObjectType assignObjectTypeIs;
    private final @Nullable String assignObjectIdIs;
    private final @Nullable List<String> assignObjectIdIsIn;
    private final @Nullable String assignObjectIdContains;
    private final @Nullable String assignObjectIdStartsWith;
    private final @Nullable String assignObjectIdEndsWith;
    private final @Nullable Double percentageIs;
    private final @Nullable Double percentageIsLowerThan;
    private final @Nullable Double percentageIsHigherThan;
    private final @Nullable Double percentageIsLowerOrEqualThan;
    private final @Nullable Double percentageIsHigherOrEqualThan;

    private CostCenterAssignmentFilter(
            @Nullable List<CostCenterAssignmentFilter> OR,
            @Nullable List<CostCenterAssignmentFilter> AND,
            @Nullable String idIs,
            @Nullable List<String> idIsIn,
            @Nullable EAssignObjectType assignObjectTypeIs,
            @Nullable String assignObjectIdIs,
            @Nullable List<String> assignObjectIdIsIn,
            @Nullable String assignObjectIdContains,
            @Nullable String assignObjectIdStartsWith,
            @Nullable String assignObjectIdEndsWith,
            @Nullable Double percentageIs,
            @Nullable Double percentageIsLowerThan,
            @Nullable Double percentageIsHigherThan,
            @Nullable Double percentageIsLowerOrEqualThan,
            @Nullable Double percentageIsHigherOrEqualThan) {
        this.OR = OR;
        this.AND = AND;
        this.idIs = idIs;
        this.idIsIn = idIsIn;
        this.assignObjectTypeIs = assignObjectTypeIs;
        this.assignObjectIdIs = assignObjectIdIs;
        this.assignObjectIdIsIn = assignObjectIdIsIn;
        this.assignObjectIdContains = assignObjectIdContains;
        this.assignObjectIdStartsWith = assignObjectIdStartsWith;
        this.assignObjectIdEndsWith = assignObjectIdEndsWith;
        this.percentageIs = percentageIs;
        this.percentageIsLowerThan = percentageIsLowerThan;
        this.percentageIsHigherThan = percentageIsHigherThan;
        this.percentageIsLowerOrEqualThan = percentageIsLowerOrEqualThan;
        this.percentageIsHigherOrEqualThan = percentageIsHigherOrEqualThan;
    }

    /**
     * @return The value of the {@code OR} attribute
     */
    @JsonProperty("OR")
    @GraphQLField
    @Override
    public Optional<List<CostCenterAssignmentFilter>> OR() {
        return Optional.ofNullable(OR);
    }

    /**
     * Current assignment on every sub object is ANDed. To evaluate to true every sub object has to evaluate to true.
     * @return The value of the {@code AND} attribute
     */
    @JsonProperty("AND")
    @GraphQLField
    @Override
    public Optional<List<CostCenterAssignmentFilter>> AND() {
        return Optional.ofNullable(AND);
    }

    /**
     * @return The value of the {@code idIs} attribute
     */
    @JsonProperty("idIs")
    @GraphQLField
    @Override
    public Optional<String> idIs() {
        return Optional.ofNullable(idIs);
    }

    /**
     * @return The value of the {@code idIsIn} attribute
     */
    @JsonProperty("idIsIn")
    @GraphQLField
    @GraphQLDirectives(@Directive( name = "nonNullableListElements" ))
    @Override
    public Optional<List<String>> idIsIn() {
        return Optional.ofNullable(idIsIn);
    }

    /**
     * @return The value of the {@code assignObjectTypeIs} attribute
     */
    @JsonProperty("assignObjectTypeIs")
    @GraphQLField
    @Override
    public Optional<EAssignObjectType> assignObjectTypeIs() {
        return Optional.ofNullable(assignObjectTypeIs);
    }

    /**
     * @return The value of the {@code assignObjectIdIs} attribute
     */
    @JsonProperty("assignObjectIdIs")
    @GraphQLField
    @Override
    public Optional<String> assignObjectIdIs() {
        return Optional.ofNullable(assignObjectIdIs);
    }

    /**
     * @return The value of the {@code assignObjectIdIsIn} attribute
     */
    @JsonProperty("assignObjectIdIsIn")
    @GraphQLField
    @Override
    public Optional<List<String>> assignObjectIdIsIn() {
        return Optional.ofNullable(assignObjectIdIsIn);
    }

    /**
     * @return The value of the {@code assignObjectIdContains} attribute
     */
    @JsonProperty("assignObjectIdContains")
    @GraphQLField
    @Override
    public Optional<String> assignObjectIdContains() {
        return Optional.ofNullable(assignObjectIdContains);
    }

    /**
     * @return The value of the {@code assignObjectIdStartsWith} attribute
     */
    @JsonProperty("assignObjectIdStartsWith")
    @GraphQLField
    @Override
    public Optional<String> assignObjectIdStartsWith() {
        return Optional.ofNullable(assignObjectIdStartsWith);
    }

    /**
     * @return The value of the {@code assignObjectIdEndsWith} attribute
     */
    @JsonProperty("assignObjectIdEndsWith")
    @GraphQLField
    @Override
    public Optional<String> assignObjectIdEndsWith() {
        return Optional.ofNullable(assignObjectIdEndsWith);
    }

    /**
     * @return The value of the {@code percentageIs} attribute
     */
    @JsonProperty("percentageIs")
    @GraphQLField
    @Override
    public Optional<Double> percentageIs() {
        return Optional.ofNullable(percentageIs);
    }

    /**
     * @return The value of the {@code percentageIsLowerThan} attribute
     */
    @JsonProperty("percentageIsLowerThan")
    @GraphQLField
    @Override
    public Optional<Double> percentageIsLowerThan() {
        return Optional.ofNullable(percentageIsLowerThan);
    }

    /**
     * @return The value of the {@code percentageIsHigherThan} attribute
     */
    @JsonProperty("percentageIsHigherThan")
    @GraphQLField
    @Override
    public Optional<Double> percentageIsHigherThan() {
        return Optional.ofNullable(percentageIsHigherThan);
    }

    /**
     * @return The value of the {@code percentageIsLowerOrEqualThan} attribute
     */
    @JsonProperty("percentageIsLowerOrEqualThan")
    @GraphQLField
    @Override
    public Optional<Double> percentageIsLowerOrEqualThan() {
        return Optional.ofNullable(percentageIsLowerOrEqualThan);
    }

    /**
     * @return The value of the {@code percentageIsHigherOrEqualThan} attribute
     */
    @JsonProperty("percentageIsHigherOrEqualThan")
    @GraphQLField
    @Override
    public Optional<Double> percentageIsHigherOrEqualThan() {
        return Optional.ofNullable(percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICostCenterAssignmentFilter#OR() OR} attribute.
     * A reference equality check is done on old and new value, and the instance is recreated only if the value changes.
     * @param value A new value for OR
     * @return A modified copy of the {@code this} object
     */
    public final CostCenterAssignmentFilter withOR(List<CostCenterAssignmentFilter> value) {
        List<CostCenterAssignmentFilter> newValue = Objects.requireNonNull(value, "OR");
        if (this.OR == newValue) return this;
        return new CostCenterAssignmentFilter(
                newValue,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ICostCenterAssignmentFilter#OR() OR} attribute.
     * A reference equality check is used on old and new value, and the instance is recreated only if the value changes.
     * @param optional A value for OR
     * @return A modified copy of {@code this} object
     */
    public final CostCenterAssignmentFilter withOR(Optional<? extends List<CostCenterAssignmentFilter>> optional) {
        List<CostCenterAssignmentFilter> value = optional.orElse(null);
        if (this.OR == value) return this;
        return new CostCenterAssignmentFilter(
                value,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICostCenterAssignmentFilter#AND() AND} attribute.
     * A reference equality check is done on old and new value, and the instance is recreated only if the value changes.
     * @param value A new value for AND
     * @return A modified copy of the {@code this} object
     */
    public final CostCenterAssignmentFilter withAND(List<CostCenterAssignmentFilter> value) {
        List<CostCenterAssignmentFilter> newValue = Objects.requireNonNull(value, "AND");
        if (this.AND == newValue) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                newValue,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ICostCenterAssignmentFilter#AND() AND} attribute.
     * A reference equality check is used on old and new value, and the instance is recreated only if the value changes.
     * @param optional A value for AND
     * @return A modified copy of {@code this} object
     */
    public final CostCenterAssignmentFilter withAND(Optional<? extends List<CostCenterAssignmentFilter>> optional) {
        List<CostCenterAssignmentFilter> value = optional.orElse(null);
        if (this.AND == value) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                value,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICostCenterAssignmentFilter#idIs() idIs} attribute.
     * An equality check is done on old and new value, and the instance is recreated only if the value changes.
     * @param value A new value for idIs
     * @return A modified copy of the {@code this} object
     */
    public final CostCenterAssignmentFilter withIdIs(String value) {
        String newValue = Objects.requireNonNull(value, "idIs");
        if (Objects.equals(this.idIs, newValue)) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                newValue,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ICostCenterAssignmentFilter#idIs() idIs} attribute.
     * An equality check is used on old and new value, and the instance is recreated only if the value changes.
     * @param optional A value for idIs
     * @return A modified copy of {@code this} object
     */
    public final CostCenterAssignmentFilter withIdIs(Optional<String> optional) {
        String value = optional.orElse(null);
        if (Objects.equals(this.idIs, value)) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                value,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICostCenterAssignmentFilter#idIsIn() idIsIn} attribute.
     * A reference equality check is done on old and new value, and the instance is recreated only if the value changes.
     * @param value A new value for idIsIn
     * @return A modified copy of the {@code this} object
     */
    public final CostCenterAssignmentFilter withIdIsIn(List<String> value) {
        List<String> newValue = Objects.requireNonNull(value, "idIsIn");
        if (this.idIsIn == newValue) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                newValue,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ICostCenterAssignmentFilter#idIsIn() idIsIn} attribute.
     * A reference equality check is used on old and new value, and the instance is recreated only if the value changes.
     * @param optional A value for idIsIn
     * @return A modified copy of {@code this} object
     */
    public final CostCenterAssignmentFilter withIdIsIn(Optional<? extends List<String>> optional) {
        List<String> value = optional.orElse(null);
        if (this.idIsIn == value) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                value,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICostCenterAssignmentFilter#assignObjectTypeIs() assignObjectTypeIs} attribute.
     * A reference equality check is done on old and new value, and the instance is recreated only if the value changes.
     * @param value A new value for assignObjectTypeIs
     * @return A modified copy of the {@code this} object
     */
    public final CostCenterAssignmentFilter withAssignObjectTypeIs(EAssignObjectType value) {
        EAssignObjectType newValue = Objects.requireNonNull(value, "assignObjectTypeIs");
        if (this.assignObjectTypeIs == newValue) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                newValue,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ICostCenterAssignmentFilter#assignObjectTypeIs() assignObjectTypeIs} attribute.
     * A reference equality check is used on old and new value, and the instance is recreated only if the value changes.
     * @param optional A value for assignObjectTypeIs
     * @return A modified copy of {@code this} object
     */
    public final CostCenterAssignmentFilter withAssignObjectTypeIs(Optional<? extends EAssignObjectType> optional) {
        EAssignObjectType value = optional.orElse(null);
        if (this.assignObjectTypeIs == value) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                value,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICostCenterAssignmentFilter#assignObjectIdIs() assignObjectIdIs} attribute.
     * An equality check is done on old and new value, and the instance is recreated only if the value changes.
     * @param value A new value for assignObjectIdIs
     * @return A modified copy of the {@code this} object
     */
    public final CostCenterAssignmentFilter withAssignObjectIdIs(String value) {
        String newValue = Objects.requireNonNull(value, "assignObjectIdIs");
        if (Objects.equals(this.assignObjectIdIs, newValue)) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                newValue,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ICostCenterAssignmentFilter#assignObjectIdIs() assignObjectIdIs} attribute.
     * An equality check is used on old and new value, and the instance is recreated only if the value changes.
     * @param optional A value for assignObjectIdIs
     * @return A modified copy of {@code this} object
     */
    public final CostCenterAssignmentFilter withAssignObjectIdIs(Optional<String> optional) {
        String value = optional.orElse(null);
        if (Objects.equals(this.assignObjectIdIs, value)) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                value,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICostCenterAssignmentFilter#assignObjectIdIsIn() assignObjectIdIsIn} attribute.
     * A reference equality check is done on old and new value, and the instance is recreated only if the value changes.
     * @param value A new value for assignObjectIdIsIn
     * @return A modified copy of the {@code this} object
     */
    public final CostCenterAssignmentFilter withAssignObjectIdIsIn(List<String> value) {
        List<String> newValue = Objects.requireNonNull(value, "assignObjectIdIsIn");
        if (this.assignObjectIdIsIn == newValue) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                newValue,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ICostCenterAssignmentFilter#assignObjectIdIsIn() assignObjectIdIsIn} attribute.
     * A reference equality check is used on old and new value, and the instance is recreated only if the value changes.
     * @param optional A value for assignObjectIdIsIn
     * @return A modified copy of {@code this} object
     */
    public final CostCenterAssignmentFilter withAssignObjectIdIsIn(Optional<? extends List<String>> optional) {
        List<String> value = optional.orElse(null);
        if (this.assignObjectIdIsIn == value) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                value,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICostCenterAssignmentFilter#assignObjectIdContains() assignObjectIdContains} attribute.
     * An equality check is done on old and new value, and the instance is recreated only if the value changes.
     * @param value A new value for assignObjectIdContains
     * @return A modified copy of the {@code this} object
     */
    public final CostCenterAssignmentFilter withAssignObjectIdContains(String value) {
        String newValue = Objects.requireNonNull(value, "assignObjectIdContains");
        if (Objects.equals(this.assignObjectIdContains, newValue)) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                newValue,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ICostCenterAssignmentFilter#assignObjectIdContains() assignObjectIdContains} attribute.
     * An equality check is used on old and new value, and the instance is recreated only if the value changes.
     * @param optional A value for assignObjectIdContains
     * @return A modified copy of {@code this} object
     */
    public final CostCenterAssignmentFilter withAssignObjectIdContains(Optional<String> optional) {
        String value = optional.orElse(null);
        if (Objects.equals(this.assignObjectIdContains, value)) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                value,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICostCenterAssignmentFilter#assignObjectIdStartsWith() assignObjectIdStartsWith} attribute.
     * An equality check is done on old and new value, and the instance is recreated only if the value changes.
     * @param value A new value for assignObjectIdStartsWith
     * @return A modified copy of the {@code this} object
     */
    public final CostCenterAssignmentFilter withAssignObjectIdStartsWith(String value) {
        String newValue = Objects.requireNonNull(value, "assignObjectIdStartsWith");
        if (Objects.equals(this.assignObjectIdStartsWith, newValue)) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                newValue,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ICostCenterAssignmentFilter#assignObjectIdStartsWith() assignObjectIdStartsWith} attribute.
     * An equality check is used on old and new value, and the instance is recreated only if the value changes.
     * @param optional A value for assignObjectIdStartsWith
     * @return A modified copy of {@code this} object
     */
    public final CostCenterAssignmentFilter withAssignObjectIdStartsWith(Optional<String> optional) {
        String value = optional.orElse(null);
        if (Objects.equals(this.assignObjectIdStartsWith, value)) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                value,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICostCenterAssignmentFilter#assignObjectIdEndsWith() assignObjectIdEndsWith} attribute.
     * An equality check is done on old and new value, and the instance is recreated only if the value changes.
     * @param value A new value for assignObjectIdEndsWith
     * @return A modified copy of the {@code this} object
     */
    public final CostCenterAssignmentFilter withAssignObjectIdEndsWith(String value) {
        String newValue = Objects.requireNonNull(value, "assignObjectIdEndsWith");
        if (Objects.equals(this.assignObjectIdEndsWith, newValue)) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                newValue,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ICostCenterAssignmentFilter#assignObjectIdEndsWith() assignObjectIdEndsWith} attribute.
     * An equality check is used on old and new value, and the instance is recreated only if the value changes.
     * @param optional A value for assignObjectIdEndsWith
     * @return A modified copy of {@code this} object
     */
    public final CostCenterAssignmentFilter withAssignObjectIdEndsWith(Optional<String> optional) {
        String value = optional.orElse(null);
        if (Objects.equals(this.assignObjectIdEndsWith, value)) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                value,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICostCenterAssignmentFilter#percentageIs() percentageIs} attribute.
     * A value equality check is used on old and new value, and the instance is recreated only if the value changes.
     * @param value A new value for percentageIs
     * @return A modified copy of the {@code this} object
     */
    public final CostCenterAssignmentFilter withPercentageIs(double value) {
        Double newValue = value;
        if (Objects.equals(this.percentageIs, newValue)) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                newValue,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ICostCenterAssignmentFilter#percentageIs() percentageIs} attribute.
     * An equality check is used on old and new value, and the instance is recreated only if the value changes.
     * @param optional A value for percentageIs
     * @return A modified copy of {@code this} object
     */
    public final CostCenterAssignmentFilter withPercentageIs(Optional<Double> optional) {
        Double value = optional.orElse(null);
        if (Objects.equals(this.percentageIs, value)) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                value,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICostCenterAssignmentFilter#percentageIsLowerThan() percentageIsLowerThan} attribute.
     * A value equality check is used on old and new value, and the instance is recreated only if the value changes.
     * @param value A new value for percentageIsLowerThan
     * @return A modified copy of the {@code this} object
     */
    public final CostCenterAssignmentFilter withPercentageIsLowerThan(double value) {
        Double newValue = value;
        if (Objects.equals(this.percentageIsLowerThan, newValue)) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                newValue,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ICostCenterAssignmentFilter#percentageIsLowerThan() percentageIsLowerThan} attribute.
     * An equality check is used on old and new value, and the instance is recreated only if the value changes.
     * @param optional A value for percentageIsLowerThan
     * @return A modified copy of {@code this} object
     */
    public final CostCenterAssignmentFilter withPercentageIsLowerThan(Optional<Double> optional) {
        Double value = optional.orElse(null);
        if (Objects.equals(this.percentageIsLowerThan, value)) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                value,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICostCenterAssignmentFilter#percentageIsHigherThan() percentageIsHigherThan} attribute.
     * A value equality check is used on old and new value, and the instance is recreated only if the value changes.
     * @param value A new value for percentageIsHigherThan
     * @return A modified copy of the {@code this} object
     */
    public final CostCenterAssignmentFilter withPercentageIsHigherThan(double value) {
        Double newValue = value;
        if (Objects.equals(this.percentageIsHigherThan, newValue)) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                newValue,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ICostCenterAssignmentFilter#percentageIsHigherThan() percentageIsHigherThan} attribute.
     * An equality check is used on old and new value, and the instance is recreated only if the value changes.
     * @param optional A value for percentageIsHigherThan
     * @return A modified copy of {@code this} object
     */
    public final CostCenterAssignmentFilter withPercentageIsHigherThan(Optional<Double> optional) {
        Double value = optional.orElse(null);
        if (Objects.equals(this.percentageIsHigherThan, value)) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                value,
                this.percentageIsLowerOrEqualThan,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICostCenterAssignmentFilter#percentageIsLowerOrEqualThan() percentageIsLowerOrEqualThan} attribute.
     * A value equality check is used on old and new value, and the instance is recreated only if the value changes.
     * @param value A new value for percentageIsLowerOrEqualThan
     * @return A modified copy of the {@code this} object
     */
    public final CostCenterAssignmentFilter withPercentageIsLowerOrEqualThan(double value) {
        Double newValue = value;
        if (Objects.equals(this.percentageIsLowerOrEqualThan, newValue)) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                newValue,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ICostCenterAssignmentFilter#percentageIsLowerOrEqualThan() percentageIsLowerOrEqualThan} attribute.
     * An equality check is used on old and new value, and the instance is recreated only if the value changes.
     * @param optional A value for percentageIsLowerOrEqualThan
     * @return A modified copy of {@code this} object
     */
    public final CostCenterAssignmentFilter withPercentageIsLowerOrEqualThan(Optional<Double> optional) {
        Double value = optional.orElse(null);
        if (Objects.equals(this.percentageIsLowerOrEqualThan, value)) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                value,
                this.percentageIsHigherOrEqualThan);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ICostCenterAssignmentFilter#percentageIsHigherOrEqualThan() percentageIsHigherOrEqualThan} attribute.
     * A value equality check is used on old and new value, and the instance is recreated only if the value changes.
     * @param value A new value for percentageIsHigherOrEqualThan
     * @return A modified copy of the {@code this} object
     */
    public final CostCenterAssignmentFilter withPercentageIsHigherOrEqualThan(double value) {
        Double newValue = value;
        if (Objects.equals(this.percentageIsHigherOrEqualThan, newValue)) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                newValue);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ICostCenterAssignmentFilter#percentageIsHigherOrEqualThan() percentageIsHigherOrEqualThan} attribute.
     * An equality check is used on old and new value, and the instance is recreated only if the value changes.
     * @param optional A value for percentageIsHigherOrEqualThan
     * @return A modified copy of {@code this} object
     */
    public final CostCenterAssignmentFilter withPercentageIsHigherOrEqualThan(Optional<Double> optional) {
        Double value = optional.orElse(null);
        if (Objects.equals(this.percentageIsHigherOrEqualThan, value)) return this;
        return new CostCenterAssignmentFilter(
                this.OR,
                this.AND,
                this.idIs,
                this.idIsIn,
                this.assignObjectTypeIs,
                this.assignObjectIdIs,
                this.assignObjectIdIsIn,
                this.assignObjectIdContains,
                this.assignObjectIdStartsWith,
                this.assignObjectIdEndsWith,
                this.percentageIs,
                this.percentageIsLowerThan,
                this.percentageIsHigherThan,
                this.percentageIsLowerOrEqualThan,
                value);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof CostCenterAssignmentFilter
                && equalTo(0, (CostCenterAssignmentFilter) another);
    }

    private boolean equalTo(int synthetic, CostCenterAssignmentFilter another) {
        return Objects.equals(OR, another.OR)
                && Objects.equals(AND, another.AND)
                && Objects.equals(idIs, another.idIs)
                && Objects.equals(idIsIn, another.idIsIn)
                && Objects.equals(assignObjectTypeIs, another.assignObjectTypeIs)
                && Objects.equals(assignObjectIdIs, another.assignObjectIdIs)
                && Objects.equals(assignObjectIdIsIn, another.assignObjectIdIsIn)
                && Objects.equals(assignObjectIdContains, another.assignObjectIdContains)
                && Objects.equals(assignObjectIdStartsWith, another.assignObjectIdStartsWith)
                && Objects.equals(assignObjectIdEndsWith, another.assignObjectIdEndsWith)
                && Objects.equals(percentageIs, another.percentageIs)
                && Objects.equals(percentageIsLowerThan, another.percentageIsLowerThan)
                && Objects.equals(percentageIsHigherThan, another.percentageIsHigherThan)
                && Objects.equals(percentageIsLowerOrEqualThan, another.percentageIsLowerOrEqualThan)
                && Objects.equals(percentageIsHigherOrEqualThan, another.percentageIsHigherOrEqualThan);
    }

    /**
     * Computes a hash code from attributes: {@code OR}, {@code AND}, {@code idIs}, {@code idIsIn}, {@code assignObjectTypeIs}, {@code assignObjectIdIs}, {@code assignObjectIdIsIn}, {@code assignObjectIdContains}, {@code assignObjectIdStartsWith}, {@code assignObjectIdEndsWith}, {@code percentageIs}, {@code percentageIsLowerThan}, {@code percentageIsHigherThan}, {@code percentageIsLowerOrEqualThan}, {@code percentageIsHigherOrEqualThan}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Objects.hashCode(OR);
        h += (h << 5) + Objects.hashCode(AND);
        h += (h << 5) + Objects.hashCode(idIs);
        h += (h << 5) + Objects.hashCode(idIsIn);
        h += (h << 5) + Objects.hashCode(assignObjectTypeIs);
        h += (h << 5) + Objects.hashCode(assignObjectIdIs);
        h += (h << 5) + Objects.hashCode(assignObjectIdIsIn);
        h += (h << 5) + Objects.hashCode(assignObjectIdContains);
        h += (h << 5) + Objects.hashCode(assignObjectIdStartsWith);
        h += (h << 5) + Objects.hashCode(assignObjectIdEndsWith);
        h += (h << 5) + Objects.hashCode(percentageIs);
        h += (h << 5) + Objects.hashCode(percentageIsLowerThan);
        h += (h << 5) + Objects.hashCode(percentageIsHigherThan);
        h += (h << 5) + Objects.hashCode(percentageIsLowerOrEqualThan);
        h += (h << 5) + Objects.hashCode(percentageIsHigherOrEqualThan);
        return h;
    }

    /**
     * Prints the immutable value {@code CostCenterAssignmentFilter} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CostCenterAssignmentFilter{");
        if (OR != null) {
            builder.append("OR=").append(OR);
        }
        if (AND != null) {
            if (builder.length() > 27) builder.append(", ");
            builder.append("AND=").append(AND);
        }
        if (idIs != null) {
            if (builder.length() > 27) builder.append(", ");
            builder.append("idIs=").append(idIs);
        }
        if (idIsIn != null) {
            if (builder.length() > 27) builder.append(", ");
            builder.append("idIsIn=").append(idIsIn);
        }
        if (assignObjectTypeIs != null) {
            if (builder.length() > 27) builder.append(", ");
            builder.append("assignObjectTypeIs=").append(assignObjectTypeIs);
        }
        if (assignObjectIdIs != null) {
            if (builder.length() > 27) builder.append(", ");
            builder.append("assignObjectIdIs=").append(assignObjectIdIs);
        }
        if (assignObjectIdIsIn != null) {
            if (builder.length() > 27) builder.append(", ");
            builder.append("assignObjectIdIsIn=").append(assignObjectIdIsIn);
        }
        if (assignObjectIdContains != null) {
            if (builder.length() > 27) builder.append(", ");
            builder.append("assignObjectIdContains=").append(assignObjectIdContains);
        }
        if (assignObjectIdStartsWith != null) {
            if (builder.length() > 27) builder.append(", ");
            builder.append("assignObjectIdStartsWith=").append(assignObjectIdStartsWith);
        }
        if (assignObjectIdEndsWith != null) {
            if (builder.length() > 27) builder.append(", ");
            builder.append("assignObjectIdEndsWith=").append(assignObjectIdEndsWith);
        }
        if (percentageIs != null) {
            if (builder.length() > 27) builder.append(", ");
            builder.append("percentageIs=").append(percentageIs);
        }
        if (percentageIsLowerThan != null) {
            if (builder.length() > 27) builder.append(", ");
            builder.append("percentageIsLowerThan=").append(percentageIsLowerThan);
        }
        if (percentageIsHigherThan != null) {
            if (builder.length() > 27) builder.append(", ");
            builder.append("percentageIsHigherThan=").append(percentageIsHigherThan);
        }
        if (percentageIsLowerOrEqualThan != null) {
            if (builder.length() > 27) builder.append(", ");
            builder.append("percentageIsLowerOrEqualThan=").append(percentageIsLowerOrEqualThan);
        }
        if (percentageIsHigherOrEqualThan != null) {
            if (builder.length() > 27) builder.append(", ");
            builder.append("percentageIsHigherOrEqualThan=").append(percentageIsHigherOrEqualThan);
        }
        return builder.append("}").toString();
    }

    @Deprecated @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "ICostCenterAssignmentFilter", generator = "Immutables")
    static final class Json implements ICostCenterAssignmentFilter {
        @Nullable Optional<List<CostCenterAssignmentFilter>> OR = Optional.empty();
        @Nullable Optional<List<CostCenterAssignmentFilter>> AND = Optional.empty();
        @Nullable Optional<String> idIs = Optional.empty();
        @Nullable Optional<List<String>> idIsIn = Optional.empty();
        @Nullable Optional<EAssignObjectType> assignObjectTypeIs = Optional.empty();
        @Nullable Optional<String> assignObjectIdIs = Optional.empty();
        @Nullable Optional<List<String>> assignObjectIdIsIn = Optional.empty();
        @Nullable Optional<String> assignObjectIdContains = Optional.empty();
        @Nullable Optional<String> assignObjectIdStartsWith = Optional.empty();
        @Nullable Optional<String> assignObjectIdEndsWith = Optional.empty();
        @Nullable Optional<Double> percentageIs = Optional.empty();
        @Nullable Optional<Double> percentageIsLowerThan = Optional.empty();
        @Nullable Optional<Double> percentageIsHigherThan = Optional.empty();
        @Nullable Optional<Double> percentageIsLowerOrEqualThan = Optional.empty();
        @Nullable Optional<Double> percentageIsHigherOrEqualThan = Optional.empty();
        @JsonProperty("OR")
        @GraphQLField
        public void setOR(Optional<List<CostCenterAssignmentFilter>> OR) {
            this.OR = OR;
        }
        @JsonProperty("AND")
        @GraphQLField
        public void setAND(Optional<List<CostCenterAssignmentFilter>> AND) {
            this.AND = AND;
        }
        @JsonProperty("idIs")
        @GraphQLField
        public void setIdIs(Optional<String> idIs) {
            this.idIs = idIs;
        }
        @JsonProperty("idIsIn")
        @GraphQLField
        @GraphQLDirectives(@Directive( name = "nonNullableListElements" ))
        public void setIdIsIn(Optional<List<String>> idIsIn) {
            this.idIsIn = idIsIn;
        }
        @JsonProperty("assignObjectTypeIs")
        @GraphQLField
        public void setAssignObjectTypeIs(Optional<EAssignObjectType> assignObjectTypeIs) {
            this.assignObjectTypeIs = assignObjectTypeIs;
        }
        @JsonProperty("assignObjectIdIs")
        @GraphQLField
        public void setAssignObjectIdIs(Optional<String> assignObjectIdIs) {
            this.assignObjectIdIs = assignObjectIdIs;
        }
        @JsonProperty("assignObjectIdIsIn")
        @GraphQLField
        public void setAssignObjectIdIsIn(Optional<List<String>> assignObjectIdIsIn) {
            this.assignObjectIdIsIn = assignObjectIdIsIn;
        }
        @JsonProperty("assignObjectIdContains")
        @GraphQLField
        public void setAssignObjectIdContains(Optional<String> assignObjectIdContains) {
            this.assignObjectIdContains = assignObjectIdContains;
        }
        @JsonProperty("assignObjectIdStartsWith")
        @GraphQLField
        public void setAssignObjectIdStartsWith(Optional<String> assignObjectIdStartsWith) {
            this.assignObjectIdStartsWith = assignObjectIdStartsWith;
        }
        @JsonProperty("assignObjectIdEndsWith")
        @GraphQLField
        public void setAssignObjectIdEndsWith(Optional<String> assignObjectIdEndsWith) {
            this.assignObjectIdEndsWith = assignObjectIdEndsWith;
        }
        @JsonProperty("percentageIs")
        @GraphQLField
        public void setPercentageIs(Optional<Double> percentageIs) {
            this.percentageIs = percentageIs;
        }
        @JsonProperty("percentageIsLowerThan")
        @GraphQLField
        public void setPercentageIsLowerThan(Optional<Double> percentageIsLowerThan) {
            this.percentageIsLowerThan = percentageIsLowerThan;
        }
        @JsonProperty("percentageIsHigherThan")
        @GraphQLField
        public void setPercentageIsHigherThan(Optional<Double> percentageIsHigherThan) {
            this.percentageIsHigherThan = percentageIsHigherThan;
        }
        @JsonProperty("percentageIsLowerOrEqualThan")
        @GraphQLField
        public void setPercentageIsLowerOrEqualThan(Optional<Double> percentageIsLowerOrEqualThan) {
            this.percentageIsLowerOrEqualThan = percentageIsLowerOrEqualThan;
        }
        @JsonProperty("percentageIsHigherOrEqualThan")
        @GraphQLField
        public void setPercentageIsHigherOrEqualThan(Optional<Double> percentageIsHigherOrEqualThan) {
            this.percentageIsHigherOrEqualThan = percentageIsHigherOrEqualThan;
        }
        @Override
        public Optional<List<CostCenterAssignmentFilter>> OR() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<List<CostCenterAssignmentFilter>> AND() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<String> idIs() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<List<String>> idIsIn() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<EAssignObjectType> assignObjectTypeIs() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<String> assignObjectIdIs() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<List<String>> assignObjectIdIsIn() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<String> assignObjectIdContains() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<String> assignObjectIdStartsWith() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<String> assignObjectIdEndsWith() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<Double> percentageIs() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<Double> percentageIsLowerThan() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<Double> percentageIsHigherThan() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<Double> percentageIsLowerOrEqualThan() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<Double> percentageIsHigherOrEqualThan() { throw new UnsupportedOperationException(); }
    }

    @Deprecated
    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    static CostCenterAssignmentFilter fromJson(Json json) {
        CostCenterAssignmentFilter.Builder builder = CostCenterAssignmentFilter.builder();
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
        if (json.assignObjectTypeIs != null) {
            builder.assignObjectTypeIs(json.assignObjectTypeIs);
        }
        if (json.assignObjectIdIs != null) {
            builder.assignObjectIdIs(json.assignObjectIdIs);
        }
        if (json.assignObjectIdIsIn != null) {
            builder.assignObjectIdIsIn(json.assignObjectIdIsIn);
        }
        if (json.assignObjectIdContains != null) {
            builder.assignObjectIdContains(json.assignObjectIdContains);
        }
        if (json.assignObjectIdStartsWith != null) {
            builder.assignObjectIdStartsWith(json.assignObjectIdStartsWith);
        }
        if (json.assignObjectIdEndsWith != null) {
            builder.assignObjectIdEndsWith(json.assignObjectIdEndsWith);
        }
        if (json.percentageIs != null) {
            builder.percentageIs(json.percentageIs);
        }
        if (json.percentageIsLowerThan != null) {
            builder.percentageIsLowerThan(json.percentageIsLowerThan);
        }
        if (json.percentageIsHigherThan != null) {
            builder.percentageIsHigherThan(json.percentageIsHigherThan);
        }
        if (json.percentageIsLowerOrEqualThan != null) {
            builder.percentageIsLowerOrEqualThan(json.percentageIsLowerOrEqualThan);
        }
        if (json.percentageIsHigherOrEqualThan != null) {
            builder.percentageIsHigherOrEqualThan(json.percentageIsHigherOrEqualThan);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link ICostCenterAssignmentFilter} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable CostCenterAssignmentFilter instance
     */
    public static CostCenterAssignmentFilter copyOf(ICostCenterAssignmentFilter instance) {
        if (instance instanceof CostCenterAssignmentFilter) {
            return (CostCenterAssignmentFilter) instance;
        }
        return CostCenterAssignmentFilter.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link CostCenterAssignmentFilter CostCenterAssignmentFilter}.
     * <pre>
     * CostCenterAssignmentFilter.builder()
     *    .OR(List&lt;CostCenterAssignmentFilter&gt; | {@link java.util.Optional Optional&lt;List&lt;CostCenterAssignmentFilter&gt;&gt;}) // optional {@link ICostCenterAssignmentFilter#OR() OR}
     *    .AND(List&lt;CostCenterAssignmentFilter&gt; | {@link java.util.Optional Optional&lt;List&lt;CostCenterAssignmentFilter&gt;&gt;}) // optional {@link ICostCenterAssignmentFilter#AND() AND}
     *    .idIs(String | {@link java.util.Optional Optional&lt;String&gt;}) // optional {@link ICostCenterAssignmentFilter#idIs() idIs}
     *    .idIsIn(List&lt;String&gt; | {@link java.util.Optional Optional&lt;List&lt;String&gt;&gt;}) // optional {@link ICostCenterAssignmentFilter#idIsIn() idIsIn}
     *    .assignObjectTypeIs(de.telranix.pasw.metadata.api.EAssignObjectType | {@link java.util.Optional Optional&lt;de.telranix.pasw.metadata.api.EAssignObjectType&gt;}) // optional {@link ICostCenterAssignmentFilter#assignObjectTypeIs() assignObjectTypeIs}
     *    .assignObjectIdIs(String | {@link java.util.Optional Optional&lt;String&gt;}) // optional {@link ICostCenterAssignmentFilter#assignObjectIdIs() assignObjectIdIs}
     *    .assignObjectIdIsIn(List&lt;String&gt; | {@link java.util.Optional Optional&lt;List&lt;String&gt;&gt;}) // optional {@link ICostCenterAssignmentFilter#assignObjectIdIsIn() assignObjectIdIsIn}
     *    .assignObjectIdContains(String | {@link java.util.Optional Optional&lt;String&gt;}) // optional {@link ICostCenterAssignmentFilter#assignObjectIdContains() assignObjectIdContains}
     *    .assignObjectIdStartsWith(String | {@link java.util.Optional Optional&lt;String&gt;}) // optional {@link ICostCenterAssignmentFilter#assignObjectIdStartsWith() assignObjectIdStartsWith}
     *    .assignObjectIdEndsWith(String | {@link java.util.Optional Optional&lt;String&gt;}) // optional {@link ICostCenterAssignmentFilter#assignObjectIdEndsWith() assignObjectIdEndsWith}
     *    .percentageIs(double | {@link java.util.Optional Optional&lt;Double&gt;}) // optional {@link ICostCenterAssignmentFilter#percentageIs() percentageIs}
     *    .percentageIsLowerThan(double | {@link java.util.Optional Optional&lt;Double&gt;}) // optional {@link ICostCenterAssignmentFilter#percentageIsLowerThan() percentageIsLowerThan}
     *    .percentageIsHigherThan(double | {@link java.util.Optional Optional&lt;Double&gt;}) // optional {@link ICostCenterAssignmentFilter#percentageIsHigherThan() percentageIsHigherThan}
     *    .percentageIsLowerOrEqualThan(double | {@link java.util.Optional Optional&lt;Double&gt;}) // optional {@link ICostCenterAssignmentFilter#percentageIsLowerOrEqualThan() percentageIsLowerOrEqualThan}
     *    .percentageIsHigherOrEqualThan(double | {@link java.util.Optional Optional&lt;Double&gt;}) // optional {@link ICostCenterAssignmentFilter#percentageIsHigherOrEqualThan() percentageIsHigherOrEqualThan}
     *    .build();
     * </pre>
     * @return A new CostCenterAssignmentFilter builder
     */
    public static CostCenterAssignmentFilter.Builder builder() {
        return new CostCenterAssignmentFilter.Builder();
    }

    /**
     * Builds instances of type {@link CostCenterAssignmentFilter CostCenterAssignmentFilter}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "ICostCenterAssignmentFilter", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private @Nullable List<CostCenterAssignmentFilter> OR;
        private @Nullable List<CostCenterAssignmentFilter> AND;
        private @Nullable String idIs;
        private @Nullable List<String> idIsIn;
        private @Nullable EAssignObjectType assignObjectTypeIs;
        private @Nullable String assignObjectIdIs;
        private @Nullable List<String> assignObjectIdIsIn;
        private @Nullable String assignObjectIdContains;
        private @Nullable String assignObjectIdStartsWith;
        private @Nullable String assignObjectIdEndsWith;
        private @Nullable Double percentageIs;
        private @Nullable Double percentageIsLowerThan;
        private @Nullable Double percentageIsHigherThan;
        private @Nullable Double percentageIsLowerOrEqualThan;
        private @Nullable Double percentageIsHigherOrEqualThan;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code ICostCenterAssignmentFilter} instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder from(ICostCenterAssignmentFilter instance) {
            Objects.requireNonNull(instance, "instance");
            Optional<List<CostCenterAssignmentFilter>> OROptional = instance.OR();
            if (OROptional.isPresent()) {
                OR(OROptional);
            }
            Optional<List<CostCenterAssignmentFilter>> ANDOptional = instance.AND();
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
            Optional<EAssignObjectType> assignObjectTypeIsOptional = instance.assignObjectTypeIs();
            if (assignObjectTypeIsOptional.isPresent()) {
                assignObjectTypeIs(assignObjectTypeIsOptional);
            }
            Optional<String> assignObjectIdIsOptional = instance.assignObjectIdIs();
            if (assignObjectIdIsOptional.isPresent()) {
                assignObjectIdIs(assignObjectIdIsOptional);
            }
            Optional<List<String>> assignObjectIdIsInOptional = instance.assignObjectIdIsIn();
            if (assignObjectIdIsInOptional.isPresent()) {
                assignObjectIdIsIn(assignObjectIdIsInOptional);
            }
            Optional<String> assignObjectIdContainsOptional = instance.assignObjectIdContains();
            if (assignObjectIdContainsOptional.isPresent()) {
                assignObjectIdContains(assignObjectIdContainsOptional);
            }
            Optional<String> assignObjectIdStartsWithOptional = instance.assignObjectIdStartsWith();
            if (assignObjectIdStartsWithOptional.isPresent()) {
                assignObjectIdStartsWith(assignObjectIdStartsWithOptional);
            }
            Optional<String> assignObjectIdEndsWithOptional = instance.assignObjectIdEndsWith();
            if (assignObjectIdEndsWithOptional.isPresent()) {
                assignObjectIdEndsWith(assignObjectIdEndsWithOptional);
            }
            Optional<Double> percentageIsOptional = instance.percentageIs();
            if (percentageIsOptional.isPresent()) {
                percentageIs(percentageIsOptional);
            }
            Optional<Double> percentageIsLowerThanOptional = instance.percentageIsLowerThan();
            if (percentageIsLowerThanOptional.isPresent()) {
                percentageIsLowerThan(percentageIsLowerThanOptional);
            }
            Optional<Double> percentageIsHigherThanOptional = instance.percentageIsHigherThan();
            if (percentageIsHigherThanOptional.isPresent()) {
                percentageIsHigherThan(percentageIsHigherThanOptional);
            }
            Optional<Double> percentageIsLowerOrEqualThanOptional = instance.percentageIsLowerOrEqualThan();
            if (percentageIsLowerOrEqualThanOptional.isPresent()) {
                percentageIsLowerOrEqualThan(percentageIsLowerOrEqualThanOptional);
            }
            Optional<Double> percentageIsHigherOrEqualThanOptional = instance.percentageIsHigherOrEqualThan();
            if (percentageIsHigherOrEqualThanOptional.isPresent()) {
                percentageIsHigherOrEqualThan(percentageIsHigherOrEqualThanOptional);
            }
            return this;
        }

        /**
         * Initializes the value for the {@link ICostCenterAssignmentFilter#OR() OR} attribute.
         * @param OR The value for OR
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder OR(List<CostCenterAssignmentFilter> OR) {
            this.OR = Objects.requireNonNull(OR, "OR");
            return this;
        }

        /**
         * Initializes the optional value {@link ICostCenterAssignmentFilter#OR() OR} to OR.
         * @param OR The value for OR
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("OR")
        @CanIgnoreReturnValue 
        public final Builder OR(Optional<? extends List<CostCenterAssignmentFilter>> OR) {
            this.OR = OR.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link ICostCenterAssignmentFilter#AND() AND} attribute.
         * @param AND The value for AND
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder AND(List<CostCenterAssignmentFilter> AND) {
            this.AND = Objects.requireNonNull(AND, "AND");
            return this;
        }

        /**
         * Initializes the optional value {@link ICostCenterAssignmentFilter#AND() AND} to AND.
         * @param AND The value for AND
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("AND")
        @CanIgnoreReturnValue 
        public final Builder AND(Optional<? extends List<CostCenterAssignmentFilter>> AND) {
            this.AND = AND.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link ICostCenterAssignmentFilter#idIs() idIs} attribute.
         * @param idIs The value for idIs
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder idIs(String idIs) {
            this.idIs = Objects.requireNonNull(idIs, "idIs");
            return this;
        }

        /**
         * Initializes the optional value {@link ICostCenterAssignmentFilter#idIs() idIs} to idIs.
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
         * Initializes the value for the {@link ICostCenterAssignmentFilter#idIsIn() idIsIn} attribute.
         * @param idIsIn The value for idIsIn
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder idIsIn(List<String> idIsIn) {
            this.idIsIn = Objects.requireNonNull(idIsIn, "idIsIn");
            return this;
        }

        /**
         * Initializes the optional value {@link ICostCenterAssignmentFilter#idIsIn() idIsIn} to idIsIn.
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
         * Initializes the value for the {@link ICostCenterAssignmentFilter#assignObjectTypeIs() assignObjectTypeIs} attribute.
         * @param assignObjectTypeIs The value for assignObjectTypeIs
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder assignObjectTypeIs(EAssignObjectType assignObjectTypeIs) {
            this.assignObjectTypeIs = Objects.requireNonNull(assignObjectTypeIs, "assignObjectTypeIs");
            return this;
        }

        /**
         * Initializes the optional value {@link ICostCenterAssignmentFilter#assignObjectTypeIs() assignObjectTypeIs} to assignObjectTypeIs.
         * @param assignObjectTypeIs The value for assignObjectTypeIs
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("assignObjectTypeIs")
        @CanIgnoreReturnValue 
        public final Builder assignObjectTypeIs(Optional<? extends EAssignObjectType> assignObjectTypeIs) {
            this.assignObjectTypeIs = assignObjectTypeIs.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link ICostCenterAssignmentFilter#assignObjectIdIs() assignObjectIdIs} attribute.
         * @param assignObjectIdIs The value for assignObjectIdIs
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder assignObjectIdIs(String assignObjectIdIs) {
            this.assignObjectIdIs = Objects.requireNonNull(assignObjectIdIs, "assignObjectIdIs");
            return this;
        }

        /**
         * Initializes the optional value {@link ICostCenterAssignmentFilter#assignObjectIdIs() assignObjectIdIs} to assignObjectIdIs.
         * @param assignObjectIdIs The value for assignObjectIdIs
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("assignObjectIdIs")
        @CanIgnoreReturnValue 
        public final Builder assignObjectIdIs(Optional<String> assignObjectIdIs) {
            this.assignObjectIdIs = assignObjectIdIs.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link ICostCenterAssignmentFilter#assignObjectIdIsIn() assignObjectIdIsIn} attribute.
         * @param assignObjectIdIsIn The value for assignObjectIdIsIn
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder assignObjectIdIsIn(List<String> assignObjectIdIsIn) {
            this.assignObjectIdIsIn = Objects.requireNonNull(assignObjectIdIsIn, "assignObjectIdIsIn");
            return this;
        }

        /**
         * Initializes the optional value {@link ICostCenterAssignmentFilter#assignObjectIdIsIn() assignObjectIdIsIn} to assignObjectIdIsIn.
         * @param assignObjectIdIsIn The value for assignObjectIdIsIn
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("assignObjectIdIsIn")
        @CanIgnoreReturnValue 
        public final Builder assignObjectIdIsIn(Optional<? extends List<String>> assignObjectIdIsIn) {
            this.assignObjectIdIsIn = assignObjectIdIsIn.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link ICostCenterAssignmentFilter#assignObjectIdContains() assignObjectIdContains} attribute.
         * @param assignObjectIdContains The value for assignObjectIdContains
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder assignObjectIdContains(String assignObjectIdContains) {
            this.assignObjectIdContains = Objects.requireNonNull(assignObjectIdContains, "assignObjectIdContains");
            return this;
        }

        /**
         * Initializes the optional value {@link ICostCenterAssignmentFilter#assignObjectIdContains() assignObjectIdContains} to assignObjectIdContains.
         * @param assignObjectIdContains The value for assignObjectIdContains
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("assignObjectIdContains")
        @CanIgnoreReturnValue 
        public final Builder assignObjectIdContains(Optional<String> assignObjectIdContains) {
            this.assignObjectIdContains = assignObjectIdContains.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link ICostCenterAssignmentFilter#assignObjectIdStartsWith() assignObjectIdStartsWith} attribute.
         * @param assignObjectIdStartsWith The value for assignObjectIdStartsWith
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder assignObjectIdStartsWith(String assignObjectIdStartsWith) {
            this.assignObjectIdStartsWith = Objects.requireNonNull(assignObjectIdStartsWith, "assignObjectIdStartsWith");
            return this;
        }

        /**
         * Initializes the optional value {@link ICostCenterAssignmentFilter#assignObjectIdStartsWith() assignObjectIdStartsWith} to assignObjectIdStartsWith.
         * @param assignObjectIdStartsWith The value for assignObjectIdStartsWith
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("assignObjectIdStartsWith")
        @CanIgnoreReturnValue 
        public final Builder assignObjectIdStartsWith(Optional<String> assignObjectIdStartsWith) {
            this.assignObjectIdStartsWith = assignObjectIdStartsWith.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link ICostCenterAssignmentFilter#assignObjectIdEndsWith() assignObjectIdEndsWith} attribute.
         * @param assignObjectIdEndsWith The value for assignObjectIdEndsWith
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder assignObjectIdEndsWith(String assignObjectIdEndsWith) {
            this.assignObjectIdEndsWith = Objects.requireNonNull(assignObjectIdEndsWith, "assignObjectIdEndsWith");
            return this;
        }

        /**
         * Initializes the optional value {@link ICostCenterAssignmentFilter#assignObjectIdEndsWith() assignObjectIdEndsWith} to assignObjectIdEndsWith.
         * @param assignObjectIdEndsWith The value for assignObjectIdEndsWith
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("assignObjectIdEndsWith")
        @CanIgnoreReturnValue 
        public final Builder assignObjectIdEndsWith(Optional<String> assignObjectIdEndsWith) {
            this.assignObjectIdEndsWith = assignObjectIdEndsWith.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link ICostCenterAssignmentFilter#percentageIs() percentageIs} attribute.
         * @param percentageIs The value for percentageIs
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder percentageIs(double percentageIs) {
            this.percentageIs = percentageIs;
            return this;
        }

        /**
         * Initializes the optional value {@link ICostCenterAssignmentFilter#percentageIs() percentageIs} to percentageIs.
         * @param percentageIs The value for percentageIs
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("percentageIs")
        @CanIgnoreReturnValue 
        public final Builder percentageIs(Optional<Double> percentageIs) {
            this.percentageIs = percentageIs.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link ICostCenterAssignmentFilter#percentageIsLowerThan() percentageIsLowerThan} attribute.
         * @param percentageIsLowerThan The value for percentageIsLowerThan
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder percentageIsLowerThan(double percentageIsLowerThan) {
            this.percentageIsLowerThan = percentageIsLowerThan;
            return this;
        }

        /**
         * Initializes the optional value {@link ICostCenterAssignmentFilter#percentageIsLowerThan() percentageIsLowerThan} to percentageIsLowerThan.
         * @param percentageIsLowerThan The value for percentageIsLowerThan
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("percentageIsLowerThan")
        @CanIgnoreReturnValue 
        public final Builder percentageIsLowerThan(Optional<Double> percentageIsLowerThan) {
            this.percentageIsLowerThan = percentageIsLowerThan.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link ICostCenterAssignmentFilter#percentageIsHigherThan() percentageIsHigherThan} attribute.
         * @param percentageIsHigherThan The value for percentageIsHigherThan
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder percentageIsHigherThan(double percentageIsHigherThan) {
            this.percentageIsHigherThan = percentageIsHigherThan;
            return this;
        }

        /**
         * Initializes the optional value {@link ICostCenterAssignmentFilter#percentageIsHigherThan() percentageIsHigherThan} to percentageIsHigherThan.
         * @param percentageIsHigherThan The value for percentageIsHigherThan
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("percentageIsHigherThan")
        @CanIgnoreReturnValue 
        public final Builder percentageIsHigherThan(Optional<Double> percentageIsHigherThan) {
            this.percentageIsHigherThan = percentageIsHigherThan.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link ICostCenterAssignmentFilter#percentageIsLowerOrEqualThan() percentageIsLowerOrEqualThan} attribute.
         * @param percentageIsLowerOrEqualThan The value for percentageIsLowerOrEqualThan
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder percentageIsLowerOrEqualThan(double percentageIsLowerOrEqualThan) {
            this.percentageIsLowerOrEqualThan = percentageIsLowerOrEqualThan;
            return this;
        }

        /**
         * Initializes the optional value {@link ICostCenterAssignmentFilter#percentageIsLowerOrEqualThan() percentageIsLowerOrEqualThan} to percentageIsLowerOrEqualThan.
         * @param percentageIsLowerOrEqualThan The value for percentageIsLowerOrEqualThan
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("percentageIsLowerOrEqualThan")
        @CanIgnoreReturnValue 
        public final Builder percentageIsLowerOrEqualThan(Optional<Double> percentageIsLowerOrEqualThan) {
            this.percentageIsLowerOrEqualThan = percentageIsLowerOrEqualThan.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link ICostCenterAssignmentFilter#percentageIsHigherOrEqualThan() percentageIsHigherOrEqualThan} attribute.
         * @param percentageIsHigherOrEqualThan The value for percentageIsHigherOrEqualThan
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder percentageIsHigherOrEqualThan(double percentageIsHigherOrEqualThan) {
            this.percentageIsHigherOrEqualThan = percentageIsHigherOrEqualThan;
            return this;
        }

        /**
         * Initializes the optional value {@link ICostCenterAssignmentFilter#percentageIsHigherOrEqualThan() percentageIsHigherOrEqualThan} to percentageIsHigherOrEqualThan.
         * @param percentageIsHigherOrEqualThan The value for percentageIsHigherOrEqualThan
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("percentageIsHigherOrEqualThan")
        @CanIgnoreReturnValue 
        public final Builder percentageIsHigherOrEqualThan(Optional<Double> percentageIsHigherOrEqualThan) {
            this.percentageIsHigherOrEqualThan = percentageIsHigherOrEqualThan.orElse(null);
            return this;
        }

        /**
         * Builds a new {@link CostCenterAssignmentFilter CostCenterAssignmentFilter}.
         * @return An immutable instance of CostCenterAssignmentFilter
         */
        public CostCenterAssignmentFilter build() {
            return new CostCenterAssignmentFilter(
                    OR,
                    AND,
                    idIs,
                    idIsIn,
                    assignObjectTypeIs,
                    assignObjectIdIs,
                    assignObjectIdIsIn,
                    assignObjectIdContains,
                    assignObjectIdStartsWith,
                    assignObjectIdEndsWith,
                    percentageIs,
                    percentageIsLowerThan,
                    percentageIsHigherThan,
                    percentageIsLowerOrEqualThan,
                    percentageIsHigherOrEqualThan);
        }
    }
}
