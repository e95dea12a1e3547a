/*
 * Off the event thread, finds which phasor and table quantities a device can supply. It registers
 * each one with the online data service and enters it in the caller's value map with NaN as its
 * starting reading. Each requested quantity is mapped to legacy values through a bridge found in
 * the default Lookup. The device's values service then reports which types exist, and each type
 * becomes a device-bound value. Only the table list is returned, and done() hands it to the
 * consumer on the event thread. The values service is closed when the work ends, even if it fails.
 */
package de.telranix.pasw.project.graph.ui.phasor;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.graph.tools.ValueHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.common.values.Current;
import de.telranix.pasw.value.core.common.values.PowerRelated;
import de.telranix.pasw.value.core.common.values.ThreePhase;
import de.telranix.pasw.value.core.common.values.Voltage;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.openide.util.Lookup;

/**
 *
 * {@code SwingWorker} to setup current online data.
 *
 */
public class SetupOnlineDataWorker extends SwingWorker<List<IValue>, Void> {

    private final DeviceInformation m_DeviceInfo;
    private final IDevice m_Device;
    /**
     * Map owned by the caller; this worker adds entries to it from the background thread, one per
     * registered value.
     */
    private final Map<IValue, Float> m_Values;
    private final IOnlineDataService m_OnlineData;
    /**
     * Receives the table value list once the worker finishes successfully.
     */
    private final Consumer<List<IValue>> m_ValueTypeListConsumer;

    public SetupOnlineDataWorker(DeviceInformation deviceInfo,
            IDevice device,
            IOnlineDataService onlineDataService,
            Map<IValue, Float> values,
            Consumer<List<IValue>> valueTypeListConsumer) {
        m_DeviceInfo = deviceInfo;
        m_Device = device;
        m_OnlineData = onlineDataService;
        m_Values = values;
        m_ValueTypeListConsumer = valueTypeListConsumer;
    }

    @Override
    protected List<IValue> doInBackground() {
        IValuesService vService = m_Device.getService(IValuesService.class);
        try {
            //-- setup phasor data
            IValue[] valuesPhasor = {
                ValueBuilder.of(Voltage.Img).build(),
                ValueBuilder.of(Voltage.Real).build(),
                ValueBuilder.of(Current.Img).build(),
                ValueBuilder.of(Current.Real).build()
            };
            // The returned list is dropped, but the four phasor components are still put in the
            // value map and registered with the online service as side effects.
            setupValues(valuesPhasor, vService); //-- result isn't used, only for phasor data

            //-- setup data for table
            IValue[] valuesTable = {
                ValueBuilder.of(Voltage.Effective).build(),
                ValueBuilder.of(Current.Effective).build(),
                ValueBuilder.of(PowerRelated.PhaseAngle).build(),
                ValueBuilder.of(ThreePhase.PositivePhaseSeq).build(),
                ValueBuilder.of(ThreePhase.ZeroPhaseSeq).build(),
                ValueBuilder.of(ThreePhase.NegativePhaseSeq).build(),
                ValueBuilder.of(ThreePhase.Unbalance).build(),
                ValueBuilder.of(Voltage.Sym_UO).build(),
                ValueBuilder.of(ThreePhase.PositivePhaseSeq_I).build(),
                ValueBuilder.of(ThreePhase.ZeroPhaseSeq_I).build(),
                ValueBuilder.of(ThreePhase.NegativePhaseSeq_I).build(),
                ValueBuilder.of(ThreePhase.Unbalance_I).build()
            };

            // This list becomes the worker's result and reaches the consumer through get() in
            // done().
            return setupValues(valuesTable, vService);
        } finally {
            //-- clean up
            vService.closeService();
        }
    }

    /**
     * A requested quantity with no legacy mapping gives an empty Optional and is skipped. For
     * example, if three of the twelve table quantities have no mapping, only the other nine are
     * expanded.
     */
    private List<IValue> setupValues(IValue[] values, IValuesService vService) {
        IBridgeIValueToLegacyValues bridgeLegacy = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        List<IValue> result = new ArrayList<>();
        for (IValue value : values) {
            bridgeLegacy.getValues(value).ifPresent(val -> addValueTypeToList(vService, val, result));
        }
        return result;
    }

    private void addValueTypeToList(IValuesService vService, Values val, List<IValue> result) {
        Set<Types> typesFromDevice = vService.getTypes(val);
        // EnumSet.copyOf rejects an empty collection that is not itself an EnumSet, so the empty
        // case has to be skipped first. The copy also makes iteration follow the enum declaration
        // order.
        if (!typesFromDevice.isEmpty()) {
            for (Types type : EnumSet.copyOf(typesFromDevice)) {
                ValueType vType = ValueType.valueOf(val, type);
                IValue iVal = ValueHelper.valueTypeToIValueWithDevice(vType, m_DeviceInfo);
                // NaN marks a value that has been registered but has no reading yet.
                m_Values.put(iVal, Float.NaN);
                m_OnlineData.addValueType(vType);
                result.add(iVal);
            }
        }
    }

    @Override
    protected void done() {
        super.done();
        try {
            // get() does not block here, because done() runs after doInBackground completes. An
            // exception thrown in the background arrives as ExecutionException, is logged, and the
            // consumer is not called.
            m_ValueTypeListConsumer.accept(get());

        } catch (InterruptedException | ExecutionException ex) {
            Logger.getLogger(SetupOnlineDataWorker.class.getName())
                    .log(Level.WARNING, "error while retrieving value list for phasorgraph", ex);
        }
    }

}
