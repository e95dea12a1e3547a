/*
 * Immutable value with eight attributes (three non-null strings, three ints, two flags) whose
 * equals and hashCode cover every attribute, so equal contents give equal keys in hash-based
 * collections. Instances come from a Builder, which records in a bitmask which attributes were set
 * and refuses to build until all eight are. They also come from copyOf, or from the with-methods,
 * which return a changed copy or the same instance when nothing changes. Strings are checked for
 * null on the way in (Builder setters and with-methods), so the private constructor and equalTo
 * can call methods on them without checks.
 */
package de.telranix.pasw.db.impl.algos.energy.standardDeviation;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class CacheKey implements ICacheKey {

  private final String deviceId;
  private final String valueId;
  private final String typeId;
  private final int utcYearValue;
  private final int utcMonthValue;
  private final int timeBase;
  private final boolean isOnlineRecorded;
  private final boolean ignoreNonDescending;

  /**
   * Does no null checks; every path into it (build, the with-methods) has already rejected null
   * strings.
   */
  private CacheKey(
      String deviceId,
      String valueId,
      String typeId,
      int utcYearValue,
      int utcMonthValue,
      int timeBase,
      boolean isOnlineRecorded,
      boolean ignoreNonDescending) {
    this.deviceId = deviceId;
    this.valueId = valueId;
    this.typeId = typeId;
    this.utcYearValue = utcYearValue;
    this.utcMonthValue = utcMonthValue;
    this.timeBase = timeBase;
    this.isOnlineRecorded = isOnlineRecorded;
    this.ignoreNonDescending = ignoreNonDescending;
  }

  @Override
  public String deviceId() {
    return deviceId;
  }

  @Override
  public String valueId() {
    return valueId;
  }

  @Override
  public String typeId() {
    return typeId;
  }

  @Override
  public int utcYearValue() {
    return utcYearValue;
  }

  @Override
  public int utcMonthValue() {
    return utcMonthValue;
  }

  @Override
  public int timeBase() {
    return timeBase;
  }

  @Override
  public boolean isOnlineRecorded() {
    return isOnlineRecorded;
  }

  @Override
  public boolean ignoreNonDescending() {
    return ignoreNonDescending;
  }

  
  public final CacheKey withDeviceId(String value) {
    // equals runs first, so an unchanged value returns this without allocating; a null value fails
    // that test and then makes requireNonNull throw NullPointerException with message "deviceId".
    if (this.deviceId.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "deviceId");
    return new CacheKey(newValue, this.valueId, this.typeId, this.utcYearValue, this.utcMonthValue, this.timeBase, this.isOnlineRecorded, this.ignoreNonDescending);
  }

  
  public final CacheKey withValueId(String value) {
    // Same pattern as withDeviceId: same value returns this, null throws NullPointerException
    // naming "valueId".
    if (this.valueId.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "valueId");
    return new CacheKey(this.deviceId, newValue, this.typeId, this.utcYearValue, this.utcMonthValue, this.timeBase, this.isOnlineRecorded, this.ignoreNonDescending);
  }

  
  public final CacheKey withTypeId(String value) {
    // Same pattern: same value returns this, null throws NullPointerException naming "typeId".
    if (this.typeId.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "typeId");
    return new CacheKey(this.deviceId, this.valueId, newValue, this.utcYearValue, this.utcMonthValue, this.timeBase, this.isOnlineRecorded, this.ignoreNonDescending);
  }

  
  public final CacheKey withUtcYearValue(int value) {
    // Primitive attributes need no null check; an unchanged value returns this, so callers may see
    // the same reference back.
    if (this.utcYearValue == value) return this;
    return new CacheKey(this.deviceId, this.valueId, this.typeId, value, this.utcMonthValue, this.timeBase, this.isOnlineRecorded, this.ignoreNonDescending);
  }

  
  public final CacheKey withUtcMonthValue(int value) {
    if (this.utcMonthValue == value) return this;
    return new CacheKey(this.deviceId, this.valueId, this.typeId, this.utcYearValue, value, this.timeBase, this.isOnlineRecorded, this.ignoreNonDescending);
  }

  
  public final CacheKey withTimeBase(int value) {
    if (this.timeBase == value) return this;
    return new CacheKey(this.deviceId, this.valueId, this.typeId, this.utcYearValue, this.utcMonthValue, value, this.isOnlineRecorded, this.ignoreNonDescending);
  }

  
  public final CacheKey withIsOnlineRecorded(boolean value) {
    if (this.isOnlineRecorded == value) return this;
    return new CacheKey(this.deviceId, this.valueId, this.typeId, this.utcYearValue, this.utcMonthValue, this.timeBase, value, this.ignoreNonDescending);
  }

  
  public final CacheKey withIgnoreNonDescending(boolean value) {
    if (this.ignoreNonDescending == value) return this;
    return new CacheKey(this.deviceId, this.valueId, this.typeId, this.utcYearValue, this.utcMonthValue, this.timeBase, this.isOnlineRecorded, value);
  }

  
  @Override
  public boolean equals(@Nullable Object another) {
    // An identity match skips the field comparison.
    if (this == another) return true;
    // instanceof is false for null, so equals(null) is false; only CacheKey instances can match,
    // so another ICacheKey implementation with identical values is not equal.
    return another instanceof CacheKey
        && equalTo((CacheKey) another);
  }

  private boolean equalTo(CacheKey another) {
    // Compares the same eight attributes that hashCode mixes, which keeps equal objects at equal
    // hash codes.
    return deviceId.equals(another.deviceId)
        && valueId.equals(another.valueId)
        && typeId.equals(another.typeId)
        && utcYearValue == another.utcYearValue
        && utcMonthValue == another.utcMonthValue
        && timeBase == another.timeBase
        && isOnlineRecorded == another.isOnlineRecorded
        && ignoreNonDescending == another.ignoreNonDescending;
  }

  
  @Override
  public int hashCode() {
    // Each step computes h = 33*h + field, since h + (h << 5) is 33*h; e.g. the first step gives
    // 5381*33 + deviceId.hashCode() = 177573 + that hash. Overflow wraps silently, which is
    // harmless for hashing, and field order changes the result.
    int h = 5381;
    h += (h << 5) + deviceId.hashCode();
    h += (h << 5) + valueId.hashCode();
    h += (h << 5) + typeId.hashCode();
    h += (h << 5) + utcYearValue;
    h += (h << 5) + utcMonthValue;
    h += (h << 5) + timeBase;
    h += (h << 5) + Boolean.hashCode(isOnlineRecorded);
    // Boolean.hashCode yields 1231 for true and 1237 for false, so the two flags still affect the
    // hash.
    h += (h << 5) + Boolean.hashCode(ignoreNonDescending);
    return h;
  }

  
  @Override
  public String toString() {
    return "CacheKey{"
        + "deviceId=" + deviceId
        + ", valueId=" + valueId
        + ", typeId=" + typeId
        + ", utcYearValue=" + utcYearValue
        + ", utcMonthValue=" + utcMonthValue
        + ", timeBase=" + timeBase
        + ", isOnlineRecorded=" + isOnlineRecorded
        + ", ignoreNonDescending=" + ignoreNonDescending
        + "}";
  }

  
  /**
   * An instance that is already a CacheKey is returned as is, since it is immutable. Any other
   * implementation is copied through Builder.from, which rejects null with "instance" and rejects
   * any null string attribute.
   */
  @SuppressWarnings("ConstantConditions")
  public static CacheKey copyOf(ICacheKey instance) {
    if (instance instanceof CacheKey) {
      return (CacheKey) instance;
    }
    return CacheKey.builder()
        .from(instance)
        .build();
  }

  
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable and single-threaded: setters overwrite fields and clear bits in initBits, and build
   * reads both without synchronization.
   */
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DEVICE_ID = 0x1L;
    private static final long INIT_BIT_VALUE_ID = 0x2L;
    private static final long INIT_BIT_TYPE_ID = 0x4L;
    private static final long INIT_BIT_UTC_YEAR_VALUE = 0x8L;
    private static final long INIT_BIT_UTC_MONTH_VALUE = 0x10L;
    private static final long INIT_BIT_TIME_BASE = 0x20L;
    private static final long INIT_BIT_IS_ONLINE_RECORDED = 0x40L;
    private static final long INIT_BIT_IGNORE_NON_DESCENDING = 0x80L;
    /**
     * Holds one bit per attribute (0x1 through 0x80, eight bits, so 0xff means nothing set); each
     * setter clears its bit and build requires zero. E.g. setting everything except timeBase
     * leaves 0x20.
     */
    private long initBits = 0xffL;

    private @Nullable String deviceId;
    private @Nullable String valueId;
    private @Nullable String typeId;
    /**
     * Primitive fields default to 0 or false, so initBits, not the field value, tells whether an
     * attribute was really set.
     */
    private int utcYearValue;
    private int utcMonthValue;
    private int timeBase;
    private boolean isOnlineRecorded;
    private boolean ignoreNonDescending;

    private Builder() {
    }

    
    @CanIgnoreReturnValue 
    public final Builder from(ICacheKey instance) {
      Objects.requireNonNull(instance, "instance");
      deviceId(instance.deviceId());
      valueId(instance.valueId());
      typeId(instance.typeId());
      utcYearValue(instance.utcYearValue());
      utcMonthValue(instance.utcMonthValue());
      timeBase(instance.timeBase());
      isOnlineRecorded(instance.isOnlineRecorded());
      ignoreNonDescending(instance.ignoreNonDescending());
      return this;
    }

    
    @CanIgnoreReturnValue
    public final Builder deviceId(String deviceId) {
      // requireNonNull runs before the bit is cleared, so a failed null call leaves deviceId still
      // marked as missing.
      this.deviceId = Objects.requireNonNull(deviceId, "deviceId");
      initBits &= ~INIT_BIT_DEVICE_ID;
      return this;
    }

    
    @CanIgnoreReturnValue
    public final Builder valueId(String valueId) {
      this.valueId = Objects.requireNonNull(valueId, "valueId");
      initBits &= ~INIT_BIT_VALUE_ID;
      return this;
    }

    
    @CanIgnoreReturnValue
    public final Builder typeId(String typeId) {
      this.typeId = Objects.requireNonNull(typeId, "typeId");
      initBits &= ~INIT_BIT_TYPE_ID;
      return this;
    }

    
    @CanIgnoreReturnValue
    public final Builder utcYearValue(int utcYearValue) {
      // The bit is cleared even for 0, so an explicit zero counts as set.
      this.utcYearValue = utcYearValue;
      initBits &= ~INIT_BIT_UTC_YEAR_VALUE;
      return this;
    }

    
    @CanIgnoreReturnValue
    public final Builder utcMonthValue(int utcMonthValue) {
      this.utcMonthValue = utcMonthValue;
      initBits &= ~INIT_BIT_UTC_MONTH_VALUE;
      return this;
    }

    
    @CanIgnoreReturnValue
    public final Builder timeBase(int timeBase) {
      this.timeBase = timeBase;
      initBits &= ~INIT_BIT_TIME_BASE;
      return this;
    }

    
    @CanIgnoreReturnValue
    public final Builder isOnlineRecorded(boolean isOnlineRecorded) {
      this.isOnlineRecorded = isOnlineRecorded;
      initBits &= ~INIT_BIT_IS_ONLINE_RECORDED;
      return this;
    }

    
    @CanIgnoreReturnValue
    public final Builder ignoreNonDescending(boolean ignoreNonDescending) {
      this.ignoreNonDescending = ignoreNonDescending;
      initBits &= ~INIT_BIT_IGNORE_NON_DESCENDING;
      return this;
    }

    
    /**
     * Fails with IllegalStateException listing the unset attributes. The builder is not reset
     * afterwards, so calling build again makes another equal instance.
     */
    public CacheKey build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new CacheKey(
          deviceId,
          valueId,
          typeId,
          utcYearValue,
          utcMonthValue,
          timeBase,
          isOnlineRecorded,
          ignoreNonDescending);
    }

    /**
     * Lists names in bit order, so a builder missing typeId and timeBase reports "[typeId,
     * timeBase]".
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DEVICE_ID) != 0) attributes.add("deviceId");
      if ((initBits & INIT_BIT_VALUE_ID) != 0) attributes.add("valueId");
      if ((initBits & INIT_BIT_TYPE_ID) != 0) attributes.add("typeId");
      if ((initBits & INIT_BIT_UTC_YEAR_VALUE) != 0) attributes.add("utcYearValue");
      if ((initBits & INIT_BIT_UTC_MONTH_VALUE) != 0) attributes.add("utcMonthValue");
      if ((initBits & INIT_BIT_TIME_BASE) != 0) attributes.add("timeBase");
      if ((initBits & INIT_BIT_IS_ONLINE_RECORDED) != 0) attributes.add("isOnlineRecorded");
      if ((initBits & INIT_BIT_IGNORE_NON_DESCENDING) != 0) attributes.add("ignoreNonDescending");
      return "Cannot build CacheKey, some of required attributes are not set " + attributes;
    }
  }
}
