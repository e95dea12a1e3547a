package de.telranix.pasw.graphql.model.entity.hierarchyTreeNode;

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

/**
 * Filter entity for HierarchyTreeNode
 */
@Generated(from = "IHierarchyTreeNodeFilter", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
public final class HierarchyTreeNodeFilter implements IHierarchyTreeNodeFilter {
  private final @Nullable List<HierarchyTreeNodeFilter> OR;
  private final @Nullable List<HierarchyTreeNodeFilter> AND;
  private final @Nullable String idIs;
  private final @Nullable List<String> idIsIn;
  private final @Nullable String nameIs;
  private final @Nullable String nameContains;

  private HierarchyTreeNodeFilter(
      @Nullable List<HierarchyTreeNodeFilter> OR,
      @Nullable List<HierarchyTreeNodeFilter> AND,
      @Nullable String idIs,
      @Nullable List<String> idIsIn,
      @Nullable String nameIs,
      @Nullable String nameContains) {
    this.OR = OR;
    this.AND = AND;
    this.idIs = idIs;
    this.idIsIn = idIsIn;
    this.nameIs = nameIs;
    this.nameContains = nameContains;
  }

  /**
   * @return The value of the {@code OR} attribute
   */
  @JsonProperty("OR")
  @GraphQLField
  @Override
  public Optional<List<HierarchyTreeNodeFilter>> OR() {
    return Optional.ofNullable(OR);
  }

  /**
   * @return The value of the {@code AND} attribute
   */
  @JsonProperty("AND")
  @GraphQLField
  @Override
  public Optional<List<HierarchyTreeNodeFilter>> AND() {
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
  @GraphQLDirectives(@Directive(name = "nonNullableListElements"))
  @Override
  public Optional<List<String>> idIsIn() {
    return Optional.ofNullable(idIsIn);
  }

  /**
   * @return The value of the {@code nameIs} attribute
   */
  @JsonProperty("nameIs")
  @GraphQLField
  @Override
  public Optional<String> nameIs() {
    return Optional.ofNullable(nameIs);
  }

  /**
   * @return The value of the {@code nameContains} attribute
   */
  @JsonProperty("nameContains")
  @GraphQLField
  @Override
  public Optional<String> nameContains() {
    return Optional.ofNullable(nameContains);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IHierarchyTreeNodeFilter#OR() OR} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for OR
   * @return A modified copy of the {@code this} object
   */
  public final HierarchyTreeNodeFilter withOR(List<HierarchyTreeNodeFilter> value) {
    List<HierarchyTreeNodeFilter> newValue = Objects.requireNonNull(value, "OR");
    if (this.OR == newValue) return this;
    return new HierarchyTreeNodeFilter(
        newValue,
        this.AND,
        this.idIs,
        this.idIsIn,
        this.nameIs,
        this.nameContains);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IHierarchyTreeNodeFilter#OR() OR} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for OR
   * @return A modified copy of {@code this} object
   */
  public final HierarchyTreeNodeFilter withOR(Optional<? extends List<HierarchyTreeNodeFilter>> optional) {
    List<HierarchyTreeNodeFilter> value = optional.orElse(null);
    if (this.OR == value) return this;
    return new HierarchyTreeNodeFilter(value, this.AND, this.idIs, this.idIsIn, this.nameIs, this.nameContains);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IHierarchyTreeNodeFilter#AND() AND} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for AND
   * @return A modified copy of the {@code this} object
   */
  public final HierarchyTreeNodeFilter withAND(List<HierarchyTreeNodeFilter> value) {
    List<HierarchyTreeNodeFilter> newValue = Objects.requireNonNull(value, "AND");
    if (this.AND == newValue) return this;
    return new HierarchyTreeNodeFilter(
        this.OR,
        newValue,
        this.idIs,
        this.idIsIn,
        this.nameIs,
        this.nameContains);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IHierarchyTreeNodeFilter#AND() AND} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for AND
   * @return A modified copy of {@code this} object
   */
  public final HierarchyTreeNodeFilter withAND(Optional<? extends List<HierarchyTreeNodeFilter>> optional) {
    List<HierarchyTreeNodeFilter> value = optional.orElse(null);
    if (this.AND == value) return this;
    return new HierarchyTreeNodeFilter(this.OR, value, this.idIs, this.idIsIn, this.nameIs, this.nameContains);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IHierarchyTreeNodeFilter#idIs() idIs} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for idIs
   * @return A modified copy of the {@code this} object
   */
  public final HierarchyTreeNodeFilter withIdIs(String value) {
    String newValue = Objects.requireNonNull(value, "idIs");
    if (Objects.equals(this.idIs, newValue)) return this;
    return new HierarchyTreeNodeFilter(this.OR, this.AND, newValue, this.idIsIn, this.nameIs, this.nameContains);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IHierarchyTreeNodeFilter#idIs() idIs} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for idIs
   * @return A modified copy of {@code this} object
   */
  public final HierarchyTreeNodeFilter withIdIs(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.idIs, value)) return this;
    return new HierarchyTreeNodeFilter(this.OR, this.AND, value, this.idIsIn, this.nameIs, this.nameContains);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IHierarchyTreeNodeFilter#idIsIn() idIsIn} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for idIsIn
   * @return A modified copy of the {@code this} object
   */
  public final HierarchyTreeNodeFilter withIdIsIn(List<String> value) {
    List<String> newValue = Objects.requireNonNull(value, "idIsIn");
    if (this.idIsIn == newValue) return this;
    return new HierarchyTreeNodeFilter(this.OR, this.AND, this.idIs, newValue, this.nameIs, this.nameContains);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IHierarchyTreeNodeFilter#idIsIn() idIsIn} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for idIsIn
   * @return A modified copy of {@code this} object
   */
  public final HierarchyTreeNodeFilter withIdIsIn(Optional<? extends List<String>> optional) {
    List<String> value = optional.orElse(null);
    if (this.idIsIn == value) return this;
    return new HierarchyTreeNodeFilter(this.OR, this.AND, this.idIs, value, this.nameIs, this.nameContains);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IHierarchyTreeNodeFilter#nameIs() nameIs} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for nameIs
   * @return A modified copy of the {@code this} object
   */
  public final HierarchyTreeNodeFilter withNameIs(String value) {
    String newValue = Objects.requireNonNull(value, "nameIs");
    if (Objects.equals(this.nameIs, newValue)) return this;
    return new HierarchyTreeNodeFilter(this.OR, this.AND, this.idIs, this.idIsIn, newValue, this.nameContains);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IHierarchyTreeNodeFilter#nameIs() nameIs} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for nameIs
   * @return A modified copy of {@code this} object
   */
  public final HierarchyTreeNodeFilter withNameIs(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.nameIs, value)) return this;
    return new HierarchyTreeNodeFilter(this.OR, this.AND, this.idIs, this.idIsIn, value, this.nameContains);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IHierarchyTreeNodeFilter#nameContains() nameContains} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for nameContains
   * @return A modified copy of the {@code this} object
   */
  public final HierarchyTreeNodeFilter withNameContains(String value) {
    String newValue = Objects.requireNonNull(value, "nameContains");
    if (Objects.equals(this.nameContains, newValue)) return this;
    return new HierarchyTreeNodeFilter(this.OR, this.AND, this.idIs, this.idIsIn, this.nameIs, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IHierarchyTreeNodeFilter#nameContains() nameContains} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for nameContains
   * @return A modified copy of {@code this} object
   */
  public final HierarchyTreeNodeFilter withNameContains(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.nameContains, value)) return this;
    return new HierarchyTreeNodeFilter(this.OR, this.AND, this.idIs, this.idIsIn, this.nameIs, value);
  }

  /**
   * This instance is equal to all instances of {@code HierarchyTreeNodeFilter} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof HierarchyTreeNodeFilter
        && equalTo(0, (HierarchyTreeNodeFilter) another);
  }

  private boolean equalTo(int synthetic, HierarchyTreeNodeFilter another) {
    return Objects.equals(OR, another.OR)
        && Objects.equals(AND, another.AND)
        && Objects.equals(idIs, another.idIs)
        && Objects.equals(idIsIn, another.idIsIn)
        && Objects.equals(nameIs, another.nameIs)
        && Objects.equals(nameContains, another.nameContains);
  }

  /**
   * Computes a hash code from attributes: {@code OR}, {@code AND}, {@code idIs}, {@code idIsIn}, {@code nameIs}, {@code nameContains}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(OR);
    h += (h << 5) + Objects.hashCode(AND);
    h += (h << 5) + Objects.hashCode(idIs);
    h += (h << 5) + Objects.hashCode(idIsIn);
    h += (h << 5) + Objects.hashCode(nameIs);
    h += (h << 5) + Objects.hashCode(nameContains);
    return h;
  }

  /**
   * Prints the immutable value {@code HierarchyTreeNodeFilter} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("HierarchyTreeNodeFilter{");
    if (OR != null) {
      builder.append("OR=").append(OR);
    }
    if (AND != null) {
      if (builder.length() > 24) builder.append(", ");
      builder.append("AND=").append(AND);
    }
    if (idIs != null) {
      if (builder.length() > 24) builder.append(", ");
      builder.append("idIs=").append(idIs);
    }
    if (idIsIn != null) {
      if (builder.length() > 24) builder.append(", ");
      builder.append("idIsIn=").append(idIsIn);
    }
    if (nameIs != null) {
      if (builder.length() > 24) builder.append(", ");
      builder.append("nameIs=").append(nameIs);
    }
    if (nameContains != null) {
      if (builder.length() > 24) builder.append(", ");
      builder.append("nameContains=").append(nameContains);
    }
    return builder.append("}").toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "IHierarchyTreeNodeFilter", generator = "Immutables")
  static final class Json implements IHierarchyTreeNodeFilter {
    @Nullable Optional<List<HierarchyTreeNodeFilter>> OR = Optional.empty();
    @Nullable Optional<List<HierarchyTreeNodeFilter>> AND = Optional.empty();
    @Nullable Optional<String> idIs = Optional.empty();
    @Nullable Optional<List<String>> idIsIn = Optional.empty();
    @Nullable Optional<String> nameIs = Optional.empty();
    @Nullable Optional<String> nameContains = Optional.empty();
    @JsonProperty("OR")
    @GraphQLField
    public void setOR(Optional<List<HierarchyTreeNodeFilter>> OR) {
      this.OR = OR;
    }
    @JsonProperty("AND")
    @GraphQLField
    public void setAND(Optional<List<HierarchyTreeNodeFilter>> AND) {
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
    @JsonProperty("nameIs")
    @GraphQLField
    public void setNameIs(Optional<String> nameIs) {
      this.nameIs = nameIs;
    }
    @JsonProperty("nameContains")
    @GraphQLField
    public void setNameContains(Optional<String> nameContains) {
      this.nameContains = nameContains;
    }
    @Override
    public Optional<List<HierarchyTreeNodeFilter>> OR() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<List<HierarchyTreeNodeFilter>> AND() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> idIs() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<List<String>> idIsIn() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> nameIs() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> nameContains() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static HierarchyTreeNodeFilter fromJson(Json json) {
    Builder builder = HierarchyTreeNodeFilter.builder();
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
    if (json.nameIs != null) {
      builder.nameIs(json.nameIs);
    }
    if (json.nameContains != null) {
      builder.nameContains(json.nameContains);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IHierarchyTreeNodeFilter} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable HierarchyTreeNodeFilter instance
   */
  public static HierarchyTreeNodeFilter copyOf(IHierarchyTreeNodeFilter instance) {
    if (instance instanceof HierarchyTreeNodeFilter) {
      return (HierarchyTreeNodeFilter) instance;
    }
    return HierarchyTreeNodeFilter.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link HierarchyTreeNodeFilter HierarchyTreeNodeFilter}.
   * @return A new HierarchyTreeNodeFilter builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link HierarchyTreeNodeFilter HierarchyTreeNodeFilter}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IHierarchyTreeNodeFilter", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private @Nullable List<HierarchyTreeNodeFilter> OR;
    private @Nullable List<HierarchyTreeNodeFilter> AND;
    private @Nullable String idIs;
    private @Nullable List<String> idIsIn;
    private @Nullable String nameIs;
    private @Nullable String nameContains;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IHierarchyTreeNodeFilter} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IHierarchyTreeNodeFilter instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<List<HierarchyTreeNodeFilter>> ORoptional = instance.OR();
      if (ORoptional.isPresent()) {
        OR(ORoptional);
      }
      Optional<List<HierarchyTreeNodeFilter>> ANDoptional = instance.AND();
      if (ANDoptional.isPresent()) {
        AND(ANDoptional);
      }
      Optional<String> idIsoptional = instance.idIs();
      if (idIsoptional.isPresent()) {
        idIs(idIsoptional);
      }
      Optional<List<String>> idIsInoptional = instance.idIsIn();
      if (idIsInoptional.isPresent()) {
        idIsIn(idIsInoptional);
      }
      Optional<String> nameIsoptional = instance.nameIs();
      if (nameIsoptional.isPresent()) {
        nameIs(nameIsoptional);
      }
      Optional<String> nameContainsoptional = instance.nameContains();
      if (nameContainsoptional.isPresent()) {
        nameContains(nameContainsoptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IHierarchyTreeNodeFilter#OR() OR} attribute.
     * @param OR The value for OR 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder OR(List<HierarchyTreeNodeFilter> OR) {
      this.OR = Objects.requireNonNull(OR, "OR");
      return this;
    }

    /**
     * Initializes the optional value {@link IHierarchyTreeNodeFilter#OR() OR} to OR.
     * @param OR The value for OR
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("OR")
    @CanIgnoreReturnValue 
    public final Builder OR(Optional<? extends List<HierarchyTreeNodeFilter>> OR) {
      this.OR = OR.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IHierarchyTreeNodeFilter#AND() AND} attribute.
     * @param AND The value for AND 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder AND(List<HierarchyTreeNodeFilter> AND) {
      this.AND = Objects.requireNonNull(AND, "AND");
      return this;
    }

    /**
     * Initializes the optional value {@link IHierarchyTreeNodeFilter#AND() AND} to AND.
     * @param AND The value for AND
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("AND")
    @CanIgnoreReturnValue 
    public final Builder AND(Optional<? extends List<HierarchyTreeNodeFilter>> AND) {
      this.AND = AND.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IHierarchyTreeNodeFilter#idIs() idIs} attribute.
     * @param idIs The value for idIs 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder idIs(String idIs) {
      this.idIs = Objects.requireNonNull(idIs, "idIs");
      return this;
    }

    /**
     * Initializes the optional value {@link IHierarchyTreeNodeFilter#idIs() idIs} to idIs.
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
     * Initializes the value for the {@link IHierarchyTreeNodeFilter#idIsIn() idIsIn} attribute.
     * @param idIsIn The value for idIsIn 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder idIsIn(List<String> idIsIn) {
      this.idIsIn = Objects.requireNonNull(idIsIn, "idIsIn");
      return this;
    }

    /**
     * Initializes the optional value {@link IHierarchyTreeNodeFilter#idIsIn() idIsIn} to idIsIn.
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
     * Initializes the value for the {@link IHierarchyTreeNodeFilter#nameIs() nameIs} attribute.
     * @param nameIs The value for nameIs 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder nameIs(String nameIs) {
      this.nameIs = Objects.requireNonNull(nameIs, "nameIs");
      return this;
    }

    /**
     * Initializes the optional value {@link IHierarchyTreeNodeFilter#nameIs() nameIs} to nameIs.
     * @param nameIs The value for nameIs
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("nameIs")
    @CanIgnoreReturnValue 
    public final Builder nameIs(Optional<String> nameIs) {
      this.nameIs = nameIs.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IHierarchyTreeNodeFilter#nameContains() nameContains} attribute.
     * @param nameContains The value for nameContains 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder nameContains(String nameContains) {
      this.nameContains = Objects.requireNonNull(nameContains, "nameContains");
      return this;
    }

    /**
     * Initializes the optional value {@link IHierarchyTreeNodeFilter#nameContains() nameContains} to nameContains.
     * @param nameContains The value for nameContains
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("nameContains")
    @CanIgnoreReturnValue 
    public final Builder nameContains(Optional<String> nameContains) {
      this.nameContains = nameContains.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link HierarchyTreeNodeFilter HierarchyTreeNodeFilter}.
     * @return An immutable instance of HierarchyTreeNodeFilter
     */
    public HierarchyTreeNodeFilter build() {
      return new HierarchyTreeNodeFilter(OR, AND, idIs, idIsIn, nameIs, nameContains);
    }
  }
}
