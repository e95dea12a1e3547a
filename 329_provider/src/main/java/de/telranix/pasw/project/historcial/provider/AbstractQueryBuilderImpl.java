/*
 * Holds the shared criteria of the historical query builders: time range, paging values, device
 * and the owning project. Subclasses fill the Optional fields, and each getter turns one into a
 * required value, throwing RetrieveException when it was never set. Paging values are narrowed
 * from long to int, and getDevice checks that the chosen device belongs to this builder's project.
 */
package de.telranix.pasw.project.historcial.provider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.historical.api.provider.RetrieveException;

import java.util.Objects;
import java.util.Optional;

import org.netbeans.api.project.Project;

public abstract class AbstractQueryBuilderImpl {
  /**
   * Each criterion starts empty so that "not set" can be told apart from any real value, including
   * zero.
   */
  protected Optional<Long> m_Start = Optional.empty();
  protected Optional<Long> m_End = Optional.empty();
  protected Optional<Long> m_Offset = Optional.empty();
  protected Optional<Long> m_Limit = Optional.empty();
  protected Optional<IDevice> m_Device = Optional.empty();
  protected Project m_Project;
    
  protected AbstractQueryBuilderImpl(Project project) {
      m_Project = project;
  }

  protected long getStart() {
    return m_Start.orElseThrow(() -> new RetrieveException("start is mandatory"));
  }

  protected long getEnd() {
    return m_End.orElseThrow(() -> new RetrieveException("end is mandatory"));
  }

  /**
   * Narrows the stored long for int-based fetcher calls: 50 gives 50, Long.MAX_VALUE gives
   * Integer.MAX_VALUE, 3000000000 throws, and -1 throws IllegalArgumentException.
   */
  protected int getOffset() {
    long currentOffset = m_Offset.orElseThrow(() -> new RetrieveException("offset is mandatory"));
    if (currentOffset == Long.MAX_VALUE) {
      return Integer.MAX_VALUE;
    }
    // Runs after the Long.MAX_VALUE case, so only values from Integer.MAX_VALUE + 1 to
    // Long.MAX_VALUE - 1 reach this error.
    if (currentOffset > Integer.MAX_VALUE) {
      throw new RuntimeException(String.format("Offset value [%d] is too big! Currently only a value up to Integer.MAX is supported.", currentOffset));
    }    
    if (currentOffset < 0) {
      throw new IllegalArgumentException(String.format("Negative offset value is not supported: [%d]", currentOffset));
    }
    return (int) currentOffset;
  }

  /**
   * Applies the same narrowing rules as getOffset to the limit.
   */
  protected int getLimit() {
    long currentLimit = m_Limit.orElseThrow(() -> new RetrieveException("limit is mandatory"));
    if (currentLimit == Long.MAX_VALUE) {
      return Integer.MAX_VALUE;
    }
    if (currentLimit > Integer.MAX_VALUE) {
      throw new RuntimeException(String.format("Limit value [%d] is too big! Currently only a value up to Integer.MAX is supported.", currentLimit));
    }       
    if (currentLimit < 0) {
      throw new IllegalArgumentException(String.format("Negative limit value is not supported: [%d]", currentLimit));
    }
    return (int) currentLimit;
  }

  protected DeviceInformation getDevice() {
    if (!m_Device.isPresent()) {
      throw new RetrieveException("Device must be set on builder");
    }
    DeviceInformation devInfo = m_Device.get().getLookup().lookup(DeviceInformation.class);
    IDBDeviceManager dbMg = m_Project.getLookup().lookup(IDBDeviceManager.class);
    // The device's DeviceInformation is fetched again by id from the project's database manager; a
    // device of another project yields an unequal or missing entry, so the query is refused.
    DeviceInformation device = dbMg.getDevice(devInfo.getDeviceId());
    if (!Objects.equals(devInfo, device)) {
      throw new RetrieveException("IDevice is not part of the current project this builder is based on");
    } else {
      return devInfo;
    }
  }
}
