/*
 * Builds a Harmonic from stored database values for one device, value description and time range,
 * and saves and restores that range through a configuration node. A loader gets its state either
 * from a ValueDescTimeRange in the constructor or, when created empty, from loadFromConfig; both
 * paths set the base value and m_VDTR, which run() reads later. run() expands the requested value
 * type into its harmonic component types and fetches a value list for each component the device's
 * value description cache knows. If none is found and the type is a relative harmonic,
 * findCalcRelHarmonics derives it from source components; otherwise a Harmonic without value lists
 * is set.
 */
package de.telranix.pasw.project.graph.loader;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.Harmonic;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.valuetree.ValueDescTimeRange;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.impl.base.values.HarmonicHelper;
import de.telranix.pasw.graph.configuration.tools.ConfigurationTools;
import de.telranix.pasw.graph.tools.ValueHelper;
import de.telranix.pasw.project.graph.graphsets.GraphSetReloadType;
import de.telranix.pasw.project.graph.graphsets.GraphSetsConfigurationTools;
import de.telranix.pasw.project.graph.loader.harmonicloader.RelHarmValueFetcher;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.Set;
import java.util.SortedSet;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Exceptions;

/**
 * Loads the Harmonic with the values from database according to an VDTR.
 *
 * @see AbstractHarmonicLoader
 * @see ValueDescTimeRange
 */
public class HarmonicVDTRLoader extends AbstractHarmonicLoader {

    /** VDTR to show */
    private ValueDescTimeRange m_VDTR;

    /**
     * Create a new HarmonicVDTRLoader
     */
    public HarmonicVDTRLoader() {
        // NOOP
    }

    /**
     * Create a HarmonicVDTRLoader
     * @param valueDescTR it's values will be loaded
     */
    public HarmonicVDTRLoader(final ValueDescTimeRange valueDescTR) {
        // The base value is built from the description's inner ValueType plus the device, so it
        // names the same quantity that m_VDTR describes.
        IValue value = ValueHelper.valueTypeToIValueWithDevice(
                valueDescTR.getValueType().getValueType(),
                valueDescTR.getDeviceInformation());
        setValue(value);
        m_VDTR = valueDescTR;
    }

