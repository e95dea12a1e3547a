package de.telranix.pasw.graphql.service.deviceList;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod;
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
 * Only id is required, and every empty Optional keeps the stored value.
 */
@Generated(from = "IUpdateDeviceListInput", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class UpdateDeviceListInput
    implements IUpdateDeviceListInput {
  private final String id;
  private final @Nullable String name;
  private final @Nullable Boolean isPublic;
  private final @Nullable Boolean isDeleted;
  private final @Nullable String timeIntervalStart;
  private final @Nullable String timeIntervalEnd;
  private final @Nullable ERelativeTimePeriod relativeTimePeriod;
  private final @Nullable Boolean shouldContainAllDevices;

  private UpdateDeviceListInput(
      String id,
      @Nullable String name,
      @Nullable Boolean isPublic,
      @Nullable Boolean isDeleted,
      @Nullable String timeIntervalStart,
      @Nullable String timeIntervalEnd,
      @Nullable ERelativeTimePeriod relativeTimePeriod,
      @Nullable Boolean shouldContainAllDevices) {
    this.id = id;
    this.name = name;
    this.isPublic = isPublic;
    this.isDeleted = isDeleted;
    this.timeIntervalStart = timeIntervalStart;
    this.timeIntervalEnd = timeIntervalEnd;
    this.relativeTimePeriod = relativeTimePeriod;
    this.shouldContainAllDevices = shouldContainAllDevices;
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
  public Optional<String> name() {
    return Optional.ofNullable(name);
  }

  /**
   * @return The value of the {@code isPublic} attribute
   */
  @Override
  public Optional<Boolean> isPublic() {
    return Optional.ofNullable(isPublic);
  }

  /**
   * @return The value of the {@code isDeleted} attribute
   */
  @Override
  public Optional<Boolean> isDeleted() {
    return Optional.ofNullable(isDeleted);
  }

  /**
   * @return The value of the {@code timeIntervalStart} attribute
   */
  @Override
  public Optional<String> timeIntervalStart() {
    return Optional.ofNullable(timeIntervalStart);
  }

  /**
   * @return The value of the {@code timeIntervalEnd} attribute
   */
  @Override
  public Optional<String> timeIntervalEnd() {
    return Optional.ofNullable(timeIntervalEnd);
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
  public Optional<Boolean> shouldContainAllDevices() {
    return Optional.ofNullable(shouldContainAllDevices);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateDeviceListInput#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy or the {@code this} object
   */
  public final UpdateDeviceListInput withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new UpdateDeviceListInput(
        newValue,
        this.name,
        this.isPublic,
        this.isDeleted,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IUpdateDeviceListInput#name() name} attribute.
   * @param value The value for name
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateDeviceListInput withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (Objects.equals(this.name, newValue)) return this;
    return new UpdateDeviceListInput(
        this.id,
        newValue,
        this.isPublic,
        this.isDeleted,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateDeviceListInput#name() name} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for name
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateDeviceListInput withName(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.name, value)) return this;
    return new UpdateDeviceListInput(
        this.id,
        value,
        this.isPublic,
        this.isDeleted,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IUpdateDeviceListInput#isPublic() isPublic} attribute.
   * @param value The value for isPublic
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateDeviceListInput withIsPublic(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.isPublic, newValue)) return this;
    return new UpdateDeviceListInput(
        this.id,
        this.name,
        newValue,
        this.isDeleted,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateDeviceListInput#isPublic() isPublic} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for isPublic
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateDeviceListInput withIsPublic(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.isPublic, value)) return this;
    return new UpdateDeviceListInput(
        this.id,
        this.name,
        value,
        this.isDeleted,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IUpdateDeviceListInput#isDeleted() isDeleted} attribute.
   * @param value The value for isDeleted
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateDeviceListInput withIsDeleted(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.isDeleted, newValue)) return this;
    return new UpdateDeviceListInput(
        this.id,
        this.name,
        this.isPublic,
        newValue,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateDeviceListInput#isDeleted() isDeleted} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for isDeleted
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateDeviceListInput withIsDeleted(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.isDeleted, value)) return this;
    return new UpdateDeviceListInput(
        this.id,
        this.name,
        this.isPublic,
        value,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IUpdateDeviceListInput#timeIntervalStart() timeIntervalStart} attribute.
   * @param value The value for timeIntervalStart
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateDeviceListInput withTimeIntervalStart(String value) {
    String newValue = Objects.requireNonNull(value, "timeIntervalStart");
    if (Objects.equals(this.timeIntervalStart, newValue)) return this;
    return new UpdateDeviceListInput(
        this.id,
        this.name,
        this.isPublic,
        this.isDeleted,
        newValue,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateDeviceListInput#timeIntervalStart() timeIntervalStart} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for timeIntervalStart
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateDeviceListInput withTimeIntervalStart(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.timeIntervalStart, value)) return this;
    return new UpdateDeviceListInput(
        this.id,
        this.name,
        this.isPublic,
        this.isDeleted,
        value,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IUpdateDeviceListInput#timeIntervalEnd() timeIntervalEnd} attribute.
   * @param value The value for timeIntervalEnd
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateDeviceListInput withTimeIntervalEnd(String value) {
    String newValue = Objects.requireNonNull(value, "timeIntervalEnd");
    if (Objects.equals(this.timeIntervalEnd, newValue)) return this;
    return new UpdateDeviceListInput(
        this.id,
        this.name,
        this.isPublic,
        this.isDeleted,
        this.timeIntervalStart,
        newValue,
        this.relativeTimePeriod,
        this.shouldContainAllDevices);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateDeviceListInput#timeIntervalEnd() timeIntervalEnd} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for timeIntervalEnd
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateDeviceListInput withTimeIntervalEnd(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.timeIntervalEnd, value)) return this;
    return new UpdateDeviceListInput(
        this.id,
        this.name,
        this.isPublic,
        this.isDeleted,
        this.timeIntervalStart,
        value,
        this.relativeTimePeriod,
        this.shouldContainAllDevices);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IUpdateDeviceListInput#relativeTimePeriod() relativeTimePeriod} attribute.
   * @param value The value for relativeTimePeriod
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateDeviceListInput withRelativeTimePeriod(ERelativeTimePeriod value) {
    ERelativeTimePeriod newValue = Objects.requireNonNull(value, "relativeTimePeriod");
    if (this.relativeTimePeriod == newValue) return this;
    return new UpdateDeviceListInput(
        this.id,
        this.name,
        this.isPublic,
        this.isDeleted,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        newValue,
        this.shouldContainAllDevices);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateDeviceListInput#relativeTimePeriod() relativeTimePeriod} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for relativeTimePeriod
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final UpdateDeviceListInput withRelativeTimePeriod(Optional<? extends ERelativeTimePeriod> optional) {
    @Nullable ERelativeTimePeriod value = optional.orElse(null);
    if (this.relativeTimePeriod == value) return this;
    return new UpdateDeviceListInput(
        this.id,
        this.name,
        this.isPublic,
        this.isDeleted,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        value,
        this.shouldContainAllDevices);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IUpdateDeviceListInput#shouldContainAllDevices() shouldContainAllDevices} attribute.
   * @param value The value for shouldContainAllDevices
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateDeviceListInput withShouldContainAllDevices(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.shouldContainAllDevices, newValue)) return this;
    return new UpdateDeviceListInput(
        this.id,
        this.name,
        this.isPublic,
        this.isDeleted,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateDeviceListInput#shouldContainAllDevices() shouldContainAllDevices} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for shouldContainAllDevices
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateDeviceListInput withShouldContainAllDevices(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.shouldContainAllDevices, value)) return this;
    return new UpdateDeviceListInput(
        this.id,
        this.name,
        this.isPublic,
        this.isDeleted,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        value);
  }

  /**
   * This instance is equal to all instances of {@code UpdateDeviceListInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UpdateDeviceListInput
        && equalsByValue((UpdateDeviceListInput) another);
  }

  private boolean equalsByValue(UpdateDeviceListInput another) {
    return id.equals(another.id)
        && Objects.equals(name, another.name)
        && Objects.equals(isPublic, another.isPublic)
        && Objects.equals(isDeleted, another.isDeleted)
        && Objects.equals(timeIntervalStart, another.timeIntervalStart)
        && Objects.equals(timeIntervalEnd, another.timeIntervalEnd)
        && Objects.equals(relativeTimePeriod, another.relativeTimePeriod)
        && Objects.equals(shouldContainAllDevices, another.shouldContainAllDevices);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code name}, {@code isPublic}, {@code isDeleted}, {@code timeIntervalStart}, {@code timeIntervalEnd}, {@code relativeTimePeriod}, {@code shouldContainAllDevices}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + Objects.hashCode(name);
    h += (h << 5) + Objects.hashCode(isPublic);
    h += (h << 5) + Objects.hashCode(isDeleted);
    h += (h << 5) + Objects.hashCode(timeIntervalStart);
    h += (h << 5) + Objects.hashCode(timeIntervalEnd);
    h += (h << 5) + Objects.hashCode(relativeTimePeriod);
    h += (h << 5) + Objects.hashCode(shouldContainAllDevices);
    return h;
  }

  /**
   * Prints the immutable value {@code UpdateDeviceListInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("UpdateDeviceListInput")
        .omitNullValues()
        .add("id", id)
        .add("name", name)
        .add("isPublic", isPublic)
        .add("isDeleted", isDeleted)
        .add("timeIntervalStart", timeIntervalStart)
        .add("timeIntervalEnd", timeIntervalEnd)
        .add("relativeTimePeriod", relativeTimePeriod)
        .add("shouldContainAllDevices", shouldContainAllDevices)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IUpdateDeviceListInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UpdateDeviceListInput instance
   */
  public static UpdateDeviceListInput copyOf(IUpdateDeviceListInput instance) {
    if (instance instanceof UpdateDeviceListInput) {
      return (UpdateDeviceListInput) instance;
    }
    return UpdateDeviceListInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link UpdateDeviceListInput UpdateDeviceListInput}.
   * <pre>
   * UpdateDeviceListInput.builder()
   *    .id(String) // required {@link IUpdateDeviceListInput#id() id}
   *    .name(Optional&lt;String&gt;) // optional {@link IUpdateDeviceListInput#name() name}
   *    .isPublic(Optional&lt;Boolean&gt;) // optional {@link IUpdateDeviceListInput#isPublic() isPublic}
   *    .isDeleted(Optional&lt;Boolean&gt;) // optional {@link IUpdateDeviceListInput#isDeleted() isDeleted}
   *    .timeIntervalStart(Optional&lt;String&gt;) // optional {@link IUpdateDeviceListInput#timeIntervalStart() timeIntervalStart}
   *    .timeIntervalEnd(Optional&lt;String&gt;) // optional {@link IUpdateDeviceListInput#timeIntervalEnd() timeIntervalEnd}
   *    .relativeTimePeriod(Optional&lt;de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod&gt;) // optional {@link IUpdateDeviceListInput#relativeTimePeriod() relativeTimePeriod}
   *    .shouldContainAllDevices(Optional&lt;Boolean&gt;) // optional {@link IUpdateDeviceListInput#shouldContainAllDevices() shouldContainAllDevices}
   *    .build();
   * </pre>
   * @return A new UpdateDeviceListInput builder
   */
  public static UpdateDeviceListInput.Builder builder() {
    return new UpdateDeviceListInput.Builder();
  }

  /**
   * Builds instances of type {@link UpdateDeviceListInput UpdateDeviceListInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IUpdateDeviceListInput", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String id;
    private @Nullable String name;
    private @Nullable Boolean isPublic;
    private @Nullable Boolean isDeleted;
    private @Nullable String timeIntervalStart;
    private @Nullable String timeIntervalEnd;
    private @Nullable ERelativeTimePeriod relativeTimePeriod;
    private @Nullable Boolean shouldContainAllDevices;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IUpdateDeviceListInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IUpdateDeviceListInput instance) {
      Objects.requireNonNull(instance, "instance");
      this.id(instance.id());
      Optional<String> nameOptional = instance.name();
      if (nameOptional.isPresent()) {
        name(nameOptional);
      }
      Optional<Boolean> isPublicOptional = instance.isPublic();
      if (isPublicOptional.isPresent()) {
        isPublic(isPublicOptional);
      }
      Optional<Boolean> isDeletedOptional = instance.isDeleted();
      if (isDeletedOptional.isPresent()) {
        isDeleted(isDeletedOptional);
      }
      Optional<String> timeIntervalStartOptional = instance.timeIntervalStart();
      if (timeIntervalStartOptional.isPresent()) {
        timeIntervalStart(timeIntervalStartOptional);
      }
      Optional<String> timeIntervalEndOptional = instance.timeIntervalEnd();
      if (timeIntervalEndOptional.isPresent()) {
        timeIntervalEnd(timeIntervalEndOptional);
      }
      Optional<ERelativeTimePeriod> relativeTimePeriodOptional = instance.relativeTimePeriod();
      if (relativeTimePeriodOptional.isPresent()) {
        relativeTimePeriod(relativeTimePeriodOptional);
      }
      Optional<Boolean> shouldContainAllDevicesOptional = instance.shouldContainAllDevices();
      if (shouldContainAllDevicesOptional.isPresent()) {
        shouldContainAllDevices(shouldContainAllDevicesOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateDeviceListInput#id() id} attribute.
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
     * Initializes the optional value {@link IUpdateDeviceListInput#name() name} to name.
     * @param name The value for name
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateDeviceListInput#name() name} to name.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(Optional<String> name) {
      this.name = name.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateDeviceListInput#isPublic() isPublic} to isPublic.
     * @param isPublic The value for isPublic
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isPublic(boolean isPublic) {
      this.isPublic = isPublic;
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateDeviceListInput#isPublic() isPublic} to isPublic.
     * @param isPublic The value for isPublic
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isPublic(Optional<Boolean> isPublic) {
      this.isPublic = isPublic.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateDeviceListInput#isDeleted() isDeleted} to isDeleted.
     * @param isDeleted The value for isDeleted
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isDeleted(boolean isDeleted) {
      this.isDeleted = isDeleted;
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateDeviceListInput#isDeleted() isDeleted} to isDeleted.
     * @param isDeleted The value for isDeleted
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isDeleted(Optional<Boolean> isDeleted) {
      this.isDeleted = isDeleted.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateDeviceListInput#timeIntervalStart() timeIntervalStart} to timeIntervalStart.
     * @param timeIntervalStart The value for timeIntervalStart
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timeIntervalStart(String timeIntervalStart) {
      this.timeIntervalStart = Objects.requireNonNull(timeIntervalStart, "timeIntervalStart");
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateDeviceListInput#timeIntervalStart() timeIntervalStart} to timeIntervalStart.
     * @param timeIntervalStart The value for timeIntervalStart
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timeIntervalStart(Optional<String> timeIntervalStart) {
      this.timeIntervalStart = timeIntervalStart.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateDeviceListInput#timeIntervalEnd() timeIntervalEnd} to timeIntervalEnd.
     * @param timeIntervalEnd The value for timeIntervalEnd
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timeIntervalEnd(String timeIntervalEnd) {
      this.timeIntervalEnd = Objects.requireNonNull(timeIntervalEnd, "timeIntervalEnd");
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateDeviceListInput#timeIntervalEnd() timeIntervalEnd} to timeIntervalEnd.
     * @param timeIntervalEnd The value for timeIntervalEnd
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timeIntervalEnd(Optional<String> timeIntervalEnd) {
      this.timeIntervalEnd = timeIntervalEnd.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateDeviceListInput#relativeTimePeriod() relativeTimePeriod} to relativeTimePeriod.
     * @param relativeTimePeriod The value for relativeTimePeriod
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder relativeTimePeriod(ERelativeTimePeriod relativeTimePeriod) {
      this.relativeTimePeriod = Objects.requireNonNull(relativeTimePeriod, "relativeTimePeriod");
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateDeviceListInput#relativeTimePeriod() relativeTimePeriod} to relativeTimePeriod.
     * @param relativeTimePeriod The value for relativeTimePeriod
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder relativeTimePeriod(Optional<? extends ERelativeTimePeriod> relativeTimePeriod) {
      this.relativeTimePeriod = relativeTimePeriod.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateDeviceListInput#shouldContainAllDevices() shouldContainAllDevices} to shouldContainAllDevices.
     * @param shouldContainAllDevices The value for shouldContainAllDevices
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder shouldContainAllDevices(boolean shouldContainAllDevices) {
      this.shouldContainAllDevices = shouldContainAllDevices;
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateDeviceListInput#shouldContainAllDevices() shouldContainAllDevices} to shouldContainAllDevices.
     * @param shouldContainAllDevices The value for shouldContainAllDevices
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder shouldContainAllDevices(Optional<Boolean> shouldContainAllDevices) {
      this.shouldContainAllDevices = shouldContainAllDevices.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link UpdateDeviceListInput UpdateDeviceListInput}.
     * @return An immutable instance of UpdateDeviceListInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public UpdateDeviceListInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new UpdateDeviceListInput(
          id,
          name,
          isPublic,
          isDeleted,
          timeIntervalStart,
          timeIntervalEnd,
          relativeTimePeriod,
          shouldContainAllDevices);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      return "Cannot build UpdateDeviceListInput, some of required attributes are not set " + attributes;
    }
  }
}
