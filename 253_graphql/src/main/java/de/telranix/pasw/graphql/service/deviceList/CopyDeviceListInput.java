package de.telranix.pasw.graphql.service.deviceList;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodePositionInput;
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
 * Immutable copy request. Only id is required, and every empty Optional except hierarchyNodePos
 * falls back to the origin list's value. hierarchyNodePos is read only when a hierarchy node is
 * created.
 */
@Generated(from = "ICopyDeviceListInput", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class CopyDeviceListInput
    implements ICopyDeviceListInput {
  private final String id;
  private final @Nullable String name;
  private final @Nullable String createdByUserId;
  private final @Nullable String timeIntervalStart;
  private final @Nullable String timeIntervalEnd;
  private final @Nullable ERelativeTimePeriod relativeTimePeriod;
  private final @Nullable Boolean shouldContainAllDevices;
  private final @Nullable Boolean isPublic;
  private final @Nullable Boolean isDeleted;
  private final @Nullable HierarchyNodePositionInput hierarchyNodePos;

  private CopyDeviceListInput(
      String id,
      @Nullable String name,
      @Nullable String createdByUserId,
      @Nullable String timeIntervalStart,
      @Nullable String timeIntervalEnd,
      @Nullable ERelativeTimePeriod relativeTimePeriod,
      @Nullable Boolean shouldContainAllDevices,
      @Nullable Boolean isPublic,
      @Nullable Boolean isDeleted,
      @Nullable HierarchyNodePositionInput hierarchyNodePos) {
    this.id = id;
    this.name = name;
    this.createdByUserId = createdByUserId;
    this.timeIntervalStart = timeIntervalStart;
    this.timeIntervalEnd = timeIntervalEnd;
    this.relativeTimePeriod = relativeTimePeriod;
    this.shouldContainAllDevices = shouldContainAllDevices;
    this.isPublic = isPublic;
    this.isDeleted = isDeleted;
    this.hierarchyNodePos = hierarchyNodePos;
  }

  /**
   * @return id of the deviceList to be copied.
   */
  @Override
  public String id() {
    return id;
  }

  /**
   * @return name of the new deviceList. If empty, use name of origin deviceList.
   */
  @Override
  public Optional<String> name() {
    return Optional.ofNullable(name);
  }

  /**
   * @return the user that creates the copy. If empty, use value from deviceList to copy.
   */
  @Override
  public Optional<String> createdByUserId() {
    return Optional.ofNullable(createdByUserId);
  }

  /**
   * @return time interval start. If empty, use value from deviceList to copy.
   */
  @Override
  public Optional<String> timeIntervalStart() {
    return Optional.ofNullable(timeIntervalStart);
  }

  /**
   * @return time interval end. If empty, use value from deviceList to copy.
   */
  @Override
  public Optional<String> timeIntervalEnd() {
    return Optional.ofNullable(timeIntervalEnd);
  }

  /**
   * @return relative time period. If empty, use value from deviceList to copy.
   */
  @Override
  public Optional<ERelativeTimePeriod> relativeTimePeriod() {
    return Optional.ofNullable(relativeTimePeriod);
  }

  /**
   * @return is the deviceList containing all devices. If empty, use value from deviceList to copy.
   */
  @Override
  public Optional<Boolean> shouldContainAllDevices() {
    return Optional.ofNullable(shouldContainAllDevices);
  }

  /**
   * @return whether the deviceList is public at creation time. If empty, use value from deviceList to copy.
   */
  @Override
  public Optional<Boolean> isPublic() {
    return Optional.ofNullable(isPublic);
  }

  /**
   * @return whether the copied deviceList is set to deleted. If empty, use value from deviceList to copy.
   * Note: this will not delete the original device list, but only the copy!
   */
  @Override
  public Optional<Boolean> isDeleted() {
    return Optional.ofNullable(isDeleted);
  }

  /**
   * @return The position of the hierarchy node to be created
   */
  @Override
  public Optional<HierarchyNodePositionInput> hierarchyNodePos() {
    return Optional.ofNullable(hierarchyNodePos);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICopyDeviceListInput#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy or the {@code this} object
   */
  public final CopyDeviceListInput withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new CopyDeviceListInput(
        newValue,
        this.name,
        this.createdByUserId,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.isPublic,
        this.isDeleted,
        this.hierarchyNodePos);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ICopyDeviceListInput#name() name} attribute.
   * @param value The value for name
   * @return A modified copy or {@code this} if not changed
   */
  public final CopyDeviceListInput withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (Objects.equals(this.name, newValue)) return this;
    return new CopyDeviceListInput(
        this.id,
        newValue,
        this.createdByUserId,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.isPublic,
        this.isDeleted,
        this.hierarchyNodePos);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ICopyDeviceListInput#name() name} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for name
   * @return A modified copy or {@code this} if not changed
   */
  public final CopyDeviceListInput withName(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.name, value)) return this;
    return new CopyDeviceListInput(
        this.id,
        value,
        this.createdByUserId,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.isPublic,
        this.isDeleted,
        this.hierarchyNodePos);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ICopyDeviceListInput#createdByUserId() createdByUserId} attribute.
   * @param value The value for createdByUserId
   * @return A modified copy or {@code this} if not changed
   */
  public final CopyDeviceListInput withCreatedByUserId(String value) {
    String newValue = Objects.requireNonNull(value, "createdByUserId");
    if (Objects.equals(this.createdByUserId, newValue)) return this;
    return new CopyDeviceListInput(
        this.id,
        this.name,
        newValue,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.isPublic,
        this.isDeleted,
        this.hierarchyNodePos);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ICopyDeviceListInput#createdByUserId() createdByUserId} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for createdByUserId
   * @return A modified copy or {@code this} if not changed
   */
  public final CopyDeviceListInput withCreatedByUserId(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.createdByUserId, value)) return this;
    return new CopyDeviceListInput(
        this.id,
        this.name,
        value,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.isPublic,
        this.isDeleted,
        this.hierarchyNodePos);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ICopyDeviceListInput#timeIntervalStart() timeIntervalStart} attribute.
   * @param value The value for timeIntervalStart
   * @return A modified copy or {@code this} if not changed
   */
  public final CopyDeviceListInput withTimeIntervalStart(String value) {
    String newValue = Objects.requireNonNull(value, "timeIntervalStart");
    if (Objects.equals(this.timeIntervalStart, newValue)) return this;
    return new CopyDeviceListInput(
        this.id,
        this.name,
        this.createdByUserId,
        newValue,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.isPublic,
        this.isDeleted,
        this.hierarchyNodePos);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ICopyDeviceListInput#timeIntervalStart() timeIntervalStart} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for timeIntervalStart
   * @return A modified copy or {@code this} if not changed
   */
  public final CopyDeviceListInput withTimeIntervalStart(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.timeIntervalStart, value)) return this;
    return new CopyDeviceListInput(
        this.id,
        this.name,
        this.createdByUserId,
        value,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.isPublic,
        this.isDeleted,
        this.hierarchyNodePos);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ICopyDeviceListInput#timeIntervalEnd() timeIntervalEnd} attribute.
   * @param value The value for timeIntervalEnd
   * @return A modified copy or {@code this} if not changed
   */
  public final CopyDeviceListInput withTimeIntervalEnd(String value) {
    String newValue = Objects.requireNonNull(value, "timeIntervalEnd");
    if (Objects.equals(this.timeIntervalEnd, newValue)) return this;
    return new CopyDeviceListInput(
        this.id,
        this.name,
        this.createdByUserId,
        this.timeIntervalStart,
        newValue,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.isPublic,
        this.isDeleted,
        this.hierarchyNodePos);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ICopyDeviceListInput#timeIntervalEnd() timeIntervalEnd} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for timeIntervalEnd
   * @return A modified copy or {@code this} if not changed
   */
  public final CopyDeviceListInput withTimeIntervalEnd(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.timeIntervalEnd, value)) return this;
    return new CopyDeviceListInput(
        this.id,
        this.name,
        this.createdByUserId,
        this.timeIntervalStart,
        value,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.isPublic,
        this.isDeleted,
        this.hierarchyNodePos);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ICopyDeviceListInput#relativeTimePeriod() relativeTimePeriod} attribute.
   * @param value The value for relativeTimePeriod
   * @return A modified copy or {@code this} if not changed
   */
  public final CopyDeviceListInput withRelativeTimePeriod(ERelativeTimePeriod value) {
    ERelativeTimePeriod newValue = Objects.requireNonNull(value, "relativeTimePeriod");
    if (this.relativeTimePeriod == newValue) return this;
    return new CopyDeviceListInput(
        this.id,
        this.name,
        this.createdByUserId,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        newValue,
        this.shouldContainAllDevices,
        this.isPublic,
        this.isDeleted,
        this.hierarchyNodePos);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ICopyDeviceListInput#relativeTimePeriod() relativeTimePeriod} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for relativeTimePeriod
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final CopyDeviceListInput withRelativeTimePeriod(Optional<? extends ERelativeTimePeriod> optional) {
    @Nullable ERelativeTimePeriod value = optional.orElse(null);
    if (this.relativeTimePeriod == value) return this;
    return new CopyDeviceListInput(
        this.id,
        this.name,
        this.createdByUserId,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        value,
        this.shouldContainAllDevices,
        this.isPublic,
        this.isDeleted,
        this.hierarchyNodePos);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ICopyDeviceListInput#shouldContainAllDevices() shouldContainAllDevices} attribute.
   * @param value The value for shouldContainAllDevices
   * @return A modified copy or {@code this} if not changed
   */
  public final CopyDeviceListInput withShouldContainAllDevices(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.shouldContainAllDevices, newValue)) return this;
    return new CopyDeviceListInput(
        this.id,
        this.name,
        this.createdByUserId,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        newValue,
        this.isPublic,
        this.isDeleted,
        this.hierarchyNodePos);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ICopyDeviceListInput#shouldContainAllDevices() shouldContainAllDevices} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for shouldContainAllDevices
   * @return A modified copy or {@code this} if not changed
   */
  public final CopyDeviceListInput withShouldContainAllDevices(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.shouldContainAllDevices, value)) return this;
    return new CopyDeviceListInput(
        this.id,
        this.name,
        this.createdByUserId,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        value,
        this.isPublic,
        this.isDeleted,
        this.hierarchyNodePos);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ICopyDeviceListInput#isPublic() isPublic} attribute.
   * @param value The value for isPublic
   * @return A modified copy or {@code this} if not changed
   */
  public final CopyDeviceListInput withIsPublic(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.isPublic, newValue)) return this;
    return new CopyDeviceListInput(
        this.id,
        this.name,
        this.createdByUserId,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        newValue,
        this.isDeleted,
        this.hierarchyNodePos);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ICopyDeviceListInput#isPublic() isPublic} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for isPublic
   * @return A modified copy or {@code this} if not changed
   */
  public final CopyDeviceListInput withIsPublic(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.isPublic, value)) return this;
    return new CopyDeviceListInput(
        this.id,
        this.name,
        this.createdByUserId,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        value,
        this.isDeleted,
        this.hierarchyNodePos);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ICopyDeviceListInput#isDeleted() isDeleted} attribute.
   * @param value The value for isDeleted
   * @return A modified copy or {@code this} if not changed
   */
  public final CopyDeviceListInput withIsDeleted(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.isDeleted, newValue)) return this;
    return new CopyDeviceListInput(
        this.id,
        this.name,
        this.createdByUserId,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.isPublic,
        newValue,
        this.hierarchyNodePos);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ICopyDeviceListInput#isDeleted() isDeleted} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for isDeleted
   * @return A modified copy or {@code this} if not changed
   */
  public final CopyDeviceListInput withIsDeleted(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.isDeleted, value)) return this;
    return new CopyDeviceListInput(
        this.id,
        this.name,
        this.createdByUserId,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.isPublic,
        value,
        this.hierarchyNodePos);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ICopyDeviceListInput#hierarchyNodePos() hierarchyNodePos} attribute.
   * @param value The value for hierarchyNodePos
   * @return A modified copy or {@code this} if not changed
   */
  public final CopyDeviceListInput withHierarchyNodePos(HierarchyNodePositionInput value) {
    HierarchyNodePositionInput newValue = Objects.requireNonNull(value, "hierarchyNodePos");
    if (this.hierarchyNodePos == newValue) return this;
    return new CopyDeviceListInput(
        this.id,
        this.name,
        this.createdByUserId,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.isPublic,
        this.isDeleted,
        newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ICopyDeviceListInput#hierarchyNodePos() hierarchyNodePos} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for hierarchyNodePos
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final CopyDeviceListInput withHierarchyNodePos(Optional<? extends HierarchyNodePositionInput> optional) {
    @Nullable HierarchyNodePositionInput value = optional.orElse(null);
    if (this.hierarchyNodePos == value) return this;
    return new CopyDeviceListInput(
        this.id,
        this.name,
        this.createdByUserId,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.isPublic,
        this.isDeleted,
        value);
  }

  /**
   * This instance is equal to all instances of {@code CopyDeviceListInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CopyDeviceListInput
        && equalsByValue((CopyDeviceListInput) another);
  }

  private boolean equalsByValue(CopyDeviceListInput another) {
    return id.equals(another.id)
        && Objects.equals(name, another.name)
        && Objects.equals(createdByUserId, another.createdByUserId)
        && Objects.equals(timeIntervalStart, another.timeIntervalStart)
        && Objects.equals(timeIntervalEnd, another.timeIntervalEnd)
        && Objects.equals(relativeTimePeriod, another.relativeTimePeriod)
        && Objects.equals(shouldContainAllDevices, another.shouldContainAllDevices)
        && Objects.equals(isPublic, another.isPublic)
        && Objects.equals(isDeleted, another.isDeleted)
        && Objects.equals(hierarchyNodePos, another.hierarchyNodePos);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code name}, {@code createdByUserId}, {@code timeIntervalStart}, {@code timeIntervalEnd}, {@code relativeTimePeriod}, {@code shouldContainAllDevices}, {@code isPublic}, {@code isDeleted}, {@code hierarchyNodePos}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + Objects.hashCode(name);
    h += (h << 5) + Objects.hashCode(createdByUserId);
    h += (h << 5) + Objects.hashCode(timeIntervalStart);
    h += (h << 5) + Objects.hashCode(timeIntervalEnd);
    h += (h << 5) + Objects.hashCode(relativeTimePeriod);
    h += (h << 5) + Objects.hashCode(shouldContainAllDevices);
    h += (h << 5) + Objects.hashCode(isPublic);
    h += (h << 5) + Objects.hashCode(isDeleted);
    h += (h << 5) + Objects.hashCode(hierarchyNodePos);
    return h;
  }

  /**
   * Prints the immutable value {@code CopyDeviceListInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("CopyDeviceListInput")
        .omitNullValues()
        .add("id", id)
        .add("name", name)
        .add("createdByUserId", createdByUserId)
        .add("timeIntervalStart", timeIntervalStart)
        .add("timeIntervalEnd", timeIntervalEnd)
        .add("relativeTimePeriod", relativeTimePeriod)
        .add("shouldContainAllDevices", shouldContainAllDevices)
        .add("isPublic", isPublic)
        .add("isDeleted", isDeleted)
        .add("hierarchyNodePos", hierarchyNodePos)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link ICopyDeviceListInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CopyDeviceListInput instance
   */
  public static CopyDeviceListInput copyOf(ICopyDeviceListInput instance) {
    if (instance instanceof CopyDeviceListInput) {
      return (CopyDeviceListInput) instance;
    }
    return CopyDeviceListInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CopyDeviceListInput CopyDeviceListInput}.
   * <pre>
   * CopyDeviceListInput.builder()
   *    .id(String) // required {@link ICopyDeviceListInput#id() id}
   *    .name(Optional&lt;String&gt;) // optional {@link ICopyDeviceListInput#name() name}
   *    .createdByUserId(Optional&lt;String&gt;) // optional {@link ICopyDeviceListInput#createdByUserId() createdByUserId}
   *    .timeIntervalStart(Optional&lt;String&gt;) // optional {@link ICopyDeviceListInput#timeIntervalStart() timeIntervalStart}
   *    .timeIntervalEnd(Optional&lt;String&gt;) // optional {@link ICopyDeviceListInput#timeIntervalEnd() timeIntervalEnd}
   *    .relativeTimePeriod(Optional&lt;de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod&gt;) // optional {@link ICopyDeviceListInput#relativeTimePeriod() relativeTimePeriod}
   *    .shouldContainAllDevices(Optional&lt;Boolean&gt;) // optional {@link ICopyDeviceListInput#shouldContainAllDevices() shouldContainAllDevices}
   *    .isPublic(Optional&lt;Boolean&gt;) // optional {@link ICopyDeviceListInput#isPublic() isPublic}
   *    .isDeleted(Optional&lt;Boolean&gt;) // optional {@link ICopyDeviceListInput#isDeleted() isDeleted}
   *    .hierarchyNodePos(Optional&lt;de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodePositionInput&gt;) // optional {@link ICopyDeviceListInput#hierarchyNodePos() hierarchyNodePos}
   *    .build();
   * </pre>
   * @return A new CopyDeviceListInput builder
   */
  public static CopyDeviceListInput.Builder builder() {
    return new CopyDeviceListInput.Builder();
  }

  /**
   * Builds instances of type {@link CopyDeviceListInput CopyDeviceListInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ICopyDeviceListInput", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String id;
    private @Nullable String name;
    private @Nullable String createdByUserId;
    private @Nullable String timeIntervalStart;
    private @Nullable String timeIntervalEnd;
    private @Nullable ERelativeTimePeriod relativeTimePeriod;
    private @Nullable Boolean shouldContainAllDevices;
    private @Nullable Boolean isPublic;
    private @Nullable Boolean isDeleted;
    private @Nullable HierarchyNodePositionInput hierarchyNodePos;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ICopyDeviceListInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ICopyDeviceListInput instance) {
      Objects.requireNonNull(instance, "instance");
      this.id(instance.id());
      Optional<String> nameOptional = instance.name();
      if (nameOptional.isPresent()) {
        name(nameOptional);
      }
      Optional<String> createdByUserIdOptional = instance.createdByUserId();
      if (createdByUserIdOptional.isPresent()) {
        createdByUserId(createdByUserIdOptional);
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
      Optional<Boolean> isPublicOptional = instance.isPublic();
      if (isPublicOptional.isPresent()) {
        isPublic(isPublicOptional);
      }
      Optional<Boolean> isDeletedOptional = instance.isDeleted();
      if (isDeletedOptional.isPresent()) {
        isDeleted(isDeletedOptional);
      }
      Optional<HierarchyNodePositionInput> hierarchyNodePosOptional = instance.hierarchyNodePos();
      if (hierarchyNodePosOptional.isPresent()) {
        hierarchyNodePos(hierarchyNodePosOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ICopyDeviceListInput#id() id} attribute.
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
     * Initializes the optional value {@link ICopyDeviceListInput#name() name} to name.
     * @param name The value for name
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      return this;
    }

    /**
     * Initializes the optional value {@link ICopyDeviceListInput#name() name} to name.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(Optional<String> name) {
      this.name = name.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICopyDeviceListInput#createdByUserId() createdByUserId} to createdByUserId.
     * @param createdByUserId The value for createdByUserId
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder createdByUserId(String createdByUserId) {
      this.createdByUserId = Objects.requireNonNull(createdByUserId, "createdByUserId");
      return this;
    }

    /**
     * Initializes the optional value {@link ICopyDeviceListInput#createdByUserId() createdByUserId} to createdByUserId.
     * @param createdByUserId The value for createdByUserId
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder createdByUserId(Optional<String> createdByUserId) {
      this.createdByUserId = createdByUserId.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICopyDeviceListInput#timeIntervalStart() timeIntervalStart} to timeIntervalStart.
     * @param timeIntervalStart The value for timeIntervalStart
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timeIntervalStart(String timeIntervalStart) {
      this.timeIntervalStart = Objects.requireNonNull(timeIntervalStart, "timeIntervalStart");
      return this;
    }

    /**
     * Initializes the optional value {@link ICopyDeviceListInput#timeIntervalStart() timeIntervalStart} to timeIntervalStart.
     * @param timeIntervalStart The value for timeIntervalStart
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timeIntervalStart(Optional<String> timeIntervalStart) {
      this.timeIntervalStart = timeIntervalStart.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICopyDeviceListInput#timeIntervalEnd() timeIntervalEnd} to timeIntervalEnd.
     * @param timeIntervalEnd The value for timeIntervalEnd
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timeIntervalEnd(String timeIntervalEnd) {
      this.timeIntervalEnd = Objects.requireNonNull(timeIntervalEnd, "timeIntervalEnd");
      return this;
    }

    /**
     * Initializes the optional value {@link ICopyDeviceListInput#timeIntervalEnd() timeIntervalEnd} to timeIntervalEnd.
     * @param timeIntervalEnd The value for timeIntervalEnd
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timeIntervalEnd(Optional<String> timeIntervalEnd) {
      this.timeIntervalEnd = timeIntervalEnd.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICopyDeviceListInput#relativeTimePeriod() relativeTimePeriod} to relativeTimePeriod.
     * @param relativeTimePeriod The value for relativeTimePeriod
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder relativeTimePeriod(ERelativeTimePeriod relativeTimePeriod) {
      this.relativeTimePeriod = Objects.requireNonNull(relativeTimePeriod, "relativeTimePeriod");
      return this;
    }

    /**
     * Initializes the optional value {@link ICopyDeviceListInput#relativeTimePeriod() relativeTimePeriod} to relativeTimePeriod.
     * @param relativeTimePeriod The value for relativeTimePeriod
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder relativeTimePeriod(Optional<? extends ERelativeTimePeriod> relativeTimePeriod) {
      this.relativeTimePeriod = relativeTimePeriod.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICopyDeviceListInput#shouldContainAllDevices() shouldContainAllDevices} to shouldContainAllDevices.
     * @param shouldContainAllDevices The value for shouldContainAllDevices
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder shouldContainAllDevices(boolean shouldContainAllDevices) {
      this.shouldContainAllDevices = shouldContainAllDevices;
      return this;
    }

    /**
     * Initializes the optional value {@link ICopyDeviceListInput#shouldContainAllDevices() shouldContainAllDevices} to shouldContainAllDevices.
     * @param shouldContainAllDevices The value for shouldContainAllDevices
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder shouldContainAllDevices(Optional<Boolean> shouldContainAllDevices) {
      this.shouldContainAllDevices = shouldContainAllDevices.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICopyDeviceListInput#isPublic() isPublic} to isPublic.
     * @param isPublic The value for isPublic
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isPublic(boolean isPublic) {
      this.isPublic = isPublic;
      return this;
    }

    /**
     * Initializes the optional value {@link ICopyDeviceListInput#isPublic() isPublic} to isPublic.
     * @param isPublic The value for isPublic
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isPublic(Optional<Boolean> isPublic) {
      this.isPublic = isPublic.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICopyDeviceListInput#isDeleted() isDeleted} to isDeleted.
     * @param isDeleted The value for isDeleted
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isDeleted(boolean isDeleted) {
      this.isDeleted = isDeleted;
      return this;
    }

    /**
     * Initializes the optional value {@link ICopyDeviceListInput#isDeleted() isDeleted} to isDeleted.
     * @param isDeleted The value for isDeleted
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isDeleted(Optional<Boolean> isDeleted) {
      this.isDeleted = isDeleted.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICopyDeviceListInput#hierarchyNodePos() hierarchyNodePos} to hierarchyNodePos.
     * @param hierarchyNodePos The value for hierarchyNodePos
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder hierarchyNodePos(HierarchyNodePositionInput hierarchyNodePos) {
      this.hierarchyNodePos = Objects.requireNonNull(hierarchyNodePos, "hierarchyNodePos");
      return this;
    }

    /**
     * Initializes the optional value {@link ICopyDeviceListInput#hierarchyNodePos() hierarchyNodePos} to hierarchyNodePos.
     * @param hierarchyNodePos The value for hierarchyNodePos
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder hierarchyNodePos(Optional<? extends HierarchyNodePositionInput> hierarchyNodePos) {
      this.hierarchyNodePos = hierarchyNodePos.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link CopyDeviceListInput CopyDeviceListInput}.
     * @return An immutable instance of CopyDeviceListInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public CopyDeviceListInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new CopyDeviceListInput(
          id,
          name,
          createdByUserId,
          timeIntervalStart,
          timeIntervalEnd,
          relativeTimePeriod,
          shouldContainAllDevices,
          isPublic,
          isDeleted,
          hierarchyNodePos);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      return "Cannot build CopyDeviceListInput, some of required attributes are not set " + attributes;
    }
  }
}
