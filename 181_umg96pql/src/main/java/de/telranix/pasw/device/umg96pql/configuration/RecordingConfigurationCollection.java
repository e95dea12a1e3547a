/*
 * Groups the configurations of the two recording partitions into one configuration item and passes
 * each lifecycle call on to both of them, always partition A first. The item's own base state is
 * handled by the superclass before the partitions in assign, defaults, commit, reset and the
 * failure and change checks. Lookup by partition maps the two known partition constants to the two
 * fields. The display name comes from partition A alone.
 */
package de.telranix.pasw.device.umg96pql.configuration;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfigurationCollection;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingPartitionConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPartition;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg96pql.configuration.recording.RecordingPartition;

import java.util.List;
import java.util.Set;

public class RecordingConfigurationCollection extends AbstractConfigurationItem
        implements IRecordingConfigurationCollection,
        IConfigItemDefaultSetter,
        IConfigItemFactory<IRecordingConfigurationCollection> {

  private final RecordingConfigurationV2 m_ConfigPartitionA;
  private final RecordingConfigurationV2 m_ConfigPartitionB;

  /**
   * Callers must pass the PARTITION_A configuration first, because getPartitionConfig routes by
   * argument position and never checks the partition each argument reports.
   */
  public RecordingConfigurationCollection(RecordingConfigurationV2 partitionA, RecordingConfigurationV2 partitionB) {
    this.m_ConfigPartitionA = partitionA;
    this.m_ConfigPartitionB = partitionB;
  }

  public String getDisplayName() {
    return this.m_ConfigPartitionA.getDisplayName();
  }

  /**
   * Both partitions are validated before the results are combined, so each one runs its checks
   * even when the other fails.
   */
  public boolean validate() {
    boolean validA = this.m_ConfigPartitionA.validate();
    boolean validB = this.m_ConfigPartitionB.validate();
    return validA && validB;
  }

  @Override
  public void assign(IConfigurationItem item) {
    super.assign(item);
    // Copies settings partition by partition for every partition the source reports. A partition
    // other than A or B makes getPartitionConfig throw IllegalStateException. A source that is not
    // a recording collection gets only the base assign.
    if (item instanceof IRecordingConfigurationCollection otherInst) {
      for (final IRecordingPartition part : otherInst.getPartitions()) {
        this.getPartitionConfig(part).assign(otherInst.getPartitionConfig(part));
      }
    }
  }

  @Override
  public void initWithDefaults() {
    super.initWithDefaults();
    this.m_ConfigPartitionA.initWithDefaults();
    this.m_ConfigPartitionB.initWithDefaults();
  }

  @Override
  public void resetToDefaults() {
    super.resetToDefaults();
    this.m_ConfigPartitionA.resetToDefaults();
    this.m_ConfigPartitionB.resetToDefaults();
  }

  @Override
  public void commit() {
    super.commit();
    this.m_ConfigPartitionA.commit();
    this.m_ConfigPartitionB.commit();
  }

  @Override
  public void reset() {
    super.reset();
    this.m_ConfigPartitionA.reset();
    this.m_ConfigPartitionB.reset();
  }

  @Override
  public boolean hasFailure() {
    // Short-circuit: once the base item or partition A reports a failure, partition B is not
    // asked.
    boolean result = super.hasFailure();
    result = result || this.m_ConfigPartitionA.hasFailure();
    return (result || this.m_ConfigPartitionB.hasFailure());
  }

  @Override
  public boolean hasChanged() {
    boolean result = super.hasChanged();
    result = result || this.m_ConfigPartitionA.hasChanged();
    return (result || this.m_ConfigPartitionB.hasChanged());
  }

  /**
   * Only the partition data is written. The collection's own base state is not passed to the
   * writer, and the same holds for loadConfig.
   */
  public void saveConfig(IConfigWriter writer) {
    this.m_ConfigPartitionA.saveConfig(writer);
    this.m_ConfigPartitionB.saveConfig(writer);
  }

  public void loadConfig(IConfigReader reader, List<Message> errList) {
    this.m_ConfigPartitionA.loadConfig(reader, errList);
    this.m_ConfigPartitionB.loadConfig(reader, errList);
  }

  public String getSaveID() {
    return "Device_Recording";
  }

  @Override
  public Set<IRecordingPartition> getPartitions() {
    // A new set is built on each call, so changes to it do not affect this collection.
    return Sets.newHashSet(this.m_ConfigPartitionA.getPartition(), this.m_ConfigPartitionB.getPartition());
  }

  @Override
  public IRecordingPartitionConfig getPartitionConfig(IRecordingPartition partition) {
    // Matches by equals against the two constants, not against the partitions the fields report. A
    // null or unknown partition reaches the throw.
    if (RecordingPartition.PARTITION_A.equals(partition)) {
      return this.m_ConfigPartitionA;
    } else if (RecordingPartition.PARTITION_B.equals(partition)) {
      return this.m_ConfigPartitionB;
    }
    throw new IllegalStateException("invalid recording partition in request " + partition);
  }

  public void setDefaults() {
    this.m_ConfigPartitionA.setDefaults();
    this.m_ConfigPartitionB.setDefaults();
  }

  public Class<IRecordingConfigurationCollection> getConfigClass() {
    return IRecordingConfigurationCollection.class;
  }


  /**
   * Acts as its own factory product: the item returned is this same instance.
   */
  @Override
  public IRecordingConfigurationCollection getItem() {
    return this;
  }


}
