package de.telranix.pasw.energy.wars.rest.asset;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link AssetResource.IDirtyStringUuidKey}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code DirtyStringUuidKey.builder()}.
 */
@Generated(from = "AssetResource.IDirtyStringUuidKey", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class DirtyStringUuidKey
    implements AssetResource.IDirtyStringUuidKey {
  private final String dirtyString;
  private final String uuid;

  private DirtyStringUuidKey(String dirtyString, String uuid) {
    this.dirtyString = dirtyString;
    this.uuid = uuid;
  }

  /**
   * Holds the binary storage's dirty marker at request time.
   */
  @Override
  public String dirtyString() {
    return dirtyString;
  }

  /**
   * @return The value of the {@code uuid} attribute
   */
  @Override
  public String uuid() {
    return uuid;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AssetResource.IDirtyStringUuidKey#dirtyString() dirtyString} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dirtyString
   * @return A modified copy or the {@code this} object
   */
  public final DirtyStringUuidKey withDirtyString(String value) {
    String newValue = Objects.requireNonNull(value, "dirtyString");
    if (this.dirtyString.equals(newValue)) return this;
    return new DirtyStringUuidKey(newValue, this.uuid);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AssetResource.IDirtyStringUuidKey#uuid() uuid} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for uuid
   * @return A modified copy or the {@code this} object
   */
  public final DirtyStringUuidKey withUuid(String value) {
    String newValue = Objects.requireNonNull(value, "uuid");
    if (this.uuid.equals(newValue)) return this;
    return new DirtyStringUuidKey(this.dirtyString, newValue);
  }

  /**
   * This instance is equal to all instances of {@code DirtyStringUuidKey} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DirtyStringUuidKey
        && equalsByValue((DirtyStringUuidKey) another);
  }

  private boolean equalsByValue(DirtyStringUuidKey another) {
    return dirtyString.equals(another.dirtyString)
        && uuid.equals(another.uuid);
  }

  /**
   * Computes a hash code from attributes: {@code dirtyString}, {@code uuid}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + dirtyString.hashCode();
    h += (h << 5) + uuid.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DirtyStringUuidKey} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("DirtyStringUuidKey")
        .omitNullValues()
        .add("dirtyString", dirtyString)
        .add("uuid", uuid)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link AssetResource.IDirtyStringUuidKey} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DirtyStringUuidKey instance
   */
  public static DirtyStringUuidKey copyOf(AssetResource.IDirtyStringUuidKey instance) {
    if (instance instanceof DirtyStringUuidKey) {
      return (DirtyStringUuidKey) instance;
    }
    return DirtyStringUuidKey.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DirtyStringUuidKey DirtyStringUuidKey}.
   * <pre>
   * DirtyStringUuidKey.builder()
   *    .dirtyString(String) // required {@link AssetResource.IDirtyStringUuidKey#dirtyString() dirtyString}
   *    .uuid(String) // required {@link AssetResource.IDirtyStringUuidKey#uuid() uuid}
   *    .build();
   * </pre>
   * @return A new DirtyStringUuidKey builder
   */
  public static DirtyStringUuidKey.Builder builder() {
    return new DirtyStringUuidKey.Builder();
  }

  /**
   * Builds instances of type {@link DirtyStringUuidKey DirtyStringUuidKey}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AssetResource.IDirtyStringUuidKey", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_DIRTY_STRING = 0x1L;
    private static final long INIT_BIT_UUID = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String dirtyString;
    private @Nullable String uuid;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IDirtyStringUuidKey} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AssetResource.IDirtyStringUuidKey instance) {
      Objects.requireNonNull(instance, "instance");
      this.dirtyString(instance.dirtyString());
      this.uuid(instance.uuid());
      return this;
    }

    /**
     * Initializes the value for the {@link AssetResource.IDirtyStringUuidKey#dirtyString() dirtyString} attribute.
     * @param dirtyString The value for dirtyString 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder dirtyString(String dirtyString) {
      this.dirtyString = Objects.requireNonNull(dirtyString, "dirtyString");
      initBits &= ~INIT_BIT_DIRTY_STRING;
      return this;
    }

    /**
     * Initializes the value for the {@link AssetResource.IDirtyStringUuidKey#uuid() uuid} attribute.
     * @param uuid The value for uuid 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder uuid(String uuid) {
      this.uuid = Objects.requireNonNull(uuid, "uuid");
      initBits &= ~INIT_BIT_UUID;
      return this;
    }

    /**
     * Builds a new {@link DirtyStringUuidKey DirtyStringUuidKey}.
     * @return An immutable instance of DirtyStringUuidKey
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public DirtyStringUuidKey build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new DirtyStringUuidKey(dirtyString, uuid);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DIRTY_STRING) != 0) attributes.add("dirtyString");
      if ((initBits & INIT_BIT_UUID) != 0) attributes.add("uuid");
      return "Cannot build DirtyStringUuidKey, some of required attributes are not set " + attributes;
    }
  }
}
