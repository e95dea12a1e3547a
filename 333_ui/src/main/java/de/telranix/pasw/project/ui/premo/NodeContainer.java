package de.telranix.pasw.project.ui.premo;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.premo.spi.IProjectPremoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Equality, hashCode and toString use only id. Two containers with the same id but different
 * managers are equal and collide in sets and maps.
 */
@Immutable
@CheckReturnValue
@ParametersAreNonnullByDefault
public final class NodeContainer implements PremoLicenseStateRootNodeFactory.INodeContainer {
  private final String id;
  private final IProjectPremoManager premoManager;

  private NodeContainer(String id, IProjectPremoManager premoManager) {
    this.id = id;
    this.premoManager = premoManager;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  public String id() {
    return id;
  }

  /**
   * @return The value of the {@code premoManager} attribute
   */
  @Override
  public IProjectPremoManager premoManager() {
    return premoManager;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PremoLicenseStateRootNodeFactory.INodeContainer#id() id} attribute.
   * A value equality check is used to prevent copying if the value is not changed.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final NodeContainer withId(String value) {
    // A null value fails this equals test and then throws from requireNonNull, so null is never
    // stored.
    if (this.id.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "id");
    return new NodeContainer(newValue, this.premoManager);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PremoLicenseStateRootNodeFactory.INodeContainer#premoManager() premoManager} attribute.
   * A shallow reference equality check is used to prevent copying if the value is not changed.
   * @param value A new value for premoManager
   * @return A modified copy of the {@code this} object
   */
  public final NodeContainer withPremoManager(IProjectPremoManager value) {
    // Identity comparison: a distinct but equal manager still produces a new copy.
    if (this.premoManager == value) return this;
    IProjectPremoManager newValue = Objects.requireNonNull(value, "premoManager");
    return new NodeContainer(this.id, newValue);
  }

  /**
   * This instance is equal to all instances of {@code NodeContainer} that have an equal {@code id}.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof NodeContainer
        && equalTo((NodeContainer) another);
  }

  private boolean equalTo(NodeContainer another) {
    return id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Equals 33 * 5381 + id.hashCode(). An id whose hash is 0 gives 177573, and the addition wraps
    // on int overflow.
    int h = 5381;
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code NodeContainer} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "NodeContainer{"
        + "id=" + id
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link PremoLicenseStateRootNodeFactory.INodeContainer} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeContainer instance
   */
  public static NodeContainer copyOf(PremoLicenseStateRootNodeFactory.INodeContainer instance) {
    // An existing NodeContainer is returned itself, not duplicated.
    if (instance instanceof NodeContainer) {
      return (NodeContainer) instance;
    }
    return NodeContainer.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link NodeContainer NodeContainer}.
   * <pre>
   * NodeContainer.builder()
   *    .id(String) // required {@link PremoLicenseStateRootNodeFactory.INodeContainer#id() id}
   *    .premoManager(de.telranix.pasw.premo.spi.IProjectPremoManager) // required {@link PremoLicenseStateRootNodeFactory.INodeContainer#premoManager() premoManager}
   *    .build();
   * </pre>
   * @return A new NodeContainer builder
   */
  public static NodeContainer.Builder builder() {
    return new NodeContainer.Builder();
  }

  /**
   * Builds instances of type {@link NodeContainer NodeContainer}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * One bit per required attribute. initBits starts at 0x3 with both unset, and each setter
     * clears its own bit.
     */
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_PREMO_MANAGER = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String id;
    private @Nullable IProjectPremoManager premoManager;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.project.ui.premo.PremoLicenseStateRootNodeFactory.INodeContainer} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(PremoLicenseStateRootNodeFactory.INodeContainer instance) {
      Objects.requireNonNull(instance, "instance");
      // Both attributes are overwritten. A null from either accessor throws in the setter, which
      // leaves that attribute's bit set.
      id(instance.id());
      premoManager(instance.premoManager());
      return this;
    }

    /**
     * Initializes the value for the {@link PremoLicenseStateRootNodeFactory.INodeContainer#id() id} attribute.
     * @param id The value for id
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder id(String id) {
      // requireNonNull throws before the bit is cleared, so a rejected null leaves the attribute
      // still marked as missing.
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link PremoLicenseStateRootNodeFactory.INodeContainer#premoManager() premoManager} attribute.
     * @param premoManager The value for premoManager
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder premoManager(IProjectPremoManager premoManager) {
      this.premoManager = Objects.requireNonNull(premoManager, "premoManager");
      initBits &= ~INIT_BIT_PREMO_MANAGER;
      return this;
    }

    /**
     * Builds a new {@link NodeContainer NodeContainer}.
     * @return An immutable instance of NodeContainer
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public NodeContainer build() {
      // Non-zero means a required setter was never called. Setting only id leaves 0x2, and the
      // message lists premoManager.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new NodeContainer(id, premoManager);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      // Lists missing attributes in declaration order, id before premoManager.
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_PREMO_MANAGER) != 0) attributes.add("premoManager");
      return "Cannot build NodeContainer, some of required attributes are not set " + attributes;
    }
  }
}
