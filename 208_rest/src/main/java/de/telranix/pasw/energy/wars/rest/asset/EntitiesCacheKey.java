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
 * Immutables generates EntitiesCacheKey with value equality over both fields, which makes it
 * usable as a cache key.
 */
@Generated(from = "AssetResource.IEntitiesCacheKey", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class EntitiesCacheKey
    implements AssetResource.IEntitiesCacheKey {
  private final String folder;
  private final String searchPhrase;

  private EntitiesCacheKey(String folder, String searchPhrase) {
    this.folder = folder;
    this.searchPhrase = searchPhrase;
  }

  /**
   * @return The value of the {@code folder} attribute
   */
  @Override
  public String folder() {
    return folder;
  }

  /**
   * @return The value of the {@code searchPhrase} attribute
   */
  @Override
  public String searchPhrase() {
    return searchPhrase;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AssetResource.IEntitiesCacheKey#folder() folder} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for folder
   * @return A modified copy or the {@code this} object
   */
  public final EntitiesCacheKey withFolder(String value) {
    String newValue = Objects.requireNonNull(value, "folder");
    if (this.folder.equals(newValue)) return this;
    return new EntitiesCacheKey(newValue, this.searchPhrase);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AssetResource.IEntitiesCacheKey#searchPhrase() searchPhrase} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for searchPhrase
   * @return A modified copy or the {@code this} object
   */
  public final EntitiesCacheKey withSearchPhrase(String value) {
    String newValue = Objects.requireNonNull(value, "searchPhrase");
    if (this.searchPhrase.equals(newValue)) return this;
    return new EntitiesCacheKey(this.folder, newValue);
  }

  /**
   * This instance is equal to all instances of {@code EntitiesCacheKey} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof EntitiesCacheKey
        && equalsByValue((EntitiesCacheKey) another);
  }

  private boolean equalsByValue(EntitiesCacheKey another) {
    return folder.equals(another.folder)
        && searchPhrase.equals(another.searchPhrase);
  }

  /**
   * Computes a hash code from attributes: {@code folder}, {@code searchPhrase}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + folder.hashCode();
    h += (h << 5) + searchPhrase.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code EntitiesCacheKey} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EntitiesCacheKey")
        .omitNullValues()
        .add("folder", folder)
        .add("searchPhrase", searchPhrase)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link AssetResource.IEntitiesCacheKey} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EntitiesCacheKey instance
   */
  public static EntitiesCacheKey copyOf(AssetResource.IEntitiesCacheKey instance) {
    if (instance instanceof EntitiesCacheKey) {
      return (EntitiesCacheKey) instance;
    }
    return EntitiesCacheKey.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link EntitiesCacheKey EntitiesCacheKey}.
   * <pre>
   * EntitiesCacheKey.builder()
   *    .folder(String) // required {@link AssetResource.IEntitiesCacheKey#folder() folder}
   *    .searchPhrase(String) // required {@link AssetResource.IEntitiesCacheKey#searchPhrase() searchPhrase}
   *    .build();
   * </pre>
   * @return A new EntitiesCacheKey builder
   */
  public static EntitiesCacheKey.Builder builder() {
    return new EntitiesCacheKey.Builder();
  }

  /**
   * Builds instances of type {@link EntitiesCacheKey EntitiesCacheKey}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AssetResource.IEntitiesCacheKey", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_FOLDER = 0x1L;
    private static final long INIT_BIT_SEARCH_PHRASE = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String folder;
    private @Nullable String searchPhrase;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IEntitiesCacheKey} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AssetResource.IEntitiesCacheKey instance) {
      Objects.requireNonNull(instance, "instance");
      this.folder(instance.folder());
      this.searchPhrase(instance.searchPhrase());
      return this;
    }

    /**
     * Initializes the value for the {@link AssetResource.IEntitiesCacheKey#folder() folder} attribute.
     * @param folder The value for folder 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder folder(String folder) {
      this.folder = Objects.requireNonNull(folder, "folder");
      initBits &= ~INIT_BIT_FOLDER;
      return this;
    }

    /**
     * Initializes the value for the {@link AssetResource.IEntitiesCacheKey#searchPhrase() searchPhrase} attribute.
     * @param searchPhrase The value for searchPhrase 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder searchPhrase(String searchPhrase) {
      this.searchPhrase = Objects.requireNonNull(searchPhrase, "searchPhrase");
      initBits &= ~INIT_BIT_SEARCH_PHRASE;
      return this;
    }

    /**
     * Builds a new {@link EntitiesCacheKey EntitiesCacheKey}.
     * @return An immutable instance of EntitiesCacheKey
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public EntitiesCacheKey build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new EntitiesCacheKey(folder, searchPhrase);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_FOLDER) != 0) attributes.add("folder");
      if ((initBits & INIT_BIT_SEARCH_PHRASE) != 0) attributes.add("searchPhrase");
      return "Cannot build EntitiesCacheKey, some of required attributes are not set " + attributes;
    }
  }
}
