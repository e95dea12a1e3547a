/*
 * Maps this meter's measurement-circuit settings to and from two 16-bit codes read and written
 * together at 0x01FD. Two pairs of static lookup tables translate between device codes and the
 * voltage and current connection-mode enums. loadConfig reads both codes, decodes them and stores
 * them as the initial values. saveConfig encodes the current values and sends both codes back in
 * one write. Either direction falls back to code 0 when a code or mode is not in the tables.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.configuration.impl.BaseMeasCircuitConfig2;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MeasCircuitConfig extends BaseMeasCircuitConfig2 implements IConfigUMG96RM {

	/**
	 * Code-to-mode and mode-to-code tables for voltage; they are filled together so that each is
	 * the exact inverse of the other.
	 */
	private static final Map<Short, VoltageConnectionMode> IDX2VOLTMODE;
	private static final Map<VoltageConnectionMode, Short> VOLTMODE2IDX;

	private static final Map<Short, CurrentConnectionMode> IDX2CURRMODE;
	private static final Map<CurrentConnectionMode, Short> CURRMODE2IDX;

	static {
		// Voltage uses the codes 0 to 6 and 8; code 7 has no entry, so reading 7 from the device
		// decodes to the code-0 mode.
		Map<Short, VoltageConnectionMode> idx2voltmode = new HashMap<>(8);
		Map<VoltageConnectionMode, Short> voltmode2idx = new EnumMap<>(VoltageConnectionMode.class);

		addVoltageMode(VoltageConnectionMode.Mode_U_3p4w,  (short) 0, idx2voltmode, voltmode2idx);
		addVoltageMode(VoltageConnectionMode.Mode_U_3p4wu, (short) 1, idx2voltmode, voltmode2idx);
		addVoltageMode(VoltageConnectionMode.Mode_U_3p4u,  (short) 2, idx2voltmode, voltmode2idx);
		addVoltageMode(VoltageConnectionMode.Mode_U_2p4w,  (short) 3, idx2voltmode, voltmode2idx);
		addVoltageMode(VoltageConnectionMode.Mode_U_1p2w1, (short) 4, idx2voltmode, voltmode2idx);
		addVoltageMode(VoltageConnectionMode.Mode_U_3p2u,  (short) 5, idx2voltmode, voltmode2idx);
		addVoltageMode(VoltageConnectionMode.Mode_U_1p2w,  (short) 6, idx2voltmode, voltmode2idx);
		addVoltageMode(VoltageConnectionMode.Mode_U_3p1w,  (short) 8, idx2voltmode, voltmode2idx);

		// Wrapped read-only, so the getters below can hand out views of their key sets without
		// callers changing the tables.
		IDX2VOLTMODE = Collections.unmodifiableMap(idx2voltmode);
		VOLTMODE2IDX = Collections.unmodifiableMap(voltmode2idx);

		// Current uses every code from 0 to 8, nine entries in all.
		Map<Short, CurrentConnectionMode> idx2currmode = new HashMap<>(9);
		Map<CurrentConnectionMode, Short> currmode2idx = new EnumMap<>(CurrentConnectionMode.class);

		addCurrentMode(CurrentConnectionMode.Mode_I_3p4w,  (short) 0, idx2currmode, currmode2idx);
		addCurrentMode(CurrentConnectionMode.Mode_I_3p2i,  (short) 1, idx2currmode, currmode2idx);
		addCurrentMode(CurrentConnectionMode.Mode_I_3p2i0, (short) 2, idx2currmode, currmode2idx);
		addCurrentMode(CurrentConnectionMode.Mode_I_3p3w3, (short) 3, idx2currmode, currmode2idx);
		addCurrentMode(CurrentConnectionMode.Mode_I_3p3w,  (short) 4, idx2currmode, currmode2idx);
		addCurrentMode(CurrentConnectionMode.Mode_I_2p4w,  (short) 5, idx2currmode, currmode2idx);
		addCurrentMode(CurrentConnectionMode.Mode_I_1p2i,  (short) 6, idx2currmode, currmode2idx);
		addCurrentMode(CurrentConnectionMode.Mode_I_1p2w,  (short) 7, idx2currmode, currmode2idx);
		addCurrentMode(CurrentConnectionMode.Mode_I_3p1w,  (short) 8, idx2currmode, currmode2idx);

		IDX2CURRMODE = Collections.unmodifiableMap(idx2currmode);
		CURRMODE2IDX = Collections.unmodifiableMap(currmode2idx);
	}

	// helpers for map initialization
	private static void addVoltageMode(VoltageConnectionMode voltMode, short index,
			Map<Short, VoltageConnectionMode> idx2voltmode, Map<VoltageConnectionMode, Short> voltmode2idx) {
		// Writing both directions here keeps the pair inverse; registering one code twice would
		// leave the mode-to-code table with a stale entry.
		idx2voltmode.put(index, voltMode);
		voltmode2idx.put(voltMode, index);
	}

	private static void addCurrentMode(CurrentConnectionMode currMode, short index,
			Map<Short, CurrentConnectionMode> idx2currmode, Map<CurrentConnectionMode, Short> currmode2idx) {
		idx2currmode.put(index, currMode);
		currmode2idx.put(currMode, index);
	}


	/** {@inheritDoc} */
	@Override
	public boolean hasCurrentConfig() {
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public boolean hasVoltageConfig() {
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public Set<VoltageConnectionMode> getVoltageConnectionModes() {
		// An EnumMap key set follows enum declaration order, so the offered modes keep that order
		// and not the code order.
		return Collections.unmodifiableSet(VOLTMODE2IDX.keySet());
	}

	/** {@inheritDoc} */
	@Override
	public Set<CurrentConnectionMode> getCurrentConnectionModes() {
		return Collections.unmodifiableSet(CURRMODE2IDX.keySet());
	}

	/** {@inheritDoc} */
	@Override
	public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
		// - Config Registers ----
		// 0x01FD   0..1   Voltage Connection    - UINT16
		// 0x01FE   2..3   Current Connection    - UINT16

		inbuffer.clear();
		// Four bytes hold two consecutive 16-bit registers: voltage code at bytes 0..1, current
		// code at bytes 2..3.
		inbuffer.limit(4);

		modbusService.readData((short) 0x01FD, inbuffer, null);

		// Absolute reads, so the result does not depend on where readData leaves the buffer
		// position.
		short voltmodecode = inbuffer.getShort(0);
		short currmodecode = inbuffer.getShort(2);

		VoltageConnectionMode voltmode = decodeVoltMode(voltmodecode);
		getVoltageConnectionMode().setInitialValue(voltmode);

		CurrentConnectionMode currmode = decodeCurrMode(currmodecode);
		getCurrentConnectionMode().setInitialValue(currmode);

		taskBar.progress();
	}

	/**
	 * Unknown codes fall back to the code-0 mode, so loading never stores null; for example, code
	 * 7 or a negative code gives Mode_U_3p4w.
	 */
	private static VoltageConnectionMode decodeVoltMode(short code) {
		VoltageConnectionMode result = IDX2VOLTMODE.get(code);
		if (result == null) {
			result = IDX2VOLTMODE.get((short) 0);
		}
		return result;
	}

	/**
	 * Same fallback as for voltage: any code outside 0..8 decodes to Mode_I_3p4w.
	 */
	private static CurrentConnectionMode decodeCurrMode(short code) {
		CurrentConnectionMode result = IDX2CURRMODE.get(code);
		if (result == null) {
			result = IDX2CURRMODE.get((short) 0);
		}
		return result;
	}

	/** {@inheritDoc} */
	@Override
	public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar)
			throws IOException {
		short voltmodecode = encodeVoltMode(getVoltageConnectionMode().getValue());
		short currmodecode = encodeCurrMode(getCurrentConnectionMode().getValue());

		outbuffer.clear();
		// The absolute puts below leave the position at 0, so after clear and limit the buffer
		// presents exactly the four bytes from 0 to 4.
		outbuffer.limit(4);

		outbuffer.putShort(0, voltmodecode);
		outbuffer.putShort(2, currmodecode);

		modbusService.sendData((short) 0x01FD, outbuffer, null);

		taskBar.progress();
	}

	/**
	 * A mode with no table entry is written as code 0, which mirrors the decode fallback.
	 */
	private static short encodeVoltMode(IMeasCircuitConfig2.VoltageConnectionMode mode) {
		Short result = VOLTMODE2IDX.get(mode);
		if (result == null) {
			result = 0;
		}
		return result;
	}

	/**
	 * Same fallback as encodeVoltMode: an unmapped current mode is sent as code 0.
	 */
	private static short encodeCurrMode(IMeasCircuitConfig2.CurrentConnectionMode mode) {
		Short result = CURRMODE2IDX.get(mode);
		if (result == null) {
			result = (short) 0;
		}
		return result;
	}

}
