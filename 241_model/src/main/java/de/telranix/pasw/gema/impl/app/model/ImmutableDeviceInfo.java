package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.List;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableDeviceInfo implements DeviceInfo {
  private final String name;
  private final String ipAddress;
  private final String macAddress;
  private final String modbusSlaveAddr;
  private final String type;
  private final String firmware;
  private final @Nullable Boolean pro;
  private final int maxNrProgramSlots;
  private final boolean completelyFetched;

  /**
   * No null checks here. Every caller passes values already checked by the Builder or the
   * with-methods, and only pro may be null.
   */
  private ImmutableDeviceInfo(
      String name,
      String ipAddress,
      String macAddress,
      String modbusSlaveAddr,
      String type,
      String firmware,
      @Nullable Boolean pro,
      int maxNrProgramSlots,
      boolean completelyFetched) {
    this.name = name;
    this.ipAddress = ipAddress;
    this.macAddress = macAddress;
    this.modbusSlaveAddr = modbusSlaveAddr;
    this.type = type;
    this.firmware = firmware;
    this.pro = pro;
    this.maxNrProgramSlots = maxNrProgramSlots;
    this.completelyFetched = completelyFetched;
  }

  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  @JsonProperty("ipAddress")
  @Override
  public String ipAddress() {
    return ipAddress;
  }

  @JsonProperty("macAddress")
  @Override
  public String macAddress() {
    return macAddress;
  }

  @JsonProperty("modbusSlaveAddr")
  @Override
  public String modbusSlaveAddr() {
    return modbusSlaveAddr;
  }

  @JsonProperty("type")
  @Override
  public String type() {
    return type;
  }

  @JsonProperty("firmware")
  @Override
  public String firmware() {
    return firmware;
  }

  @JsonProperty("pro")
  @Override
  public Optional<Boolean> pro() {
    return Optional.ofNullable(pro);
  }

  @JsonProperty("maxNrProgramSlots")
  @Override
  public int maxNrProgramSlots() {
    return maxNrProgramSlots;
  }

  @JsonProperty("completelyFetched")
  @Override
  public boolean completelyFetched() {
    return completelyFetched;
  }

  /**
   * Returns this when the value is unchanged, so no new instance is allocated. A null value fails
   * the equals test first and then throws NullPointerException in checkNotNull.
   */
  public final ImmutableDeviceInfo withName(String value) {
    if (this.name.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "name");
    return new ImmutableDeviceInfo(
        newValue,
        this.ipAddress,
        this.macAddress,
        this.modbusSlaveAddr,
        this.type,
        this.firmware,
        this.pro,
        this.maxNrProgramSlots,
        this.completelyFetched);
  }

  public final ImmutableDeviceInfo withIpAddress(String value) {
    if (this.ipAddress.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "ipAddress");
    return new ImmutableDeviceInfo(
        this.name,
        newValue,
        this.macAddress,
        this.modbusSlaveAddr,
        this.type,
        this.firmware,
        this.pro,
        this.maxNrProgramSlots,
        this.completelyFetched);
  }

  public final ImmutableDeviceInfo withMacAddress(String value) {
    if (this.macAddress.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "macAddress");
    return new ImmutableDeviceInfo(
        this.name,
        this.ipAddress,
        newValue,
        this.modbusSlaveAddr,
        this.type,
        this.firmware,
        this.pro,
        this.maxNrProgramSlots,
        this.completelyFetched);
  }

  public final ImmutableDeviceInfo withModbusSlaveAddr(String value) {
    if (this.modbusSlaveAddr.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "modbusSlaveAddr");
    return new ImmutableDeviceInfo(
        this.name,
        this.ipAddress,
        this.macAddress,
        newValue,
        this.type,
        this.firmware,
        this.pro,
        this.maxNrProgramSlots,
        this.completelyFetched);
  }

  public final ImmutableDeviceInfo withType(String value) {
    if (this.type.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "type");
    return new ImmutableDeviceInfo(
        this.name,
        this.ipAddress,
        this.macAddress,
        this.modbusSlaveAddr,
        newValue,
        this.firmware,
        this.pro,
        this.maxNrProgramSlots,
        this.completelyFetched);
  }

  public final ImmutableDeviceInfo withFirmware(String value) {
    if (this.firmware.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "firmware");
    return new ImmutableDeviceInfo(
        this.name,
        this.ipAddress,
        this.macAddress,
        this.modbusSlaveAddr,
        this.type,
        newValue,
        this.pro,
        this.maxNrProgramSlots,
        this.completelyFetched);
  }

  /**
   * The boolean is boxed so it can be compared with a pro field that may be null. An unset pro
   * therefore always yields a new instance.
   */
  public final ImmutableDeviceInfo withPro(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equal(this.pro, newValue)) return this;
    return new ImmutableDeviceInfo(
        this.name,
        this.ipAddress,
        this.macAddress,
        this.modbusSlaveAddr,
        this.type,
        this.firmware,
        newValue,
        this.maxNrProgramSlots,
        this.completelyFetched);
  }

  /**
   * An empty Optional clears pro back to null. A null Optional argument throws on orElse.
   */
  public final ImmutableDeviceInfo withPro(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equal(this.pro, value)) return this;
    return new ImmutableDeviceInfo(
        this.name,
        this.ipAddress,
        this.macAddress,
        this.modbusSlaveAddr,
        this.type,
        this.firmware,
        value,
        this.maxNrProgramSlots,
        this.completelyFetched);
  }

  /**
   * Any int is accepted here, with no range check.
   */
  public final ImmutableDeviceInfo withMaxNrProgramSlots(int value) {
    if (this.maxNrProgramSlots == value) return this;
    return new ImmutableDeviceInfo(
        this.name,
        this.ipAddress,
        this.macAddress,
        this.modbusSlaveAddr,
        this.type,
        this.firmware,
        this.pro,
        value,
        this.completelyFetched);
  }

  public final ImmutableDeviceInfo withCompletelyFetched(boolean value) {
    if (this.completelyFetched == value) return this;
    return new ImmutableDeviceInfo(
        this.name,
        this.ipAddress,
        this.macAddress,
        this.modbusSlaveAddr,
        this.type,
        this.firmware,
        this.pro,
        this.maxNrProgramSlots,
        value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only another ImmutableDeviceInfo can be equal. Other DeviceInfo implementations with the
    // same values, Json included, compare unequal.
    return another instanceof ImmutableDeviceInfo
        && equalTo((ImmutableDeviceInfo) another);
  }

  private boolean equalTo(ImmutableDeviceInfo another) {
    return name.equals(another.name)
        && ipAddress.equals(another.ipAddress)
        && macAddress.equals(another.macAddress)
        && modbusSlaveAddr.equals(another.modbusSlaveAddr)
        && type.equals(another.type)
        && firmware.equals(another.firmware)
        && Objects.equal(pro, another.pro)
        && maxNrProgramSlots == another.maxNrProgramSlots
        && completelyFetched == another.completelyFetched;
  }

  @Override
  public int hashCode() {
    // Each step computes h * 33 + x, since (h << 5) + h equals 33h, starting from 5381. int
    // overflow just wraps, which is fine for a hash. Every field compared in equalTo must be mixed
    // in here, or equal objects could get different hashes.
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + ipAddress.hashCode();
    h += (h << 5) + macAddress.hashCode();
    h += (h << 5) + modbusSlaveAddr.hashCode();
    h += (h << 5) + type.hashCode();
    h += (h << 5) + firmware.hashCode();
    h += (h << 5) + Objects.hashCode(pro);
    h += (h << 5) + maxNrProgramSlots;
    h += (h << 5) + Booleans.hashCode(completelyFetched);
    return h;
  }

  @Override
  public String toString() {
    // Labelled "DeviceInfo", not with the class name. omitNullValues drops pro from the output
    // when it is unset. All other fields are never null.
    return MoreObjects.toStringHelper("DeviceInfo")
        .omitNullValues()
        .add("name", name)
        .add("ipAddress", ipAddress)
        .add("macAddress", macAddress)
        .add("modbusSlaveAddr", modbusSlaveAddr)
        .add("type", type)
        .add("firmware", firmware)
        .add("pro", pro)
        .add("maxNrProgramSlots", maxNrProgramSlots)
        .add("completelyFetched", completelyFetched)
        .toString();
  }

  /**
   * Holder used only during deserialization. Field auto-detection is off, so Jackson binds through
   * the annotated setters alone, and the IsSet flags are always updated.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements DeviceInfo {
    @Nullable String name;
    @Nullable String ipAddress;
    @Nullable String macAddress;
    @Nullable String modbusSlaveAddr;
    @Nullable String type;
    @Nullable String firmware;
    /**
     * Starts as empty rather than null, so an absent "pro" property reaches fromJson as empty.
     */
    Optional<Boolean> pro = Optional.empty();
    int maxNrProgramSlots;
    /**
     * Primitives cannot show absence, because 0 and false are also valid values. The IsSet flags
     * record whether the setter ran, so a missing property is reported by build() instead of
     * defaulting.
     */
    boolean maxNrProgramSlotsIsSet;
    boolean completelyFetched;
    boolean completelyFetchedIsSet;
    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }
    @JsonProperty("ipAddress")
    public void setIpAddress(String ipAddress) {
      this.ipAddress = ipAddress;
    }
    @JsonProperty("macAddress")
    public void setMacAddress(String macAddress) {
      this.macAddress = macAddress;
    }
    @JsonProperty("modbusSlaveAddr")
    public void setModbusSlaveAddr(String modbusSlaveAddr) {
      this.modbusSlaveAddr = modbusSlaveAddr;
    }
    @JsonProperty("type")
    public void setType(String type) {
      this.type = type;
    }
    @JsonProperty("firmware")
    public void setFirmware(String firmware) {
      this.firmware = firmware;
    }
    @JsonProperty("pro")
    public void setPro(Optional<Boolean> pro) {
      this.pro = pro;
    }
    @JsonProperty("maxNrProgramSlots")
    public void setMaxNrProgramSlots(int maxNrProgramSlots) {
      this.maxNrProgramSlots = maxNrProgramSlots;
      this.maxNrProgramSlotsIsSet = true;
    }
    @JsonProperty("completelyFetched")
    public void setCompletelyFetched(boolean completelyFetched) {
      this.completelyFetched = completelyFetched;
      this.completelyFetchedIsSet = true;
    }
    /**
     * The accessors exist only to satisfy DeviceInfo. A Json instance is never read through them,
     * and calling one throws.
     */
    @Override
    public String name() { throw new UnsupportedOperationException(); }
    @Override
    public String ipAddress() { throw new UnsupportedOperationException(); }
    @Override
    public String macAddress() { throw new UnsupportedOperationException(); }
    @Override
    public String modbusSlaveAddr() { throw new UnsupportedOperationException(); }
    @Override
    public String type() { throw new UnsupportedOperationException(); }
    @Override
    public String firmware() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<Boolean> pro() { throw new UnsupportedOperationException(); }
    @Override
    public int maxNrProgramSlots() { throw new UnsupportedOperationException(); }
    @Override
    public boolean completelyFetched() { throw new UnsupportedOperationException(); }
  }

  /**
   * Jackson first fills a Json holder through its setters, then this method copies only the values
   * that were actually present into a Builder. A document missing any required property therefore
   * fails in build() with IllegalStateException, not with silent nulls or zeros.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableDeviceInfo fromJson(Json json) {
    Builder builder = ImmutableDeviceInfo.builder();
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.ipAddress != null) {
      builder.ipAddress(json.ipAddress);
    }
    if (json.macAddress != null) {
      builder.macAddress(json.macAddress);
    }
    if (json.modbusSlaveAddr != null) {
      builder.modbusSlaveAddr(json.modbusSlaveAddr);
    }
    if (json.type != null) {
      builder.type(json.type);
    }
    if (json.firmware != null) {
      builder.firmware(json.firmware);
    }
    // setPro can store null, for example an explicit null from the binder. This guard treats that
    // like a missing value and leaves pro unset.
    if (json.pro != null) {
      builder.pro(json.pro);
    }
    if (json.maxNrProgramSlotsIsSet) {
      builder.maxNrProgramSlots(json.maxNrProgramSlots);
    }
    if (json.completelyFetchedIsSet) {
      builder.completelyFetched(json.completelyFetched);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link DeviceInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DeviceInfo instance
   */
  public static ImmutableDeviceInfo copyOf(DeviceInfo instance) {
    // Already immutable, so the same instance is returned without copying.
    if (instance instanceof ImmutableDeviceInfo) {
      return (ImmutableDeviceInfo) instance;
    }
    return ImmutableDeviceInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableDeviceInfo ImmutableDeviceInfo}.
   * <pre>
   * ImmutableDeviceInfo.builder()
   *    .name(String) // required {@link DeviceInfo#name() name}
   *    .ipAddress(String) // required {@link DeviceInfo#ipAddress() ipAddress}
   *    .macAddress(String) // required {@link DeviceInfo#macAddress() macAddress}
   *    .modbusSlaveAddr(String) // required {@link DeviceInfo#modbusSlaveAddr() modbusSlaveAddr}
   *    .type(String) // required {@link DeviceInfo#type() type}
   *    .firmware(String) // required {@link DeviceInfo#firmware() firmware}
   *    .pro(boolean) // optional {@link DeviceInfo#pro() pro}
   *    .maxNrProgramSlots(int) // required {@link DeviceInfo#maxNrProgramSlots() maxNrProgramSlots}
   *    .completelyFetched(boolean) // required {@link DeviceInfo#completelyFetched() completelyFetched}
   *    .build();
   * </pre>
   * @return A new ImmutableDeviceInfo builder
   */
  public static ImmutableDeviceInfo.Builder builder() {
    return new ImmutableDeviceInfo.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableDeviceInfo ImmutableDeviceInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long INIT_BIT_IP_ADDRESS = 0x2L;
    private static final long INIT_BIT_MAC_ADDRESS = 0x4L;
    private static final long INIT_BIT_MODBUS_SLAVE_ADDR = 0x8L;
    private static final long INIT_BIT_TYPE = 0x10L;
    private static final long INIT_BIT_FIRMWARE = 0x20L;
    private static final long INIT_BIT_MAX_NR_PROGRAM_SLOTS = 0x40L;
    private static final long INIT_BIT_COMPLETELY_FETCHED = 0x80L;
    /**
     * One bit per required attribute, eight in all, so 0xff means none of them is set yet. Each
     * required setter clears its bit, and build() accepts only 0. pro has no bit because it is
     * optional and may stay null. A new required attribute needs its own bit, a wider start mask
     * and a line in formatRequiredAttributesMessage.
     */
    private long initBits = 0xffL;

    private @Nullable String name;
    private @Nullable String ipAddress;
    private @Nullable String macAddress;
    private @Nullable String modbusSlaveAddr;
    private @Nullable String type;
    private @Nullable String firmware;
    private @Nullable Boolean pro;
    private int maxNrProgramSlots;
    private boolean completelyFetched;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code DeviceInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(DeviceInfo instance) {
      // Each setter below repeats the non-null checks, so an instance whose accessors return null
      // for a required string fails here with NullPointerException.
      Preconditions.checkNotNull(instance, "instance");
      name(instance.name());
      ipAddress(instance.ipAddress());
      macAddress(instance.macAddress());
      modbusSlaveAddr(instance.modbusSlaveAddr());
      type(instance.type());
      firmware(instance.firmware());
      // An empty pro from the source keeps whatever pro the builder already holds, instead of
      // clearing it.
      Optional<Boolean> proOptional = instance.pro();
      if (proOptional.isPresent()) {
        pro(proOptional);
      }
      maxNrProgramSlots(instance.maxNrProgramSlots());
      completelyFetched(instance.completelyFetched());
      return this;
    }

    /**
     * Initializes the value for the {@link DeviceInfo#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Preconditions.checkNotNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link DeviceInfo#ipAddress() ipAddress} attribute.
     * @param ipAddress The value for ipAddress 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder ipAddress(String ipAddress) {
      this.ipAddress = Preconditions.checkNotNull(ipAddress, "ipAddress");
      initBits &= ~INIT_BIT_IP_ADDRESS;
      return this;
    }

    /**
     * Initializes the value for the {@link DeviceInfo#macAddress() macAddress} attribute.
     * @param macAddress The value for macAddress 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder macAddress(String macAddress) {
      this.macAddress = Preconditions.checkNotNull(macAddress, "macAddress");
      initBits &= ~INIT_BIT_MAC_ADDRESS;
      return this;
    }

    /**
     * Initializes the value for the {@link DeviceInfo#modbusSlaveAddr() modbusSlaveAddr} attribute.
     * @param modbusSlaveAddr The value for modbusSlaveAddr 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder modbusSlaveAddr(String modbusSlaveAddr) {
      this.modbusSlaveAddr = Preconditions.checkNotNull(modbusSlaveAddr, "modbusSlaveAddr");
      initBits &= ~INIT_BIT_MODBUS_SLAVE_ADDR;
      return this;
    }

    /**
     * Initializes the value for the {@link DeviceInfo#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder type(String type) {
      this.type = Preconditions.checkNotNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link DeviceInfo#firmware() firmware} attribute.
     * @param firmware The value for firmware 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder firmware(String firmware) {
      this.firmware = Preconditions.checkNotNull(firmware, "firmware");
      initBits &= ~INIT_BIT_FIRMWARE;
      return this;
    }

    /**
     * Initializes the optional value {@link DeviceInfo#pro() pro} to pro.
     * @param pro The value for pro
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder pro(boolean pro) {
      this.pro = pro;
      return this;
    }

    /**
     * Initializes the optional value {@link DeviceInfo#pro() pro} to pro.
     * @param pro The value for pro
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder pro(Optional<Boolean> pro) {
      // An empty Optional resets pro to null, unlike from(), which skips empty values.
      this.pro = pro.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link DeviceInfo#maxNrProgramSlots() maxNrProgramSlots} attribute.
     * @param maxNrProgramSlots The value for maxNrProgramSlots 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder maxNrProgramSlots(int maxNrProgramSlots) {
      this.maxNrProgramSlots = maxNrProgramSlots;
      initBits &= ~INIT_BIT_MAX_NR_PROGRAM_SLOTS;
      return this;
    }

    /**
     * Initializes the value for the {@link DeviceInfo#completelyFetched() completelyFetched} attribute.
     * @param completelyFetched The value for completelyFetched 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder completelyFetched(boolean completelyFetched) {
      this.completelyFetched = completelyFetched;
      initBits &= ~INIT_BIT_COMPLETELY_FETCHED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableDeviceInfo ImmutableDeviceInfo}.
     * @return An immutable instance of DeviceInfo
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableDeviceInfo build() {
      // Any remaining bit means a required attribute was never set. The message names each missing
      // one.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableDeviceInfo(
          name,
          ipAddress,
          macAddress,
          modbusSlaveAddr,
          type,
          firmware,
          pro,
          maxNrProgramSlots,
          completelyFetched);
    }

    /**
     * Lists the missing attributes in declaration order, for example "[type, firmware]" when only
     * those two bits remain.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_IP_ADDRESS) != 0) attributes.add("ipAddress");
      if ((initBits & INIT_BIT_MAC_ADDRESS) != 0) attributes.add("macAddress");
      if ((initBits & INIT_BIT_MODBUS_SLAVE_ADDR) != 0) attributes.add("modbusSlaveAddr");
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      if ((initBits & INIT_BIT_FIRMWARE) != 0) attributes.add("firmware");
      if ((initBits & INIT_BIT_MAX_NR_PROGRAM_SLOTS) != 0) attributes.add("maxNrProgramSlots");
      if ((initBits & INIT_BIT_COMPLETELY_FETCHED) != 0) attributes.add("completelyFetched");
      return "Cannot build DeviceInfo, some of required attributes are not set " + attributes;
    }
  }
}
