package de.telranix.pasw.device.core.config.ext.api.configuration.recording;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * Partition for recordings
 */
public interface IRecordingPartition extends IElementContentDisplayer {

  /**
   * @return <code>true</code> if we are a legacy partition or
   * <code>false</code> if this partition is configurable using the recordings.
   */
  boolean isLegacyPartition();

}
