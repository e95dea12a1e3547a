package de.telranix.pasw.premo.impl.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.premo.edition.EPremoEdition;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Meta data of a commissioning code.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "ICommissioningCodeMetaData", generator = "Immutables")
@Immutable
public final class CommissioningCodeMetaData implements ICommissioningCodeMetaData {
  private final EPremoEdition edition;
  private final long itemCount;
  private final long licenseShortId;
  private final long expirationTimeUTC;

  private CommissioningCodeMetaData(
      EPremoEdition edition,
      long itemCount,
      long licenseShortId,
      long expirationTimeUTC) {
    this.edition = edition;
    this.itemCount = itemCount;
    this.licenseShortId = licenseShortId;
    this.expirationTimeUTC = expirationTimeUTC;
  }

  /**
   * Edition of the project.
   * @return EPremoEdition
   */
  @JsonProperty("edition")
  @Override
  public EPremoEdition edition() {
    return edition;
  }

  /**
   * Item count of the project.
   * @return long
   */
  @JsonProperty("itemCount")
  @Override
  public long itemCount() {
    return itemCount;
  }

  /**
   * LicenseShortId of the project.
   * @return long
   */
  @JsonProperty("licenseShortId")
  @Override
  public long licenseShortId() {
    return licenseShortId;
  }

