package de.telranix.pasw.webconf.loading.core.impl;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.webconf.loading.core.IModuleSwap;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Contains the informations which modules are available to swap.
 */
@Generated(from = "IModuleSwapInfo", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ModuleSwapInfo implements IModuleSwapInfo {
  private final ImmutableList<IModuleSwap.IModuleName> modulesTo;
  private final ImmutableList<IModuleSwap.IModuleName> modulesFrom;

  private ModuleSwapInfo(
      ImmutableList<IModuleSwap.IModuleName> modulesTo,
      ImmutableList<IModuleSwap.IModuleName> modulesFrom) {
    this.modulesTo = modulesTo;
    this.modulesFrom = modulesFrom;
  }

  /**
   * Filled from the device's active modules.
   */
  @Override
  public ImmutableList<IModuleSwap.IModuleName> modulesTo() {
    return modulesTo;
  }

  /**
   * Filled from the device's inactive modules.
   */
  @Override
  public ImmutableList<IModuleSwap.IModuleName> modulesFrom() {
    return modulesFrom;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IModuleSwapInfo#modulesTo() modulesTo}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ModuleSwapInfo withModulesTo(IModuleSwap.IModuleName... elements) {
    ImmutableList<IModuleSwap.IModuleName> newValue = ImmutableList.copyOf(elements);
    return new ModuleSwapInfo(newValue, this.modulesFrom);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IModuleSwapInfo#modulesTo() modulesTo}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of modulesTo elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final ModuleSwapInfo withModulesTo(Iterable<? extends IModuleSwap.IModuleName> elements) {
    if (this.modulesTo == elements) return this;
    ImmutableList<IModuleSwap.IModuleName> newValue = ImmutableList.copyOf(elements);
    return new ModuleSwapInfo(newValue, this.modulesFrom);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IModuleSwapInfo#modulesFrom() modulesFrom}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ModuleSwapInfo withModulesFrom(IModuleSwap.IModuleName... elements) {
    ImmutableList<IModuleSwap.IModuleName> newValue = ImmutableList.copyOf(elements);
    return new ModuleSwapInfo(this.modulesTo, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IModuleSwapInfo#modulesFrom() modulesFrom}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of modulesFrom elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final ModuleSwapInfo withModulesFrom(Iterable<? extends IModuleSwap.IModuleName> elements) {
    if (this.modulesFrom == elements) return this;
    ImmutableList<IModuleSwap.IModuleName> newValue = ImmutableList.copyOf(elements);
    return new ModuleSwapInfo(this.modulesTo, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ModuleSwapInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ModuleSwapInfo
        && equalsByValue((ModuleSwapInfo) another);
  }

  private boolean equalsByValue(ModuleSwapInfo another) {
    return modulesTo.equals(another.modulesTo)
        && modulesFrom.equals(another.modulesFrom);
  }

  /**
   * Computes a hash code from attributes: {@code modulesTo}, {@code modulesFrom}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + modulesTo.hashCode();
    h += (h << 5) + modulesFrom.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ModuleSwapInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ModuleSwapInfo")
        .omitNullValues()
        .add("modulesTo", modulesTo)
        .add("modulesFrom", modulesFrom)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IModuleSwapInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ModuleSwapInfo instance
   */
  public static ModuleSwapInfo copyOf(IModuleSwapInfo instance) {
    if (instance instanceof ModuleSwapInfo) {
      return (ModuleSwapInfo) instance;
    }
    return ModuleSwapInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ModuleSwapInfo ModuleSwapInfo}.
   * <pre>
   * ModuleSwapInfo.builder()
   *    .addModulesTo|addAllModulesTo(de.telranix.pasw.webconf.loading.core.IModuleSwap.IModuleName) // {@link IModuleSwapInfo#modulesTo() modulesTo} elements
   *    .addModulesFrom|addAllModulesFrom(de.telranix.pasw.webconf.loading.core.IModuleSwap.IModuleName) // {@link IModuleSwapInfo#modulesFrom() modulesFrom} elements
   *    .build();
   * </pre>
   * @return A new ModuleSwapInfo builder
   */
  public static ModuleSwapInfo.Builder builder() {
    return new ModuleSwapInfo.Builder();
  }

  /**
   * Builds instances of type {@link ModuleSwapInfo ModuleSwapInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IModuleSwapInfo", generator = "Immutables")
  public static final class Builder {
    private ImmutableList.Builder<IModuleSwap.IModuleName> modulesTo = ImmutableList.builder();
    private ImmutableList.Builder<IModuleSwap.IModuleName> modulesFrom = ImmutableList.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IModuleSwapInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IModuleSwapInfo instance) {
      Objects.requireNonNull(instance, "instance");
      addAllModulesTo(instance.modulesTo());
      addAllModulesFrom(instance.modulesFrom());
      return this;
    }

    /**
     * Adds one element to {@link IModuleSwapInfo#modulesTo() modulesTo} list.
     * @param element A modulesTo element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addModulesTo(IModuleSwap.IModuleName element) {
      this.modulesTo.add(element);
      return this;
    }

    /**
     * Adds elements to {@link IModuleSwapInfo#modulesTo() modulesTo} list.
     * @param elements An array of modulesTo elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addModulesTo(IModuleSwap.IModuleName... elements) {
      this.modulesTo.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IModuleSwapInfo#modulesTo() modulesTo} list.
     * @param elements An iterable of modulesTo elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder modulesTo(Iterable<? extends IModuleSwap.IModuleName> elements) {
      this.modulesTo = ImmutableList.builder();
      return addAllModulesTo(elements);
    }

    /**
     * Adds elements to {@link IModuleSwapInfo#modulesTo() modulesTo} list.
     * @param elements An iterable of modulesTo elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllModulesTo(Iterable<? extends IModuleSwap.IModuleName> elements) {
      this.modulesTo.addAll(elements);
      return this;
    }

    /**
     * Adds one element to {@link IModuleSwapInfo#modulesFrom() modulesFrom} list.
     * @param element A modulesFrom element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addModulesFrom(IModuleSwap.IModuleName element) {
      this.modulesFrom.add(element);
      return this;
    }

    /**
     * Adds elements to {@link IModuleSwapInfo#modulesFrom() modulesFrom} list.
     * @param elements An array of modulesFrom elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addModulesFrom(IModuleSwap.IModuleName... elements) {
      this.modulesFrom.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IModuleSwapInfo#modulesFrom() modulesFrom} list.
     * @param elements An iterable of modulesFrom elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder modulesFrom(Iterable<? extends IModuleSwap.IModuleName> elements) {
      this.modulesFrom = ImmutableList.builder();
      return addAllModulesFrom(elements);
    }

    /**
     * Adds elements to {@link IModuleSwapInfo#modulesFrom() modulesFrom} list.
     * @param elements An iterable of modulesFrom elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllModulesFrom(Iterable<? extends IModuleSwap.IModuleName> elements) {
      this.modulesFrom.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link ModuleSwapInfo ModuleSwapInfo}.
     * @return An immutable instance of ModuleSwapInfo
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ModuleSwapInfo build() {
      return new ModuleSwapInfo(modulesTo.build(), modulesFrom.build());
    }
  }
}
