package de.telranix.pasw.opcua.impl.base.tree;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.database.DeviceInformation;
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
 * Immutable implementation of {@link SubTreeCreator.SubTreeCacheKey}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSubTreeCacheKey.builder()}.
 */
@Generated(from = "SubTreeCreator.SubTreeCacheKey", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableSubTreeCacheKey
    implements SubTreeCreator.SubTreeCacheKey {
  private final String configUUID;
  private final String subTreeRootOpcPath;
  private final DeviceInformation deviceInformation;

  private ImmutableSubTreeCacheKey(
      String configUUID,
      String subTreeRootOpcPath,
      DeviceInformation deviceInformation) {
    this.configUUID = configUUID;
    this.subTreeRootOpcPath = subTreeRootOpcPath;
    this.deviceInformation = deviceInformation;
  }

  /**
   * @return The value of the {@code configUUID} attribute
   */
  @Override
  public String configUUID() {
    return configUUID;
  }

  /**
   * @return The value of the {@code subTreeRootOpcPath} attribute
   */
  @Override
  public String subTreeRootOpcPath() {
    return subTreeRootOpcPath;
  }

  /**
   * Immutables leaves this attribute out of equals and hashCode, so keys match on config
   * UUID and root path alone; whichever key loads an entry first supplies the device used by
   * the loader.
   */
  @Override
  public DeviceInformation deviceInformation() {
    return deviceInformation;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SubTreeCreator.SubTreeCacheKey#configUUID() configUUID} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for configUUID
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableSubTreeCacheKey withConfigUUID(String value) {
    String newValue = Objects.requireNonNull(value, "configUUID");
    if (this.configUUID.equals(newValue)) return this;
    return new ImmutableSubTreeCacheKey(newValue, this.subTreeRootOpcPath, this.deviceInformation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SubTreeCreator.SubTreeCacheKey#subTreeRootOpcPath() subTreeRootOpcPath} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for subTreeRootOpcPath
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableSubTreeCacheKey withSubTreeRootOpcPath(String value) {
    String newValue = Objects.requireNonNull(value, "subTreeRootOpcPath");
    if (this.subTreeRootOpcPath.equals(newValue)) return this;
    return new ImmutableSubTreeCacheKey(this.configUUID, newValue, this.deviceInformation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SubTreeCreator.SubTreeCacheKey#deviceInformation() deviceInformation} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceInformation
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableSubTreeCacheKey withDeviceInformation(DeviceInformation value) {
    if (this.deviceInformation == value) return this;
    DeviceInformation newValue = Objects.requireNonNull(value, "deviceInformation");
    return new ImmutableSubTreeCacheKey(this.configUUID, this.subTreeRootOpcPath, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSubTreeCacheKey} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSubTreeCacheKey
        && equalsByValue((ImmutableSubTreeCacheKey) another);
  }

  private boolean equalsByValue(ImmutableSubTreeCacheKey another) {
    return configUUID.equals(another.configUUID)
        && subTreeRootOpcPath.equals(another.subTreeRootOpcPath);
  }

  /**
   * Computes a hash code from attributes: {@code configUUID}, {@code subTreeRootOpcPath}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + configUUID.hashCode();
    h += (h << 5) + subTreeRootOpcPath.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SubTreeCacheKey} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("SubTreeCacheKey")
        .omitNullValues()
        .add("configUUID", configUUID)
        .add("subTreeRootOpcPath", subTreeRootOpcPath)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link SubTreeCreator.SubTreeCacheKey} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SubTreeCacheKey instance
   */
  public static ImmutableSubTreeCacheKey copyOf(SubTreeCreator.SubTreeCacheKey instance) {
    if (instance instanceof ImmutableSubTreeCacheKey) {
      return (ImmutableSubTreeCacheKey) instance;
    }
    return ImmutableSubTreeCacheKey.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSubTreeCacheKey ImmutableSubTreeCacheKey}.
   * <pre>
   * ImmutableSubTreeCacheKey.builder()
   *    .configUUID(String) // required {@link SubTreeCreator.SubTreeCacheKey#configUUID() configUUID}
   *    .subTreeRootOpcPath(String) // required {@link SubTreeCreator.SubTreeCacheKey#subTreeRootOpcPath() subTreeRootOpcPath}
   *    .deviceInformation(de.telranix.pasw.database.DeviceInformation) // required {@link SubTreeCreator.SubTreeCacheKey#deviceInformation() deviceInformation}
   *    .build();
   * </pre>
   * @return A new ImmutableSubTreeCacheKey builder
   */
  public static ImmutableSubTreeCacheKey.Builder builder() {
    return new ImmutableSubTreeCacheKey.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSubTreeCacheKey ImmutableSubTreeCacheKey}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SubTreeCreator.SubTreeCacheKey", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_CONFIG_U_U_I_D = 0x1L;
    private static final long INIT_BIT_SUB_TREE_ROOT_OPC_PATH = 0x2L;
    private static final long INIT_BIT_DEVICE_INFORMATION = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String configUUID;
    private @Nullable String subTreeRootOpcPath;
    private @Nullable DeviceInformation deviceInformation;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SubTreeCacheKey} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(SubTreeCreator.SubTreeCacheKey instance) {
      Objects.requireNonNull(instance, "instance");
      this.configUUID(instance.configUUID());
      this.subTreeRootOpcPath(instance.subTreeRootOpcPath());
      this.deviceInformation(instance.deviceInformation());
      return this;
    }

    /**
     * Initializes the value for the {@link SubTreeCreator.SubTreeCacheKey#configUUID() configUUID} attribute.
     * @param configUUID The value for configUUID 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder configUUID(String configUUID) {
      this.configUUID = Objects.requireNonNull(configUUID, "configUUID");
      initBits &= ~INIT_BIT_CONFIG_U_U_I_D;
      return this;
    }

    /**
     * Initializes the value for the {@link SubTreeCreator.SubTreeCacheKey#subTreeRootOpcPath() subTreeRootOpcPath} attribute.
     * @param subTreeRootOpcPath The value for subTreeRootOpcPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder subTreeRootOpcPath(String subTreeRootOpcPath) {
      this.subTreeRootOpcPath = Objects.requireNonNull(subTreeRootOpcPath, "subTreeRootOpcPath");
      initBits &= ~INIT_BIT_SUB_TREE_ROOT_OPC_PATH;
      return this;
    }

    /**
     * Initializes the value for the {@link SubTreeCreator.SubTreeCacheKey#deviceInformation() deviceInformation} attribute.
     * @param deviceInformation The value for deviceInformation 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceInformation(DeviceInformation deviceInformation) {
      this.deviceInformation = Objects.requireNonNull(deviceInformation, "deviceInformation");
      initBits &= ~INIT_BIT_DEVICE_INFORMATION;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSubTreeCacheKey ImmutableSubTreeCacheKey}.
     * @return An immutable instance of SubTreeCacheKey
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSubTreeCacheKey build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSubTreeCacheKey(configUUID, subTreeRootOpcPath, deviceInformation);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_CONFIG_U_U_I_D) != 0) attributes.add("configUUID");
      if ((initBits & INIT_BIT_SUB_TREE_ROOT_OPC_PATH) != 0) attributes.add("subTreeRootOpcPath");
      if ((initBits & INIT_BIT_DEVICE_INFORMATION) != 0) attributes.add("deviceInformation");
      return "Cannot build SubTreeCacheKey, some of required attributes are not set " + attributes;
    }
  }
}
