package de.telranix.pasw.opcua.impl.rest;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable value behind IServerOverview. The four strings are never null and all seven attributes
 * are always set, because only build() and the with* copies call the constructor.
 */
@CheckReturnValue
@Immutable
@ParametersAreNonnullByDefault
public final class ServerOverview implements IServerOverview {
  private final String id;
  private final String name;
  private final String projectName;
  private final String address;
  private final long tagCount;
  private final boolean online;
  private final long groupCount;

  /**
   * This constructor performs no checks. build() has already confirmed that every attribute was
   * set, and the with* methods pass on fields that were checked earlier.
   */
  private ServerOverview(
      String id,
      String name,
      String projectName,
      String address,
      long tagCount,
      boolean online,
      long groupCount) {
    this.id = id;
    this.name = name;
    this.projectName = projectName;
    this.address = address;
    this.tagCount = tagCount;
    this.online = online;
    this.groupCount = groupCount;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  /**
   * @return The value of the {@code projectName} attribute
   */
  @JsonProperty("projectName")
  @Override
  public String projectName() {
    return projectName;
  }

  /**
   * @return The value of the {@code address} attribute
   */
  @JsonProperty("address")
  @Override
  public String address() {
    return address;
  }

  /**
   * @return The value of the {@code tagCount} attribute
   */
  @JsonProperty("tagCount")
  @Override
  public long tagCount() {
    return tagCount;
  }

  /**
   * @return The value of the {@code online} attribute
   */
  @JsonProperty("online")
  @Override
  public boolean online() {
    return online;
  }

  /**
   * @return The value of the {@code groupCount} attribute
   */
  @JsonProperty("groupCount")
  @Override
  public long groupCount() {
    return groupCount;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IServerOverview#id() id()} attribute.
   * A value equality check is used to prevent copying of the same value by returning the same object.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final ServerOverview withId(String value) {
    // A null value makes equals return false, so null still reaches requireNonNull and throws
    // NullPointerException instead of returning this.
    if (this.id.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "id");
    return new ServerOverview(newValue, this.name, this.projectName, this.address, this.tagCount, this.online, this.groupCount);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IServerOverview#name() name()} attribute.
   * A value equality check is used to prevent copying of the same value by returning the same object.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final ServerOverview withName(String value) {
    if (this.name.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "name");
    return new ServerOverview(this.id, newValue, this.projectName, this.address, this.tagCount, this.online, this.groupCount);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IServerOverview#projectName() projectName()} attribute.
   * A value equality check is used to prevent copying of the same value by returning the same object.
   * @param value A new value for projectName
   * @return A modified copy of the {@code this} object
   */
  public final ServerOverview withProjectName(String value) {
    if (this.projectName.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "projectName");
    return new ServerOverview(this.id, this.name, newValue, this.address, this.tagCount, this.online, this.groupCount);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IServerOverview#address() address()} attribute.
   * A value equality check is used to prevent copying of the same value by returning the same object.
   * @param value A new value for address
   * @return A modified copy of the {@code this} object
   */
  public final ServerOverview withAddress(String value) {
    if (this.address.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "address");
    return new ServerOverview(this.id, this.name, this.projectName, newValue, this.tagCount, this.online, this.groupCount);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IServerOverview#tagCount() tagCount()} attribute.
   * A value equality check is used to prevent copying of the same value by returning the same object.
   * @param value A new value for tagCount
   * @return A modified copy of the {@code this} object
   */
  public final ServerOverview withTagCount(long value) {
    // Primitive attributes need no null check. An equal value returns this rather than a new copy.
    if (this.tagCount == value) return this;
    return new ServerOverview(this.id, this.name, this.projectName, this.address, value, this.online, this.groupCount);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IServerOverview#online() online()} attribute.
   * A value equality check is used to prevent copying of the same value by returning the same object.
   * @param value A new value for online
   * @return A modified copy of the {@code this} object
   */
  public final ServerOverview withOnline(boolean value) {
    if (this.online == value) return this;
    return new ServerOverview(this.id, this.name, this.projectName, this.address, this.tagCount, value, this.groupCount);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IServerOverview#groupCount() groupCount()} attribute.
   * A value equality check is used to prevent copying of the same value by returning the same object.
   * @param value A new value for groupCount
   * @return A modified copy of the {@code this} object
   */
  public final ServerOverview withGroupCount(long value) {
    if (this.groupCount == value) return this;
    return new ServerOverview(this.id, this.name, this.projectName, this.address, this.tagCount, this.online, value);
  }

  /**
   * This instance is equal to all instances of {@code ServerOverview} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ServerOverview
        && equalTo((ServerOverview) another);
  }

  /**
   * Strings are compared with equals and primitives with ==. This relies on the string fields
   * never being null.
   */
  private boolean equalTo(ServerOverview another) {
    return id.equals(another.id)
        && name.equals(another.name)
        && projectName.equals(another.projectName)
        && address.equals(another.address)
        && tagCount == another.tagCount
        && online == another.online
        && groupCount == another.groupCount;
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code name}, {@code projectName}, {@code address}, {@code tagCount}, {@code online}, {@code groupCount}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h * 33 plus the next attribute's hash, since h + (h << 5) = 33h. Int
    // overflow wraps silently. If id hashes to 0, the first step gives 5381 * 33 = 177573.
    // Reordering the attributes changes the result.
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + projectName.hashCode();
    h += (h << 5) + address.hashCode();
    h += (h << 5) + Long.hashCode(tagCount);
    h += (h << 5) + Boolean.hashCode(online);
    h += (h << 5) + Long.hashCode(groupCount);
    return h;
  }

  /**
   * Prints the immutable value {@code ServerOverview} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ServerOverview{"
        + "id=" + id
        + ", name=" + name
        + ", projectName=" + projectName
        + ", address=" + address
        + ", tagCount=" + tagCount
        + ", online=" + online
        + ", groupCount=" + groupCount
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements IServerOverview {
    /**
     * Reference fields stay null when the JSON omits the key or sends null, and fromJson treats
     * both cases as not set.
     */
    @Nullable String id;
    @Nullable String name;
    @Nullable String projectName;
    @Nullable String address;
    /**
     * Primitives cannot be null, so each one has an IsSet flag to tell an absent key from an
     * explicit 0 or false.
     */
    long tagCount;
    boolean tagCountIsSet;
    boolean online;
    boolean onlineIsSet;
    long groupCount;
    boolean groupCountIsSet;
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }
    @JsonProperty("projectName")
    public void setProjectName(String projectName) {
      this.projectName = projectName;
    }
    @JsonProperty("address")
    public void setAddress(String address) {
      this.address = address;
    }
    @JsonProperty("tagCount")
    public void setTagCount(long tagCount) {
      this.tagCount = tagCount;
      this.tagCountIsSet = true;
    }
    @JsonProperty("online")
    public void setOnline(boolean online) {
      this.online = online;
      this.onlineIsSet = true;
    }
    @JsonProperty("groupCount")
    public void setGroupCount(long groupCount) {
      this.groupCount = groupCount;
      this.groupCountIsSet = true;
    }
    /**
     * These accessors throw because this type only carries parsed values into fromJson. Reading it
     * as an IServerOverview is not supported.
     */
    @Override
    public String id() { throw new UnsupportedOperationException(); }
    @Override
    public String name() { throw new UnsupportedOperationException(); }
    @Override
    public String projectName() { throw new UnsupportedOperationException(); }
    @Override
    public String address() { throw new UnsupportedOperationException(); }
    @Override
    public long tagCount() { throw new UnsupportedOperationException(); }
    @Override
    public boolean online() { throw new UnsupportedOperationException(); }
    @Override
    public long groupCount() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ServerOverview fromJson(Json json) {
    // Only keys present in the JSON reach the builder. A missing key leaves its init bit set, and
    // build() then throws IllegalStateException naming that attribute.
    Builder builder = ServerOverview.builder();
    if (json.id != null) {
      builder.id(json.id);
    }
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.projectName != null) {
      builder.projectName(json.projectName);
    }
    if (json.address != null) {
      builder.address(json.address);
    }
    if (json.tagCountIsSet) {
      builder.tagCount(json.tagCount);
    }
    if (json.onlineIsSet) {
      builder.online(json.online);
    }
    if (json.groupCountIsSet) {
      builder.groupCount(json.groupCount);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IServerOverview} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ServerOverview instance
   */
  public static ServerOverview copyOf(IServerOverview instance) {
    // An existing ServerOverview is already immutable, so returning the same instance is
    // equivalent to copying it.
    if (instance instanceof ServerOverview) {
      return (ServerOverview) instance;
    }
    return ServerOverview.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ServerOverview ServerOverview}.
   * <pre>
   * ServerOverview.builder()
   *    .id(String) // required {@link IServerOverview#id() id}
   *    .name(String) // required {@link IServerOverview#name() name}
   *    .projectName(String) // required {@link IServerOverview#projectName() projectName}
   *    .address(String) // required {@link IServerOverview#address() address}
   *    .tagCount(long) // required {@link IServerOverview#tagCount() tagCount}
   *    .online(boolean) // required {@link IServerOverview#online() online}
   *    .groupCount(long) // required {@link IServerOverview#groupCount() groupCount}
   *    .build();
   * </pre>
   * @return A new ServerOverview builder
   */
  public static ServerOverview.Builder builder() {
    return new ServerOverview.Builder();
  }

  /**
   * Builds instances of type {@link ServerOverview ServerOverview}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Each required attribute has its own bit. Starting from 0x7f, all seven are set; every setter
     * clears its own bit, and build() accepts only 0.
     */
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    private static final long INIT_BIT_PROJECT_NAME = 0x4L;
    private static final long INIT_BIT_ADDRESS = 0x8L;
    private static final long INIT_BIT_TAG_COUNT = 0x10L;
    private static final long INIT_BIT_ONLINE = 0x20L;
    private static final long INIT_BIT_GROUP_COUNT = 0x40L;
    private long initBits = 0x7fL;

    private @Nullable String id;
    private @Nullable String name;
    private @Nullable String projectName;
    private @Nullable String address;
    private long tagCount;
    private boolean online;
    private long groupCount;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IServerOverview} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IServerOverview instance) {
      // This calls every setter, so a complete source clears all bits. A null string from the
      // source throws inside that setter.
      Objects.requireNonNull(instance, "instance");
      id(instance.id());
      name(instance.name());
      projectName(instance.projectName());
      address(instance.address());
      tagCount(instance.tagCount());
      online(instance.online());
      groupCount(instance.groupCount());
      return this;
    }

    /**
     * Initializes the value for the {@link IServerOverview#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder id(String id) {
      // Null is rejected here so build() never sees a null string. Calling a setter twice keeps
      // the last value.
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IServerOverview#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link IServerOverview#projectName() projectName} attribute.
     * @param projectName The value for projectName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder projectName(String projectName) {
      this.projectName = Objects.requireNonNull(projectName, "projectName");
      initBits &= ~INIT_BIT_PROJECT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link IServerOverview#address() address} attribute.
     * @param address The value for address 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder address(String address) {
      this.address = Objects.requireNonNull(address, "address");
      initBits &= ~INIT_BIT_ADDRESS;
      return this;
    }

    /**
     * Initializes the value for the {@link IServerOverview#tagCount() tagCount} attribute.
     * @param tagCount The value for tagCount 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder tagCount(long tagCount) {
      this.tagCount = tagCount;
      initBits &= ~INIT_BIT_TAG_COUNT;
      return this;
    }

    /**
     * Initializes the value for the {@link IServerOverview#online() online} attribute.
     * @param online The value for online 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder online(boolean online) {
      this.online = online;
      initBits &= ~INIT_BIT_ONLINE;
      return this;
    }

    /**
     * Initializes the value for the {@link IServerOverview#groupCount() groupCount} attribute.
     * @param groupCount The value for groupCount 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder groupCount(long groupCount) {
      this.groupCount = groupCount;
      initBits &= ~INIT_BIT_GROUP_COUNT;
      return this;
    }

    /**
     * Builds a new {@link ServerOverview ServerOverview}.
     * @return An immutable instance of ServerOverview
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ServerOverview build() {
      // Example: after setting only id and name, initBits is 0x7c, and the message lists the other
      // five attributes.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ServerOverview(id, name, projectName, address, tagCount, online, groupCount);
    }

    private String formatRequiredAttributesMessage() {
      // Missing attributes are listed in declaration order.
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_PROJECT_NAME) != 0) attributes.add("projectName");
      if ((initBits & INIT_BIT_ADDRESS) != 0) attributes.add("address");
      if ((initBits & INIT_BIT_TAG_COUNT) != 0) attributes.add("tagCount");
      if ((initBits & INIT_BIT_ONLINE) != 0) attributes.add("online");
      if ((initBits & INIT_BIT_GROUP_COUNT) != 0) attributes.add("groupCount");
      return "Cannot build ServerOverview, some of required attributes are not set " + attributes;
    }
  }
}
