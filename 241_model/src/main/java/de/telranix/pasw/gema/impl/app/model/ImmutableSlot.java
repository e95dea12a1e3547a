package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.gema.core.app.api.model.ISlot;
import de.telranix.pasw.gema.core.app.api.model.SlotMode;

import java.util.List;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Repräsentiert einen Slot und wie er auf einem Gerät installiert ist
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressWarnings({ "all" })
public final class ImmutableSlot implements Slot {
  // slotUsage is never null on a built instance, because the builder requires it and rejects null.
  // The two app strings hold null when absent, and their accessors wrap them in Optional.
  private final int slotNr;
  private final SlotMode slotUsage;
  private final @Nullable String usedByAppWithId;
  private final @Nullable String usedByAppWithInstallationFolder;
  private final int historicalRecords;
  private final int records;
  private final int graphRecords;
  private final int status;

  // Performs no checks. Callers (build() and the with-methods) must already guarantee that
  // slotUsage is non-null.
  private ImmutableSlot(
      int slotNr,
      SlotMode slotUsage,
      @Nullable String usedByAppWithId,
      @Nullable String usedByAppWithInstallationFolder,
      int historicalRecords,
      int records,
      int graphRecords,
      int status) {
    this.slotNr = slotNr;
    this.slotUsage = slotUsage;
    this.usedByAppWithId = usedByAppWithId;
    this.usedByAppWithInstallationFolder = usedByAppWithInstallationFolder;
    this.historicalRecords = historicalRecords;
    this.records = records;
    this.graphRecords = graphRecords;
    this.status = status;
  }

  /**
   * Nummer des Slots
   */
  @JsonProperty("slotNr")
  @Override
  public int slotNr() {
    return slotNr;
  }

  /**
   * Wie der Slot benutzt wird
   */
  @JsonProperty("slotUsage")
  @Override
  public SlotMode slotUsage() {
    return slotUsage;
  }

  /**
   * Id der App wenn dieser Slot von einer App benutzt wird
   */
  @JsonProperty("usedByAppWithId")
  @Override
  public Optional<String> usedByAppWithId() {
    return Optional.ofNullable(usedByAppWithId);
  }

  /**
   * Installations Ordner wenn dieser Slot von einer App benutzt wird
   */
  @JsonProperty("usedByAppWithInstallationFolder")
  @Override
  public Optional<String> usedByAppWithInstallationFolder() {
    return Optional.ofNullable(usedByAppWithInstallationFolder);
  }

  /**
   * Anzahl der historischen Dateneinträge
   */
  @JsonProperty("historicalRecords")
  @Override
  public int historicalRecords() {
    return historicalRecords;
  }

  /**
   * Anzahl der Dateneinträge
   */
  @JsonProperty("records")
  @Override
  public int records() {
    return records;
  }

  /**
   * Anzahl der Dateneinträge für die Grafik
   */
  @JsonProperty("graphRecords")
  @Override
  public int graphRecords() {
    return graphRecords;
  }

