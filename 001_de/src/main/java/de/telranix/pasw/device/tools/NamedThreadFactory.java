package de.telranix.pasw.device.tools;

import de.telranix.pasw.device.IDeviceInformation;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory that names its threads with a prefix and a running number, so the threads of an
 * executor can be told apart in thread dumps and logs. The threads are daemon threads.
 */
public class NamedThreadFactory implements ThreadFactory {

  private final AtomicInteger m_ThreadNumber = new AtomicInteger(1);
  private final String m_NamePrefix;

  public NamedThreadFactory(String namePrefix) {
    m_NamePrefix = namePrefix == null ? "" : namePrefix;
  }

  /**
   * Factory for the threads of one device: the prefix is followed by the device's unique name.
   *
   * @param namePrefix prefix of the thread names
   * @param deviceInformation information of the device, may be null
   */
  public static NamedThreadFactory getForDevice(String namePrefix, IDeviceInformation deviceInformation) {
    String prefix = namePrefix == null ? "" : namePrefix;
    if (deviceInformation != null && deviceInformation.getUniqueName() != null) {
      prefix = prefix + deviceInformation.getUniqueName() + "-";
    }
    return new NamedThreadFactory(prefix);
  }

  public String getNamePrefix() {
    return m_NamePrefix;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    Thread thread = new Thread(runnable, m_NamePrefix + m_ThreadNumber.getAndIncrement());
    thread.setDaemon(true);
    return thread;
  }
}
