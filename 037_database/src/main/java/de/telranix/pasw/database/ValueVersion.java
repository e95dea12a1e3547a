/*
 * Immutable pairing of a string value with a long version, used as the concrete IValueVersion in
 * the key-value store types. Instances come from the Builder, copyOf or the with-methods, and
 * value is never null. The with-methods return this for an unchanged field and a new instance
 * otherwise. Equality and hashing use both the value and the version.
 */
package de.telranix.pasw.database;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.database.IConcurrentKeyValueStore.IValueVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ValueVersion implements IValueVersion {
  private final String value;
  private final long version;

  private ValueVersion(String value, long version) {
    this.value = value;
    this.version = version;
  }

  @Override
  public String value() {
    return value;
  }

  @Override
  public long version() {
    return version;
  }

  public final ValueVersion withValue(String value) {
    // value is never null here, so a null argument fails equals and then throws in requireNonNull.
    if (this.value.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "value");
    return new ValueVersion(newValue, this.version);
  }

  public final ValueVersion withVersion(long value) {
    // Any long is accepted, and the same version returns this.
    if (this.version == value) return this;
    return new ValueVersion(this.value, value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only another ValueVersion can be equal, not some other IValueVersion with the same data.
    return another instanceof ValueVersion
        && equalTo((ValueVersion) another);
  }

  private boolean equalTo(ValueVersion another) {
    return value.equals(another.value)
        && version == another.version;
  }

  @Override
  public int hashCode() {
    // h = 33 * h + part for each field from 5381; Long.hashCode folds the two halves of version
    // together, so version 5 adds 5.
    int h = 5381;
    h += (h << 5) + value.hashCode();
    h += (h << 5) + Long.hashCode(version);
    return h;
  }

  @Override
  public String toString() {
    return "ValueVersion{"
        + "value=" + value
        + ", version=" + version
        + "}";
  }

  /**
   * Hands back the argument itself when it is already a ValueVersion; otherwise the Builder copies
   * it and throws if value() is null.
   */
  public static ValueVersion copyOf(IValueVersion instance) {
    if (instance instanceof ValueVersion) {
      return (ValueVersion) instance;
    }
    return ValueVersion.builder()
        .from(instance)
        .build();
  }

  public static Builder builder() {
    return new Builder();
  }

  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_VALUE = 0x1L;
    private static final long INIT_BIT_VERSION = 0x2L;
    /**
     * Both bits start set and each setter clears one; version needs an explicit call even for 0.
     */
    private long initBits = 0x3L;

    private @Nullable String value;
    private long version;

    private Builder() {
    }

    @CanIgnoreReturnValue
    public final Builder from(IValueVersion instance) {
      Objects.requireNonNull(instance, "instance");
      value(instance.value());
      version(instance.version());
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder value(String value) {
      this.value = Objects.requireNonNull(value, "value");
      initBits &= ~INIT_BIT_VALUE;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder version(long version) {
      this.version = version;
      initBits &= ~INIT_BIT_VERSION;
      return this;
    }

    public ValueVersion build() {
      // Setting only value leaves 0x2, so the exception message lists version.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ValueVersion(value, version);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      if ((initBits & INIT_BIT_VERSION) != 0) attributes.add("version");
      return "Cannot build ValueVersion, some of required attributes are not set " + attributes;
    }
  }
}
