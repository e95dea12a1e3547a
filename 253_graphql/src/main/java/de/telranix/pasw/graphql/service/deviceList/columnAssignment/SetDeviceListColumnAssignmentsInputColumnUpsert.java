package de.telranix.pasw.graphql.service.deviceList.columnAssignment;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.graphql.service.deviceList.column.ICreateColumnInput;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.EDeviceListColumnType;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * One column of {@link ISetDeviceListColumnAssignmentsInput}: an existing column of the list to
 * change (columnId) or, without columnId, a new column.
 */
@Generated(from = "ISetDeviceListColumnAssignmentsInputColumnUpsert", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class SetDeviceListColumnAssignmentsInputColumnUpsert
    implements ISetDeviceListColumnAssignmentsInputColumnUpsert {
  private final @Nullable String columnId;
  private final EDeviceListColumnType type;
  private final ICreateColumnInput createColumnInput;

  private SetDeviceListColumnAssignmentsInputColumnUpsert(
      @Nullable String columnId,
      EDeviceListColumnType type,
      ICreateColumnInput createColumnInput) {
    this.columnId = columnId;
    this.type = type;
    this.createColumnInput = createColumnInput;
  }

  /**
   * @return The value of the {@code columnId} attribute
   */
  @Override
  public Optional<String> columnId() {
    return Optional.ofNullable(columnId);
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @Override
  public EDeviceListColumnType type() {
    return type;
  }

  /**
   * An ICreatePrimitiveColumnInput or an ICreateMeasurementValueColumnInput, matching type.
   */
  @Override
  public ICreateColumnInput createColumnInput() {
    return createColumnInput;
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ISetDeviceListColumnAssignmentsInputColumnUpsert#columnId() columnId} attribute.
   * @param value The value for columnId
   * @return A modified copy or {@code this} if not changed
   */
  public final SetDeviceListColumnAssignmentsInputColumnUpsert withColumnId(String value) {
    String newValue = Objects.requireNonNull(value, "columnId");
    if (Objects.equals(this.columnId, newValue)) return this;
    return new SetDeviceListColumnAssignmentsInputColumnUpsert(newValue, this.type, this.createColumnInput);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ISetDeviceListColumnAssignmentsInputColumnUpsert#columnId() columnId} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for columnId
   * @return A modified copy or {@code this} if not changed
   */
  public final SetDeviceListColumnAssignmentsInputColumnUpsert withColumnId(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.columnId, value)) return this;
    return new SetDeviceListColumnAssignmentsInputColumnUpsert(value, this.type, this.createColumnInput);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ISetDeviceListColumnAssignmentsInputColumnUpsert#type() type} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy or the {@code this} object
   */
  public final SetDeviceListColumnAssignmentsInputColumnUpsert withType(EDeviceListColumnType value) {
    EDeviceListColumnType newValue = Objects.requireNonNull(value, "type");
    if (this.type == newValue) return this;
    return new SetDeviceListColumnAssignmentsInputColumnUpsert(this.columnId, newValue, this.createColumnInput);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ISetDeviceListColumnAssignmentsInputColumnUpsert#createColumnInput() createColumnInput} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for createColumnInput
   * @return A modified copy or the {@code this} object
   */
  public final SetDeviceListColumnAssignmentsInputColumnUpsert withCreateColumnInput(ICreateColumnInput value) {
    if (this.createColumnInput == value) return this;
    ICreateColumnInput newValue = Objects.requireNonNull(value, "createColumnInput");
    return new SetDeviceListColumnAssignmentsInputColumnUpsert(this.columnId, this.type, newValue);
  }

  /**
   * This instance is equal to all instances of {@code SetDeviceListColumnAssignmentsInputColumnUpsert} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof SetDeviceListColumnAssignmentsInputColumnUpsert
        && equalsByValue((SetDeviceListColumnAssignmentsInputColumnUpsert) another);
  }

  private boolean equalsByValue(SetDeviceListColumnAssignmentsInputColumnUpsert another) {
    return Objects.equals(columnId, another.columnId)
        && type.equals(another.type)
        && createColumnInput.equals(another.createColumnInput);
  }

  /**
   * Computes a hash code from attributes: {@code columnId}, {@code type}, {@code createColumnInput}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + Objects.hashCode(columnId);
    h += (h << 5) + type.hashCode();
    h += (h << 5) + createColumnInput.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SetDeviceListColumnAssignmentsInputColumnUpsert} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("SetDeviceListColumnAssignmentsInputColumnUpsert")
        .omitNullValues()
        .add("columnId", columnId)
        .add("type", type)
        .add("createColumnInput", createColumnInput)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link ISetDeviceListColumnAssignmentsInputColumnUpsert} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SetDeviceListColumnAssignmentsInputColumnUpsert instance
   */
  public static SetDeviceListColumnAssignmentsInputColumnUpsert copyOf(ISetDeviceListColumnAssignmentsInputColumnUpsert instance) {
    if (instance instanceof SetDeviceListColumnAssignmentsInputColumnUpsert) {
      return (SetDeviceListColumnAssignmentsInputColumnUpsert) instance;
    }
    return SetDeviceListColumnAssignmentsInputColumnUpsert.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link SetDeviceListColumnAssignmentsInputColumnUpsert SetDeviceListColumnAssignmentsInputColumnUpsert}.
   * <pre>
   * SetDeviceListColumnAssignmentsInputColumnUpsert.builder()
   *    .columnId(Optional&lt;String&gt;) // optional {@link ISetDeviceListColumnAssignmentsInputColumnUpsert#columnId() columnId}
   *    .type(de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.EDeviceListColumnType) // required {@link ISetDeviceListColumnAssignmentsInputColumnUpsert#type() type}
   *    .createColumnInput(de.telranix.pasw.graphql.service.deviceList.column.ICreateColumnInput) // required {@link ISetDeviceListColumnAssignmentsInputColumnUpsert#createColumnInput() createColumnInput}
   *    .build();
   * </pre>
   * @return A new SetDeviceListColumnAssignmentsInputColumnUpsert builder
   */
  public static SetDeviceListColumnAssignmentsInputColumnUpsert.Builder builder() {
    return new SetDeviceListColumnAssignmentsInputColumnUpsert.Builder();
  }

  /**
   * Builds instances of type {@link SetDeviceListColumnAssignmentsInputColumnUpsert SetDeviceListColumnAssignmentsInputColumnUpsert}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ISetDeviceListColumnAssignmentsInputColumnUpsert", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_TYPE = 0x1L;
    private static final long INIT_BIT_CREATE_COLUMN_INPUT = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String columnId;
    private @Nullable EDeviceListColumnType type;
    private @Nullable ICreateColumnInput createColumnInput;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ISetDeviceListColumnAssignmentsInputColumnUpsert} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ISetDeviceListColumnAssignmentsInputColumnUpsert instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<String> columnIdOptional = instance.columnId();
      if (columnIdOptional.isPresent()) {
        columnId(columnIdOptional);
      }
      this.type(instance.type());
      this.createColumnInput(instance.createColumnInput());
      return this;
    }

    /**
     * Initializes the optional value {@link ISetDeviceListColumnAssignmentsInputColumnUpsert#columnId() columnId} to columnId.
     * @param columnId The value for columnId
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder columnId(String columnId) {
      this.columnId = Objects.requireNonNull(columnId, "columnId");
      return this;
    }

    /**
     * Initializes the optional value {@link ISetDeviceListColumnAssignmentsInputColumnUpsert#columnId() columnId} to columnId.
     * @param columnId The value for columnId
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder columnId(Optional<String> columnId) {
      this.columnId = columnId.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link ISetDeviceListColumnAssignmentsInputColumnUpsert#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder type(EDeviceListColumnType type) {
      this.type = Objects.requireNonNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link ISetDeviceListColumnAssignmentsInputColumnUpsert#createColumnInput() createColumnInput} attribute.
     * @param createColumnInput The value for createColumnInput 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder createColumnInput(ICreateColumnInput createColumnInput) {
      this.createColumnInput = Objects.requireNonNull(createColumnInput, "createColumnInput");
      initBits &= ~INIT_BIT_CREATE_COLUMN_INPUT;
      return this;
    }

    /**
     * Builds a new {@link SetDeviceListColumnAssignmentsInputColumnUpsert SetDeviceListColumnAssignmentsInputColumnUpsert}.
     * @return An immutable instance of SetDeviceListColumnAssignmentsInputColumnUpsert
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public SetDeviceListColumnAssignmentsInputColumnUpsert build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new SetDeviceListColumnAssignmentsInputColumnUpsert(columnId, type, createColumnInput);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      if ((initBits & INIT_BIT_CREATE_COLUMN_INPUT) != 0) attributes.add("createColumnInput");
      return "Cannot build SetDeviceListColumnAssignmentsInputColumnUpsert, some of required attributes are not set " + attributes;
    }
  }
}
