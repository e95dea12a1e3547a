/*
 * Picks the painter loader for a value that a graph should show, based on its value type. Stored
 * time ranges get a harmonic or a general range loader. Online values get a harmonic, waveform or
 * general online loader. An IValue is first resolved to its device and legacy value type and then
 * handled like an online value. Transient, event and flag lists each map to their own list loader.
 * The factory holds no state.
 */
package de.telranix.pasw.project.graph.ui;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.valuetree.ValueDescTimeRange;
import de.telranix.pasw.database.valuetree.flags.FlagsTransferable;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.project.graph.IPainterLoader;
import de.telranix.pasw.project.graph.IPainterLoaderFactory;
import de.telranix.pasw.project.graph.loader.EventListLoader;
import de.telranix.pasw.project.graph.loader.FlagListLoader;
import de.telranix.pasw.project.graph.loader.HarmonicVDTRLoader;
import de.telranix.pasw.project.graph.loader.OnlineHarmonicLoader;
import de.telranix.pasw.project.graph.loader.OnlineValueLoader;
import de.telranix.pasw.project.graph.loader.OnlineWaveformLoader;
import de.telranix.pasw.project.graph.loader.TransientListLoader;
import de.telranix.pasw.project.graph.loader.ValueDescTimeRangeLoader;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class DefaultPainterAdderFactory implements IPainterLoaderFactory {

    public DefaultPainterAdderFactory() {
    }

    @Override
    public IPainterLoader getPainterLoader(ValueDescTimeRange vdtr) {
        IPainterLoader result;
        // Unwraps the range's value type descriptor to its ValueType and then to the enum constant
        // that is switched on.
        switch (vdtr.getValueType().getValueType().getValue()) {

            // The ten harmonic and interharmonic types, absolute and relative, share the harmonic
            // loader. Every other type, waveforms included, goes to the general range loader.
            case Harmonics_I:
            case Harmonics_I_rel:
            case Harmonics_U:
            case Harmonics_U_rel:
            case Harmonics_P:
            case Harmonics_Q:
            case interHarmonics_I:
            case interHarmonics_I_rel:
            case interHarmonics_U:
            case interHarmonics_U_rel:
                result = new HarmonicVDTRLoader(vdtr);
                break;
            default:
                result = new ValueDescTimeRangeLoader(vdtr);
        }
        return result;

    }

    @Override
    public IPainterLoader getPainterLoader(DeviceInformation device, ValueType type, IOnlineDataServiceManager mgr) {
        IPainterLoader result;

        // The same ten types select the harmonic loader here, but online waveforms get their own
        // loader, unlike stored ranges.
        switch (type.getValue()) {

            case Harmonics_I:
            case Harmonics_I_rel:
            case Harmonics_U:
            case Harmonics_U_rel:
            case Harmonics_P:
            case Harmonics_Q:
            case interHarmonics_I:
            case interHarmonics_I_rel:
            case interHarmonics_U:
            case interHarmonics_U_rel:
                // OnlineHarmonicLoader takes the type before the device, while the other two
                // online loaders take the device first.
                result = new OnlineHarmonicLoader(type, device, mgr);
                break;
            case waveform_I:
            case waveform_U:
                result = new OnlineWaveformLoader(device, type, mgr);
                break;
            default:
                result = new OnlineValueLoader(device, type, mgr);
                break;
        }
        return result;
    }

    @Override
    public IPainterLoader getPainterLoader(IValue v, IOnlineDataServiceManager mgr) {
        // Both lookups yield an Optional. The legacy bridge is found through the global default
        // lookup.
        Optional<IDeviceTag> optDev = v.lookup(IDeviceTag.class);
        Optional<ValueType> valueType = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class).getValueType(v);

        IPainterLoader ret;

        // Both parts must be present. For example, a value with a device tag but no legacy type
        // takes the warning branch and yields null, so callers must handle a null loader.
        if (optDev.isPresent() && valueType.isPresent()) {
            IDeviceTag devTag = optDev.get();
            DeviceInformation devInfoFromLookup = devTag.getDevice().getLookup().lookup(DeviceInformation.class);
            // A device tag whose device has no DeviceInformation is treated as an error rather
            // than as a null result.
            if (devInfoFromLookup == null) {
                throw new IllegalStateException("IDevcie instance has no DeviceInformation in lkp!");
            }

            // Delegates to the online overload so that the harmonic, waveform and general choice
            // matches it exactly.
            ret = this.getPainterLoader(devInfoFromLookup, valueType.get(), mgr);
        } else {
            Logger.getLogger(DefaultPainterAdderFactory.class.getName()).log(Level.WARNING, 
                    "Could not create getPainterLoader, device or vt is missing. dev {0} vt{1}",
                    new Object[]{optDev, valueType});
            ret = null;
        }
        return ret;
    }

    @Override
    public IPainterLoader getPainterLoaderTrns(List<Transient> trns) {
        // Each list loader is built directly from the list or transfer object it is given.
        return new TransientListLoader(trns);
    }

    @Override
    public IPainterLoader getPainterLoaderEvt(List<Event> evts) {
        return new EventListLoader(evts);
    }

    @Override
    public IPainterLoader getPainterLoaderFlags(FlagsTransferable dropped) {
        return new FlagListLoader(dropped);
    }
}
