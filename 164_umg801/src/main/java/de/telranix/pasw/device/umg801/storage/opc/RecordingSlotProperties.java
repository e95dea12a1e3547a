package de.telranix.pasw.device.umg801.storage.opc;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import de.telranix.pasw.device.umg801.storage.recordingdescription.IRecordingStorageDescription;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Node IDs and configurations of one recording, resolved once when StorageDAO is created so batch
 * reads need no path lookups.
 */
@Generated(from = "IRecordingSlotProperties", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class RecordingSlotProperties
    implements IRecordingSlotProperties {
  private final int recordingID;
  private final ImmutableMap<Integer, IRecordingStorageDescription> configs;
  private final String dataNodePath;
  private final NodeId nodeIdForDataNode;
  private final NodeId nodeIdForReadByStartNode;

  private RecordingSlotProperties(
      int recordingID,
      ImmutableMap<Integer, IRecordingStorageDescription> configs,
      String dataNodePath,
      NodeId nodeIdForDataNode,
      NodeId nodeIdForReadByStartNode) {
    this.recordingID = recordingID;
    this.configs = configs;
    this.dataNodePath = dataNodePath;
    this.nodeIdForDataNode = nodeIdForDataNode;
    this.nodeIdForReadByStartNode = nodeIdForReadByStartNode;
  }

  /**
   * @return The value of the {@code recordingID} attribute
   */
  @Override
  public int getRecordingID() {
    return recordingID;
  }

  /**
   * @return The value of the {@code configs} attribute
   */
  @Override
  public ImmutableMap<Integer, IRecordingStorageDescription> getConfigs() {
    return configs;
  }

  /**
   * @return The value of the {@code dataNodePath} attribute
   */
  @Override
  public String getDataNodePath() {
    return dataNodePath;
  }

  /**
   * @return The value of the {@code nodeIdForDataNode} attribute
   */
  @Override
  public NodeId getNodeIdForDataNode() {
    return nodeIdForDataNode;
  }

  /**
   * @return The value of the {@code nodeIdForReadByStartNode} attribute
   */
  @Override
  public NodeId getNodeIdForReadByStartNode() {
    return nodeIdForReadByStartNode;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IRecordingSlotProperties#getRecordingID() recordingID} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for recordingID
   * @return A modified copy or the {@code this} object
   */
  public final RecordingSlotProperties withRecordingID(int value) {
    if (this.recordingID == value) return this;
    return new RecordingSlotProperties(value, this.configs, this.dataNodePath, this.nodeIdForDataNode, this.nodeIdForReadByStartNode);
  }

  /**
   * Copy the current immutable object by replacing the {@link IRecordingSlotProperties#getConfigs() configs} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to replace the configs map
   * @return A modified copy or {@code this} if not changed
   */
  public final RecordingSlotProperties withConfigs(Map<Integer, ? extends IRecordingStorageDescription> entries) {
    if (this.configs == entries) return this;
    ImmutableMap<Integer, IRecordingStorageDescription> newValue = ImmutableMap.copyOf(entries);
    return new RecordingSlotProperties(
        this.recordingID,
        newValue,
        this.dataNodePath,
        this.nodeIdForDataNode,
        this.nodeIdForReadByStartNode);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IRecordingSlotProperties#getDataNodePath() dataNodePath} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dataNodePath
   * @return A modified copy or the {@code this} object
   */
  public final RecordingSlotProperties withDataNodePath(String value) {
    String newValue = Objects.requireNonNull(value, "dataNodePath");
    if (this.dataNodePath.equals(newValue)) return this;
    return new RecordingSlotProperties(this.recordingID, this.configs, newValue, this.nodeIdForDataNode, this.nodeIdForReadByStartNode);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IRecordingSlotProperties#getNodeIdForDataNode() nodeIdForDataNode} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for nodeIdForDataNode
   * @return A modified copy or the {@code this} object
   */
  public final RecordingSlotProperties withNodeIdForDataNode(NodeId value) {
    if (this.nodeIdForDataNode == value) return this;
    NodeId newValue = Objects.requireNonNull(value, "nodeIdForDataNode");
    return new RecordingSlotProperties(this.recordingID, this.configs, this.dataNodePath, newValue, this.nodeIdForReadByStartNode);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IRecordingSlotProperties#getNodeIdForReadByStartNode() nodeIdForReadByStartNode} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for nodeIdForReadByStartNode
   * @return A modified copy or the {@code this} object
   */
  public final RecordingSlotProperties withNodeIdForReadByStartNode(NodeId value) {
    if (this.nodeIdForReadByStartNode == value) return this;
    NodeId newValue = Objects.requireNonNull(value, "nodeIdForReadByStartNode");
    return new RecordingSlotProperties(this.recordingID, this.configs, this.dataNodePath, this.nodeIdForDataNode, newValue);
  }

  /**
   * This instance is equal to all instances of {@code RecordingSlotProperties} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof RecordingSlotProperties
        && equalsByValue((RecordingSlotProperties) another);
  }

  private boolean equalsByValue(RecordingSlotProperties another) {
    return recordingID == another.recordingID
        && configs.equals(another.configs)
        && dataNodePath.equals(another.dataNodePath)
        && nodeIdForDataNode.equals(another.nodeIdForDataNode)
        && nodeIdForReadByStartNode.equals(another.nodeIdForReadByStartNode);
  }

  /**
   * Computes a hash code from attributes: {@code recordingID}, {@code configs}, {@code dataNodePath}, {@code nodeIdForDataNode}, {@code nodeIdForReadByStartNode}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + recordingID;
    h += (h << 5) + configs.hashCode();
    h += (h << 5) + dataNodePath.hashCode();
    h += (h << 5) + nodeIdForDataNode.hashCode();
    h += (h << 5) + nodeIdForReadByStartNode.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code RecordingSlotProperties} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("RecordingSlotProperties")
        .omitNullValues()
        .add("recordingID", recordingID)
        .add("configs", configs)
        .add("dataNodePath", dataNodePath)
        .add("nodeIdForDataNode", nodeIdForDataNode)
        .add("nodeIdForReadByStartNode", nodeIdForReadByStartNode)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IRecordingSlotProperties} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable RecordingSlotProperties instance
   */
  public static RecordingSlotProperties copyOf(IRecordingSlotProperties instance) {
    if (instance instanceof RecordingSlotProperties) {
      return (RecordingSlotProperties) instance;
    }
    return RecordingSlotProperties.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link RecordingSlotProperties RecordingSlotProperties}.
   * <pre>
   * RecordingSlotProperties.builder()
   *    .recordingID(int) // required {@link IRecordingSlotProperties#getRecordingID() recordingID}
   *    .putConfigs|putAllConfigs(int =&gt; de.telranix.pasw.device.umg801.storage.recordingdescription.IRecordingStorageDescription) // {@link IRecordingSlotProperties#getConfigs() configs} mappings
   *    .dataNodePath(String) // required {@link IRecordingSlotProperties#getDataNodePath() dataNodePath}
   *    .nodeIdForDataNode(com.prosysopc.ua.stack.builtintypes.NodeId) // required {@link IRecordingSlotProperties#getNodeIdForDataNode() nodeIdForDataNode}
   *    .nodeIdForReadByStartNode(com.prosysopc.ua.stack.builtintypes.NodeId) // required {@link IRecordingSlotProperties#getNodeIdForReadByStartNode() nodeIdForReadByStartNode}
   *    .build();
   * </pre>
   * @return A new RecordingSlotProperties builder
   */
  public static RecordingSlotProperties.Builder builder() {
    return new RecordingSlotProperties.Builder();
  }

  /**
   * Builds instances of type {@link RecordingSlotProperties RecordingSlotProperties}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IRecordingSlotProperties", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_RECORDING_I_D = 0x1L;
    private static final long INIT_BIT_DATA_NODE_PATH = 0x2L;
    private static final long INIT_BIT_NODE_ID_FOR_DATA_NODE = 0x4L;
    private static final long INIT_BIT_NODE_ID_FOR_READ_BY_START_NODE = 0x8L;
    private long initBits = 0xfL;

    private int recordingID;
    private ImmutableMap.Builder<Integer, IRecordingStorageDescription> configs = ImmutableMap.builder();
    private @Nullable String dataNodePath;
    private @Nullable NodeId nodeIdForDataNode;
    private @Nullable NodeId nodeIdForReadByStartNode;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IRecordingSlotProperties} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IRecordingSlotProperties instance) {
      Objects.requireNonNull(instance, "instance");
      this.recordingID(instance.getRecordingID());
      putAllConfigs(instance.getConfigs());
      this.dataNodePath(instance.getDataNodePath());
      this.nodeIdForDataNode(instance.getNodeIdForDataNode());
      this.nodeIdForReadByStartNode(instance.getNodeIdForReadByStartNode());
      return this;
    }

    /**
     * Initializes the value for the {@link IRecordingSlotProperties#getRecordingID() recordingID} attribute.
     * @param recordingID The value for recordingID 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder recordingID(int recordingID) {
      this.recordingID = recordingID;
      initBits &= ~INIT_BIT_RECORDING_I_D;
      return this;
    }

    /**
     * Put one entry to the {@link IRecordingSlotProperties#getConfigs() configs} map.
     * @param key The key in the configs map
     * @param value The associated value in the configs map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putConfigs(int key, IRecordingStorageDescription value) {
      this.configs.put(key, value);
      return this;
    }

    /**
     * Put one entry to the {@link IRecordingSlotProperties#getConfigs() configs} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putConfigs(Map.Entry<Integer, ? extends IRecordingStorageDescription> entry) {
      this.configs.put(entry);
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link IRecordingSlotProperties#getConfigs() configs} map. Nulls are not permitted
     * @param entries The entries that will be added to the configs map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder configs(Map<Integer, ? extends IRecordingStorageDescription> entries) {
      this.configs = ImmutableMap.builder();
      return putAllConfigs(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link IRecordingSlotProperties#getConfigs() configs} map. Nulls are not permitted
     * @param entries The entries that will be added to the configs map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllConfigs(Map<Integer, ? extends IRecordingStorageDescription> entries) {
      this.configs.putAll(entries);
      return this;
    }

    /**
     * Initializes the value for the {@link IRecordingSlotProperties#getDataNodePath() dataNodePath} attribute.
     * @param dataNodePath The value for dataNodePath 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder dataNodePath(String dataNodePath) {
      this.dataNodePath = Objects.requireNonNull(dataNodePath, "dataNodePath");
      initBits &= ~INIT_BIT_DATA_NODE_PATH;
      return this;
    }

    /**
     * Initializes the value for the {@link IRecordingSlotProperties#getNodeIdForDataNode() nodeIdForDataNode} attribute.
     * @param nodeIdForDataNode The value for nodeIdForDataNode 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder nodeIdForDataNode(NodeId nodeIdForDataNode) {
      this.nodeIdForDataNode = Objects.requireNonNull(nodeIdForDataNode, "nodeIdForDataNode");
      initBits &= ~INIT_BIT_NODE_ID_FOR_DATA_NODE;
      return this;
    }

    /**
     * Initializes the value for the {@link IRecordingSlotProperties#getNodeIdForReadByStartNode() nodeIdForReadByStartNode} attribute.
     * @param nodeIdForReadByStartNode The value for nodeIdForReadByStartNode 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder nodeIdForReadByStartNode(NodeId nodeIdForReadByStartNode) {
      this.nodeIdForReadByStartNode = Objects.requireNonNull(nodeIdForReadByStartNode, "nodeIdForReadByStartNode");
      initBits &= ~INIT_BIT_NODE_ID_FOR_READ_BY_START_NODE;
      return this;
    }

    /**
     * Builds a new {@link RecordingSlotProperties RecordingSlotProperties}.
     * @return An immutable instance of RecordingSlotProperties
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public RecordingSlotProperties build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new RecordingSlotProperties(recordingID, configs.build(), dataNodePath, nodeIdForDataNode, nodeIdForReadByStartNode);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_RECORDING_I_D) != 0) attributes.add("recordingID");
      if ((initBits & INIT_BIT_DATA_NODE_PATH) != 0) attributes.add("dataNodePath");
      if ((initBits & INIT_BIT_NODE_ID_FOR_DATA_NODE) != 0) attributes.add("nodeIdForDataNode");
      if ((initBits & INIT_BIT_NODE_ID_FOR_READ_BY_START_NODE) != 0) attributes.add("nodeIdForReadByStartNode");
      return "Cannot build RecordingSlotProperties, some of required attributes are not set " + attributes;
    }
  }
}
