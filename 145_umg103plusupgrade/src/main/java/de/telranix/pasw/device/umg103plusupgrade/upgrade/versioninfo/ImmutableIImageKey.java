package de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link IImageKey}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableIImageKey.builder()}.
 */
@Generated(from = "IImageKey", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableIImageKey
    implements IImageKey {
  private final EAggregationType aggregationType;
  private final EImageType imageType;

  private ImmutableIImageKey(
      EAggregationType aggregationType,
      EImageType imageType) {
    this.aggregationType = aggregationType;
    this.imageType = imageType;
  }

  /**
   * @return the aggregation type of the image (base device or extension)
   */
  @Override
  public EAggregationType aggregationType() {
    return aggregationType;
  }

  /**
   * @return the type of the image
   */
  @Override
  public EImageType imageType() {
    return imageType;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IImageKey#aggregationType() aggregationType} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for aggregationType
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableIImageKey withAggregationType(EAggregationType value) {
    EAggregationType newValue = Objects.requireNonNull(value, "aggregationType");
    if (this.aggregationType == newValue) return this;
    return new ImmutableIImageKey(newValue, this.imageType);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IImageKey#imageType() imageType} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for imageType
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableIImageKey withImageType(EImageType value) {
    EImageType newValue = Objects.requireNonNull(value, "imageType");
    if (this.imageType == newValue) return this;
    return new ImmutableIImageKey(this.aggregationType, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableIImageKey} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableIImageKey
        && equalsByValue((ImmutableIImageKey) another);
  }

  private boolean equalsByValue(ImmutableIImageKey another) {
    return aggregationType.equals(another.aggregationType)
        && imageType.equals(another.imageType);
  }

  /**
   * Computes a hash code from attributes: {@code aggregationType}, {@code imageType}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + aggregationType.hashCode();
    h += (h << 5) + imageType.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code IImageKey} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("IImageKey")
        .omitNullValues()
        .add("aggregationType", aggregationType)
        .add("imageType", imageType)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IImageKey} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IImageKey instance
   */
  public static ImmutableIImageKey copyOf(IImageKey instance) {
    if (instance instanceof ImmutableIImageKey) {
      return (ImmutableIImageKey) instance;
    }
    return ImmutableIImageKey.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableIImageKey ImmutableIImageKey}.
   * <pre>
   * ImmutableIImageKey.builder()
   *    .aggregationType(de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType) // required {@link IImageKey#aggregationType() aggregationType}
   *    .imageType(de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType) // required {@link IImageKey#imageType() imageType}
   *    .build();
   * </pre>
   * @return A new ImmutableIImageKey builder
   */
  public static ImmutableIImageKey.Builder builder() {
    return new ImmutableIImageKey.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableIImageKey ImmutableIImageKey}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IImageKey", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_AGGREGATION_TYPE = 0x1L;
    private static final long INIT_BIT_IMAGE_TYPE = 0x2L;
    private long initBits = 0x3L;

    private @Nullable EAggregationType aggregationType;
    private @Nullable EImageType imageType;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IImageKey} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IImageKey instance) {
      Objects.requireNonNull(instance, "instance");
      this.aggregationType(instance.aggregationType());
      this.imageType(instance.imageType());
      return this;
    }

    /**
     * Initializes the value for the {@link IImageKey#aggregationType() aggregationType} attribute.
     * @param aggregationType The value for aggregationType 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder aggregationType(EAggregationType aggregationType) {
      this.aggregationType = Objects.requireNonNull(aggregationType, "aggregationType");
      initBits &= ~INIT_BIT_AGGREGATION_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link IImageKey#imageType() imageType} attribute.
     * @param imageType The value for imageType 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder imageType(EImageType imageType) {
      this.imageType = Objects.requireNonNull(imageType, "imageType");
      initBits &= ~INIT_BIT_IMAGE_TYPE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableIImageKey ImmutableIImageKey}.
     * @return An immutable instance of IImageKey
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableIImageKey build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableIImageKey(aggregationType, imageType);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_AGGREGATION_TYPE) != 0) attributes.add("aggregationType");
      if ((initBits & INIT_BIT_IMAGE_TYPE) != 0) attributes.add("imageType");
      return "Cannot build IImageKey, some of required attributes are not set " + attributes;
    }
  }
}
