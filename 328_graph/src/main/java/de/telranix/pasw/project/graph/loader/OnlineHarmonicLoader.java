/*
 * Builds a Harmonic whose component lists are fed by live online data instead of the database. The
 * device and online manager come from the constructor or from loadFromConfig, which restores only
 * the device id and value type, since no time range is kept. run() opens the device's
 * IValuesService and adds an OnlineValueList for each harmonic component type the service reports.
 * If there are none, it tries to derive relative harmonics from source types, and otherwise sets a
 * Harmonic without lists; the service is closed in a finally block on every path.
 */
package de.telranix.pasw.project.graph.loader;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.values.Harmonic;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.values.HarmonicHelper;
import de.telranix.pasw.graph.configuration.tools.ConfigurationTools;
import de.telranix.pasw.graph.tools.ValueHelper;
import de.telranix.pasw.graph.values.online.OnlineValueList;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.Set;
import java.util.SortedSet;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;

/**
 * Loads the Harmonic with the values via IOnlineDataService.
 *
 * @see AbstractHarmonicLoader
 * @see IOnlineDataServiceManager
 */
public class OnlineHarmonicLoader extends AbstractHarmonicLoader {

    /**
     * Both fields stay null until the constructor or loadFromConfig sets them; run() and
     * getConfigurationNode dereference m_DeviceInfo.
     */
    private DeviceInformation m_DeviceInfo;
    private IOnlineDataServiceManager m_OnlineManager;

    /**
     * Create empty OnlineHarmonicLoader
     */
    public OnlineHarmonicLoader() {
        m_DeviceInfo = null;
        m_OnlineManager = null;
    }

    /**
     * Create OnlineHarmonicLoader
     *
     * @param valueType the value to load
     * @param deviceInfo the device of this value
     * @param onlineManager to register online values
     */
    public OnlineHarmonicLoader(ValueType valueType, DeviceInformation deviceInfo, IOnlineDataServiceManager onlineManager) {
        setValue(ValueHelper.valueTypeToIValueWithDevice(valueType, deviceInfo));
        m_DeviceInfo = deviceInfo;
        m_OnlineManager = onlineManager;
    }

    /**
     * @inheritDoc
     */
    @Override
    protected ConfigurationNode getConfigurationNode() {
        // These are the same three keys that loadFromConfig reads back; the value type is taken
        // from the base class value.
        ConfigurationNode confignode = new HierarchicalConfiguration.Node();
        confignode.addAttribute(new HierarchicalConfiguration.Node(
                "DeviceID", m_DeviceInfo.getDeviceId()));
        confignode.addAttribute(new HierarchicalConfiguration.Node(
                "VType.Value", getValueType().getValue().name()));
        confignode.addAttribute(new HierarchicalConfiguration.Node(
                "VType.Type", getValueType().getType().name()));
        return confignode;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void loadFromConfig(IDBDeviceManager devMgr, IOnlineDataServiceManager onlineMgr, ConfigurationNode confignode) {
        // The online manager is supplied by the caller, not stored in the configuration.
        m_OnlineManager = onlineMgr;
        int deviceId = ConfigurationTools.getInteger(confignode, "DeviceID", -1);
        // When DeviceID is missing, m_DeviceInfo keeps whatever it held before, which is null for
        // a loader built with the empty constructor.
        if (deviceId >= 0) {
            m_DeviceInfo = devMgr.getDevice(deviceId);
        }
        Values value = ConfigurationTools.getEnumValue(confignode, "VType.Value", Values.class);
        Types type = ConfigurationTools.getEnumValue(confignode, "VType.Type", Types.class);
        ValueType vType = null;
        if (value != null && type != null) {
            vType = ValueType.valueOf(value, type);
        }

        setValue(ValueHelper.valueTypeToIValueWithDevice(vType, m_DeviceInfo));
    }

    /**
     * Will be called when the painter that uses the harmonic is painted the first time.
     * Register Online values in the IOnlineDataServiceManager
     * @see AbstractHarmonicLoader#run()
     */
    @Override
    public void run() {
        // The service is obtained before the try, so the finally block closes it after every later
        // step, including findCalcRelHarmonics.
        final IValuesService values = m_DeviceInfo.getDevice().getService(IValuesService.class);
        try {
            Harmonic harmonic = null;
            final SortedSet<ValueType> vTypes = HarmonicHelper.convertHarmonics(getValueType());
            for (ValueType type : vTypes) {
                // A component is used only if the service reports at least one Types entry for its
                // Values.
                if (!values.getTypes(type.getValue()).isEmpty()) {
                    if (harmonic == null) {
                        // The last argument is false here, whereas the database loader passes
                        // true.
                        harmonic = new Harmonic(m_DeviceInfo, getValueType(), false);
                    }
                    OnlineValueList onlineValueList = new OnlineValueList(m_DeviceInfo, type, m_OnlineManager);
                    harmonic.addValueList(onlineValueList);
                }
            }

            if ( harmonic != null ) {
                setHarmonic( harmonic );
            } else {
                // Versuchen, rel. Harmonische zu errechnen
                Set<Values> relValues = EnumSet.noneOf(Values.class);
                relValues.add(Values.Harmonics_I_rel);
                relValues.add(Values.Harmonics_U_rel);
                relValues.add(Values.interHarmonics_I_rel);
                relValues.add(Values.interHarmonics_U_rel);

                // The fallback rule matches the database loader: only relative kinds are derived,
                // and anything else ends with a Harmonic that has no value lists.
                if ( !relValues.contains(getValueType().getValue()) ||
                     !findCalcRelHarmonics(values) ) {
                    setHarmonic(new Harmonic(m_DeviceInfo, getValueType(), false));
                }
            }
        } finally {
            values.closeService();
        }
    }

    /**
     * Calculate the relative Harmonic
     * @param values the values service of the device
     * @return true if the relative Harmonic could be calculated and was set
     */
    private boolean findCalcRelHarmonics(IValuesService values) {
        ValueType vTypeSrcBase = ValueType.valueOf(
                HarmonicHelper.convertRelAbs(getValueType().getValue()),
                getValueType().getType());
        Harmonic harmonic = null;
        
        if ( vTypeSrcBase != null ) {
            SortedSet<ValueType> srctypes =
                    HarmonicHelper.convertHarmonics(vTypeSrcBase);
            // The first source type is the reference. Here it is handed to each OnlineValueList
            // instead of being fetched once up front.
            ValueType vTypeRef = srctypes.first();

            for ( ValueType vTypeSrc : srctypes ) {
                if (vTypeSrc != null && !values.getTypes(vTypeSrc.getValue()).isEmpty()) {
                    if ( harmonic == null ) {
                        harmonic = new Harmonic(m_DeviceInfo, getValueType(), vTypeSrcBase, false);
                    }
                    // The four-argument OnlineValueList receives both the source component and the
                    // reference type.
                    OnlineValueList onlineValueList = new OnlineValueList(m_DeviceInfo,
                            vTypeSrc, vTypeRef, m_OnlineManager);
                    harmonic.addValueList(onlineValueList);
                }               
            }
        }
            
        // The return value tells run() whether it still has to set an empty Harmonic.
        if ( harmonic != null ) {
            setHarmonic( harmonic );
        }

        return harmonic != null;
    }
}
