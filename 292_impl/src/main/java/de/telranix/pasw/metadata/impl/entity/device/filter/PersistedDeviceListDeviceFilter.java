package de.telranix.pasw.metadata.impl.entity.device.filter;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "AbstractPersistedDeviceListDeviceFilter", generator = "Immutables")
@Immutable
@CheckReturnValue
public final class PersistedDeviceListDeviceFilter extends AbstractPersistedDeviceListDeviceFilter {
  private final String deviceListId;
  private final String id;

  private PersistedDeviceListDeviceFilter(PersistedDeviceListDeviceFilter.Builder builder) {
    this.deviceListId = builder.deviceListId;
    if (builder.id != null) {
      this.id = builder.id;
    } else {
      this.id = Objects.requireNonNull(super.id(), "id");
    }
  }

  private PersistedDeviceListDeviceFilter(String deviceListId, String id) {
    this.deviceListId = deviceListId;
    this.id = id;
  }

  @JsonProperty("deviceListId")
  @Override
  public String deviceListId() {
    return deviceListId;
  }

  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  public final PersistedDeviceListDeviceFilter withDeviceListId(String value) {
    String newValue = Objects.requireNonNull(value, "deviceListId");
    if (this.deviceListId.equals(newValue)) return this;
    return new PersistedDeviceListDeviceFilter(newValue, this.id);
  }

  public final PersistedDeviceListDeviceFilter withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedDeviceListDeviceFilter(this.deviceListId, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedDeviceListDeviceFilter
        && equalTo(0, (PersistedDeviceListDeviceFilter) another);
  }

  private boolean equalTo(int synthetic, PersistedDeviceListDeviceFilter another) {
    return deviceListId.equals(another.deviceListId)
        && id.equals(another.id);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + deviceListId.hashCode();
    h += (h << 5) + id.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "PersistedDeviceListDeviceFilter{"
        + "deviceListId=" + deviceListId
        + ", id=" + id
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedDeviceListDeviceFilter", generator = "Immutables")
  static final class Json extends AbstractPersistedDeviceListDeviceFilter {
    @Nullable String deviceListId;
    @Nullable String id;
    @JsonProperty("deviceListId")
    public void setDeviceListId(String deviceListId) {
      this.deviceListId = deviceListId;
    }
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @Override
    public String deviceListId() { throw new UnsupportedOperationException(); }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PersistedDeviceListDeviceFilter fromJson(Json json) {
    PersistedDeviceListDeviceFilter.Builder builder = PersistedDeviceListDeviceFilter.builder();
    if (json.deviceListId != null) {
      builder.deviceListId(json.deviceListId);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  public static PersistedDeviceListDeviceFilter copyOf(AbstractPersistedDeviceListDeviceFilter instance) {
    if (instance instanceof PersistedDeviceListDeviceFilter) {
      return (PersistedDeviceListDeviceFilter) instance;
    }
    return PersistedDeviceListDeviceFilter.builder()
        .from(instance)
        .build();
  }

  public static PersistedDeviceListDeviceFilter.Builder builder() {
    return new PersistedDeviceListDeviceFilter.Builder();
  }

  @Generated(from = "AbstractPersistedDeviceListDeviceFilter", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DEVICE_LIST_ID = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String deviceListId;
    private @Nullable String id;

    private Builder() {
    }

    @CanIgnoreReturnValue
    public final Builder from(IPersistedDeviceListDeviceFilter instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder from(IAbstractPersistedEntity instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder from(AbstractPersistedDeviceListDeviceFilter instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof IPersistedDeviceListDeviceFilter) {
        IPersistedDeviceListDeviceFilter instance = (IPersistedDeviceListDeviceFilter) object;
        deviceListId(instance.deviceListId());
      }
      if (object instanceof IAbstractPersistedEntity) {
        IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof AbstractPersistedDeviceListDeviceFilter) {
        AbstractPersistedDeviceListDeviceFilter instance = (AbstractPersistedDeviceListDeviceFilter) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
    }

    @JsonProperty("deviceListId")
    @CanIgnoreReturnValue
    public final Builder deviceListId(String deviceListId) {
      this.deviceListId = Objects.requireNonNull(deviceListId, "deviceListId");
      initBits &= ~INIT_BIT_DEVICE_LIST_ID;
      return this;
    }

    @JsonProperty("id")
    @CanIgnoreReturnValue
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      return this;
    }

    public PersistedDeviceListDeviceFilter build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedDeviceListDeviceFilter(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DEVICE_LIST_ID) != 0) attributes.add("deviceListId");
      return "Cannot build PersistedDeviceListDeviceFilter, some of required attributes are not set "
          + attributes;
    }
  }
}
