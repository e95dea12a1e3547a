/*
 * Keeps a per-value-type count of how many times each waveform has been requested, and caches the
 * waveforms last read from the device. Callers call addWaveform and removeWaveform to adjust the
 * counts. updateWaveforms reads voltage and current sequences only when the firmware supports
 * online waveforms, at least 200 ms have passed, and some type in that category has a count above
 * zero. getWaveform then returns the cached array. The firmware release is cached behind a weak
 * reference and fetched again once it has been cleared.
 */
package de.telranix.pasw.device.umg96pql.modbus.online.waveforms;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg96pql.devicefeatures.DeviceFeatures;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WaveformSupport {

  /**
   * Guarded by synchronizing on the map itself. Removing a waveform leaves its entry at zero
   * instead of deleting it.
   */
  private final Map<ValueType, AtomicInteger> m_WaveformCounts = new HashMap<>();
  /**
   * Filled with putAll on each read and never cleared. A type whose count has dropped to zero
   * keeps its last waveform.
   */
  private final Map<ValueType, float[]> m_WaveformContents = new HashMap<>();

  private final IDevice m_Device;

  /**
   * The weak reference lets the cached release be collected; fetchFWRelease then reads it from the
   * device again.
   */
  private WeakReference<Float> m_FirmwareRelease = new WeakReference<>(null);
  private final Object m_FWLock = new Object();

  /**
   * Starting at 0 means the first call always passes the 200 ms check.
   */
  private long m_LastUpdate = 0;

  public WaveformSupport(IDevice pi_Device) {
    m_Device = pi_Device;
  }

  private Float fetchFWRelease() {
    synchronized (m_FWLock) {
      Float fwRelease = m_FirmwareRelease.get();
      if (fwRelease == null) {
        // If the release cannot be fetched, Float.MAX_VALUE is used in its place.
        fwRelease = FirmwareReleaseTools.fetchFWRelease(m_Device).orElse(Float.MAX_VALUE);
        m_FirmwareRelease = new WeakReference<>(fwRelease);
      }
      //return strong reference
      return fwRelease;
    }
  }

  public boolean updateWaveforms() throws IOException {
    Float fwRelease = fetchFWRelease();
    if (FeatureFWRelCheckUtils.isConditionMetForFeature(m_Device, DeviceFeatures.ONLINE_WAVEFORMS, fwRelease)) {
      // Example: the last update was at 1000 ms. A call at 1150 gives 1200 < 1150, which is false,
      // so the method returns false. A call at 1201 reads again.
      if (m_LastUpdate + 200 < System.currentTimeMillis()) { // 200 ms have passed
        boolean updatedWaveformsU = updateWaveforms(Values.waveform_U);
        boolean updatedWaveformsI = updateWaveforms(Values.waveform_I);
        // The timestamp is set after both reads. If a read throws, it is not updated and the next
        // call tries again.
        m_LastUpdate = System.currentTimeMillis();
        return updatedWaveformsU || updatedWaveformsI;
      } else { // not more often than every 200 ms
        return false;
      }
    } else {
      return false;
    }
  }

  private boolean updateWaveforms(Values pi_WaveformType) throws IOException {
    boolean containsWaveformsU;
    synchronized (m_WaveformCounts) {
      // True if any entry of this category has a count above zero. For example, one subscriber to
      // L1 voltage is enough to trigger a read of the voltage sequences.
      containsWaveformsU = m_WaveformCounts.entrySet().stream()
          .filter(stringIntegerEntry -> pi_WaveformType.equals(stringIntegerEntry.getKey().getValue()))
          .filter(stringIntegerEntry -> stringIntegerEntry.getValue() != null && stringIntegerEntry.getValue().get() > 0)
          .count() > 0;
    }
    if (containsWaveformsU) {
      Map<ValueType, float[]> sequences = WaveformReader.readSequences(m_Device, pi_WaveformType);
      // Stores every line the reader returned, including lines that have no subscriber.
      m_WaveformContents.putAll(sequences);
      return true;
    } else {
      return false;
    }
  }

  public float[] getWaveform(ValueType pi_ValueType) {
    // Returns null for a type that has never been read.
    return m_WaveformContents.get(pi_ValueType);
  }

  public void addWaveform(ValueType pi_ValueType) {
    synchronized (m_WaveformCounts) {
      // On the first add the counter is created at zero and then incremented, so it starts at 1.
      m_WaveformCounts.computeIfAbsent(pi_ValueType, pi_CurrentVal -> new AtomicInteger()).incrementAndGet();
    }
  }

  public void removeWaveform(ValueType pi_ValueType) {
    synchronized (m_WaveformCounts) {
      AtomicInteger refCount = m_WaveformCounts.get(pi_ValueType);
      // Keeps the count from going below zero. Any extra remove, or a remove for a type never
      // added, is only logged as a warning.
      if (refCount != null && refCount.get() > 0) {
        refCount.decrementAndGet();
      } else {
        Logger.getLogger(WaveformSupport.class.getName()).log(Level.WARNING, () -> String.format("try to remove waveform for valuetype %s which was not added at all", pi_ValueType.getName()));
      }
    }
  }
}
