package de.telranix.pasw.device.umg96pql.modbus.online.waveforms;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * This utility-class takes the modbus-service of a device and the context (Values.waveform_U, for example) and returns the read waveform.
 */
public final class WaveformReader {

  private static final float SAMPLE_INTERVAL_200MS = 0.2F;

  private static final int SAMPLES_PER_200MS = 2048;

  private static final int DIST_USED_SAMPLE = 3;

  private static final float TIME_DIST_WAVEFORM_SAMPLE = ((SAMPLE_INTERVAL_200MS / SAMPLES_PER_200MS) * DIST_USED_SAMPLE);

  private static final int DATA_POINTS_PER_WAVEFORM = 78;

  /**
   * this is a utility class just for static methods
   */
  private WaveformReader() {
  }

  /**
   * utility to read a Sequence for the given context-category (U for voltage and I for current)
   *
   * @return one array for each available line
   */
  public static Map<ValueType, float[]> readSequences(IDevice pi_Device, Values pi_CurrentCategory) throws IOException {
    // Checked before the switch, because a switch on a null enum throws NullPointerException. Null
    // gets the same exception as unsupported categories.
    if (null == pi_CurrentCategory) {
      throw new UnsupportedOperationException("Waveform not supported for " + pi_CurrentCategory);
    }
    final int modbusRegister;
    switch (pi_CurrentCategory) {
      case waveform_U:
        // Voltage and current use separate registers. One read returns all three lines.
        modbusRegister = 0x4100;
        break;
      case waveform_I:
        modbusRegister = 0x4101;
        break;
      default:
        throw new UnsupportedOperationException("Waveform not supported for " + pi_CurrentCategory);
    }
    Map<ValueType, float[]> result = new HashMap<>();
    IModbusService modbusService = pi_Device.getService(IModbusService.class);

    try {
      // Layout: one float scale factor, then 78 signed bytes per line in the order L1, L2, L3, so
      // 4 + 3 * 78 = 238 bytes.
      ByteBuffer readBuffer = ByteBuffer.allocate(BUFFER_SIZE_WAVEFORMS);
      // waveform data is little-endian
      readBuffer.order(ByteOrder.LITTLE_ENDIAN);

      readBuffer.limit(BUFFER_SIZE_WAVEFORMS);
      modbusService.readData((short) modbusRegister, readBuffer, null);

      // scale factor for the following byte samples
      float valueScale = readBuffer.getFloat();
      for (Types line : LINES) {
        // Each call advances the buffer position by 78 bytes, so the LINES order must match the
        // device layout.
        result.put(ValueType.valueOf(pi_CurrentCategory, line), decodeValueArray(valueScale, readBuffer));
      }
    } finally {
      // Closed even when the read throws.
      modbusService.closeService();
    }
    return result;
  }

  private static float[] decodeValueArray(float valueScale, ByteBuffer readBuffer) {
    float[] valueArray = new float[DATA_POINTS_PER_WAVEFORM + 1];
    // first entry holds the sampling rate (samples per second)
    valueArray[0] = (5F * SAMPLES_PER_200MS) / 3;
    for (int u = 1; u <= DATA_POINTS_PER_WAVEFORM; u++) {
      // Each byte is signed (-128..127) and multiplied by the shared scale factor.
      valueArray[u] = valueScale * readBuffer.get();
    }
    return valueArray;
  }

  /**
   * Must stay above BUFFER_SIZE_WAVEFORMS, because static fields initialize in textual order.
   */
  private static final Types[] LINES = new Types[]{Types.L1, Types.L2, Types.L3};

  /**
   * 4 + 3 * 78 * 8 / 8 = 238 bytes.
   */
  private static final int BUFFER_SIZE_WAVEFORMS = (Float.SIZE / 8) + (LINES.length * DATA_POINTS_PER_WAVEFORM * Byte.SIZE / 8);
}
