package de.telranix.pasw.device.umg96rm.modbus.servicesbaseimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modbus.valuemaps.ValueMap;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.s0inparams.S0InParamSettings;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IOnlineValueMapFetcher;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Servicehelper for the ValueMap of the UMG96RM device for online presentation
 */
public abstract class AbstractOnlineValueMapFetcher implements IOnlineValueMapFetcher {

    private final Modules m_Module;

    /**
     * creates an instance of this class
     *
     * @param module modules
     */
    public AbstractOnlineValueMapFetcher(final Modules module) {
        m_Module = module;
    }

    @Override
    public Map<Values, Set<Types>> fetchValueList(IDevice device) {
        // The EnumMap keeps keys in enum order. Each source below merges into it, so a value named
        // by several sources ends up with the union of their types.
        final Map<Values, Set<Types>> valuemap = new EnumMap<>(Values.class);
        addValueTypes(valuemap);
        addSpecificNumericValueTypes(valuemap);
        addSpecificBitValueTypes(valuemap);
        // S0-mapped values are added last. Like every step here, they can only add types and never
        // remove ones added before.
        addMappedS0Values(device, valuemap);
        return valuemap;
    }

    /**
     * @return the ModulHelper for this devices instance
     */
    protected IModuleHelper getModuleHelper() {
        return m_Module.getModuleHelper();
    }

    /**
     * Adds all associations of Values and Types to the given map
     *
     * @param destMap the map the import should be done to.
     */
    private void addValueTypes(final Map<Values, Set<Types>> destMap) {
        // These are the fixed associations shared by all module variants. The module-specific maps
        // are added on top of them.
        for (final Values value : ValueMap.getInstance().getValues()) {
            for (final Types type : ValueMap.getInstance().getTypes(value)) {
                addValueType(destMap, value, type);
            }
        }
    }

    /**
     * Adds the module specific numeric values
     *
     * @param valuemap map to add to
     */
    private void addSpecificNumericValueTypes(final Map<Values, Set<Types>> valuemap) {
        final IModuleHelper moduleHelper = getModuleHelper();
        final Map<Values, Set<Types>> specNumericMap = moduleHelper.getValueSpecHelper().getValueMap();
        addValueMap(specNumericMap, valuemap);
    }

    /**
     * Adds the module specific bit values
     *
     * @param valuemap map to add to
     */
    private void addSpecificBitValueTypes(final Map<Values, Set<Types>> valuemap) {
        final IModuleHelper moduleHelper = getModuleHelper();
        final Map<Values, Set<Types>> specBitMap = moduleHelper.getBitValueSpecHelper().getValueMap();
        addValueMap(specBitMap, valuemap);
    }

    /**
     * Adds values dependending an impulse input configuration of the supplied device
     *
     * @param device the device to be asked for the configuration;
     * @param valuemap map to add to
     */
    protected abstract void addMappedS0Values(IDevice device, Map<Values, Set<Types>> valuemap);


    /**
     * add mapped value if existing
     * 
     * @param valuemap map to add to
     * @param s0InParams S0InParamSettings for value mapping
     * @param nativeValue corresponding native value
     * @param input input
     * @param devValService {@link IDeviceValueService} for access to user defined values
     */
    protected void addMappedValue(Map<Values, Set<Types>> valuemap, S0InParamSettings s0InParams, Values nativeValue,
                                  Types input, IDeviceValueService devValService) {
        // The mapping is looked up per pair of native value and S0 input. The value service is
        // passed so user-defined values can take part.
        MappedValueParams valueParams = s0InParams.getMappedValueParams(ValueType.valueOf(nativeValue, input),
                                                                        devValService);
        ValueType vTypeMapped = valueParams == null ? null : valueParams.getVTypeMapped();
        // Nothing is added when there are no mapping parameters, or when they name no mapped type.
        if (vTypeMapped != null) {
            addValueType(valuemap, vTypeMapped.getValue(), vTypeMapped.getType());
        }
    }

    /**
     * Adds the value map of sourceMap to destMap
     *
     * @param srcMap Map to add to destMap
     * @param destMap Map to have the additional values
     */
    private void addValueMap(final Map<Values, Set<Types>> srcMap, final Map<Values, Set<Types>> destMap) {
        for (final Map.Entry<Values, Set<Types>> entry : srcMap.entrySet()) {
            for (final Types type : entry.getValue()) {
                addValueType(destMap, entry.getKey(), type);
            }
        }
    }

    /**
     * Adds the pair (value, Type) to valueMap
     *
     * @param valuemap Map to add the values to
     * @param value to add
     * @param type to add
     */
    private void addValueType(final Map<Values, Set<Types>> valuemap, final Values value, final Types type) {
        // Type sets are created lazily as EnumSets. Adding a type that is already present changes
        // nothing, so duplicates from different sources collapse.
        Set<Types> types = valuemap.get(value);
        if (types == null) {
            types = EnumSet.noneOf(Types.class);
            valuemap.put(value, types);
        }
        types.add(type);
    }
}
