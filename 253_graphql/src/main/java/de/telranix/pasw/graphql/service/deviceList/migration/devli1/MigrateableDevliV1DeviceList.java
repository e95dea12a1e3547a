package de.telranix.pasw.graphql.service.deviceList.migration.devli1;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.time.core.api.ERelativeTimePeriod;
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
 * Immutables generates the implementation and the MigrateableDevliV1DeviceList.builder() used by
 * Devli1Collector. Instances cannot change, and build() requires every non-Optional,
 * non-collection attribute to be set.
 */
@Generated(from = "IMigrateableDevliV1DeviceList", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class MigrateableDevliV1DeviceList
    implements IMigrateableDevliV1DeviceList {
  private final String id;
  private final String name;
  private final @Nullable String intervalStart;
  private final @Nullable String intervalEnd;
  private final @Nullable ERelativeTimePeriod relativeTimePeriod;
  private final boolean shouldContainAllDevices;
  private final ImmutableList<String> assignedDeviceIds;
  private final ImmutableList<IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column> columns;

  private MigrateableDevliV1DeviceList(
      String id,
      String name,
      @Nullable String intervalStart,
      @Nullable String intervalEnd,
      @Nullable ERelativeTimePeriod relativeTimePeriod,
      boolean shouldContainAllDevices,
      ImmutableList<String> assignedDeviceIds,
      ImmutableList<IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column> columns) {
    this.id = id;
    this.name = name;
    this.intervalStart = intervalStart;
    this.intervalEnd = intervalEnd;
    this.relativeTimePeriod = relativeTimePeriod;
    this.shouldContainAllDevices = shouldContainAllDevices;
    this.assignedDeviceIds = assignedDeviceIds;
    this.columns = columns;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  public String id() {
    return id;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public String name() {
    return name;
  }

  /**
   * Interval bounds are kept as unparsed strings.
   */
  @Override
  public Optional<String> intervalStart() {
    return Optional.ofNullable(intervalStart);
  }

  /**
   * @return The value of the {@code intervalEnd} attribute
   */
  @Override
  public Optional<String> intervalEnd() {
    return Optional.ofNullable(intervalEnd);
  }

  /**
   * @return The value of the {@code relativeTimePeriod} attribute
   */
  @Override
  public Optional<ERelativeTimePeriod> relativeTimePeriod() {
    return Optional.ofNullable(relativeTimePeriod);
  }

  /**
   * @return The value of the {@code shouldContainAllDevices} attribute
   */
  @Override
  public boolean shouldContainAllDevices() {
    return shouldContainAllDevices;
  }

  /**
   * @return The value of the {@code assignedDeviceIds} attribute
   */
  @Override
  public ImmutableList<String> assignedDeviceIds() {
    return assignedDeviceIds;
  }

  /**
   * @return The value of the {@code columns} attribute
   */
  @Override
  public ImmutableList<IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column> columns() {
    return columns;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMigrateableDevliV1DeviceList#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy or the {@code this} object
   */
  public final MigrateableDevliV1DeviceList withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new MigrateableDevliV1DeviceList(
        newValue,
        this.name,
        this.intervalStart,
        this.intervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.assignedDeviceIds,
        this.columns);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMigrateableDevliV1DeviceList#name() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy or the {@code this} object
   */
  public final MigrateableDevliV1DeviceList withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new MigrateableDevliV1DeviceList(
        this.id,
        newValue,
        this.intervalStart,
        this.intervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.assignedDeviceIds,
        this.columns);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IMigrateableDevliV1DeviceList#intervalStart() intervalStart} attribute.
   * @param value The value for intervalStart
   * @return A modified copy or {@code this} if not changed
   */
  public final MigrateableDevliV1DeviceList withIntervalStart(String value) {
    String newValue = Objects.requireNonNull(value, "intervalStart");
    if (Objects.equals(this.intervalStart, newValue)) return this;
    return new MigrateableDevliV1DeviceList(
        this.id,
        this.name,
        newValue,
        this.intervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.assignedDeviceIds,
        this.columns);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMigrateableDevliV1DeviceList#intervalStart() intervalStart} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for intervalStart
   * @return A modified copy or {@code this} if not changed
   */
  public final MigrateableDevliV1DeviceList withIntervalStart(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.intervalStart, value)) return this;
    return new MigrateableDevliV1DeviceList(
        this.id,
        this.name,
        value,
        this.intervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.assignedDeviceIds,
        this.columns);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IMigrateableDevliV1DeviceList#intervalEnd() intervalEnd} attribute.
   * @param value The value for intervalEnd
   * @return A modified copy or {@code this} if not changed
   */
  public final MigrateableDevliV1DeviceList withIntervalEnd(String value) {
    String newValue = Objects.requireNonNull(value, "intervalEnd");
    if (Objects.equals(this.intervalEnd, newValue)) return this;
    return new MigrateableDevliV1DeviceList(
        this.id,
        this.name,
        this.intervalStart,
        newValue,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.assignedDeviceIds,
        this.columns);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMigrateableDevliV1DeviceList#intervalEnd() intervalEnd} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for intervalEnd
   * @return A modified copy or {@code this} if not changed
   */
  public final MigrateableDevliV1DeviceList withIntervalEnd(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.intervalEnd, value)) return this;
    return new MigrateableDevliV1DeviceList(
        this.id,
        this.name,
        this.intervalStart,
        value,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.assignedDeviceIds,
        this.columns);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IMigrateableDevliV1DeviceList#relativeTimePeriod() relativeTimePeriod} attribute.
   * @param value The value for relativeTimePeriod
   * @return A modified copy or {@code this} if not changed
   */
  public final MigrateableDevliV1DeviceList withRelativeTimePeriod(ERelativeTimePeriod value) {
    ERelativeTimePeriod newValue = Objects.requireNonNull(value, "relativeTimePeriod");
    if (this.relativeTimePeriod == newValue) return this;
    return new MigrateableDevliV1DeviceList(
        this.id,
        this.name,
        this.intervalStart,
        this.intervalEnd,
        newValue,
        this.shouldContainAllDevices,
        this.assignedDeviceIds,
        this.columns);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMigrateableDevliV1DeviceList#relativeTimePeriod() relativeTimePeriod} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for relativeTimePeriod
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final MigrateableDevliV1DeviceList withRelativeTimePeriod(Optional<? extends ERelativeTimePeriod> optional) {
    @Nullable ERelativeTimePeriod value = optional.orElse(null);
    if (this.relativeTimePeriod == value) return this;
    return new MigrateableDevliV1DeviceList(
        this.id,
        this.name,
        this.intervalStart,
        this.intervalEnd,
        value,
        this.shouldContainAllDevices,
        this.assignedDeviceIds,
        this.columns);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMigrateableDevliV1DeviceList#shouldContainAllDevices() shouldContainAllDevices} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for shouldContainAllDevices
   * @return A modified copy or the {@code this} object
   */
  public final MigrateableDevliV1DeviceList withShouldContainAllDevices(boolean value) {
    if (this.shouldContainAllDevices == value) return this;
    return new MigrateableDevliV1DeviceList(
        this.id,
        this.name,
        this.intervalStart,
        this.intervalEnd,
        this.relativeTimePeriod,
        value,
        this.assignedDeviceIds,
        this.columns);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IMigrateableDevliV1DeviceList#assignedDeviceIds() assignedDeviceIds}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final MigrateableDevliV1DeviceList withAssignedDeviceIds(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new MigrateableDevliV1DeviceList(
        this.id,
        this.name,
        this.intervalStart,
        this.intervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        newValue,
        this.columns);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IMigrateableDevliV1DeviceList#assignedDeviceIds() assignedDeviceIds}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of assignedDeviceIds elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final MigrateableDevliV1DeviceList withAssignedDeviceIds(Iterable<String> elements) {
    if (this.assignedDeviceIds == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new MigrateableDevliV1DeviceList(
        this.id,
        this.name,
        this.intervalStart,
        this.intervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        newValue,
        this.columns);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IMigrateableDevliV1DeviceList#columns() columns}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final MigrateableDevliV1DeviceList withColumns(IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column... elements) {
    ImmutableList<IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column> newValue = ImmutableList.copyOf(elements);
    return new MigrateableDevliV1DeviceList(
        this.id,
        this.name,
        this.intervalStart,
        this.intervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.assignedDeviceIds,
        newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IMigrateableDevliV1DeviceList#columns() columns}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of columns elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final MigrateableDevliV1DeviceList withColumns(Iterable<? extends IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column> elements) {
    if (this.columns == elements) return this;
    ImmutableList<IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column> newValue = ImmutableList.copyOf(elements);
    return new MigrateableDevliV1DeviceList(
        this.id,
        this.name,
        this.intervalStart,
        this.intervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.assignedDeviceIds,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code MigrateableDevliV1DeviceList} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof MigrateableDevliV1DeviceList
        && equalsByValue((MigrateableDevliV1DeviceList) another);
  }

  private boolean equalsByValue(MigrateableDevliV1DeviceList another) {
    return id.equals(another.id)
        && name.equals(another.name)
        && Objects.equals(intervalStart, another.intervalStart)
        && Objects.equals(intervalEnd, another.intervalEnd)
        && Objects.equals(relativeTimePeriod, another.relativeTimePeriod)
        && shouldContainAllDevices == another.shouldContainAllDevices
        && assignedDeviceIds.equals(another.assignedDeviceIds)
        && columns.equals(another.columns);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code name}, {@code intervalStart}, {@code intervalEnd}, {@code relativeTimePeriod}, {@code shouldContainAllDevices}, {@code assignedDeviceIds}, {@code columns}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + Objects.hashCode(intervalStart);
    h += (h << 5) + Objects.hashCode(intervalEnd);
    h += (h << 5) + Objects.hashCode(relativeTimePeriod);
    h += (h << 5) + Booleans.hashCode(shouldContainAllDevices);
    h += (h << 5) + assignedDeviceIds.hashCode();
    h += (h << 5) + columns.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MigrateableDevliV1DeviceList} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("MigrateableDevliV1DeviceList")
        .omitNullValues()
        .add("id", id)
        .add("name", name)
        .add("intervalStart", intervalStart)
        .add("intervalEnd", intervalEnd)
        .add("relativeTimePeriod", relativeTimePeriod)
        .add("shouldContainAllDevices", shouldContainAllDevices)
        .add("assignedDeviceIds", assignedDeviceIds)
        .add("columns", columns)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IMigrateableDevliV1DeviceList} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MigrateableDevliV1DeviceList instance
   */
  public static MigrateableDevliV1DeviceList copyOf(IMigrateableDevliV1DeviceList instance) {
    if (instance instanceof MigrateableDevliV1DeviceList) {
      return (MigrateableDevliV1DeviceList) instance;
    }
    return MigrateableDevliV1DeviceList.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link MigrateableDevliV1DeviceList MigrateableDevliV1DeviceList}.
   * <pre>
   * MigrateableDevliV1DeviceList.builder()
   *    .id(String) // required {@link IMigrateableDevliV1DeviceList#id() id}
   *    .name(String) // required {@link IMigrateableDevliV1DeviceList#name() name}
   *    .intervalStart(Optional&lt;String&gt;) // optional {@link IMigrateableDevliV1DeviceList#intervalStart() intervalStart}
   *    .intervalEnd(Optional&lt;String&gt;) // optional {@link IMigrateableDevliV1DeviceList#intervalEnd() intervalEnd}
   *    .relativeTimePeriod(Optional&lt;de.telranix.pasw.time.core.api.ERelativeTimePeriod&gt;) // optional {@link IMigrateableDevliV1DeviceList#relativeTimePeriod() relativeTimePeriod}
   *    .shouldContainAllDevices(boolean) // required {@link IMigrateableDevliV1DeviceList#shouldContainAllDevices() shouldContainAllDevices}
   *    .addAssignedDeviceIds|addAllAssignedDeviceIds(String) // {@link IMigrateableDevliV1DeviceList#assignedDeviceIds() assignedDeviceIds} elements
   *    .addColumns|addAllColumns(de.telranix.pasw.graphql.service.deviceList.migration.devli1.IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column) // {@link IMigrateableDevliV1DeviceList#columns() columns} elements
   *    .build();
   * </pre>
   * @return A new MigrateableDevliV1DeviceList builder
   */
  public static MigrateableDevliV1DeviceList.Builder builder() {
    return new MigrateableDevliV1DeviceList.Builder();
  }

  /**
   * Builds instances of type {@link MigrateableDevliV1DeviceList MigrateableDevliV1DeviceList}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IMigrateableDevliV1DeviceList", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    private static final long INIT_BIT_SHOULD_CONTAIN_ALL_DEVICES = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String id;
    private @Nullable String name;
    private @Nullable String intervalStart;
    private @Nullable String intervalEnd;
    private @Nullable ERelativeTimePeriod relativeTimePeriod;
    private boolean shouldContainAllDevices;
    private ImmutableList.Builder<String> assignedDeviceIds = ImmutableList.builder();
    private ImmutableList.Builder<IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column> columns = ImmutableList.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IMigrateableDevliV1DeviceList} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IMigrateableDevliV1DeviceList instance) {
      Objects.requireNonNull(instance, "instance");
      this.id(instance.id());
      this.name(instance.name());
      Optional<String> intervalStartOptional = instance.intervalStart();
      if (intervalStartOptional.isPresent()) {
        intervalStart(intervalStartOptional);
      }
      Optional<String> intervalEndOptional = instance.intervalEnd();
      if (intervalEndOptional.isPresent()) {
        intervalEnd(intervalEndOptional);
      }
      Optional<ERelativeTimePeriod> relativeTimePeriodOptional = instance.relativeTimePeriod();
      if (relativeTimePeriodOptional.isPresent()) {
        relativeTimePeriod(relativeTimePeriodOptional);
      }
      this.shouldContainAllDevices(instance.shouldContainAllDevices());
      addAllAssignedDeviceIds(instance.assignedDeviceIds());
      addAllColumns(instance.columns());
      return this;
    }

    /**
     * Initializes the value for the {@link IMigrateableDevliV1DeviceList#id() id} attribute.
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
     * Initializes the value for the {@link IMigrateableDevliV1DeviceList#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the optional value {@link IMigrateableDevliV1DeviceList#intervalStart() intervalStart} to intervalStart.
     * @param intervalStart The value for intervalStart
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder intervalStart(String intervalStart) {
      this.intervalStart = Objects.requireNonNull(intervalStart, "intervalStart");
      return this;
    }

    /**
     * Initializes the optional value {@link IMigrateableDevliV1DeviceList#intervalStart() intervalStart} to intervalStart.
     * @param intervalStart The value for intervalStart
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder intervalStart(Optional<String> intervalStart) {
      this.intervalStart = intervalStart.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IMigrateableDevliV1DeviceList#intervalEnd() intervalEnd} to intervalEnd.
     * @param intervalEnd The value for intervalEnd
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder intervalEnd(String intervalEnd) {
      this.intervalEnd = Objects.requireNonNull(intervalEnd, "intervalEnd");
      return this;
    }

    /**
     * Initializes the optional value {@link IMigrateableDevliV1DeviceList#intervalEnd() intervalEnd} to intervalEnd.
     * @param intervalEnd The value for intervalEnd
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder intervalEnd(Optional<String> intervalEnd) {
      this.intervalEnd = intervalEnd.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IMigrateableDevliV1DeviceList#relativeTimePeriod() relativeTimePeriod} to relativeTimePeriod.
     * @param relativeTimePeriod The value for relativeTimePeriod
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder relativeTimePeriod(ERelativeTimePeriod relativeTimePeriod) {
      this.relativeTimePeriod = Objects.requireNonNull(relativeTimePeriod, "relativeTimePeriod");
      return this;
    }

    /**
     * Initializes the optional value {@link IMigrateableDevliV1DeviceList#relativeTimePeriod() relativeTimePeriod} to relativeTimePeriod.
     * @param relativeTimePeriod The value for relativeTimePeriod
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder relativeTimePeriod(Optional<? extends ERelativeTimePeriod> relativeTimePeriod) {
      this.relativeTimePeriod = relativeTimePeriod.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IMigrateableDevliV1DeviceList#shouldContainAllDevices() shouldContainAllDevices} attribute.
     * @param shouldContainAllDevices The value for shouldContainAllDevices 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder shouldContainAllDevices(boolean shouldContainAllDevices) {
      this.shouldContainAllDevices = shouldContainAllDevices;
      initBits &= ~INIT_BIT_SHOULD_CONTAIN_ALL_DEVICES;
      return this;
    }

    /**
     * Adds one element to {@link IMigrateableDevliV1DeviceList#assignedDeviceIds() assignedDeviceIds} list.
     * @param element A assignedDeviceIds element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAssignedDeviceIds(String element) {
      this.assignedDeviceIds.add(element);
      return this;
    }

    /**
     * Adds elements to {@link IMigrateableDevliV1DeviceList#assignedDeviceIds() assignedDeviceIds} list.
     * @param elements An array of assignedDeviceIds elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAssignedDeviceIds(String... elements) {
      this.assignedDeviceIds.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IMigrateableDevliV1DeviceList#assignedDeviceIds() assignedDeviceIds} list.
     * @param elements An iterable of assignedDeviceIds elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder assignedDeviceIds(Iterable<String> elements) {
      this.assignedDeviceIds = ImmutableList.builder();
      return addAllAssignedDeviceIds(elements);
    }

    /**
     * Adds elements to {@link IMigrateableDevliV1DeviceList#assignedDeviceIds() assignedDeviceIds} list.
     * @param elements An iterable of assignedDeviceIds elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllAssignedDeviceIds(Iterable<String> elements) {
      this.assignedDeviceIds.addAll(elements);
      return this;
    }

    /**
     * Adds one element to {@link IMigrateableDevliV1DeviceList#columns() columns} list.
     * @param element A columns element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addColumns(IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column element) {
      this.columns.add(element);
      return this;
    }

    /**
     * Adds elements to {@link IMigrateableDevliV1DeviceList#columns() columns} list.
     * @param elements An array of columns elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addColumns(IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column... elements) {
      this.columns.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IMigrateableDevliV1DeviceList#columns() columns} list.
     * @param elements An iterable of columns elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder columns(Iterable<? extends IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column> elements) {
      this.columns = ImmutableList.builder();
      return addAllColumns(elements);
    }

    /**
     * Adds elements to {@link IMigrateableDevliV1DeviceList#columns() columns} list.
     * @param elements An iterable of columns elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllColumns(Iterable<? extends IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column> elements) {
      this.columns.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link MigrateableDevliV1DeviceList MigrateableDevliV1DeviceList}.
     * @return An immutable instance of MigrateableDevliV1DeviceList
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public MigrateableDevliV1DeviceList build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new MigrateableDevliV1DeviceList(
          id,
          name,
          intervalStart,
          intervalEnd,
          relativeTimePeriod,
          shouldContainAllDevices,
          assignedDeviceIds.build(),
          columns.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_SHOULD_CONTAIN_ALL_DEVICES) != 0) attributes.add("shouldContainAllDevices");
      return "Cannot build MigrateableDevliV1DeviceList, some of required attributes are not set " + attributes;
    }
  }
}
