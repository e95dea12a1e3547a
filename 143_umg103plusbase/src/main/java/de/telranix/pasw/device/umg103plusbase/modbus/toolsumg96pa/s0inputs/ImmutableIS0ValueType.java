package de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.s0inputs;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;

import java.util.List;

/**
 * Immutable implementation of {@link IS0ValueType}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableIS0ValueType.builder()}.
 */
@SuppressWarnings({ "all" })
public final class ImmutableIS0ValueType implements IS0ValueType {
  // All five fields are non-null, because the builder and the with-methods reject null. This lets
  // equals and hashCode dereference them without checks.
  private final String typeNameString;
  private final String typeUnitString;
  private final InputValueType inputValueType;
  private final String userDefTypeName;
  private final String userDefTypeUnit;

  // Performs no checks itself. It is reached only from build() after all init bits are cleared,
  // and from the with-methods after checkNotNull.
  private ImmutableIS0ValueType(
      String typeNameString,
      String typeUnitString,
      InputValueType inputValueType,
      String userDefTypeName,
      String userDefTypeUnit) {
    this.typeNameString = typeNameString;
    this.typeUnitString = typeUnitString;
    this.inputValueType = inputValueType;
    this.userDefTypeName = userDefTypeName;
    this.userDefTypeUnit = userDefTypeUnit;
  }

  /**
   * @return The value of the {@code typeNameString} attribute
   */
  @Override
  public String typeNameString() {
    return typeNameString;
  }

  /**
   * @return The value of the {@code typeUnitString} attribute
   */
  @Override
  public String typeUnitString() {
    return typeUnitString;
  }

  /**
   * @return The value of the {@code inputValueType} attribute
   */
  @Override
  public InputValueType inputValueType() {
    return inputValueType;
  }

  /**
   * @return The value of the {@code userDefTypeName} attribute
   */
  @Override
  public String userDefTypeName() {
    return userDefTypeName;
  }

