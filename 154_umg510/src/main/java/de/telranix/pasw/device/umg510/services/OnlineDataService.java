/*
 * Keeps live measurement values and waveforms from a device up to date for listeners. Callers
 * subscribe value types with reference counts and waveform types with counters. Each updateValues
 * call first builds the device groups if none exist, then reads every group holding a subscribed
 * type and every subscribed waveform, records a nanosecond time window and fires a property change
 * event. A read failure fires a ConnectionError event and drops the groups so that the next call
 * rebuilds them. getValue and getWaveform return the latest results held in the shared maps.
 */
package de.telranix.pasw.device.umg510.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.Group;
import de.telranix.pasw.device.umg510.ICommandExecutor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class OnlineDataService extends BaseService implements IOnlineDataService {

    /**
     * Update interval in milliseconds reported to callers; it also sets the default 200 ms width
     * of the time window when no earlier end time can be used.
     */
    private static final int PREFERRED_UPDATE_INTERVAL = 200;
    /**
     * Maps each of the eight waveform types to the device group that createGroups defines for it
     * with a dgrp command; updateWaveforms iterates this map.
     */
    private static final Map<ValueType, String> GROUP_NAME_MAP = new HashMap<>();
    /**
     * Fires an event with an empty name after a successful update and a ConnectionError event
     * after a failed one.
     */
    private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);
    private final GroupService m_GroupService;
    private final ICommandExecutor m_CommandExecutor;
    /**
     * Subscribed value types, each with its reference count and last read value; only these types
     * are copied out of group reads.
     */
    private final Map<ValueType, OnlineValue> m_ValueMap = new HashMap<>();
    /**
     * Value groups built by createGroups; an empty list means they are not built yet or were
     * dropped after an error, and either way the next updateValues rebuilds them.
     */
    private final List<Group> m_Groups = new ArrayList<>(20);
    /**
     * Subscription counter per waveform type; a waveform is read only while its counter is above
     * zero.
     */
    private final Map<ValueType, AtomicInteger> m_WaveformTypes = new ConcurrentHashMap<>();
    /**
     * Latest scaled waveform per type; it holds an empty array until the first read, then a
     * 513-entry array that is reused and overwritten in place.
     */
    private final Map<ValueType, float[]> m_WaveformValues = new ConcurrentHashMap<>();
    /**
     * Time window of the last update in nanoseconds (milliseconds times 1,000,000); both fields
     * stay zero until the first successful update.
     */
    private long m_StartTime = 0;
    private long m_EndTime = 0;
    /**
     * Receive buffer shared by all waveform reads, allocated on first use.
     */
    private ByteBuffer m_WaveformBuffer = null;

    static {
        GROUP_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L1), "OLGraphwU0");
        GROUP_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L2), "OLGraphwU1");
        GROUP_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L3), "OLGraphwU2");
        GROUP_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L4), "OLGraphwU3");
        GROUP_NAME_MAP.put(ValueType.valueOf(Values.waveform_I, Types.L1), "OLGraphwI0");
        GROUP_NAME_MAP.put(ValueType.valueOf(Values.waveform_I, Types.L2), "OLGraphwI1");
        GROUP_NAME_MAP.put(ValueType.valueOf(Values.waveform_I, Types.L3), "OLGraphwI2");
        GROUP_NAME_MAP.put(ValueType.valueOf(Values.waveform_I, Types.L4), "OLGraphwI3");
    }

    public OnlineDataService(final IDevice device) {
        super(device);
        this.m_GroupService = getDevice().getService(GroupService.class);
        this.m_CommandExecutor = getDevice().getService(ICommandExecutor.class);

        // Both waveform maps get the same eight keys as GROUP_NAME_MAP, so the lookups in
        // updateWaveforms, addWaveform and removeWaveform find an entry for these types only.
        m_WaveformTypes.put(ValueType.valueOf(Values.waveform_U, Types.L1), new AtomicInteger());
        m_WaveformTypes.put(ValueType.valueOf(Values.waveform_U, Types.L2), new AtomicInteger());
        m_WaveformTypes.put(ValueType.valueOf(Values.waveform_U, Types.L3), new AtomicInteger());
        m_WaveformTypes.put(ValueType.valueOf(Values.waveform_U, Types.L4), new AtomicInteger());
        m_WaveformTypes.put(ValueType.valueOf(Values.waveform_I, Types.L1), new AtomicInteger());
        m_WaveformTypes.put(ValueType.valueOf(Values.waveform_I, Types.L2), new AtomicInteger());
        m_WaveformTypes.put(ValueType.valueOf(Values.waveform_I, Types.L3), new AtomicInteger());
        m_WaveformTypes.put(ValueType.valueOf(Values.waveform_I, Types.L4), new AtomicInteger());
        m_WaveformValues.put(ValueType.valueOf(Values.waveform_U, Types.L1), new float[0]);
        m_WaveformValues.put(ValueType.valueOf(Values.waveform_U, Types.L2), new float[0]);
        m_WaveformValues.put(ValueType.valueOf(Values.waveform_U, Types.L3), new float[0]);
        m_WaveformValues.put(ValueType.valueOf(Values.waveform_U, Types.L4), new float[0]);
        m_WaveformValues.put(ValueType.valueOf(Values.waveform_I, Types.L1), new float[0]);
        m_WaveformValues.put(ValueType.valueOf(Values.waveform_I, Types.L2), new float[0]);
        m_WaveformValues.put(ValueType.valueOf(Values.waveform_I, Types.L3), new float[0]);
        m_WaveformValues.put(ValueType.valueOf(Values.waveform_I, Types.L4), new float[0]);
    }

    @Override
    public void closeService() {
        // Dependent services are closed only when the base close has left this service invalid.
        super.closeService();
        if (!isValid()) {
            m_CommandExecutor.closeService();
            m_GroupService.closeService();
        }
    }

    @Override
    public void updateValues() {
        // Groups are built on first use; if building fails partway, the partial list is cleared
        // and the value read below is skipped, so only waveforms are attempted.
        if (m_Groups.isEmpty()) {
            try {
                createGroups();
            } catch (IOException ex) {
                m_Groups.clear();
            }
        }
        try {
            // The non-short-circuit | makes both reads run on every call; the event fires if
            // either one produced data.
            if (updateValuesFromDevice() | updateWaveforms()) {
                if (isValid()) {
                    // Example: a last end of 5,000 ms becomes a start of 5,000,000,000 ns, and a
                    // new end of 5,200 ms gives 5,200,000,000 ns.
                    m_StartTime = m_EndTime;
                    m_EndTime = System.currentTimeMillis();
                    m_EndTime *= 1000000;
                    // On the first update, or after a gap above 15 s, the start is instead set
                    // 200,000,000 ns (200 ms) before the end.
                    if (m_StartTime == 0 || m_EndTime - m_StartTime > 15000000000L) {
                        m_StartTime = m_EndTime - (PREFERRED_UPDATE_INTERVAL * 1000000);
                    }
                    // The old and new values differ so that PropertyChangeSupport does not
                    // suppress the event; listeners then read data through the getters.
                    m_PropertyChangeSupport.firePropertyChange("", 1, 2);
                }
            }
        } catch (final IOException ex) {
            // On a device error listeners get ConnectionError, and the groups are dropped so the
            // next call recreates them on the device.
            if (isValid()) {
                m_PropertyChangeSupport.firePropertyChange("ConnectionError", 1, 2);
            }
            m_Groups.clear();
        } catch (final CommandException ex) {
            if (isValid()) {
                m_PropertyChangeSupport.firePropertyChange("ConnectionError", 1, 2);
            }
            m_Groups.clear();
        }
    }

    private boolean updateValuesFromDevice() throws IOException, CommandException {
        boolean ret = false;
        // Skips reading and returns false when no groups exist or nothing is subscribed.
        if (!m_Groups.isEmpty() && !m_ValueMap.isEmpty()) {
            ret = updateOnlineValues();
        }
        return ret;
    }

    private boolean updateOnlineValues() throws CommandException, IOException {
        // Reads only the groups that contain at least one subscribed type; the result is true if
        // any subscribed value was set.
        final Set<ValueType> valueTypes = m_ValueMap.keySet();
        boolean ret = false;
        for (Group group : m_Groups) {
            boolean exec = false;
            for (final ValueType valueType : valueTypes) {
                if (group.getValueTypes().contains(valueType)) {
                    exec = true;
                    break;
                }
            }

            if (exec) {
                // The array is positional: entry i is assigned to the i-th type in the group's
                // iteration order. Types in the group that nobody subscribed are skipped but still
                // advance i.
                final float[] values = group.getValues();
                final Iterator<ValueType> itTypes = group.getValueTypes().iterator();
                for (int i = 0; itTypes.hasNext(); i++) {
                    final ValueType valueType = itTypes.next();
                    final OnlineValue onlineValue = m_ValueMap.get(valueType);
                    if (onlineValue != null) {
                        onlineValue.setValue(values[i]);
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

    private boolean updateWaveforms() throws CommandException, IOException {
        boolean ret = false;
        for (Map.Entry<ValueType, String> entry : GROUP_NAME_MAP.entrySet()) {
            // A counter above zero marks a subscribed waveform; each one is read with its own
            // device command, and the result is true if at least one was read.
            if (m_WaveformTypes.get(entry.getKey()).get() > 0) {
                ret = true;
                readWaveform(entry.getKey(), entry.getValue());
            }
        }
        return ret;
    }

    private void readWaveform(final ValueType valueType, final String groupName) throws CommandException, IOException {
        if (m_WaveformBuffer == null) {
            // 2052 bytes: one leading scale float followed by 512 sample floats.
            m_WaveformBuffer = ByteBuffer.allocateDirect(512 * 4 + 4);
        }
        float[] waveform = m_WaveformValues.get(valueType);
        if (waveform.length == 0) {
            // 513 entries: index 0 is set to 7200.0 once on creation and never overwritten, and
            // indices 1 to 512 receive the samples.
            waveform = new float[512 + 1];
            m_WaveformValues.put(valueType, waveform);
            waveform[0] = 7200.0F;
        }
        // Clearing before the command and flipping after it makes reading start at the first byte
        // received; the buffer uses ByteBuffer's default big-endian order.
        m_WaveformBuffer.clear();
        m_CommandExecutor.execBytes("gbin " + groupName, m_WaveformBuffer);
        m_WaveformBuffer.flip();
        // Each raw sample is multiplied by the scale, for example scale 0.5 and raw 10.0 give 5.0;
        // the loop reads 512 floats after the scale, so the reply must fill all 2052 bytes.
        final float scale = m_WaveformBuffer.getFloat();
        for (int i = 1; i < waveform.length; i++) {
            final float v = m_WaveformBuffer.getFloat();
            waveform[i] = scale * v;
        }
    }

    @Override
    public void addValueType(final ValueType valueType) {
        // Reference-counted subscription: repeated adds of one type share one entry, and each add
        // must be matched by one removeValueType.
        OnlineValue value = m_ValueMap.get(valueType);
        if (value == null) {
            value = new OnlineValue();
            m_ValueMap.put(valueType, value);
        }
        value.addReference();
    }

    @Override
    public void removeValueType(final ValueType valueType) {
        final OnlineValue value = m_ValueMap.get(valueType);
        if (value != null) {
            value.removeReference();
            // The entry is removed only when the count reaches zero; removing an unknown type does
            // nothing.
            if (value.getRefCounter() == 0) {
                m_ValueMap.remove(valueType);
            }
        }
    }

    @Override
    public boolean supportsWaveforms() {
        return true;
    }

    @Override
    public void addWaveform(final ValueType valueType) {
        // Only the eight waveform types have counters; for any other type get returns null.
        m_WaveformTypes.get(valueType).incrementAndGet();
    }

    @Override
    public void removeWaveform(final ValueType valueType) {
        m_WaveformTypes.get(valueType).decrementAndGet();
    }

    @Override
    public float[] getWaveform(final ValueType valueType) {
        // Returns the live array that readWaveform overwrites, or an empty array before that
        // type's first read.
        return m_WaveformValues.get(valueType);
    }

    @Override
    public float getValue(final ValueType valueType) {
        // Returns NaN for types that are not subscribed and for subscribed types that have not
        // been read yet.
        float ret = Float.NaN;
        final OnlineValue onlineValue = m_ValueMap.get(valueType);
        if (onlineValue != null) {
            ret = onlineValue.getValue();
        }
        return ret;
    }

    @Override
    public int getPreferredUpdateInterval() {
        return PREFERRED_UPDATE_INTERVAL;
    }

    @Override
    public long getStartTime() {
        return m_StartTime;
    }

    @Override
    public long getEndTime() {
        return m_EndTime;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Defines eleven value groups, OLGraph1 to OLGraph11, and then the eight waveform groups; each
     * value group joins m_Groups only after it is filled. An IOException from createGroup
     * propagates to updateValues, which clears the partial list.
     */
    private void createGroups() throws IOException {
        Group group = m_GroupService.createGroup("OLGraph1");
        addAll(group, Values.U_Effective);
        addAll(group, Values.U_CrestFactor);
        addAll(group, Values.U_Img);
        addAll(group, Values.U_NegativePeak);
        addAll(group, Values.U_OverAbs);
        addAll(group, Values.U_OverRel);
        addAll(group, Values.U_PeakPeak);
        addAll(group, Values.U_PositivePeak);
        addAll(group, Values.U_Real);
        addAll(group, Values.U_UnderAbs);
        addAll(group, Values.U_UnderRel);
        addAll(group, Values.U_rcf);
        m_Groups.add(group);
        group = m_GroupService.createGroup("OLGraph2");
        addAll(group, Values.I_Effective);
        addAll(group, Values.I_CrestFactor);
        addAll(group, Values.I_Img);
        addAll(group, Values.I_NegativePeak);
        addAll(group, Values.I_OverAbs);
        addAll(group, Values.I_OverRel);
        addAll(group, Values.I_PeakPeak);
        addAll(group, Values.I_PositivePeak);
        addAll(group, Values.I_Real);
        addAll(group, Values.I_UnderAbs);
        addAll(group, Values.I_UnderRel);
        m_Groups.add(group);
        group = m_GroupService.createGroup("OLGraph3");
        addAll(group, Values.CosPhi);
        addAll(group, Values.Frequency);
        addAll(group, Values.PhaseAngle);
        addAll(group, Values.PowerActive);
        addAll(group, Values.PowerActivefund);
        addAll(group, Values.PowerApparent);
        addAll(group, Values.PowerDistortion);
        addAll(group, Values.PowerReactive);
        addAll(group, Values.PowerReactivefund);
        addAll(group, Values.Powerfactor);
        addAll(group, Values.TotalHarmonicDisturbation_I);
        addAll(group, Values.TotalHarmonicDisturbation_U);
        addAll(group, Values.TotalinterHarmonicDisturbation_I);
        addAll(group, Values.TotalinterHarmonicDisturbation_U);
        m_Groups.add(group);
        group = m_GroupService.createGroup("OLGraph4");
        // EnumSet.range includes both ends and follows enum declaration order, so every constant
        // declared from Harmonic_I_0 through Harmonic_I_49 is added.
        for (final Values value : EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_49)) {
            addAll(group, value);
        }
        for (final Values values : EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_49)) {
            addAll(group, values);
        }
        m_Groups.add(group);
        group = m_GroupService.createGroup("OLGraph5");
        for (final Values values : EnumSet.range(Values.Harmonic_I_rel_0, Values.Harmonic_I_rel_49)) {
            addAll(group, values);
        }
        for (final Values values : EnumSet.range(Values.Harmonic_U_rel_0, Values.Harmonic_U_rel_49)) {
            addAll(group, values);
        }
        m_Groups.add(group);
        group = m_GroupService.createGroup("OLGraph6");
        for (final Values values : EnumSet.range(Values.interHarmonic_I_0, Values.interHarmonic_I_49)) {
            addAll(group, values);
        }
        for (final Values values : EnumSet.range(Values.interHarmonic_U_0, Values.interHarmonic_U_49)) {
            addAll(group, values);
        }
        m_Groups.add(group);
        group = m_GroupService.createGroup("OLGraph7");
        for (final Values values : EnumSet.range(Values.interHarmonic_I_rel_0, Values.interHarmonic_I_rel_49)) {
            addAll(group, values);
        }
        for (final Values values : EnumSet.range(Values.interHarmonic_U_rel_0, Values.interHarmonic_U_rel_49)) {
            addAll(group, values);
        }
        m_Groups.add(group);
        group = m_GroupService.createGroup("OLGraph8");
        addAll(group, Values.ActiveEnergy);
        addAll(group, Values.ActiveEnergyConsumed);
        addAll(group, Values.ActiveEnergyConsumed_Tariff1);
        addAll(group, Values.ActiveEnergyConsumed_Tariff2);
        addAll(group, Values.ActiveEnergyConsumed_Tariff3);
        addAll(group, Values.ActiveEnergyConsumed_Tariff4);
        addAll(group, Values.ActiveEnergySupplied);
        addAll(group, Values.ActiveEnergySupplied_Tariff1);
        addAll(group, Values.ActiveEnergySupplied_Tariff2);
        addAll(group, Values.ActiveEnergySupplied_Tariff3);
        addAll(group, Values.ActiveEnergySupplied_Tariff4);
        addAll(group, Values.ActiveEnergy_Tariff1);
        addAll(group, Values.ActiveEnergy_Tariff2);
        addAll(group, Values.ActiveEnergy_Tariff3);
        addAll(group, Values.ActiveEnergy_Tariff4);
        addAll(group, Values.ApparentEnergy);
        addAll(group, Values.ApparentEnergy_Tariff1);
        addAll(group, Values.ApparentEnergy_Tariff2);
        addAll(group, Values.ApparentEnergy_Tariff3);
        addAll(group, Values.ApparentEnergy_Tariff4);
        m_Groups.add(group);
        group = m_GroupService.createGroup("OLGraph9");
        addAll(group, Values.ReactiveEnergy);
        addAll(group, Values.ReactiveEnergyCap);
        addAll(group, Values.ReactiveEnergyCap_Tariff1);
        addAll(group, Values.ReactiveEnergyCap_Tariff2);
        addAll(group, Values.ReactiveEnergyCap_Tariff3);
        addAll(group, Values.ReactiveEnergyCap_Tariff4);
        addAll(group, Values.ReactiveEnergyInd);
        addAll(group, Values.ReactiveEnergyInd_Tariff1);
        addAll(group, Values.ReactiveEnergyInd_Tariff2);
        addAll(group, Values.ReactiveEnergyInd_Tariff3);
        addAll(group, Values.ReactiveEnergyInd_Tariff4);
        addAll(group, Values.ReactiveEnergy_Tariff1);
        addAll(group, Values.ReactiveEnergy_Tariff2);
        addAll(group, Values.ReactiveEnergy_Tariff3);
        addAll(group, Values.ReactiveEnergy_Tariff4);
        m_Groups.add(group);
        group = m_GroupService.createGroup("OLGraph10");
        addAll(group, Values.FlickerLT);
        addAll(group, Values.FlickerPf5);
        addAll(group, Values.FlickerST);
        addAll(group, Values.NegativePhaseSeq);
        addAll(group, Values.NegativePhaseSeq_I);
        addAll(group, Values.PhaseSeq);
        addAll(group, Values.PositivePhaseSeq);
        addAll(group, Values.PositivePhaseSeq_I);
        addAll(group, Values.Unbalance);
        addAll(group, Values.Unbalance_I);
        addAll(group, Values.ZeroPhaseSeq);
        addAll(group, Values.ZeroPhaseSeq_I);
        m_Groups.add(group);
        group = m_GroupService.createGroup("OLGraph11");
        addAll(group, Values.BinInp_Counter);
        addAll(group, Values.BinInp_Frequency);
        addAll(group, Values.BinInp_S0Energy);
        addAll(group, Values.BinInp_S0Energy_Tariff1);
        addAll(group, Values.BinInp_S0Energy_Tariff2);
        addAll(group, Values.BinInp_S0Energy_Tariff3);
        addAll(group, Values.BinInp_S0Energy_Tariff4);
        addAll(group, Values.BinInp_S0Rate);
        addAll(group, Values.BinInp_State);
        addAll(group, Values.BinOutput_State);
        addAll(group, Values.Temperature);
        m_Groups.add(group);

        try {
            // Each dgrp names one waveform group from GROUP_NAME_MAP, followed by its scale item
            // and its wave item; readWaveform expects the scale float first.
            m_CommandExecutor.exec("dgrp OLGraphwU0 wavesclU0 waveU0");
            m_CommandExecutor.exec("dgrp OLGraphwU1 wavesclU1 waveU1");
            m_CommandExecutor.exec("dgrp OLGraphwU2 wavesclU2 waveU2");
            m_CommandExecutor.exec("dgrp OLGraphwU3 wavesclU3 waveU3");
            m_CommandExecutor.exec("dgrp OLGraphwI0 wavesclI0 waveI0");
            m_CommandExecutor.exec("dgrp OLGraphwI1 wavesclI1 waveI1");
            m_CommandExecutor.exec("dgrp OLGraphwI2 wavesclI2 waveI2");
            m_CommandExecutor.exec("dgrp OLGraphwI3 wavesclI3 waveI3");
        } catch (final CommandException ex) {
            ex.printStackTrace();
        }
    }

    private void addAll(final Group group, final Values value) {
        // Fetches and closes a values service on every call; it supplies the Types available for
        // the value, and one ValueType per type is added to the group.
        final IValuesService valuesService = getDevice().getService(IValuesService.class);
        final Set<Types> types = valuesService.getTypes(value);
        for (final Types type : types) {
            group.addValueType(ValueType.valueOf(value, type));
        }
        valuesService.closeService();
    }

    /**
     * Subscription record for one type: a reference count and the last value, which is NaN until
     * the first read sets it.
     */
    private static final class OnlineValue {

        private int m_RefCounter = 0;
        private float m_Value = Float.NaN;

        public int getRefCounter() {
            return m_RefCounter;
        }

        public void addReference() {
            m_RefCounter++;
        }

        public void removeReference() {
            m_RefCounter--;
        }

        public float getValue() {
            return m_Value;
        }

        public void setValue(final float newValue) {
            m_Value = newValue;
        }
    }
}
