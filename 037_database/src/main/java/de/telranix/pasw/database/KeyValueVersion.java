/*
 * Immutable pairing of a key with its IValueVersion, used as the concrete IKeyValueVersion. New
 * instances come from the Builder, copyOf or the with-methods, and each of these rejects null
 * fields. The with-methods return this when nothing changes and otherwise a new instance. Equality
 * and hashing cover both fields.
 */
package de.telranix.pasw.database;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.database.IConcurrentKeyValueStore.IKeyValueVersion;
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
public final class KeyValueVersion implements IKeyValueVersion {
  private final IValueVersion valueVersion;
  private final String key;

  private KeyValueVersion(IValueVersion valueVersion, String key) {
    this.valueVersion = valueVersion;
    this.key = key;
  }

  @Override
  public IValueVersion valueVersion() {
    return valueVersion;
  }

  @Override
  public String key() {
    return key;
  }

  public final KeyValueVersion withValueVersion(IValueVersion value) {
    // Compares references, not equals, so an equal but distinct IValueVersion still yields a new
    // instance; a null argument is never the same reference and is rejected by requireNonNull.
    if (this.valueVersion == value) return this;
    IValueVersion newValue = Objects.requireNonNull(value, "valueVersion");
    return new KeyValueVersion(newValue, this.key);
  }

  public final KeyValueVersion withKey(String value) {
    // key is never null here, so equals(null) is false and the requireNonNull below throws for a
    // null argument.
    if (this.key.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "key");
    return new KeyValueVersion(this.valueVersion, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only another KeyValueVersion can be equal; some other IKeyValueVersion with the same key and
    // version is not.
    return another instanceof KeyValueVersion
        && equalTo((KeyValueVersion) another);
  }

  private boolean equalTo(KeyValueVersion another) {
    return valueVersion.equals(another.valueVersion)
        && key.equals(another.key);
  }

  @Override
  public int hashCode() {
    // Each step computes h = 33 * h + field hash, starting at 5381; after the first field h is
    // 177573 plus the valueVersion hash.
    int h = 5381;
    h += (h << 5) + valueVersion.hashCode();
    h += (h << 5) + key.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "KeyValueVersion{"
        + "valueVersion=" + valueVersion
        + ", key=" + key
        + "}";
  }

  /**
   * Returns the argument itself if it is already a KeyValueVersion; otherwise it copies both
   * accessors through the Builder, which throws NullPointerException if either returns null.
   */
  public static KeyValueVersion copyOf(IKeyValueVersion instance) {
    if (instance instanceof KeyValueVersion) {
      return (KeyValueVersion) instance;
    }
    return KeyValueVersion.builder()
        .from(instance)
        .build();
  }

  public static Builder builder() {
    return new Builder();
  }

  @NotThreadSafe
  public static final class Builder {
    /**
     * One bit per required attribute: initBits starts at 0x3 and each setter clears its own bit,
     * so build passes only after both have been called.
     */
    private static final long INIT_BIT_VALUE_VERSION = 0x1L;
    private static final long INIT_BIT_KEY = 0x2L;
    private long initBits = 0x3L;

    private @Nullable IValueVersion valueVersion;
    private @Nullable String key;

    private Builder() {
    }

    @CanIgnoreReturnValue
    public final Builder from(IKeyValueVersion instance) {
      Objects.requireNonNull(instance, "instance");
      valueVersion(instance.valueVersion());
      key(instance.key());
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder valueVersion(IValueVersion valueVersion) {
      this.valueVersion = Objects.requireNonNull(valueVersion, "valueVersion");
      initBits &= ~INIT_BIT_VALUE_VERSION;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder key(String key) {
      this.key = Objects.requireNonNull(key, "key");
      initBits &= ~INIT_BIT_KEY;
      return this;
    }

    /**
     * Does not reset its fields, so the same Builder can build again, and a setter called twice
     * keeps the last value.
     */
    public KeyValueVersion build() {
      // A nonzero value means a setter was skipped; for example, setting only key leaves 0x1, and
      // the message lists valueVersion.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new KeyValueVersion(valueVersion, key);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VALUE_VERSION) != 0) attributes.add("valueVersion");
      if ((initBits & INIT_BIT_KEY) != 0) attributes.add("key");
      return "Cannot build KeyValueVersion, some of required attributes are not set " + attributes;
    }
  }
}