    /**
     * @inheritDoc
     */
    @Override
    protected ConfigurationNode getConfigurationNode() {
        // The attribute names written here must match the keys read in loadFromConfig, or saved
        // graphs will not restore. The ValueType is stored as two enum names, Value and Type, and
        // rebuilt from them with ValueType.valueOf.
        HierarchicalConfiguration.Node confignode = new HierarchicalConfiguration.Node();
        confignode.addAttribute(new HierarchicalConfiguration.Node(
                "DeviceID", m_VDTR.getDeviceInformation().getDeviceId()));
        confignode.addAttribute(new HierarchicalConfiguration.Node(
                "ValueID", m_VDTR.getValueType().getValueID()));
        confignode.addAttribute(new HierarchicalConfiguration.Node(
                "VType.Value", m_VDTR.getValueType().getValueType().getValue().name()));
        confignode.addAttribute(new HierarchicalConfiguration.Node(
                "VType.Type", m_VDTR.getValueType().getValueType().getType().name()));
        confignode.addAttribute(new HierarchicalConfiguration.Node(
                "Timebase", m_VDTR.getValueType().getTimeBase()));
        confignode.addAttribute(new HierarchicalConfiguration.Node(
                "IsOnline", m_VDTR.getValueType().isOnline()));
        confignode.addAttribute(new HierarchicalConfiguration.Node(
                "StartTime", m_VDTR.getStartTime()));
        confignode.addAttribute(new HierarchicalConfiguration.Node(
                "EndTime", m_VDTR.getEndTime()));
        return confignode;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void loadFromConfig(final IDBDeviceManager devMgr,
            final IOnlineDataServiceManager onlineMgr,
            final ConfigurationNode confignode) {
        DeviceInformation devInfo = null;
        // A missing DeviceID gives -1, so devMgr is not asked and devInfo stays null; that null is
        // passed on to the value and to the time range.
        int deviceId = ConfigurationTools.getInteger(confignode, "DeviceID", -1);
        if (deviceId >= 0) {
            devInfo = devMgr.getDevice(deviceId);
        }
        int valueID = ConfigurationTools.getInteger(confignode, "ValueID", -1);
        Values value = ConfigurationTools.getEnumValue(confignode, "VType.Value", Values.class);
        Types type = ConfigurationTools.getEnumValue(confignode, "VType.Type", Types.class);
        // vType is built only when both enum attributes are present; otherwise null goes into both
        // ValueHelper and the ValueDescription.
        ValueType vType = null;
        if (value != null && type != null) {
            vType = ValueType.valueOf(value, type);
        }
        int timebase = ConfigurationTools.getInteger(confignode, "Timebase", -1);
        boolean isOnline = ConfigurationTools.getBoolean(confignode, "IsOnline", false);
        long starttime = ConfigurationTools.getLong(confignode, "StartTime", 0L);
        // Without saved times the range defaults to start 0 and end Long.MIN_VALUE.
        long endtime = ConfigurationTools.getLong(confignode, "EndTime", Long.MIN_VALUE);
        ValueDescription valDesc = new ValueDescription();
        valDesc.setValueID(valueID);
        valDesc.setValueType(vType);
        valDesc.setTimeBase(timebase);
        valDesc.isOnline(isOnline);
        setValue(ValueHelper.valueTypeToIValueWithDevice(vType, devInfo));
        
        // Any reload type other than NO_RELOAD replaces the saved start and end with its own
        // times, so a restored graph set can show a fresh window instead of the stored one.
        GraphSetReloadType reload = GraphSetsConfigurationTools.getReloadTypeRecursive(confignode);
        if(reload != GraphSetReloadType.NO_RELOAD) {
            starttime = reload.getStartTime();
            endtime = reload.getEndTime();
        }
        
        // The time range is created last so that it carries the times after any reload override.
        m_VDTR = new ValueDescTimeRange(devInfo, valDesc, starttime, endtime);
    }

    /**
     * Will be called when the painter that uses the harmonic is painted the first time.
     * Fetches the values from database
     * @see AbstractHarmonicLoader#run()
     */
    @Override
    public void run() {
        // A StorageException from any fetch is printed and swallowed; in that case setHarmonic is
        // not called during this run.
        try {
            IValueFetcher valueFetcher = m_VDTR.getDeviceInformation().getValueFetcher();

            ValueDescription desc = m_VDTR.getValueType();
            Harmonic harmonic = null;
            // Each harmonic component type is looked up separately, in the sorted order of the set
            // returned by convertHarmonics.
            final SortedSet<ValueType> vTypes = HarmonicHelper.convertHarmonics(desc.getValueType());
            for (ValueType type : vTypes) {
                final IValueDescCache valDescCache = m_VDTR.getDeviceInformation().getValueDescCache();
                // A negative id means the cache has no description for this component with this
                // timebase and online flag, so the component is skipped.
                int valID = valDescCache.getValueID(type, desc.getTimeBase(), desc.isOnline());
                if (valID >= 0) {
                    // The Harmonic is created lazily on the first available component, so a null
                    // harmonic after the loop means nothing was stored.
                    if (harmonic == null) {
                        // The last constructor argument is true here, while OnlineHarmonicLoader
                        // passes false.
                        harmonic = new Harmonic(m_VDTR.getDeviceInformation(), desc.getValueType(), true);
                    }
                    final IValueList values = valueFetcher.getValues(type, desc.getTimeBase(), desc.isOnline(), 
                            m_VDTR.getStartTime(), m_VDTR.getEndTime());
                    harmonic.addValueList(values);
                }
            }

            if ( harmonic != null ) {
                setHarmonic( harmonic );
            } else {
                // Versuchen, rel. Harmonische zu errechnen
                Set<Values> relValues = EnumSet.noneOf(Values.class);
                // Only these four relative kinds are tried for derivation when no stored component
                // exists.
                relValues.add(Values.Harmonics_I_rel);
                relValues.add(Values.Harmonics_U_rel);
                relValues.add(Values.interHarmonics_I_rel);
                relValues.add(Values.interHarmonics_U_rel);

                // Because of short-circuit evaluation, findCalcRelHarmonics runs only for the
                // relative kinds. When the type is not relative, or the derivation finds nothing,
                // a Harmonic with no lists is set so the painter still gets a harmonic.
                if ( !relValues.contains(desc.getValueType().getValue()) ||
                     !findCalcRelHarmonics(m_VDTR.getDeviceInformation(), desc) ) {
                    setHarmonic(new Harmonic(m_VDTR.getDeviceInformation(), desc.getValueType(), true));
                }
            }
        } catch (StorageException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Will be called through {@link HarmonicVDTRLoader#run()} to calculate the relative harmonics
     * @param devInfo The DeviceInformation for fetching the harmonic from database
     * @param desc The ValueDescription for fetching the harmonic from database
     * @return true if the relative harmonic could be calculated and was set
     * @throws StorageException thrown if values can't be fetched
     */
    private boolean findCalcRelHarmonics(DeviceInformation devInfo, ValueDescription desc)
            throws StorageException {
        // The source base type pairs the value returned by HarmonicHelper.convertRelAbs with the
        // requested Type. When valueOf yields null, the calculation is skipped and false is
        // returned.
        ValueType vTypeSrcBase = ValueType.valueOf(
                HarmonicHelper.convertRelAbs(desc.getValueType().getValue()),
                desc.getValueType().getType());

        Harmonic harmonic = null;
        if ( vTypeSrcBase != null ) {
            SortedSet<ValueType> srctypes =
                    HarmonicHelper.convertHarmonics(vTypeSrcBase);
            
            // The first type in the sorted source set is the reference. Its values are fetched
            // once and shared by the wrapper fetcher of every component.
            ValueType vTypeRef = srctypes.first();
            IValueFetcher valueFetcher = devInfo.getValueFetcher();
            IValueList refValues = valueFetcher.getValues(vTypeRef, desc.getTimeBase(),
                    desc.isOnline(), m_VDTR.getStartTime(), m_VDTR.getEndTime());
            
            for ( ValueType vTypeSrc : srctypes ) {
                final IValueDescCache valDescCache = devInfo.getValueDescCache();
                // This uses the same availability test as run(): a component counts only if the
                // cache returns a non-negative id for it.
                if (vTypeSrc != null && 
                    valDescCache.getValueID(vTypeSrc, desc.getTimeBase(), desc.isOnline()) >= 0) {
                    if ( harmonic == null ) {
                        // Unlike run(), this Harmonic is also given the source base type it is
                        // derived from.
                        harmonic = new Harmonic(m_VDTR.getDeviceInformation(), 
                                desc.getValueType(), vTypeSrcBase, true);
                    }
                    final IValueList values = valueFetcher.getValues(vTypeSrc, desc.getTimeBase(), 
                            desc.isOnline(), m_VDTR.getStartTime(), m_VDTR.getEndTime());
                    
                    // The wrapper combines this component's raw values with the reference values.
                    // Its getValues result, not the raw list, is added to the harmonic.
                    IValueFetcher valueFetcherInt = new RelHarmValueFetcher(
                                devInfo, values, refValues);
                    
                    harmonic.addValueList(valueFetcherInt.getValues(vTypeSrc, 
                            desc.getTimeBase(), desc.isOnline(),
                            m_VDTR.getStartTime(), m_VDTR.getEndTime()));
                }
            }
        }

        // Setting the harmonic here and returning true tells run() not to fall back to an empty
        // Harmonic.
        if ( harmonic != null ) {
            setHarmonic( harmonic );
        }

        return harmonic != null;
    }
}
