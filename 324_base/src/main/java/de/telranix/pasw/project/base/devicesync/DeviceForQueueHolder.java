package de.telranix.pasw.project.base.devicesync;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.base.devicesyncapi.IQueueItemHolder;
import de.telranix.pasw.project.base.linequeueing.LineQueuingTools;
import de.telranix.pasw.project.base.linequeueing.QueueDeviceIdent;

import java.util.Objects;

/**
 * Holds a {@link DeviceInformation} object.
 * <br>
 * This holder provides a {@link QueueDeviceIdent} instance as queue ident based on DeviceInformation.
 * <br>
 * This class is thread safe.
 */
public class DeviceForQueueHolder implements IQueueItemHolder<DeviceInformation, QueueDeviceIdent>
{
  private final DeviceInformation m_DeviceInfo;
  private final QueueDeviceIdent m_QueueIdent;

  /**
   * The queue ident is derived once here, so the holder always reports the ident computed at
   * construction.
   */
  public DeviceForQueueHolder(DeviceInformation deviceInfo)
  {
    m_DeviceInfo = deviceInfo;
    m_QueueIdent = LineQueuingTools.calcDeviceQueueIdent(deviceInfo);
  }

  @Override
  public DeviceInformation getItemObject()
  {
    return m_DeviceInfo;
  }

  @Override
  public QueueDeviceIdent getQueueIdent()
  {
    return m_QueueIdent;
  }

  /**
   * Uses the same two fields that equals compares, which keeps hashCode consistent with equals.
   */
  @Override
  public int hashCode()
  {
    return Objects.hash(m_DeviceInfo, m_QueueIdent);
  }

  /**
   * @return {@code true} if both instances are of same class and:
   * <ul>
   * <li>both instances are the same instance or</li>
   * <li>the used DeviceInformation objects are equal and the queue ident is the same</li>
   * </ul>
   */
  @Override
  public boolean equals(Object obj)
  {
    if (obj == this)
    {
      return true;
    }
    // Comparing exact classes means an instance of a subclass is never equal to an instance of
    // this class.
    if ((obj == null) || (getClass() != obj.getClass()))
    {
      return false;
    }
    final DeviceForQueueHolder _obj = (DeviceForQueueHolder) obj;
    return (Objects.equals(this.getItemObject(), _obj.getItemObject()))
            && Objects.equals(this.getQueueIdent(), _obj.getQueueIdent());
  }

}
