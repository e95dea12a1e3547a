package de.telranix.pasw.metadata.impl.entity.deviceList;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceList.IPersistedDeviceList;
import de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "AbstractPersistedDeviceList", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@JsonIgnoreProperties(ignoreUnknown = true)
public final class PersistedDeviceList extends AbstractPersistedDeviceList {
  private final String name;
  private final Boolean isPublic;
  private final Boolean isDeleted;
  private final String timeIntervalStart;
  private final String timeIntervalEnd;
  private final @Nullable ERelativeTimePeriod relativeTimePeriod;
  private final Boolean shouldContainAllDevices;
  private final String createdByUserId;
  private final String createdAt;
  private final @Nullable String lastUpdatedAt;
  private final String id;

  private PersistedDeviceList(Builder builder) {
    this.name = builder.name;
    this.isPublic = builder.isPublic;
    this.isDeleted = builder.isDeleted;
    this.timeIntervalStart = builder.timeIntervalStart;
    this.timeIntervalEnd = builder.timeIntervalEnd;
    this.relativeTimePeriod = builder.relativeTimePeriod;
    this.shouldContainAllDevices = builder.shouldContainAllDevices;
    this.createdByUserId = builder.createdByUserId;
    this.createdAt = builder.createdAt;
    this.lastUpdatedAt = builder.lastUpdatedAt;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedDeviceList(
      String name,
      Boolean isPublic,
      Boolean isDeleted,
      String timeIntervalStart,
      String timeIntervalEnd,
      @Nullable ERelativeTimePeriod relativeTimePeriod,
      Boolean shouldContainAllDevices,
      String createdByUserId,
      String createdAt,
      @Nullable String lastUpdatedAt,
      String id) {
    this.name = name;
    this.isPublic = isPublic;
    this.isDeleted = isDeleted;
    this.timeIntervalStart = timeIntervalStart;
    this.timeIntervalEnd = timeIntervalEnd;
    this.relativeTimePeriod = relativeTimePeriod;
    this.shouldContainAllDevices = shouldContainAllDevices;
    this.createdByUserId = createdByUserId;
    this.createdAt = createdAt;
    this.lastUpdatedAt = lastUpdatedAt;
    this.id = id;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  /**
   * @return The value of the {@code isPublic} attribute
   */
  @JsonProperty("isPublic")
  @Override
  public Boolean isPublic() {
    return isPublic;
  }

  /**
   * @return The value of the {@code isDeleted} attribute
   */
  @JsonProperty("isDeleted")
  @Override
  public Boolean isDeleted() {
    return isDeleted;
  }

  /**
   * @return The value of the {@code timeIntervalStart} attribute
   */
  @JsonProperty("timeIntervalStart")
  @Override
  public String timeIntervalStart() {
    return timeIntervalStart;
  }

  /**
   * @return The value of the {@code timeIntervalEnd} attribute
   */
  @JsonProperty("timeIntervalEnd")
  @Override
  public String timeIntervalEnd() {
    return timeIntervalEnd;
  }

  /**
   * @return The value of the {@code relativeTimePeriod} attribute
   */
  @JsonProperty("relativeTimePeriod")
  @Override
  public Optional<ERelativeTimePeriod> relativeTimePeriod() {
    return Optional.ofNullable(relativeTimePeriod);
  }

  /**
   * @return The value of the {@code shouldContainAllDevices} attribute
   */
  @JsonProperty("shouldContainAllDevices")
  @Override
  public Boolean shouldContainAllDevices() {
    return shouldContainAllDevices;
  }

  /**
   * @return The value of the {@code createdByUserId} attribute
   */
  @JsonProperty("createdByUserId")
  @Override
  public String createdByUserId() {
    return createdByUserId;
  }

  /**
   * @return The value of the {@code createdAt} attribute
   */
  @JsonProperty("createdAt")
  @Override
  public String createdAt() {
    return createdAt;
  }

  /**
   * @return The value of the {@code lastUpdatedAt} attribute
   */
  @JsonProperty("lastUpdatedAt")
  @Override
  public Optional<String> lastUpdatedAt() {
    return Optional.ofNullable(lastUpdatedAt);
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceList#name() name} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceList withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new PersistedDeviceList(
        newValue,
        this.isPublic,
        this.isDeleted,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceList#isPublic() isPublic} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isPublic
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceList withIsPublic(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "isPublic");
    if (this.isPublic.equals(newValue)) return this;
    return new PersistedDeviceList(
        this.name,
        newValue,
        this.isDeleted,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceList#isDeleted() isDeleted} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isDeleted
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceList withIsDeleted(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "isDeleted");
    if (this.isDeleted.equals(newValue)) return this;
    return new PersistedDeviceList(
        this.name,
        this.isPublic,
        newValue,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceList#timeIntervalStart() timeIntervalStart} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timeIntervalStart
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceList withTimeIntervalStart(String value) {
    String newValue = Objects.requireNonNull(value, "timeIntervalStart");
    if (this.timeIntervalStart.equals(newValue)) return this;
    return new PersistedDeviceList(
        this.name,
        this.isPublic,
        this.isDeleted,
        newValue,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceList#timeIntervalEnd() timeIntervalEnd} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timeIntervalEnd
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceList withTimeIntervalEnd(String value) {
    String newValue = Objects.requireNonNull(value, "timeIntervalEnd");
    if (this.timeIntervalEnd.equals(newValue)) return this;
    return new PersistedDeviceList(
        this.name,
        this.isPublic,
        this.isDeleted,
        this.timeIntervalStart,
        newValue,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link AbstractPersistedDeviceList#relativeTimePeriod() relativeTimePeriod} attribute.
   * @param value The value for relativeTimePeriod
   * @return A modified copy of {@code this} object
   */
  public final PersistedDeviceList withRelativeTimePeriod(ERelativeTimePeriod value) {
    ERelativeTimePeriod newValue = Objects.requireNonNull(value, "relativeTimePeriod");
    if (this.relativeTimePeriod == newValue) return this;
    return new PersistedDeviceList(
        this.name,
        this.isPublic,
        this.isDeleted,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        newValue,
        this.shouldContainAllDevices,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object with an optional value for the {@link AbstractPersistedDeviceList#relativeTimePeriod() relativeTimePeriod} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for relativeTimePeriod
   * @return A modified copy of {@code this} object
   */
  public final PersistedDeviceList withRelativeTimePeriod(Optional<? extends ERelativeTimePeriod> optional) {
    ERelativeTimePeriod value = optional.orElse(null);
    if (this.relativeTimePeriod == value) return this;
    return new PersistedDeviceList(
        this.name,
        this.isPublic,
        this.isDeleted,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        value,
        this.shouldContainAllDevices,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceList#shouldContainAllDevices() shouldContainAllDevices} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for shouldContainAllDevices
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceList withShouldContainAllDevices(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "shouldContainAllDevices");
    if (this.shouldContainAllDevices.equals(newValue)) return this;
    return new PersistedDeviceList(
        this.name,
        this.isPublic,
        this.isDeleted,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        newValue,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceList#createdByUserId() createdByUserId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for createdByUserId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceList withCreatedByUserId(String value) {
    String newValue = Objects.requireNonNull(value, "createdByUserId");
    if (this.createdByUserId.equals(newValue)) return this;
    return new PersistedDeviceList(
        this.name,
        this.isPublic,
        this.isDeleted,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        newValue,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceList#createdAt() createdAt} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for createdAt
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceList withCreatedAt(String value) {
    String newValue = Objects.requireNonNull(value, "createdAt");
    if (this.createdAt.equals(newValue)) return this;
    return new PersistedDeviceList(
        this.name,
        this.isPublic,
        this.isDeleted,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.createdByUserId,
        newValue,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link AbstractPersistedDeviceList#lastUpdatedAt() lastUpdatedAt} attribute.
   * @param value The value for lastUpdatedAt
   * @return A modified copy of {@code this} object
   */
  public final PersistedDeviceList withLastUpdatedAt(String value) {
    String newValue = Objects.requireNonNull(value, "lastUpdatedAt");
    if (Objects.equals(this.lastUpdatedAt, newValue)) return this;
    return new PersistedDeviceList(
        this.name,
        this.isPublic,
        this.isDeleted,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.createdByUserId,
        this.createdAt,
        newValue,
        this.id);
  }

  /**
   * Copy the current immutable object with an optional value for the {@link AbstractPersistedDeviceList#lastUpdatedAt() lastUpdatedAt} attribute.
   * A value equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for lastUpdatedAt
   * @return A modified copy of {@code this} object
   */
  public final PersistedDeviceList withLastUpdatedAt(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.lastUpdatedAt, value)) return this;
    return new PersistedDeviceList(
        this.name,
        this.isPublic,
        this.isDeleted,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.createdByUserId,
        this.createdAt,
        value,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceList#id() id} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceList withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedDeviceList(
        this.name,
        this.isPublic,
        this.isDeleted,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.shouldContainAllDevices,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedDeviceList} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedDeviceList
        && equalTo(0, (PersistedDeviceList) another);
  }

  private boolean equalTo(int synthetic, PersistedDeviceList another) {
    return name.equals(another.name)
        && isPublic.equals(another.isPublic)
        && isDeleted.equals(another.isDeleted)
        && timeIntervalStart.equals(another.timeIntervalStart)
        && timeIntervalEnd.equals(another.timeIntervalEnd)
        && Objects.equals(relativeTimePeriod, another.relativeTimePeriod)
        && shouldContainAllDevices.equals(another.shouldContainAllDevices)
        && createdByUserId.equals(another.createdByUserId)
        && createdAt.equals(another.createdAt)
        && Objects.equals(lastUpdatedAt, another.lastUpdatedAt)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code isPublic}, {@code isDeleted}, {@code timeIntervalStart}, {@code timeIntervalEnd}, {@code relativeTimePeriod}, {@code shouldContainAllDevices}, {@code createdByUserId}, {@code createdAt}, {@code lastUpdatedAt}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + isPublic.hashCode();
    h += (h << 5) + isDeleted.hashCode();
    h += (h << 5) + timeIntervalStart.hashCode();
    h += (h << 5) + timeIntervalEnd.hashCode();
    h += (h << 5) + Objects.hashCode(relativeTimePeriod);
    h += (h << 5) + shouldContainAllDevices.hashCode();
    h += (h << 5) + createdByUserId.hashCode();
    h += (h << 5) + createdAt.hashCode();
    h += (h << 5) + Objects.hashCode(lastUpdatedAt);
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedDeviceList} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("PersistedDeviceList{");
    builder.append("name=").append(name);
    builder.append(", ");
    builder.append("isPublic=").append(isPublic);
    builder.append(", ");
    builder.append("isDeleted=").append(isDeleted);
    builder.append(", ");
    builder.append("timeIntervalStart=").append(timeIntervalStart);
    builder.append(", ");
    builder.append("timeIntervalEnd=").append(timeIntervalEnd);
    if (relativeTimePeriod != null) {
      builder.append(", ");
      builder.append("relativeTimePeriod=").append(relativeTimePeriod);
    }
    builder.append(", ");
    builder.append("shouldContainAllDevices=").append(shouldContainAllDevices);
    builder.append(", ");
    builder.append("createdByUserId=").append(createdByUserId);
    builder.append(", ");
    builder.append("createdAt=").append(createdAt);
    if (lastUpdatedAt != null) {
      builder.append(", ");
      builder.append("lastUpdatedAt=").append(lastUpdatedAt);
    }
    builder.append(", ");
    builder.append("id=").append(id);
    return builder.append("}").toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedDeviceList", generator = "Immutables")
  static final class Json extends AbstractPersistedDeviceList {
    @Nullable String name;
    @Nullable Boolean isPublic;
    @Nullable Boolean isDeleted;
    @Nullable String timeIntervalStart;
    @Nullable String timeIntervalEnd;
    @Nullable Optional<ERelativeTimePeriod> relativeTimePeriod = Optional.empty();
    @Nullable Boolean shouldContainAllDevices;
    @Nullable String createdByUserId;
    @Nullable String createdAt;
    @Nullable Optional<String> lastUpdatedAt = Optional.empty();
    @Nullable String id;
    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }
    @JsonProperty("isPublic")
    public void setIsPublic(Boolean isPublic) {
      this.isPublic = isPublic;
    }
    @JsonProperty("isDeleted")
    public void setIsDeleted(Boolean isDeleted) {
      this.isDeleted = isDeleted;
    }
    @JsonProperty("timeIntervalStart")
    public void setTimeIntervalStart(String timeIntervalStart) {
      this.timeIntervalStart = timeIntervalStart;
    }
    @JsonProperty("timeIntervalEnd")
    public void setTimeIntervalEnd(String timeIntervalEnd) {
      this.timeIntervalEnd = timeIntervalEnd;
    }
    @JsonProperty("relativeTimePeriod")
    public void setRelativeTimePeriod(Optional<ERelativeTimePeriod> relativeTimePeriod) {
      this.relativeTimePeriod = relativeTimePeriod;
    }
    @JsonProperty("shouldContainAllDevices")
    public void setShouldContainAllDevices(Boolean shouldContainAllDevices) {
      this.shouldContainAllDevices = shouldContainAllDevices;
    }
    @JsonProperty("createdByUserId")
    public void setCreatedByUserId(String createdByUserId) {
      this.createdByUserId = createdByUserId;
    }
    @JsonProperty("createdAt")
    public void setCreatedAt(String createdAt) {
      this.createdAt = createdAt;
    }
    @JsonProperty("lastUpdatedAt")
    public void setLastUpdatedAt(Optional<String> lastUpdatedAt) {
      this.lastUpdatedAt = lastUpdatedAt;
    }
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @Override
    public String name() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean isPublic() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean isDeleted() { throw new UnsupportedOperationException(); }
    @Override
    public String timeIntervalStart() { throw new UnsupportedOperationException(); }
    @Override
    public String timeIntervalEnd() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<ERelativeTimePeriod> relativeTimePeriod() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean shouldContainAllDevices() { throw new UnsupportedOperationException(); }
    @Override
    public String createdByUserId() { throw new UnsupportedOperationException(); }
    @Override
    public String createdAt() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> lastUpdatedAt() { throw new UnsupportedOperationException(); }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PersistedDeviceList fromJson(Json json) {
    PersistedDeviceList.Builder builder = PersistedDeviceList.builder();
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.isPublic != null) {
      builder.isPublic(json.isPublic);
    }
    if (json.isDeleted != null) {
      builder.isDeleted(json.isDeleted);
    }
    if (json.timeIntervalStart != null) {
      builder.timeIntervalStart(json.timeIntervalStart);
    }
    if (json.timeIntervalEnd != null) {
      builder.timeIntervalEnd(json.timeIntervalEnd);
    }
    if (json.relativeTimePeriod != null) {
      builder.relativeTimePeriod(json.relativeTimePeriod);
    }
    if (json.shouldContainAllDevices != null) {
      builder.shouldContainAllDevices(json.shouldContainAllDevices);
    }
    if (json.createdByUserId != null) {
      builder.createdByUserId(json.createdByUserId);
    }
    if (json.createdAt != null) {
      builder.createdAt(json.createdAt);
    }
    if (json.lastUpdatedAt != null) {
      builder.lastUpdatedAt(json.lastUpdatedAt);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedDeviceList} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedDeviceList instance
   */
  public static PersistedDeviceList copyOf(AbstractPersistedDeviceList instance) {
    if (instance instanceof PersistedDeviceList) {
      return (PersistedDeviceList) instance;
    }
    return PersistedDeviceList.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedDeviceList PersistedDeviceList}.
   * <pre>
   * PersistedDeviceList.builder()
   *    .name(String) // required {@link AbstractPersistedDeviceList#name() name}
   *    .isPublic(Boolean) // required {@link AbstractPersistedDeviceList#isPublic() isPublic}
   *    .isDeleted(Boolean) // required {@link AbstractPersistedDeviceList#isDeleted() isDeleted}
   *    .timeIntervalStart(String) // required {@link AbstractPersistedDeviceList#timeIntervalStart() timeIntervalStart}
   *    .timeIntervalEnd(String) // required {@link AbstractPersistedDeviceList#timeIntervalEnd() timeIntervalEnd}
   *    .relativeTimePeriod(de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod) // optional {@link AbstractPersistedDeviceList#relativeTimePeriod() relativeTimePeriod}
   *    .shouldContainAllDevices(Boolean) // required {@link AbstractPersistedDeviceList#shouldContainAllDevices() shouldContainAllDevices}
   *    .createdByUserId(String) // required {@link AbstractPersistedDeviceList#createdByUserId() createdByUserId}
   *    .createdAt(String) // required {@link AbstractPersistedDeviceList#createdAt() createdAt}
   *    .lastUpdatedAt(String) // optional {@link AbstractPersistedDeviceList#lastUpdatedAt() lastUpdatedAt}
   *    .id(String) // optional {@link AbstractPersistedDeviceList#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedDeviceList builder
   */
  public static PersistedDeviceList.Builder builder() {
    return new PersistedDeviceList.Builder();
  }

  /**
   * Builds instances of type {@link PersistedDeviceList PersistedDeviceList}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedDeviceList", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long INIT_BIT_IS_PUBLIC = 0x2L;
    private static final long INIT_BIT_IS_DELETED = 0x4L;
    private static final long INIT_BIT_TIME_INTERVAL_START = 0x8L;
    private static final long INIT_BIT_TIME_INTERVAL_END = 0x10L;
    private static final long INIT_BIT_SHOULD_CONTAIN_ALL_DEVICES = 0x20L;
    private static final long INIT_BIT_CREATED_BY_USER_ID = 0x40L;
    private static final long INIT_BIT_CREATED_AT = 0x80L;
    private long initBits = 0xffL;

    private @Nullable String name;
    private @Nullable Boolean isPublic;
    private @Nullable Boolean isDeleted;
    private @Nullable String timeIntervalStart;
    private @Nullable String timeIntervalEnd;
    private @Nullable ERelativeTimePeriod relativeTimePeriod;
    private @Nullable Boolean shouldContainAllDevices;
    private @Nullable String createdByUserId;
    private @Nullable String createdAt;
    private @Nullable String lastUpdatedAt;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IAbstractPersistedEntity} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder from(IAbstractPersistedEntity instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPersistedDeviceList} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder from(IPersistedDeviceList instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPersistedDeviceList} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedDeviceList instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof IAbstractPersistedEntity) {
        IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof IPersistedDeviceList) {
        IPersistedDeviceList instance = (IPersistedDeviceList) object;
        {
          Optional<ERelativeTimePeriod> optional = instance.relativeTimePeriod();
          if (optional.isPresent()) {
            relativeTimePeriod(optional);
          }
        }
        createdByUserId(instance.createdByUserId());
        createdAt(instance.createdAt());
        isDeleted(instance.isDeleted());
        timeIntervalEnd(instance.timeIntervalEnd());
        shouldContainAllDevices(instance.shouldContainAllDevices());
        {
          Optional<String> optional = instance.lastUpdatedAt();
          if (optional.isPresent()) {
            lastUpdatedAt(optional);
          }
        }
        name(instance.name());
        isPublic(instance.isPublic());
        timeIntervalStart(instance.timeIntervalStart());
      }
      if (object instanceof AbstractPersistedDeviceList) {
        AbstractPersistedDeviceList instance = (AbstractPersistedDeviceList) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceList#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("name")
  @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceList#isPublic() isPublic} attribute.
     * @param isPublic The value for isPublic 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isPublic")
  @CanIgnoreReturnValue 
    public final Builder isPublic(Boolean isPublic) {
      this.isPublic = Objects.requireNonNull(isPublic, "isPublic");
      initBits &= ~INIT_BIT_IS_PUBLIC;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceList#isDeleted() isDeleted} attribute.
     * @param isDeleted The value for isDeleted 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isDeleted")
  @CanIgnoreReturnValue 
    public final Builder isDeleted(Boolean isDeleted) {
      this.isDeleted = Objects.requireNonNull(isDeleted, "isDeleted");
      initBits &= ~INIT_BIT_IS_DELETED;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceList#timeIntervalStart() timeIntervalStart} attribute.
     * @param timeIntervalStart The value for timeIntervalStart 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("timeIntervalStart")
  @CanIgnoreReturnValue 
    public final Builder timeIntervalStart(String timeIntervalStart) {
      this.timeIntervalStart = Objects.requireNonNull(timeIntervalStart, "timeIntervalStart");
      initBits &= ~INIT_BIT_TIME_INTERVAL_START;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceList#timeIntervalEnd() timeIntervalEnd} attribute.
     * @param timeIntervalEnd The value for timeIntervalEnd 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("timeIntervalEnd")
  @CanIgnoreReturnValue 
    public final Builder timeIntervalEnd(String timeIntervalEnd) {
      this.timeIntervalEnd = Objects.requireNonNull(timeIntervalEnd, "timeIntervalEnd");
      initBits &= ~INIT_BIT_TIME_INTERVAL_END;
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedDeviceList#relativeTimePeriod() relativeTimePeriod} to relativeTimePeriod.
     * @param relativeTimePeriod The value for relativeTimePeriod
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder relativeTimePeriod(ERelativeTimePeriod relativeTimePeriod) {
      this.relativeTimePeriod = Objects.requireNonNull(relativeTimePeriod, "relativeTimePeriod");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedDeviceList#relativeTimePeriod() relativeTimePeriod} to relativeTimePeriod.
     * @param optional A value for relativeTimePeriod
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("relativeTimePeriod")
  @CanIgnoreReturnValue 
    public final Builder relativeTimePeriod(Optional<? extends ERelativeTimePeriod> optional) {
      this.relativeTimePeriod = optional.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceList#shouldContainAllDevices() shouldContainAllDevices} attribute.
     * @param shouldContainAllDevices The value for shouldContainAllDevices 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("shouldContainAllDevices")
  @CanIgnoreReturnValue 
    public final Builder shouldContainAllDevices(Boolean shouldContainAllDevices) {
      this.shouldContainAllDevices = Objects.requireNonNull(shouldContainAllDevices, "shouldContainAllDevices");
      initBits &= ~INIT_BIT_SHOULD_CONTAIN_ALL_DEVICES;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceList#createdByUserId() createdByUserId} attribute.
     * @param createdByUserId The value for createdByUserId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("createdByUserId")
  @CanIgnoreReturnValue 
    public final Builder createdByUserId(String createdByUserId) {
      this.createdByUserId = Objects.requireNonNull(createdByUserId, "createdByUserId");
      initBits &= ~INIT_BIT_CREATED_BY_USER_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceList#createdAt() createdAt} attribute.
     * @param createdAt The value for createdAt 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("createdAt")
  @CanIgnoreReturnValue 
    public final Builder createdAt(String createdAt) {
      this.createdAt = Objects.requireNonNull(createdAt, "createdAt");
      initBits &= ~INIT_BIT_CREATED_AT;
      return this;
    }

    /**
     * Initializes the value for the optional {@link AbstractPersistedDeviceList#lastUpdatedAt() lastUpdatedAt} attribute.
     * @param lastUpdatedAt The value for lastUpdatedAt
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder lastUpdatedAt(String lastUpdatedAt) {
      this.lastUpdatedAt = Objects.requireNonNull(lastUpdatedAt, "lastUpdatedAt");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedDeviceList#lastUpdatedAt() lastUpdatedAt} to lastUpdatedAt.
     * @param optional A value for lastUpdatedAt
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("lastUpdatedAt")
  @CanIgnoreReturnValue 
    public final Builder lastUpdatedAt(Optional<String> optional) {
      this.lastUpdatedAt = optional.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceList#id() id} attribute. <em>(Default: {super.id()})</em>
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("id")
  @CanIgnoreReturnValue 
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      return this;
    }

    /**
     * Builds a new {@link PersistedDeviceList PersistedDeviceList}.
     * @return An immutable instance of PersistedDeviceList
     * @throws IllegalStateException if any required attributes are missing
     */
    public PersistedDeviceList build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedDeviceList(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_IS_PUBLIC) != 0) attributes.add("isPublic");
      if ((initBits & INIT_BIT_IS_DELETED) != 0) attributes.add("isDeleted");
      if ((initBits & INIT_BIT_TIME_INTERVAL_START) != 0) attributes.add("timeIntervalStart");
      if ((initBits & INIT_BIT_TIME_INTERVAL_END) != 0) attributes.add("timeIntervalEnd");
      if ((initBits & INIT_BIT_SHOULD_CONTAIN_ALL_DEVICES) != 0) attributes.add("shouldContainAllDevices");
      if ((initBits & INIT_BIT_CREATED_BY_USER_ID) != 0) attributes.add("createdByUserId");
      if ((initBits & INIT_BIT_CREATED_AT) != 0) attributes.add("createdAt");
      return "Cannot build PersistedDeviceList, some of required attributes are not set " + attributes;
    }
  }
}