  /**
   * Slot Status Flags
   */
  @JsonProperty("status")
  @Override
  public int status() {
    return status;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Slot#slotNr() slotNr} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for slotNr
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSlot withSlotNr(int value) {
    // An unchanged value returns this instead of a copy, so a caller cannot use object identity to
    // tell whether anything changed.
    if (this.slotNr == value) return this;
    return new ImmutableSlot(value, this.slotUsage, this.usedByAppWithId, this.usedByAppWithInstallationFolder, this.historicalRecords, this.records, this.graphRecords, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Slot#slotUsage() slotUsage} attribute.
   * An equals check used to compare attribute values.
   * @param value A new value for slotUsage
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSlot withSlotUsage(SlotMode value) {
    // SlotMode is an enum, so == is full equality. slotUsage is never null, so a null argument
    // always reaches checkNotNull and throws NullPointerException.
    if (this.slotUsage == value) return this;
    SlotMode newValue = Preconditions.checkNotNull(value, "slotUsage");
    return new ImmutableSlot(this.slotNr, newValue, this.usedByAppWithId, this.usedByAppWithInstallationFolder, this.historicalRecords, this.records, this.graphRecords, this.status);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link Slot#usedByAppWithId() usedByAppWithId} attribute.
   * An equals check used to compare attribute values.
   * @param value The value for usedByAppWithId
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSlot withUsedByAppWithId(String value) {
    // Null is rejected here. To clear the attribute, use the Optional overload with
    // Optional.empty().
    String newValue = Preconditions.checkNotNull(value, "usedByAppWithId");
    if (Objects.equal(this.usedByAppWithId, newValue)) return this;
    return new ImmutableSlot(this.slotNr, this.slotUsage, newValue, this.usedByAppWithInstallationFolder, this.historicalRecords, this.records, this.graphRecords, this.status);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link Slot#usedByAppWithId() usedByAppWithId} attribute.
   * An equals check used to compare attribute values.
   * @param optional A value for usedByAppWithId
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSlot withUsedByAppWithId(Optional<String> optional) {
    // An empty Optional clears the attribute to null. The Optional reference itself must not be
    // null.
    String value = optional.orElse(null);
    if (Objects.equal(this.usedByAppWithId, value)) return this;
    return new ImmutableSlot(this.slotNr, this.slotUsage, value, this.usedByAppWithInstallationFolder, this.historicalRecords, this.records, this.graphRecords, this.status);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link Slot#usedByAppWithInstallationFolder() usedByAppWithInstallationFolder} attribute.
   * An equals check used to compare attribute values.
   * @param value The value for usedByAppWithInstallationFolder
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSlot withUsedByAppWithInstallationFolder(String value) {
    String newValue = Preconditions.checkNotNull(value, "usedByAppWithInstallationFolder");
    if (Objects.equal(this.usedByAppWithInstallationFolder, newValue)) return this;
    return new ImmutableSlot(this.slotNr, this.slotUsage, this.usedByAppWithId, newValue, this.historicalRecords, this.records, this.graphRecords, this.status);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link Slot#usedByAppWithInstallationFolder() usedByAppWithInstallationFolder} attribute.
   * An equals check used to compare attribute values.
   * @param optional A value for usedByAppWithInstallationFolder
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSlot withUsedByAppWithInstallationFolder(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equal(this.usedByAppWithInstallationFolder, value)) return this;
    return new ImmutableSlot(this.slotNr, this.slotUsage, this.usedByAppWithId, value, this.historicalRecords, this.records, this.graphRecords, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Slot#historicalRecords() historicalRecords} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for historicalRecords
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSlot withHistoricalRecords(int value) {
    if (this.historicalRecords == value) return this;
    return new ImmutableSlot(this.slotNr, this.slotUsage, this.usedByAppWithId, this.usedByAppWithInstallationFolder, value, this.records, this.graphRecords, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Slot#records() records} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for records
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSlot withRecords(int value) {
    if (this.records == value) return this;
    return new ImmutableSlot(this.slotNr, this.slotUsage, this.usedByAppWithId, this.usedByAppWithInstallationFolder, this.historicalRecords, value, this.graphRecords, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Slot#graphRecords() graphRecords} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for graphRecords
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSlot withGraphRecords(int value) {
    if (this.graphRecords == value) return this;
    return new ImmutableSlot(this.slotNr, this.slotUsage, this.usedByAppWithId, this.usedByAppWithInstallationFolder, this.historicalRecords, this.records, value, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Slot#status() status} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for status
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSlot withStatus(int value) {
    if (this.status == value) return this;
    return new ImmutableSlot(this.slotNr, this.slotUsage, this.usedByAppWithId, this.usedByAppWithInstallationFolder, this.historicalRecords, this.records, this.graphRecords, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSlot} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    // Only other ImmutableSlot instances can be equal. Other Slot implementations with the same
    // values are not.
    if (this == another) return true;
    return another instanceof ImmutableSlot
        && equalTo((ImmutableSlot) another);
  }

  private boolean equalTo(ImmutableSlot another) {
    // Must compare the same eight attributes that hashCode mixes in, or equal objects could hash
    // differently.
    return slotNr == another.slotNr
        && slotUsage.equals(another.slotUsage)
        && Objects.equal(usedByAppWithId, another.usedByAppWithId)
        && Objects.equal(usedByAppWithInstallationFolder, another.usedByAppWithInstallationFolder)
        && historicalRecords == another.historicalRecords
        && records == another.records
        && graphRecords == another.graphRecords
        && status == another.status;
  }

  /**
   * Computes a hash code from attributes: {@code slotNr}, {@code slotUsage}, {@code usedByAppWithId}, {@code usedByAppWithInstallationFolder}, {@code historicalRecords}, {@code records}, {@code graphRecords}, {@code status}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = 33 * h + x, starting from 5381. For example, with slotNr 1 the first
    // step gives 5381 * 33 + 1 = 177574. Overflow wraps silently in int arithmetic.
    int h = 5381;
    h += (h << 5) + slotNr;
    h += (h << 5) + slotUsage.hashCode();
    h += (h << 5) + Objects.hashCode(usedByAppWithId);
    h += (h << 5) + Objects.hashCode(usedByAppWithInstallationFolder);
    h += (h << 5) + historicalRecords;
    h += (h << 5) + records;
    h += (h << 5) + graphRecords;
    h += (h << 5) + status;
    return h;
  }

  /**
   * Prints the immutable value {@code Slot} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // omitNullValues drops absent app id and folder from the text entirely, rather than printing
    // them as null.
    return MoreObjects.toStringHelper("Slot")
        .omitNullValues()
        .add("slotNr", slotNr)
        .add("slotUsage", slotUsage)
        .add("usedByAppWithId", usedByAppWithId)
        .add("usedByAppWithInstallationFolder", usedByAppWithInstallationFolder)
        .add("historicalRecords", historicalRecords)
        .add("records", records)
        .add("graphRecords", graphRecords)
        .add("status", status)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link Slot} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Slot instance
   */
  public static ImmutableSlot copyOf(Slot instance) {
    // Any other implementation goes through the builder, which copies all six required attributes.
    // A null slotUsage from that instance fails with NullPointerException.
    if (instance instanceof ImmutableSlot) {
      return (ImmutableSlot) instance;
    }
    return ImmutableSlot.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSlot ImmutableSlot}.
   * <pre>
   * ImmutableSlot.builder()
   *    .slotNr(int) // required {@link Slot#slotNr() slotNr}
   *    .slotUsage(de.telranix.pasw.gema.core.app.api.model.SlotMode) // required {@link Slot#slotUsage() slotUsage}
   *    .usedByAppWithId(String) // optional {@link Slot#usedByAppWithId() usedByAppWithId}
   *    .usedByAppWithInstallationFolder(String) // optional {@link Slot#usedByAppWithInstallationFolder() usedByAppWithInstallationFolder}
   *    .historicalRecords(int) // required {@link Slot#historicalRecords() historicalRecords}
   *    .records(int) // required {@link Slot#records() records}
   *    .graphRecords(int) // required {@link Slot#graphRecords() graphRecords}
   *    .status(int) // required {@link Slot#status() status}
   *    .build();
   * </pre>
   * @return A new ImmutableSlot builder
   */
  public static ImmutableSlot.Builder builder() {
    return new ImmutableSlot.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSlot ImmutableSlot}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Each required attribute owns one bit. initBits starts with all six set
     * (0x1|0x2|0x4|0x8|0x10|0x20 = 0x3f), each setter clears its own bit, and build() demands
     * zero. A new required attribute needs a new bit and a wider start mask.
     */
    private static final long INIT_BIT_SLOT_NR = 0x1L;
    private static final long INIT_BIT_SLOT_USAGE = 0x2L;
    private static final long INIT_BIT_HISTORICAL_RECORDS = 0x4L;
    private static final long INIT_BIT_RECORDS = 0x8L;
    private static final long INIT_BIT_GRAPH_RECORDS = 0x10L;
    private static final long INIT_BIT_STATUS = 0x20L;
    private long initBits = 0x3fL;

    private int slotNr;
    private @Nullable SlotMode slotUsage;
    /**
     * The optional strings have no init bit, so leaving them unset is allowed and yields absent
     * values.
     */
    private @Nullable String usedByAppWithId;
    private @Nullable String usedByAppWithInstallationFolder;
    private int historicalRecords;
    private int records;
    private int graphRecords;
    private int status;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ISlot} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ISlot instance) {
      // Both public overloads funnel into from(Object). Slot extends ISlot, so its instanceof
      // check always passes for them.
      Preconditions.checkNotNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@link Slot Slot} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(Slot instance) {
      Preconditions.checkNotNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Absent optionals are skipped, so a value set earlier on this builder survives. Required
     * attributes are always overwritten. The order of the calls does not matter, since each
     * touches only its own field.
     */
    private void from(Object object) {
      if (object instanceof ISlot) {
        ISlot instance = (ISlot) object;
        slotNr(instance.slotNr());
        Optional<String> usedByAppWithIdOptional = instance.usedByAppWithId();
        if (usedByAppWithIdOptional.isPresent()) {
          usedByAppWithId(usedByAppWithIdOptional);
        }
        slotUsage(instance.slotUsage());
        Optional<String> usedByAppWithInstallationFolderOptional = instance.usedByAppWithInstallationFolder();
        if (usedByAppWithInstallationFolderOptional.isPresent()) {
          usedByAppWithInstallationFolder(usedByAppWithInstallationFolderOptional);
        }
        records(instance.records());
        historicalRecords(instance.historicalRecords());
        graphRecords(instance.graphRecords());
        status(instance.status());
      }
    }

    /**
     * Initializes the value for the {@link Slot#slotNr() slotNr} attribute.
     * @param slotNr The value for slotNr 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder slotNr(int slotNr) {
      this.slotNr = slotNr;
      // Calling a setter again is allowed; the last value wins.
      initBits &= ~INIT_BIT_SLOT_NR;
      return this;
    }

    /**
     * Initializes the value for the {@link Slot#slotUsage() slotUsage} attribute.
     * @param slotUsage The value for slotUsage 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder slotUsage(SlotMode slotUsage) {
      // Rejecting null here lets build() trust slotUsage once its bit is cleared.
      this.slotUsage = Preconditions.checkNotNull(slotUsage, "slotUsage");
      initBits &= ~INIT_BIT_SLOT_USAGE;
      return this;
    }

    /**
     * Initializes the optional value {@link Slot#usedByAppWithId() usedByAppWithId} to usedByAppWithId.
     * @param usedByAppWithId The value for usedByAppWithId
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder usedByAppWithId(String usedByAppWithId) {
      this.usedByAppWithId = Preconditions.checkNotNull(usedByAppWithId, "usedByAppWithId");
      return this;
    }

    /**
     * Initializes the optional value {@link Slot#usedByAppWithId() usedByAppWithId} to usedByAppWithId.
     * @param usedByAppWithId The value for usedByAppWithId
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder usedByAppWithId(Optional<String> usedByAppWithId) {
      // Unlike from(), an empty Optional here resets a previously set value to null.
      this.usedByAppWithId = usedByAppWithId.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link Slot#usedByAppWithInstallationFolder() usedByAppWithInstallationFolder} to usedByAppWithInstallationFolder.
     * @param usedByAppWithInstallationFolder The value for usedByAppWithInstallationFolder
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder usedByAppWithInstallationFolder(String usedByAppWithInstallationFolder) {
      this.usedByAppWithInstallationFolder = Preconditions.checkNotNull(usedByAppWithInstallationFolder, "usedByAppWithInstallationFolder");
      return this;
    }

    /**
     * Initializes the optional value {@link Slot#usedByAppWithInstallationFolder() usedByAppWithInstallationFolder} to usedByAppWithInstallationFolder.
     * @param usedByAppWithInstallationFolder The value for usedByAppWithInstallationFolder
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder usedByAppWithInstallationFolder(Optional<String> usedByAppWithInstallationFolder) {
      this.usedByAppWithInstallationFolder = usedByAppWithInstallationFolder.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link Slot#historicalRecords() historicalRecords} attribute.
     * @param historicalRecords The value for historicalRecords 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder historicalRecords(int historicalRecords) {
      this.historicalRecords = historicalRecords;
      initBits &= ~INIT_BIT_HISTORICAL_RECORDS;
      return this;
    }

    /**
     * Initializes the value for the {@link Slot#records() records} attribute.
     * @param records The value for records 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder records(int records) {
      this.records = records;
      initBits &= ~INIT_BIT_RECORDS;
      return this;
    }

    /**
     * Initializes the value for the {@link Slot#graphRecords() graphRecords} attribute.
     * @param graphRecords The value for graphRecords 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder graphRecords(int graphRecords) {
      this.graphRecords = graphRecords;
      initBits &= ~INIT_BIT_GRAPH_RECORDS;
      return this;
    }

    /**
     * Initializes the value for the {@link Slot#status() status} attribute.
     * @param status The value for status 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder status(int status) {
      this.status = status;
      initBits &= ~INIT_BIT_STATUS;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSlot ImmutableSlot}.
     * @return An immutable instance of Slot
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSlot build() {
      // For example, a builder with only slotNr and slotUsage set still has bits 0x3c and fails.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSlot(slotNr, slotUsage, usedByAppWithId, usedByAppWithInstallationFolder, historicalRecords, records, graphRecords, status);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      // Missing names are listed in bit order, for example "[historicalRecords, status]".
      if ((initBits & INIT_BIT_SLOT_NR) != 0) attributes.add("slotNr");
      if ((initBits & INIT_BIT_SLOT_USAGE) != 0) attributes.add("slotUsage");
      if ((initBits & INIT_BIT_HISTORICAL_RECORDS) != 0) attributes.add("historicalRecords");
      if ((initBits & INIT_BIT_RECORDS) != 0) attributes.add("records");
      if ((initBits & INIT_BIT_GRAPH_RECORDS) != 0) attributes.add("graphRecords");
      if ((initBits & INIT_BIT_STATUS) != 0) attributes.add("status");
      return "Cannot build Slot, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements Slot {
    /**
     * Jackson fills this mutable holder through the setters. The IsSet flags tell an int property
     * missing from the JSON apart from one sent as 0.
     */
    int slotNr;
    boolean slotNrIsSet;
    /**
     * slotUsage has no flag; null stands for a missing property.
     */
    @Nullable SlotMode slotUsage;
    /**
     * These default to empty, so a property missing from the JSON means absent. fromJson still
     * guards against a null Optional.
     */
    Optional<String> usedByAppWithId = Optional.empty();
    Optional<String> usedByAppWithInstallationFolder = Optional.empty();
    int historicalRecords;
    boolean historicalRecordsIsSet;
    int records;
    boolean recordsIsSet;
    int graphRecords;
    boolean graphRecordsIsSet;
    int status;
    boolean statusIsSet;
    @JsonProperty("slotNr")
    public void setSlotNr(int slotNr) {
      this.slotNr = slotNr;
      this.slotNrIsSet = true;
    }
    @JsonProperty("slotUsage")
    public void setSlotUsage(SlotMode slotUsage) {
      this.slotUsage = slotUsage;
    }
    @JsonProperty("usedByAppWithId")
    public void setUsedByAppWithId(Optional<String> usedByAppWithId) {
      this.usedByAppWithId = usedByAppWithId;
    }
    @JsonProperty("usedByAppWithInstallationFolder")
    public void setUsedByAppWithInstallationFolder(Optional<String> usedByAppWithInstallationFolder) {
      this.usedByAppWithInstallationFolder = usedByAppWithInstallationFolder;
    }
    @JsonProperty("historicalRecords")
    public void setHistoricalRecords(int historicalRecords) {
      this.historicalRecords = historicalRecords;
      this.historicalRecordsIsSet = true;
    }
    @JsonProperty("records")
    public void setRecords(int records) {
      this.records = records;
      this.recordsIsSet = true;
    }
    @JsonProperty("graphRecords")
    public void setGraphRecords(int graphRecords) {
      this.graphRecords = graphRecords;
      this.graphRecordsIsSet = true;
    }
    @JsonProperty("status")
    public void setStatus(int status) {
      this.status = status;
      this.statusIsSet = true;
    }
    /**
     * Only fromJson reads this holder, and it reads the fields directly. The accessors exist
     * solely to satisfy Slot and always throw.
     */
    @Override
    public int slotNr() { throw new UnsupportedOperationException(); }
    @Override
    public SlotMode slotUsage() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> usedByAppWithId() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> usedByAppWithInstallationFolder() { throw new UnsupportedOperationException(); }
    @Override
    public int historicalRecords() { throw new UnsupportedOperationException(); }
    @Override
    public int records() { throw new UnsupportedOperationException(); }
    @Override
    public int graphRecords() { throw new UnsupportedOperationException(); }
    @Override
    public int status() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSlot fromJson(Json json) {
    // Only properties actually present are passed on. A JSON object without a required property,
    // such as "status", makes build() throw IllegalStateException.
    ImmutableSlot.Builder builder = ImmutableSlot.builder();
    if (json.slotNrIsSet) {
      builder.slotNr(json.slotNr);
    }
    if (json.slotUsage != null) {
      builder.slotUsage(json.slotUsage);
    }
    if (json.usedByAppWithId != null) {
      builder.usedByAppWithId(json.usedByAppWithId);
    }
    if (json.usedByAppWithInstallationFolder != null) {
      builder.usedByAppWithInstallationFolder(json.usedByAppWithInstallationFolder);
    }
    if (json.historicalRecordsIsSet) {
      builder.historicalRecords(json.historicalRecords);
    }
    if (json.recordsIsSet) {
      builder.records(json.records);
    }
    if (json.graphRecordsIsSet) {
      builder.graphRecords(json.graphRecords);
    }
    if (json.statusIsSet) {
      builder.status(json.status);
    }
    return builder.build();
  }
}
