/*
 * Migrates a report configuration from legacy per-device ValueType entries to IValue entries.
 * convert() first counts the value types across all devices, and if there are none it leaves the
 * configuration alone. Otherwise it hands a copy of the configuration to the subclass, which reads
 * old entries from that copy and writes the converted entries into the live configuration through
 * getConfig(). Afterwards every legacy value type is removed from the live configuration. The
 * keyed convert turns each ValueType into an IValue and filters out device-defined values that do
 * not match the device before calling the five-argument hook.
 */
package de.telranix.pasw.reporting.project.impl.dataobjects;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.ValueConverter;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public abstract class AbstractConfigConverter implements IConfigConverter {

    /**
     * Matches values tagged with the "devicedefined" category; only these values go through the
     * device-binding check below.
     */
    private static final Predicate<ITag> CAT_DEVICE_DEFINED = RelationService.hasTags(TagBuilder.category("devicedefined"));
    /**
     * Resolved once, when the class loads, from the default Lookup, and shared by all converters.
     */
    private static final IBridgeValueTypeToIValue TO_IVALUE_BRIDGE = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);

    private final IReportConfiguration m_Config;

    public AbstractConfigConverter(IReportConfiguration config) {
        this.m_Config = config;
    }
    
    /**
     * Subclass hook that walks the copied configuration and calls convert(oldCfg, devInfo, key)
     * for each key it migrates.
     */
    protected abstract void convert(IReportConfiguration config);
    
    @Override
    public void convert() {
        List<DeviceInformation> devices = m_Config.getDevices();
        // Zero means no device holds a legacy entry, so the configuration is neither copied nor
        // cleared.
        long count = devices.stream().flatMap(dev -> m_Config.getValueTypes(dev).stream()).count();
        if (count > 0) {
            // Old values are read from this copy while new ones are written to getConfig(), which
            // is then stripped of its value types.
            IReportConfiguration cfgCopy = getConfig().createCopy();
            convert(cfgCopy);
            clearValueTypesForDevices();
        }
    }

    
    /**
     * Receives one value type that passed filtering: vt is the old entry, iVal its IValue form,
     * and oldKey the key it was stored under.
     */
    protected abstract void convert(IReportConfiguration oldCfg, DeviceInformation devInfo, ValueType vt, IValue iVal, String oldKey);

    protected void convert(final IReportConfiguration oldCfg, final DeviceInformation devInfo, final String key) {
        oldCfg.getValueTypes(devInfo, key).stream().forEach(vt -> {
            final IValue v = TO_IVALUE_BRIDGE.importByValueType(vt);
            // The raw cast lets the ITag predicate be applied to an IValue.
            if (((Predicate) CAT_DEVICE_DEFINED).test(v)) {
                // A device-defined value is kept only if it binds to this device; an empty
                // Optional drops it without any log entry.
                final Optional<IValue> bindToDevice = ValueConverter.bindToDevice(v, devInfo);
                if (bindToDevice.isPresent()) {
                    final IValue devTagged = bindToDevice.get();
                    // Optionals are compared, so two absent device tags count as equal and the
                    // value is kept.
                    if (devTagged.lookup(IDeviceValueTag.class).equals(v.lookup(IDeviceValueTag.class))) {
                        convert(oldCfg, devInfo, vt, v, key);
                    } else {
                        Logger.getLogger(ConfigConverterDashboard.class.getName()).log(Level.FINE, "Dropping global since it does not exist for this device {0} for {1}", new Object[]{
                            v.lookup(IDeviceValueTag.class).map(IDeviceValueTag::getName).orElse("??"), devInfo
                        });
                    }
                }
            } else {
                // Values that are not device-defined skip the binding check.
                convert(oldCfg, devInfo, vt, v, key);
            }
        });
    }

    /**
     * @return the config
     */
    public IReportConfiguration getConfig() {
        return m_Config;
    }

    private void clearValueTypesForDevices() {
        getConfig().getDevices().stream().forEach((devInfo) -> {
            List<ValueType> valueTypes = getConfig().getValueTypes(devInfo);
            valueTypes.stream().forEach((vt) -> {
                getConfig().removeValueType(devInfo, vt);
            });
        });
    }
}