  /**
   * Expiration time in UTC.
   * @return long
   */
  @JsonProperty("expirationTimeUTC")
  @Override
  public long expirationTimeUTC() {
    return expirationTimeUTC;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICommissioningCodeMetaData#edition() edition} attribute.
   * Returns {@code this} if the value is unchanged.
   * @param value A new value for edition
   * @return A modified copy of the {@code this} object
   */
  public final CommissioningCodeMetaData withEdition(EPremoEdition value) {
    if (this.edition == value) return this;
    EPremoEdition newValue = Objects.requireNonNull(value, "edition");
    if (this.edition.equals(newValue)) return this;
    return new CommissioningCodeMetaData(newValue, this.itemCount, this.licenseShortId, this.expirationTimeUTC);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICommissioningCodeMetaData#itemCount() itemCount} attribute.
   * Returns {@code this} if the value is unchanged.
   * @param value A new value for itemCount
   * @return A modified copy of the {@code this} object
   */
  public final CommissioningCodeMetaData withItemCount(long value) {
    if (this.itemCount == value) return this;
    return new CommissioningCodeMetaData(this.edition, value, this.licenseShortId, this.expirationTimeUTC);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICommissioningCodeMetaData#licenseShortId() licenseShortId} attribute.
   * Returns {@code this} if the value is unchanged.
   * @param value A new value for licenseShortId
   * @return A modified copy of the {@code this} object
   */
  public final CommissioningCodeMetaData withLicenseShortId(long value) {
    if (this.licenseShortId == value) return this;
    return new CommissioningCodeMetaData(this.edition, this.itemCount, value, this.expirationTimeUTC);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICommissioningCodeMetaData#expirationTimeUTC() expirationTimeUTC} attribute.
   * Returns {@code this} if the value is unchanged.
   * @param value A new value for expirationTimeUTC
   * @return A modified copy of the {@code this} object
   */
  public final CommissioningCodeMetaData withExpirationTimeUTC(long value) {
    if (this.expirationTimeUTC == value) return this;
    return new CommissioningCodeMetaData(this.edition, this.itemCount, this.licenseShortId, value);
  }

  /**
   * This instance is equal to all instances of {@code CommissioningCodeMetaData} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CommissioningCodeMetaData
        && equalTo((CommissioningCodeMetaData) another);
  }

  private boolean equalTo(CommissioningCodeMetaData another) {
    return edition.equals(another.edition)
        && itemCount == another.itemCount
        && licenseShortId == another.licenseShortId
        && expirationTimeUTC == another.expirationTimeUTC;
  }

  /**
   * Computes a hash code from attributes: {@code edition}, {@code itemCount}, {@code licenseShortId}, {@code expirationTimeUTC}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + edition.hashCode();
    h += (h << 5) + Long.hashCode(itemCount);
    h += (h << 5) + Long.hashCode(licenseShortId);
    h += (h << 5) + Long.hashCode(expirationTimeUTC);
    return h;
  }

  /**
   * Prints the immutable value {@code CommissioningCodeMetaData} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "CommissioningCodeMetaData{"
        + "edition=" + edition
        + ", itemCount=" + itemCount
        + ", licenseShortId=" + licenseShortId
        + ", expirationTimeUTC=" + expirationTimeUTC
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "ICommissioningCodeMetaData", generator = "Immutables")
  static final class Json implements ICommissioningCodeMetaData {
    @Nullable EPremoEdition edition;
    boolean itemCountIsSet;
    long itemCount;
    boolean licenseShortIdIsSet;
    long licenseShortId;
    boolean expirationTimeUTCIsSet;
    long expirationTimeUTC;

    @JsonProperty("edition")
    public void setEdition(EPremoEdition edition) {
      this.edition = edition;
    }

    @JsonProperty("itemCount")
    public void setItemCount(long itemCount) {
      this.itemCount = itemCount;
      this.itemCountIsSet = true;
    }

    @JsonProperty("licenseShortId")
    public void setLicenseShortId(long licenseShortId) {
      this.licenseShortId = licenseShortId;
      this.licenseShortIdIsSet = true;
    }

    @JsonProperty("expirationTimeUTC")
    public void setExpirationTimeUTC(long expirationTimeUTC) {
      this.expirationTimeUTC = expirationTimeUTC;
      this.expirationTimeUTCIsSet = true;
    }

    @Override
    public EPremoEdition edition() { throw new UnsupportedOperationException(); }

    @Override
    public long itemCount() { throw new UnsupportedOperationException(); }

    @Override
    public long licenseShortId() { throw new UnsupportedOperationException(); }

    @Override
    public long expirationTimeUTC() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static CommissioningCodeMetaData fromJson(Json json) {
    CommissioningCodeMetaData.Builder builder = CommissioningCodeMetaData.builder();
    if (json.edition != null) {
      builder.edition(json.edition);
    }
    if (json.itemCountIsSet) {
      builder.itemCount(json.itemCount);
    }
    if (json.licenseShortIdIsSet) {
      builder.licenseShortId(json.licenseShortId);
    }
    if (json.expirationTimeUTCIsSet) {
      builder.expirationTimeUTC(json.expirationTimeUTC);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ICommissioningCodeMetaData} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CommissioningCodeMetaData instance
   */
  public static CommissioningCodeMetaData copyOf(ICommissioningCodeMetaData instance) {
    if (instance instanceof CommissioningCodeMetaData) {
      return (CommissioningCodeMetaData) instance;
    }
    return CommissioningCodeMetaData.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CommissioningCodeMetaData CommissioningCodeMetaData}.
   * <pre>
   * CommissioningCodeMetaData.builder()
   *    .edition(de.telranix.pasw.premo.edition.EPremoEdition) // required {@link ICommissioningCodeMetaData#edition() edition}
   *    .itemCount(long) // required {@link ICommissioningCodeMetaData#itemCount() itemCount}
   *    .licenseShortId(long) // required {@link ICommissioningCodeMetaData#licenseShortId() licenseShortId}
   *    .expirationTimeUTC(long) // required {@link ICommissioningCodeMetaData#expirationTimeUTC() expirationTimeUTC}
   *    .build();
   * </pre>
   * @return A new CommissioningCodeMetaData builder
   */
  public static CommissioningCodeMetaData.Builder builder() {
    return new CommissioningCodeMetaData.Builder();
  }

  /**
   * Builds instances of type {@link CommissioningCodeMetaData CommissioningCodeMetaData}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ICommissioningCodeMetaData", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_EDITION = 0x1L;
    private static final long INIT_BIT_ITEM_COUNT = 0x2L;
    private static final long INIT_BIT_LICENSE_SHORT_ID = 0x4L;
    private static final long INIT_BIT_EXPIRATION_TIME_U_T_C = 0x8L;
    private long initBits = 0xfL;

    private @Nullable EPremoEdition edition;
    private long itemCount;
    private long licenseShortId;
    private long expirationTimeUTC;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ICommissioningCodeMetaData} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ICommissioningCodeMetaData instance) {
      Objects.requireNonNull(instance, "instance");
      edition(instance.edition());
      itemCount(instance.itemCount());
      licenseShortId(instance.licenseShortId());
      expirationTimeUTC(instance.expirationTimeUTC());
      return this;
    }

    /**
     * Initializes the value for the {@link ICommissioningCodeMetaData#edition() edition} attribute.
     * @param edition The value for edition 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("edition")
    @CanIgnoreReturnValue 
    public final Builder edition(EPremoEdition edition) {
      this.edition = Objects.requireNonNull(edition, "edition");
      initBits &= ~INIT_BIT_EDITION;
      return this;
    }

    /**
     * Initializes the value for the {@link ICommissioningCodeMetaData#itemCount() itemCount} attribute.
     * @param itemCount The value for itemCount 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("itemCount")
    @CanIgnoreReturnValue 
    public final Builder itemCount(long itemCount) {
      this.itemCount = itemCount;
      initBits &= ~INIT_BIT_ITEM_COUNT;
      return this;
    }

    /**
     * Initializes the value for the {@link ICommissioningCodeMetaData#licenseShortId() licenseShortId} attribute.
     * @param licenseShortId The value for licenseShortId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("licenseShortId")
    @CanIgnoreReturnValue 
    public final Builder licenseShortId(long licenseShortId) {
      this.licenseShortId = licenseShortId;
      initBits &= ~INIT_BIT_LICENSE_SHORT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link ICommissioningCodeMetaData#expirationTimeUTC() expirationTimeUTC} attribute.
     * @param expirationTimeUTC The value for expirationTimeUTC 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("expirationTimeUTC")
    @CanIgnoreReturnValue 
    public final Builder expirationTimeUTC(long expirationTimeUTC) {
      this.expirationTimeUTC = expirationTimeUTC;
      initBits &= ~INIT_BIT_EXPIRATION_TIME_U_T_C;
      return this;
    }

    /**
     * Builds a new {@link CommissioningCodeMetaData CommissioningCodeMetaData}.
     * @return An immutable instance of CommissioningCodeMetaData
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public CommissioningCodeMetaData build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new CommissioningCodeMetaData(edition, itemCount, licenseShortId, expirationTimeUTC);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_EDITION) != 0) attributes.add("edition");
      if ((initBits & INIT_BIT_ITEM_COUNT) != 0) attributes.add("itemCount");
      if ((initBits & INIT_BIT_LICENSE_SHORT_ID) != 0) attributes.add("licenseShortId");
      if ((initBits & INIT_BIT_EXPIRATION_TIME_U_T_C) != 0) attributes.add("expirationTimeUTC");
      return "Cannot build CommissioningCodeMetaData, some of required attributes are not set " + attributes;
    }
  }
}