  /**
   * @return The value of the {@code userDefTypeUnit} attribute
   */
  @Override
  public String userDefTypeUnit() {
    return userDefTypeUnit;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IS0ValueType#typeNameString() typeNameString} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for typeNameString
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIS0ValueType withTypeNameString(String value) {
    // Comparing first means an equal value returns this unchanged. A null value fails equals, then
    // throws NullPointerException naming the attribute.
    if (this.typeNameString.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "typeNameString");
    return new ImmutableIS0ValueType(newValue, this.typeUnitString, this.inputValueType, this.userDefTypeName, this.userDefTypeUnit);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IS0ValueType#typeUnitString() typeUnitString} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for typeUnitString
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIS0ValueType withTypeUnitString(String value) {
    if (this.typeUnitString.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "typeUnitString");
    return new ImmutableIS0ValueType(this.typeNameString, newValue, this.inputValueType, this.userDefTypeName, this.userDefTypeUnit);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IS0ValueType#inputValueType() inputValueType} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for inputValueType
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIS0ValueType withInputValueType(InputValueType value) {
    // Enum constants are compared by identity, which here equals value equality.
    if (this.inputValueType == value) return this;
    InputValueType newValue = Preconditions.checkNotNull(value, "inputValueType");
    return new ImmutableIS0ValueType(this.typeNameString, this.typeUnitString, newValue, this.userDefTypeName, this.userDefTypeUnit);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IS0ValueType#userDefTypeName() userDefTypeName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for userDefTypeName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIS0ValueType withUserDefTypeName(String value) {
    if (this.userDefTypeName.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "userDefTypeName");
    return new ImmutableIS0ValueType(this.typeNameString, this.typeUnitString, this.inputValueType, newValue, this.userDefTypeUnit);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IS0ValueType#userDefTypeUnit() userDefTypeUnit} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for userDefTypeUnit
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIS0ValueType withUserDefTypeUnit(String value) {
    if (this.userDefTypeUnit.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "userDefTypeUnit");
    return new ImmutableIS0ValueType(this.typeNameString, this.typeUnitString, this.inputValueType, this.userDefTypeName, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableIS0ValueType} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    // Only ImmutableIS0ValueType instances can be equal. Another IS0ValueType implementation with
    // the same values is not.
    if (this == another) return true;
    return another instanceof ImmutableIS0ValueType
        && equalTo((ImmutableIS0ValueType) another);
  }

  private boolean equalTo(ImmutableIS0ValueType another) {
    // Stops at the first differing field.
    return typeNameString.equals(another.typeNameString)
        && typeUnitString.equals(another.typeUnitString)
        && inputValueType.equals(another.inputValueType)
        && userDefTypeName.equals(another.userDefTypeName)
        && userDefTypeUnit.equals(another.userDefTypeUnit);
  }

  /**
   * Computes a hash code from attributes: {@code typeNameString}, {@code typeUnitString}, {@code inputValueType}, {@code userDefTypeName}, {@code userDefTypeUnit}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h*33 plus the field hash, seeded with 5381, and int overflow wraps
    // silently. With all field hashes 0, the first step gives 5381*33 = 177573. It must use the
    // same fields as equalTo so that equal instances hash alike.
    int h = 5381;
    h += (h << 5) + typeNameString.hashCode();
    h += (h << 5) + typeUnitString.hashCode();
    h += (h << 5) + inputValueType.hashCode();
    h += (h << 5) + userDefTypeName.hashCode();
    h += (h << 5) + userDefTypeUnit.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code IS0ValueType} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // Nothing here is ever null, so omitNullValues never drops an attribute.
    return MoreObjects.toStringHelper("IS0ValueType")
        .omitNullValues()
        .add("typeNameString", typeNameString)
        .add("typeUnitString", typeUnitString)
        .add("inputValueType", inputValueType)
        .add("userDefTypeName", userDefTypeName)
        .add("userDefTypeUnit", userDefTypeUnit)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IS0ValueType} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IS0ValueType instance
   */
  public static ImmutableIS0ValueType copyOf(IS0ValueType instance) {
    // Instances of this class are returned without copying. Other implementations are rebuilt
    // through the builder.
    if (instance instanceof ImmutableIS0ValueType) {
      return (ImmutableIS0ValueType) instance;
    }
    // Throws NullPointerException if instance, or any value its accessors return, is null.
    return ImmutableIS0ValueType.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableIS0ValueType ImmutableIS0ValueType}.
   * <pre>
   * ImmutableIS0ValueType.builder()
   *    .typeNameString(String) // required {@link IS0ValueType#typeNameString() typeNameString}
   *    .typeUnitString(String) // required {@link IS0ValueType#typeUnitString() typeUnitString}
   *    .inputValueType(de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType) // required {@link IS0ValueType#inputValueType() inputValueType}
   *    .userDefTypeName(String) // required {@link IS0ValueType#userDefTypeName() userDefTypeName}
   *    .userDefTypeUnit(String) // required {@link IS0ValueType#userDefTypeUnit() userDefTypeUnit}
   *    .build();
   * </pre>
   * @return A new ImmutableIS0ValueType builder
   */
  public static ImmutableIS0ValueType.Builder builder() {
    // Each call returns a fresh builder with all five init bits set.
    return new ImmutableIS0ValueType.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableIS0ValueType ImmutableIS0ValueType}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * Each bit marks one required attribute that is still unset.
     */
    private static final long INIT_BIT_TYPE_NAME_STRING = 0x1L;
    private static final long INIT_BIT_TYPE_UNIT_STRING = 0x2L;
    private static final long INIT_BIT_INPUT_VALUE_TYPE = 0x4L;
    private static final long INIT_BIT_USER_DEF_TYPE_NAME = 0x8L;
    private static final long INIT_BIT_USER_DEF_TYPE_UNIT = 0x10L;
    /**
     * 0x1f sets all five bits (0x1|0x2|0x4|0x8|0x10). Each setter clears its bit, and build()
     * demands zero.
     */
    private long initBits = 0x1fL;

    private String typeNameString;
    private String typeUnitString;
    private InputValueType inputValueType;
    private String userDefTypeName;
    private String userDefTypeUnit;

    /**
     * Private, so builders come only from builder().
     */
    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IS0ValueType} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(IS0ValueType instance) {
      // Calls every setter, so the builder can build at once. Values set earlier are overwritten.
      Preconditions.checkNotNull(instance, "instance");
      typeNameString(instance.typeNameString());
      typeUnitString(instance.typeUnitString());
      inputValueType(instance.inputValueType());
      userDefTypeName(instance.userDefTypeName());
      userDefTypeUnit(instance.userDefTypeUnit());
      return this;
    }

    /**
     * Initializes the value for the {@link IS0ValueType#typeNameString() typeNameString} attribute.
     * @param typeNameString The value for typeNameString 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder typeNameString(String typeNameString) {
      // Setting an attribute again replaces the value, and its bit just stays cleared.
      this.typeNameString = Preconditions.checkNotNull(typeNameString, "typeNameString");
      initBits &= ~INIT_BIT_TYPE_NAME_STRING;
      return this;
    }

    /**
     * Initializes the value for the {@link IS0ValueType#typeUnitString() typeUnitString} attribute.
     * @param typeUnitString The value for typeUnitString 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder typeUnitString(String typeUnitString) {
      this.typeUnitString = Preconditions.checkNotNull(typeUnitString, "typeUnitString");
      initBits &= ~INIT_BIT_TYPE_UNIT_STRING;
      return this;
    }

    /**
     * Initializes the value for the {@link IS0ValueType#inputValueType() inputValueType} attribute.
     * @param inputValueType The value for inputValueType 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder inputValueType(InputValueType inputValueType) {
      this.inputValueType = Preconditions.checkNotNull(inputValueType, "inputValueType");
      initBits &= ~INIT_BIT_INPUT_VALUE_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link IS0ValueType#userDefTypeName() userDefTypeName} attribute.
     * @param userDefTypeName The value for userDefTypeName 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder userDefTypeName(String userDefTypeName) {
      this.userDefTypeName = Preconditions.checkNotNull(userDefTypeName, "userDefTypeName");
      initBits &= ~INIT_BIT_USER_DEF_TYPE_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link IS0ValueType#userDefTypeUnit() userDefTypeUnit} attribute.
     * @param userDefTypeUnit The value for userDefTypeUnit 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder userDefTypeUnit(String userDefTypeUnit) {
      this.userDefTypeUnit = Preconditions.checkNotNull(userDefTypeUnit, "userDefTypeUnit");
      initBits &= ~INIT_BIT_USER_DEF_TYPE_UNIT;
      return this;
    }

    /**
     * Builds a new {@link ImmutableIS0ValueType ImmutableIS0ValueType}.
     * @return An immutable instance of IS0ValueType
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableIS0ValueType build() {
      // Any remaining bit means a required attribute was never set.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // The setters already rejected null, so every field passed here is non-null.
      return new ImmutableIS0ValueType(typeNameString, typeUnitString, inputValueType, userDefTypeName, userDefTypeUnit);
    }

    /**
     * Lists missing attributes in declaration order. For example, initBits 0x1e (only
     * typeNameString set) names the other four.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_TYPE_NAME_STRING) != 0) attributes.add("typeNameString");
      if ((initBits & INIT_BIT_TYPE_UNIT_STRING) != 0) attributes.add("typeUnitString");
      if ((initBits & INIT_BIT_INPUT_VALUE_TYPE) != 0) attributes.add("inputValueType");
      if ((initBits & INIT_BIT_USER_DEF_TYPE_NAME) != 0) attributes.add("userDefTypeName");
      if ((initBits & INIT_BIT_USER_DEF_TYPE_UNIT) != 0) attributes.add("userDefTypeUnit");
      return "Cannot build IS0ValueType, some of required attributes are not set " + attributes;
    }
  }
}
