package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link IBasePartitionUpgradeParams}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableIBasePartitionUpgradeParams.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableIBasePartitionUpgradeParams implements IBasePartitionUpgradeParams {
  // The required addresses are plain ints. An unset int cannot reach an instance, because the
  // builder refuses to build until all three are set.
  private final int upgradeImageAddr;
  private final int upgradeSizeAddr;
  // Absent optionals are stored as null. The getters wrap them back with Optional.ofNullable, so
  // callers never see null.
  private final @Nullable Integer partitionEraseAddr;
  private final int upgradeResultAddr;
  private final @Nullable IPartitionUpgradeFinalizationParameters finalizationParameters;

  // Performs no checks. Every path in goes through the builder or a with-method that already keeps
  // the rules.
  private ImmutableIBasePartitionUpgradeParams(
      int upgradeImageAddr,
      int upgradeSizeAddr,
      @Nullable Integer partitionEraseAddr,
      int upgradeResultAddr,
      @Nullable IPartitionUpgradeFinalizationParameters finalizationParameters) {
    this.upgradeImageAddr = upgradeImageAddr;
    this.upgradeSizeAddr = upgradeSizeAddr;
    this.partitionEraseAddr = partitionEraseAddr;
    this.upgradeResultAddr = upgradeResultAddr;
    this.finalizationParameters = finalizationParameters;
  }

  /**
   * @return der ModBus-Transferstart für das Upgrade-Image
   */
  @Override
  public int getUpgradeImageAddr() {
    return upgradeImageAddr;
  }

  /**
   * @return der Modbus-Transferstart für die Imagegröße
   */
  @Override
  public int getUpgradeSizeAddr() {
    return upgradeSizeAddr;
  }

  /**
   * Optionale Adresse, an der ein Löschkommando abgelegt wird.
   * 
   * @return Flash Erase Addr, falls vorhanden
   */
  @Override
  public Optional<Integer> getPartitionEraseAddr() {
    return Optional.ofNullable(partitionEraseAddr);
  }

  /**
   * @return der Modbus-Transferstart für das Upgrade-Resultat
   */
  @Override
  public int getUpgradeResultAddr() {
    return upgradeResultAddr;
  }

  /**
   * @return optionale finale Aktionen nach dem Partition-Upgrade
   */
  @Override
  public Optional<IPartitionUpgradeFinalizationParameters> getFinalizationParameters() {
    return Optional.ofNullable(finalizationParameters);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IBasePartitionUpgradeParams#getUpgradeImageAddr() upgradeImageAddr} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for upgradeImageAddr
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIBasePartitionUpgradeParams withUpgradeImageAddr(int value) {
    // Ints compare by value, so setting the current address returns this same instance instead of
    // a copy.
    if (this.upgradeImageAddr == value) return this;
    return new ImmutableIBasePartitionUpgradeParams(value, this.upgradeSizeAddr, this.partitionEraseAddr, this.upgradeResultAddr, this.finalizationParameters);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IBasePartitionUpgradeParams#getUpgradeSizeAddr() upgradeSizeAddr} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for upgradeSizeAddr
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIBasePartitionUpgradeParams withUpgradeSizeAddr(int value) {
    if (this.upgradeSizeAddr == value) return this;
    return new ImmutableIBasePartitionUpgradeParams(this.upgradeImageAddr, value, this.partitionEraseAddr, this.upgradeResultAddr, this.finalizationParameters);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link IBasePartitionUpgradeParams#getPartitionEraseAddr() partitionEraseAddr} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for partitionEraseAddr
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIBasePartitionUpgradeParams withPartitionEraseAddr(int value) {
    // The int is boxed here. Objects.equals compares by value, whereas == on two boxed Integers of
    // 1000 would see two distinct objects and copy needlessly.
    @Nullable Integer newValue = value;
    if (Objects.equals(this.partitionEraseAddr, newValue)) return this;
    return new ImmutableIBasePartitionUpgradeParams(this.upgradeImageAddr, this.upgradeSizeAddr, newValue, this.upgradeResultAddr, this.finalizationParameters);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IBasePartitionUpgradeParams#getPartitionEraseAddr() partitionEraseAddr} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for partitionEraseAddr
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIBasePartitionUpgradeParams withPartitionEraseAddr(Optional<Integer> optional) {
    // An empty Optional clears the erase address. Clearing an already absent one returns this.
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.partitionEraseAddr, value)) return this;
    return new ImmutableIBasePartitionUpgradeParams(this.upgradeImageAddr, this.upgradeSizeAddr, value, this.upgradeResultAddr, this.finalizationParameters);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IBasePartitionUpgradeParams#getUpgradeResultAddr() upgradeResultAddr} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for upgradeResultAddr
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIBasePartitionUpgradeParams withUpgradeResultAddr(int value) {
    if (this.upgradeResultAddr == value) return this;
    return new ImmutableIBasePartitionUpgradeParams(this.upgradeImageAddr, this.upgradeSizeAddr, this.partitionEraseAddr, value, this.finalizationParameters);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IBasePartitionUpgradeParams#getFinalizationParameters() finalizationParameters} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for finalizationParameters
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIBasePartitionUpgradeParams withFinalizationParameters(IPartitionUpgradeFinalizationParameters value) {
    // A null argument throws NullPointerException. To clear the value, use the Optional overload
    // with an empty Optional.
    IPartitionUpgradeFinalizationParameters newValue = Objects.requireNonNull(value, "finalizationParameters");
    // Compares references, so an equal but distinct finalization object still produces a new copy.
    if (this.finalizationParameters == newValue) return this;
    return new ImmutableIBasePartitionUpgradeParams(this.upgradeImageAddr, this.upgradeSizeAddr, this.partitionEraseAddr, this.upgradeResultAddr, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IBasePartitionUpgradeParams#getFinalizationParameters() finalizationParameters} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for finalizationParameters
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIBasePartitionUpgradeParams withFinalizationParameters(Optional<? extends IPartitionUpgradeFinalizationParameters> optional) {
    // An empty Optional clears the finalization parameters.
    IPartitionUpgradeFinalizationParameters value = optional.orElse(null);
    if (this.finalizationParameters == value) return this;
    return new ImmutableIBasePartitionUpgradeParams(this.upgradeImageAddr, this.upgradeSizeAddr, this.partitionEraseAddr, this.upgradeResultAddr, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableIBasePartitionUpgradeParams} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    // Only instances of this generated class can be equal. A hand-written
    // IBasePartitionUpgradeParams with the same values is not equal; convert it with copyOf first.
    if (this == another) return true;
    return another instanceof ImmutableIBasePartitionUpgradeParams
        && equalTo((ImmutableIBasePartitionUpgradeParams) another);
  }

  // Compares all five attributes. Absent optionals are null on both sides, and Objects.equals
  // treats two nulls as equal.
  private boolean equalTo(ImmutableIBasePartitionUpgradeParams another) {
    return upgradeImageAddr == another.upgradeImageAddr
        && upgradeSizeAddr == another.upgradeSizeAddr
        && Objects.equals(partitionEraseAddr, another.partitionEraseAddr)
        && upgradeResultAddr == another.upgradeResultAddr
        && Objects.equals(finalizationParameters, another.finalizationParameters);
  }

  /**
   * Computes a hash code from attributes: {@code upgradeImageAddr}, {@code upgradeSizeAddr}, {@code partitionEraseAddr}, {@code upgradeResultAddr}, {@code finalizationParameters}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = h * 33 + value, since h + (h << 5) equals 33h. Starting from 5381
    // with upgradeImageAddr 10, the first step gives 177583. Overflow wraps silently, which is
    // harmless for a hash. Absent optionals contribute 0.
    int h = 5381;
    h += (h << 5) + upgradeImageAddr;
    h += (h << 5) + upgradeSizeAddr;
    h += (h << 5) + Objects.hashCode(partitionEraseAddr);
    h += (h << 5) + upgradeResultAddr;
    h += (h << 5) + Objects.hashCode(finalizationParameters);
    return h;
  }

  /**
   * Prints the immutable value {@code IBasePartitionUpgradeParams} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // omitNullValues drops absent optionals from the text. The int addresses are always printed,
    // even when they are 0.
    return MoreObjects.toStringHelper("IBasePartitionUpgradeParams")
        .omitNullValues()
        .add("upgradeImageAddr", upgradeImageAddr)
        .add("upgradeSizeAddr", upgradeSizeAddr)
        .add("partitionEraseAddr", partitionEraseAddr)
        .add("upgradeResultAddr", upgradeResultAddr)
        .add("finalizationParameters", finalizationParameters)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IBasePartitionUpgradeParams} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IBasePartitionUpgradeParams instance
   */
  public static ImmutableIBasePartitionUpgradeParams copyOf(IBasePartitionUpgradeParams instance) {
    // Instances of this class are already immutable and are returned as they are. Other
    // implementations are copied attribute by attribute through the builder.
    if (instance instanceof ImmutableIBasePartitionUpgradeParams) {
      return (ImmutableIBasePartitionUpgradeParams) instance;
    }
    return ImmutableIBasePartitionUpgradeParams.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableIBasePartitionUpgradeParams ImmutableIBasePartitionUpgradeParams}.
   * <pre>
   * ImmutableIBasePartitionUpgradeParams.builder()
   *    .upgradeImageAddr(int) // required {@link IBasePartitionUpgradeParams#getUpgradeImageAddr() upgradeImageAddr}
   *    .upgradeSizeAddr(int) // required {@link IBasePartitionUpgradeParams#getUpgradeSizeAddr() upgradeSizeAddr}
   *    .partitionEraseAddr(int) // optional {@link IBasePartitionUpgradeParams#getPartitionEraseAddr() partitionEraseAddr}
   *    .upgradeResultAddr(int) // required {@link IBasePartitionUpgradeParams#getUpgradeResultAddr() upgradeResultAddr}
   *    .finalizationParameters(de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IPartitionUpgradeFinalizationParameters) // optional {@link IBasePartitionUpgradeParams#getFinalizationParameters() finalizationParameters}
   *    .build();
   * </pre>
   * @return A new ImmutableIBasePartitionUpgradeParams builder
   */
  public static ImmutableIBasePartitionUpgradeParams.Builder builder() {
    return new ImmutableIBasePartitionUpgradeParams.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableIBasePartitionUpgradeParams ImmutableIBasePartitionUpgradeParams}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Each required attribute owns one bit. initBits starts as 0x7 with all three set, and each
     * required setter clears its own bit.
     */
    private static final long INIT_BIT_UPGRADE_IMAGE_ADDR = 0x1L;
    private static final long INIT_BIT_UPGRADE_SIZE_ADDR = 0x2L;
    private static final long INIT_BIT_UPGRADE_RESULT_ADDR = 0x4L;
    /**
     * Example: after setting only the image and size addresses, 0x4 remains, and build reports
     * upgradeResultAddr as missing.
     */
    private long initBits = 0x7L;

    private int upgradeImageAddr;
    private int upgradeSizeAddr;
    private @Nullable Integer partitionEraseAddr;
    private int upgradeResultAddr;
    private @Nullable IPartitionUpgradeFinalizationParameters finalizationParameters;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IBasePartitionUpgradeParams} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IBasePartitionUpgradeParams instance) {
      // A null source fails immediately with the message "instance".
      Objects.requireNonNull(instance, "instance");
      upgradeImageAddr(instance.getUpgradeImageAddr());
      upgradeSizeAddr(instance.getUpgradeSizeAddr());
      Optional<Integer> partitionEraseAddrOptional = instance.getPartitionEraseAddr();
      // An absent optional in the source leaves any value already set in this builder untouched,
      // instead of clearing it.
      if (partitionEraseAddrOptional.isPresent()) {
        partitionEraseAddr(partitionEraseAddrOptional);
      }
      upgradeResultAddr(instance.getUpgradeResultAddr());
      Optional<IPartitionUpgradeFinalizationParameters> finalizationParametersOptional = instance.getFinalizationParameters();
      if (finalizationParametersOptional.isPresent()) {
        finalizationParameters(finalizationParametersOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IBasePartitionUpgradeParams#getUpgradeImageAddr() upgradeImageAddr} attribute.
     * @param upgradeImageAddr The value for upgradeImageAddr 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder upgradeImageAddr(int upgradeImageAddr) {
      this.upgradeImageAddr = upgradeImageAddr;
      initBits &= ~INIT_BIT_UPGRADE_IMAGE_ADDR;
      return this;
    }

    /**
     * Initializes the value for the {@link IBasePartitionUpgradeParams#getUpgradeSizeAddr() upgradeSizeAddr} attribute.
     * @param upgradeSizeAddr The value for upgradeSizeAddr 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder upgradeSizeAddr(int upgradeSizeAddr) {
      this.upgradeSizeAddr = upgradeSizeAddr;
      initBits &= ~INIT_BIT_UPGRADE_SIZE_ADDR;
      return this;
    }

    /**
     * Initializes the optional value {@link IBasePartitionUpgradeParams#getPartitionEraseAddr() partitionEraseAddr} to partitionEraseAddr.
     * @param partitionEraseAddr The value for partitionEraseAddr
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder partitionEraseAddr(int partitionEraseAddr) {
      // The optional setters touch no init bit, so leaving them out never blocks build. Calling
      // any setter twice keeps the last value.
      this.partitionEraseAddr = partitionEraseAddr;
      return this;
    }

    /**
     * Initializes the optional value {@link IBasePartitionUpgradeParams#getPartitionEraseAddr() partitionEraseAddr} to partitionEraseAddr.
     * @param partitionEraseAddr The value for partitionEraseAddr
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder partitionEraseAddr(Optional<Integer> partitionEraseAddr) {
      // An empty Optional resets the erase address to absent.
      this.partitionEraseAddr = partitionEraseAddr.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IBasePartitionUpgradeParams#getUpgradeResultAddr() upgradeResultAddr} attribute.
     * @param upgradeResultAddr The value for upgradeResultAddr 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder upgradeResultAddr(int upgradeResultAddr) {
      this.upgradeResultAddr = upgradeResultAddr;
      initBits &= ~INIT_BIT_UPGRADE_RESULT_ADDR;
      return this;
    }

    /**
     * Initializes the optional value {@link IBasePartitionUpgradeParams#getFinalizationParameters() finalizationParameters} to finalizationParameters.
     * @param finalizationParameters The value for finalizationParameters
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder finalizationParameters(IPartitionUpgradeFinalizationParameters finalizationParameters) {
      // A null argument throws. Use the Optional overload to set the value absent.
      this.finalizationParameters = Objects.requireNonNull(finalizationParameters, "finalizationParameters");
      return this;
    }

    /**
     * Initializes the optional value {@link IBasePartitionUpgradeParams#getFinalizationParameters() finalizationParameters} to finalizationParameters.
     * @param finalizationParameters The value for finalizationParameters
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder finalizationParameters(Optional<? extends IPartitionUpgradeFinalizationParameters> finalizationParameters) {
      // An empty Optional resets the finalization parameters to absent.
      this.finalizationParameters = finalizationParameters.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link ImmutableIBasePartitionUpgradeParams ImmutableIBasePartitionUpgradeParams}.
     * @return An immutable instance of IBasePartitionUpgradeParams
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableIBasePartitionUpgradeParams build() {
      // Any bit still set means a required address was never given. The exception names every
      // missing one.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableIBasePartitionUpgradeParams(upgradeImageAddr, upgradeSizeAddr, partitionEraseAddr, upgradeResultAddr, finalizationParameters);
    }

    private String formatRequiredAttributesMessage() {
      // Missing attributes are listed in a fixed order: image, size, then result address.
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_UPGRADE_IMAGE_ADDR) != 0) attributes.add("upgradeImageAddr");
      if ((initBits & INIT_BIT_UPGRADE_SIZE_ADDR) != 0) attributes.add("upgradeSizeAddr");
      if ((initBits & INIT_BIT_UPGRADE_RESULT_ADDR) != 0) attributes.add("upgradeResultAddr");
      return "Cannot build IBasePartitionUpgradeParams, some of required attributes are not set " + attributes;
    }
  }
}
