/*
 * Immutable pairing of a ValuePrecision with an int value id, used as the concrete
 * IValueIdProperties. Instances come from the Builder, copyOf or the with-methods, and precision
 * is never null. The with-methods hand back this when the value is unchanged and otherwise create
 * a copy. equals and hashCode use both fields.
 */
package de.telranix.pasw.database;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.database.IValueDescCache.IValueIdProperties;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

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
public final class ValueIdProperties implements IValueIdProperties {
  private final ValuePrecision precision;
  private final int valueId;

  private ValueIdProperties(ValuePrecision precision, int valueId) {
    this.precision = precision;
    this.valueId = valueId;
  }

  @Override
  public ValuePrecision getPrecision() {
    return precision;
  }

  @Override
  public int getValueId() {
    return valueId;
  }

  public final ValueIdProperties withPrecision(ValuePrecision value) {
    // Reference comparison: an unchanged precision returns this, and a null one falls through to
    // requireNonNull and throws.
    if (this.precision == value) return this;
    ValuePrecision newValue = Objects.requireNonNull(value, "precision");
    return new ValueIdProperties(newValue, this.valueId);
  }

  public final ValueIdProperties withValueId(int value) {
    // Primitive comparison, so setting the same id returns this and any int is accepted.
    if (this.valueId == value) return this;
    return new ValueIdProperties(this.precision, value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only another ValueIdProperties can be equal, never a different IValueIdProperties
    // implementation.
    return another instanceof ValueIdProperties
        && equalTo((ValueIdProperties) another);
  }

  private boolean equalTo(ValueIdProperties another) {
    return precision.equals(another.precision)
        && valueId == another.valueId;
  }

  @Override
  public int hashCode() {
    // Computes h = 33 * h + part twice, starting at 5381; for example, with a precision hash of 0
    // and valueId 7 this gives 177573 * 33 + 7 = 5859916.
    int h = 5381;
    h += (h << 5) + precision.hashCode();
    h += (h << 5) + valueId;
    return h;
  }

  @Override
  public String toString() {
    return "ValueIdProperties{"
        + "precision=" + precision
        + ", valueId=" + valueId
        + "}";
  }

  /**
   * Returns the same object when it is already a ValueIdProperties; otherwise it copies through
   * the Builder, which throws if getPrecision returns null.
   */
  public static ValueIdProperties copyOf(IValueIdProperties instance) {
    if (instance instanceof ValueIdProperties) {
      return (ValueIdProperties) instance;
    }
    return ValueIdProperties.builder()
        .from(instance)
        .build();
  }

  public static Builder builder() {
    return new Builder();
  }

  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PRECISION = 0x1L;
    private static final long INIT_BIT_VALUE_ID = 0x2L;
    /**
     * Both bits start set and setters clear them; valueId must be set explicitly even when it is
     * 0, because its bit is tracked separately from the field's default.
     */
    private long initBits = 0x3L;

    private @Nullable ValuePrecision precision;
    private int valueId;

    private Builder() {
    }

    @CanIgnoreReturnValue
    public final Builder from(IValueIdProperties instance) {
      Objects.requireNonNull(instance, "instance");
      precision(instance.getPrecision());
      valueId(instance.getValueId());
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder precision(ValuePrecision precision) {
      this.precision = Objects.requireNonNull(precision, "precision");
      initBits &= ~INIT_BIT_PRECISION;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder valueId(int valueId) {
      this.valueId = valueId;
      initBits &= ~INIT_BIT_VALUE_ID;
      return this;
    }

    public ValueIdProperties build() {
      // A leftover bit names the skipped setter; for example, setting only precision leaves 0x2,
      // so the message lists valueId.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ValueIdProperties(precision, valueId);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PRECISION) != 0) attributes.add("precision");
      if ((initBits & INIT_BIT_VALUE_ID) != 0) attributes.add("valueId");
      return "Cannot build ValueIdProperties, some of required attributes are not set " + attributes;
    }
  }
}
