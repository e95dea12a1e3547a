/*
 * Collects the IValues offered by a list of selected devices, from live device services or from
 * stored value descriptions, and joins the per-device sets by union or intersection. Every public
 * loader, loadGeneric included, routes into one of two paths: the online loaders, which join with
 * manageJoinMode, or loadHistoricals, which sorts values into normal and global ones and hands the
 * union and intersection sets to combineLists. combineLists picks the surviving values and
 * device-tags globals that are not common to all devices. A thread-local flag, set only during
 * loadGeneric, limits description loading to device-owned descriptions, and two system properties
 * switch on the supported-values path and tariff-tagged copies.
 */
package de.telranix.pasw.configurationitems;

import com.google.common.collect.Sets;

import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EJoinMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesModeType;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.core.value.api.bridge.IBridgeValueDescriptionToIValue;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.service.api.services.valuesservice.DeviceSourceBaseDescriptor;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tm.core.api.ITMDetails;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.tm.core.api.tag.ITimePeriodTag;
import de.telranix.pasw.tm.core.api.tag.factory.ITimePeriodTagFactory;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

import org.openide.util.Lookup;

public class ValuesLoaderIValue {
         
    /**
     * Read by getValueDescriptions and loadValueDescriptions; when true only device-owned
     * descriptions are loaded. Being per-thread, a loadGeneric call on one thread does not change
     * loads on others, and loadGeneric resets it to false after use.
     */
    private static final ThreadLocal<Boolean> ONLY_DEVICE_OWNED_VDS = ThreadLocal.withInitial(() -> false);
    private static final Predicate<ValueType> isSpecial = v -> Values.GlobalValue.equals(v.getValue()) || Values.UserDefined.equals(v.getValue());
    /**
     * Looked up once when the class loads, so it is null if no implementation is registered then;
     * buildIValueFromValueDescription asserts on this.
     */
    private final static IBridgeValueDescriptionToIValue m_VdToIValBridge = Lookup.getDefault().lookup(IBridgeValueDescriptionToIValue.class); 
    
    /**
     * Uses UNION, so a value offered by any selected device is returned.
     */
    public static Set<IValue> loadOnlineValueTypes(List<DeviceInformation> selDevices, Predicate<ITag> valuesFilter) {
        return loadOnlineValueTypes(selDevices, valuesFilter, EJoinMode.UNION);
    }
   
    /**
     * Device service calls can block, hence the assertion against the Swing event thread. Normal
     * values and user/global values are joined separately and then merged by plain union, even
     * when joinMode is INTERSECTION.
     */
    public static Set<IValue> loadOnlineValueTypes(List<DeviceInformation> selDevices, Predicate<ITag> valuesFilter, EJoinMode joinMode) {
        assert !SwingUtilities.isEventDispatchThread() : "No EDT";
        Set<IValue> allSet = Sets.newHashSet();
        Set<IValue> normalOnlineValues;
        
        // Boolean.valueOf accepts "true" in any case; anything else, or no property, keeps the
        // IValuesService path.
        if (Boolean.valueOf(System.getProperty("pasw-feature-topology-ivalue-support", "false"))) {
            normalOnlineValues = loadNormalOnlineValuesWithSupported(selDevices, valuesFilter, joinMode);
        } else {
            normalOnlineValues = loadNormalOnlineValues(selDevices, valuesFilter, joinMode);
        } 
        
        allSet.addAll(normalOnlineValues);
        
        // User and global values go through loadHistoricals in ONLINE mode, so globals are matched
        // by key and may get device tags, unlike the normal values above.
        Set<IValue>onlineGlobalValueTypes = loadOnlineUserValueTypes(selDevices, valuesFilter, joinMode);
        allSet.addAll(onlineGlobalValueTypes);

        return allSet;
    }

    /**
     * Per device, reads the legacy Values enum set and emits one IValue per (value, type) pair. A
     * device without the service adds an empty set, which under INTERSECTION clears a non-empty
     * result.
     */
    private static Set<IValue> loadNormalOnlineValues(List<DeviceInformation> selDevices, Predicate<ITag> valuesFilter, EJoinMode joinMode) {
        
        IImportValuesToIValue importVtBridge = Lookup.getDefault().lookup(IImportValuesToIValue.class);
        Set<IValue> resultSet = new HashSet<>();
     
        for (DeviceInformation devInfo : selDevices) {
            Set<IValue> vtsPerDevice = new HashSet<>();
            IValuesService service = null;

            IDevice iDev = devInfo.getDevice();
            try {
                service = iDev.getService(IValuesService.class);
                if (service != null) {
                    Set<Values> values = service.getValues();

                    for (Values value : values) {
                        // User-defined and global values are left to loadOnlineUserValueTypes,
                        // which treats them per device.
                        if (!Values.UserDefined.equals(value) && !Values.GlobalValue.equals(value)) {
                            // The filter is tested on the value-level IValue built from the enum
                            // ordinal, so rejecting it drops every type of that value without
                            // converting them.
                            IValue ivalValue = importVtBridge.importByOffset(value.ordinal());
                            if (valuesFilter != null) {
                                if (!valuesFilter.test(ivalValue)) {
                                    continue;
                                }
                            }

                            Set<Types> types = service.getTypes(value);
                            for (Types type : types) {
                                ValueType valueOf = ValueType.valueOf(value, type);
                                vtsPerDevice.add(convertVT(valueOf));
                            }
                        }
                    }
                }
            } finally {
                // Runs even if getValues or getTypes throws; service stays null when the device
                // has no such service.
                Optional.ofNullable(service).ifPresent(IService::closeService);
            }

            // Applied after each device, including devices that yielded nothing.
            manageJoinMode(joinMode, vtsPerDevice, resultSet);
        }
        
        return resultSet;
    }
    
    /**
     * Same per-device join as loadNormalOnlineValues, but the service already returns IValues, and
     * the filter is applied to each of them directly.
     */
    private static Set<IValue> loadNormalOnlineValuesWithSupported(List<DeviceInformation> selDevices,
                                                                   Predicate<ITag> valuesFilter, EJoinMode joinMode) {
        
        // Read once so the stream inside the assertion is only built when assertions are on for
        // this class.
        final boolean isAssertOn = ValuesLoaderIValue.class.desiredAssertionStatus();
        Set<IValue> resultSet = new HashSet<>();
        
        for (DeviceInformation devInfo : selDevices) {
            Set<IValue> vtsPerDevice = new HashSet<>();
            ISupportedValuesService service = null;
            IDevice iDev = devInfo.getDevice();
            
            try {
                service = iDev.getService(ISupportedValuesService.class);

                if (service != null) {
                    try {
                        List<IValue> values = service.getFor(DeviceSourceBaseDescriptor.ONLINEVALUES.getDeviceSourceDescriptor());
                        if (isAssertOn) {
                            assert !values.stream().filter(d -> d.lookup(IDeviceTag.class).isPresent()).findAny().isPresent() : "For merge there should be no device tag on the getDeviceSourceDescriptor";
                        }
                        
                        if (valuesFilter != null) {
                            values = values.stream().filter(valuesFilter).collect(Collectors.toList());
                        }

                        vtsPerDevice.addAll(values);
                    } catch (IOException ex) {
                        Logger.getLogger(ValuesLoaderIValue.class.getName()).log(Level.WARNING, "Could not read supported values", ex);
                    }
                }
            } finally {
                Optional.ofNullable(service).ifPresent(IService::closeService);
            }

            manageJoinMode(joinMode, vtsPerDevice, resultSet);
        }

        return resultSet;
    }
      
    private static Set<IValue> loadOnlineUserValueTypes(List<DeviceInformation> selDevices, Predicate<ITag> valuesFilter, EJoinMode joinMode) {    
        // Each device's user and global values are converted through their ValueType; ONLINE mode
        // means no tariff-tagged copies are made.
        return loadHistoricals(selDevices, valuesFilter, joinMode, ValuesLoaderIValue::getUserValuesFromDevice, uv -> convertVT(uv.getValueType()), EValuesMode.ONLINE);
    }
  
    private static Stream<IUserValue> getUserValuesFromDevice( DeviceInformation devInfo) {
        IDevice device = devInfo.getDevice();
        // A null device or a device without IDeviceValueService yields an empty stream.
        IDeviceValueService service = Optional.ofNullable(device).map(d-> d.getService(IDeviceValueService.class)).orElse(null);
        
        try {
            return (service != null) ? Stream.concat(service.getUserValues().stream(), service.getGlobalValues().stream()) : Collections.EMPTY_LIST.stream();
        } finally {
            // The service is closed before the returned stream is consumed; the stream is built
            // from the collections the service already returned.
            Optional.ofNullable(service).ifPresent(IService::closeService);
        }
    }
 

    /**
     * getSource supplies each device's raw items and getIValue converts them. Values in category
     * DeviceDefined are globals and are compared across devices by the string from calcGlobalKey;
     * all others are normals and are compared by IValue equality. Every kept value, of either
     * kind, is also recorded per device for combineLists. Example with normals: device A {x,y},
     * device B {y,z} gives union {x,y,z} and intersection {y}.
     */
    private static <T> Set<IValue> loadHistoricals(List<DeviceInformation> selDevices, Predicate<ITag> valuesFilter, EJoinMode joinMode, Function<DeviceInformation, Stream<T>> getSource, Function<T, IValue> getIValue, EValuesMode mode) {
      
        assert !SwingUtilities.isEventDispatchThread() : "No EDT";
        
        Predicate<ITag> isConsumpPredicate = RelationService.hasTags(TagBuilder.category("consumption"));
        Predicate<ITag> isGlobal = RelationService.hasTags(TagBuilder.category("DeviceDefined"));
        // Keyed by DeviceInformation, so a device listed twice reuses one list and its values are
        // appended twice.
        Map<DeviceInformation, List<IValue>> devToUserValue = new HashMap<>();
        
        // GlobalIDs
        HashSet<String> intersectionGlobals = new HashSet<>(); 
        HashSet<String> intersectionGlobalsFirstDevice = new HashSet<>();
        HashSet<String> unionGlobals= new HashSet<>(); 
        // Counts devices seen, including those with no globals, so such a device empties
        // intersectionGlobals.
        int deviceWithGbls = 0;
        
        // Normals
        HashSet<IValue> intersectionNormals = new HashSet<>(); 
        HashSet<IValue> intersectionNormalsFirstDevice = new HashSet<>();
        HashSet<IValue> unionNormals= new HashSet<>(); 
        int deviceWithNormals = 0;
        
        for( DeviceInformation devInfo:selDevices){
            
            Logger.getLogger(ValuesLoaderIValue.class.getName()).log(Level.FINE, "*** Loading values for device: {0} --> {1} and building {2}", new Object[]{devInfo.getDeviceId(), devInfo.getName(), Optional.ofNullable(joinMode).map(Enum::name).orElse("null")});
            
            // Created even for devices that yield nothing, so the map size counts devices for the
            // isMulti test in combineLists.
            List<IValue> iValForDev = devToUserValue.computeIfAbsent(devInfo, di -> new ArrayList<>());       
             
            // per device collections, merged into the union and intersection sets below
            HashSet<String> glbProDev  = new HashSet<>();           
            HashSet<IValue> normalsPerDev = new HashSet<>();
            
            getSource.apply(devInfo).forEach(uv -> { 

                // With a filter the conversion runs here and again below; without one every item
                // is kept.
                boolean includeThisVT =  Optional.ofNullable(valuesFilter).map( f->{
                   IValue convertVT = getIValue.apply(uv);
                   return f.test(convertVT);
                }).orElse(true);
                
                if( includeThisVT ){
                    final IValue iVal = getIValue.apply(uv); 
                    final boolean global = isGlobal.test(iVal);
                    final boolean tariffTaggable = tariffTaggable(iVal);
                    
                    if( !global ){
                        normalsPerDev.add(iVal);
                        iValForDev.add(iVal);    
                        
                        // Tariff copies need all four: consumption category, a tariff index of 0
                        // or no tariff, the pasw-feature-tariff property, and HIST_ENERGY mode.
                        if(isConsumpPredicate.test(iVal) && tariffTaggable && isFeatureToggleTariff() && isHistEnergy(mode)){
                            createTariffTaggedIValues(devInfo, iVal).stream().forEach(v ->{
                               normalsPerDev.add(v);
                               iValForDev.add(v);    
                            });                      
                        }
                    }else{
                        // A global without an IDeviceValueTag is added nowhere, not even as a
                        // normal value, because calcGlobalKey needs that tag.
                        iVal.lookup(IDeviceValueTag.class).ifPresent( dvt -> { 
                            glbProDev.add(calcGlobalKey(iVal)); 
                            iValForDev.add(iVal); 
                            if(tariffTaggable && isFeatureToggleTariff() && isHistEnergy(mode)){
                                createTariffTaggedIValues(devInfo, iVal).stream().forEach(v-> {
                                    // Each tariff copy carries a time period tag, so its key gets
                                    // a "#id" suffix and is matched separately from the plain
                                    // global.
                                    glbProDev.add(calcGlobalKey(v));
                                    iValForDev.add(v);                                
                                });
                            }
                        });
                    }
                }});
            
            // fill with current devMaps
            unionNormals.addAll(normalsPerDev);
            // The first device only fills the staging set; intersectionNormals stays empty until a
            // second device arrives. With one device it stays empty, which is harmless because
            // combineLists keeps everything then.
            if(deviceWithNormals==0){  
                intersectionNormalsFirstDevice.addAll(normalsPerDev);
            } else {
                if(deviceWithNormals==1){
                    // since this is the second device now, we need first to clone first device set, afterwards we can retain all for second set
                    intersectionNormals.addAll(intersectionNormalsFirstDevice);
                }
                intersectionNormals.retainAll(normalsPerDev);
            }
            deviceWithNormals ++; 
            
            unionGlobals.addAll(glbProDev);
            if(deviceWithGbls==0){
                intersectionGlobalsFirstDevice.addAll(glbProDev);  
            } else {
                if(deviceWithGbls==1){                    
                    // since this is the second device now, we need first to clone first device set, afterwards we can retain all for second set
                    intersectionGlobals.addAll(intersectionGlobalsFirstDevice); 
                }
                intersectionGlobals.retainAll(glbProDev);
            }
            deviceWithGbls++; 
        }
        
        // The per-device lists carry the actual values; the four sets only decide which of them
        // survive.
        return combineLists(devToUserValue, joinMode, intersectionGlobals, unionGlobals, intersectionNormals, unionNormals);
    }

    private static boolean isHistEnergy(EValuesMode mode) {
        return  EValuesMode.HIST_ENERGY == mode;
    }
    
    private static boolean tariffTaggable( final IValue iVal){
        // No tariff gives true; a tariff whose index is 0 gives true; any other index gives false,
        // so only the base tariff value is multiplied into tariff copies.
        return iVal.lookup(ITariff.class).map( tariff-> tariff.lookup(IIndex.class)).map( index-> index.get().getIndex() == 0).orElse(true);
    }

    /**
     * Builds one copy of iVal per time period group tagged "TARIFF", each tagged with that group's
     * time period tag; two such groups yield two copies. A missing device, project, time
     * management or provider throws IllegalStateException, which propagates out of
     * loadHistoricals.
     */
    private static Collection<IValue> createTariffTaggedIValues(DeviceInformation devInfo, IValue iVal) {
       ArrayList<IValue> list = new ArrayList<>();
       
       ITimePeriodProvider provider = Optional.ofNullable(devInfo.getDevice()).
                                                                     map(device -> device.getLookup().lookup(IProject.class)).
                                                                     map(project -> project.getLookup().lookup(ITimeManagement.class)).
                                                                     flatMap(timeManagement -> timeManagement.lookup(ITimePeriodProvider.class)).
                                                                     orElseThrow(() -> new IllegalStateException("Getting of ITimePeriodProvider failed!"));
       // Asserted rather than checked, so with assertions off a missing factory only fails once a
       // group id is mapped.
       ITimePeriodTagFactory timePeriodTagFactory = Lookup.getDefault().lookup(ITimePeriodTagFactory.class);
       assert timePeriodTagFactory != null;
       
        try {     
            // The time period tag is built from the group id of each matching detail, so copies
            // are per group.
            provider.findByTag("TARIFF")
                     .stream()
                     .map(ITMDetails::getGroupId)
                     .map(timePeriodTagFactory::of)
                     .map(t-> ValueBuilder.of(iVal).tagged(t).build() )
                     .forEach(list::add);
        } catch (TimeManagementException ex) { 
            // we accept this, no tariff tagged values are added then
            Logger.getLogger(ValuesLoaderIValue.class.getName()).log(Level.WARNING, "Could not find TimePeriodDetails with Tag TARRIF", ex);
        }
        
        return list;
    }
   
     /**
      * Requires an IDeviceValueTag, since get() is called unguarded; every caller only reaches
      * this for values carrying one. Example: name "P1" with time period id "T2" gives "P1#T2";
      * without a time period it gives "P1".
      */
     private static String calcGlobalKey(IValue iVal) {
            String name = iVal.lookup(IDeviceValueTag.class).get().getName(); 
            Optional<String> tagId = iVal.lookup(ITimePeriodTag.class).map(ITimePeriodTag::getId);
            return name + (tagId.isPresent() ? "#" + tagId.get() : "");
    }
    
    /**
     * Walks each device's values in HashMap order and keeps a value if its key or the value itself
     * is in the set matching joinMode; a null joinMode counts as union, and a single device keeps
     * all. Globals found on every device are added once, the first occurrence in map order,
     * untagged. Other globals get an IDeviceTag for their device so values from different devices
     * stay apart. Under INTERSECTION only common globals survive, so tagging happens only in union
     * mode or with one device.
     */
    private static Set<IValue> combineLists(Map<DeviceInformation, List<IValue>> devToUserValue, EJoinMode joinMode, HashSet<String> intersectionGlobals, HashSet<String> unionGlobals, HashSet<IValue> intersectionNormals, HashSet<IValue> unionNormals) {
        
        Set<IValue> resultSet = new HashSet<>();
        // Counts map entries, so a device listed twice in selDevices still counts once.
        boolean isMulti = devToUserValue.size() > 1;
        
        // for intersection we have to be careful DeviceTags don't allow this
        // as trick we refer for global one to the first device which owns it
        HashSet<IValue> insectingValuesAlreadyAdded = new HashSet<>();
        
        for (Map.Entry<DeviceInformation, List<IValue>> entry : devToUserValue.entrySet()) {
            for (IValue iVal : entry.getValue()) {
                Optional<IDeviceValueTag> optGbl = iVal.lookup(IDeviceValueTag.class);
         
                boolean shouldAdd;
                if(isMulti){
                    if(joinMode == EJoinMode.INTERSECTION){
                        shouldAdd = optGbl.isPresent() ? intersectionGlobals.contains(calcGlobalKey(iVal)) : intersectionNormals.contains(iVal);
                    }else{
                        shouldAdd = optGbl.isPresent() ? unionGlobals.contains(calcGlobalKey(iVal)) : unionNormals.contains(iVal);
                    }
                }else{
                    shouldAdd = true;
                }
                if(shouldAdd){
                    // With one device intersectionGlobals is empty, so all its globals are
                    // device-tagged.
                    boolean addDeviceInfo = optGbl.map(g -> !intersectionGlobals.contains(calcGlobalKey(iVal))).orElse(false);

                     // do not add the same global value again
                    final IValue toAdd;
                    final boolean ohAlreadyIncluded;
                    if(addDeviceInfo){
                        final IDevice device = entry.getKey().getDevice(); 
                        // A value that already has an IDeviceTag is reused as is; the assertion
                        // checks it names this entry's device.
                        toAdd = iVal.lookup(IDeviceTag.class).map( tag -> {
                             assert tag.getDevice() == device : String.format("DeviceTag (%s) is already present but not referencing the same IDevice (%s)", tag.getDevice(), device);
                             return iVal;
                        }).orElseGet(() ->
                            {
                                IDeviceTag instance = Lookup.getDefault().lookup(IDeviceTagFactory.class).getInstance(device);
                                return ValueBuilder.of(iVal).tagged(instance).build();
                            });
                        ohAlreadyIncluded = false;
                    }else{
                        toAdd = iVal;
                        // Untagged globals are deduplicated by IValue equality across devices;
                        // normals rely on resultSet being a set.
                        ohAlreadyIncluded = optGbl.map(g->insectingValuesAlreadyAdded.contains(iVal)).orElse(false);
                    }      
                    if(!ohAlreadyIncluded){
                        resultSet.add(toAdd); 
                        optGbl.ifPresent(g->insectingValuesAlreadyAdded.add(iVal));
                    }
                }
            }
        }
        
        return resultSet;
    }
    
    public static  Set<IValue> loadHistoricalValueTypes(List<DeviceInformation> selDevices, Predicate<ITag> valuesFilter) {
        // Defaults to UNION and HIST mode, so no tariff copies are created.
        return loadHistoricalValueTypes(selDevices, valuesFilter, EJoinMode.UNION, EValuesMode.HIST);
    }
        
    private static  Set<IValue> loadHistoricalValueTypes(List<DeviceInformation> selDevices, Predicate<ITag> valuesFilter, EJoinMode joinMode, EValuesMode mode) {       
        // A null DeviceInformation or a missing cache yields an empty stream; items are converted
        // through their ValueType.
        Function<DeviceInformation, Stream<ValueDescription>> dev2VDescs = (DeviceInformation devInfo) -> (Optional.ofNullable(devInfo).
                                                                                                                                           map(DeviceInformation::getValueDescCache).
                                                                                                                                           map(vdc -> getValueDescriptions(vdc,mode)).
                                                                                                                                           orElse(Collections.emptyList())).
                                                                                                                                           stream();

        return  loadHistoricals(selDevices, valuesFilter, joinMode, dev2VDescs, vd -> convertVT(vd.getValueType()),mode);
   }

    private static List<ValueDescription> getValueDescriptions(IValueDescCache vDescCache,EValuesMode mode){
        // The flag is only true while loadGeneric handles DeviceOwnedValueDescriptions.
        final List<ValueDescription> valueDescriptions = ONLY_DEVICE_OWNED_VDS.get() == true ? vDescCache.getDeviceOwnedValueDescriptions() : vDescCache.getValueDescriptions();

        // Descriptions are followed by relative harmonics derived from them for the given mode, so
        // the harmonic values pass through the same filter and join.
        return Stream.concat(valueDescriptions.stream(), RelativeHarmonicsLoader.loadOnDemand(valueDescriptions, mode).stream()).collect(Collectors.toList());
    }

    public static Set<IValue> loadValueDescriptions(List<DeviceInformation> selDevices, Predicate<ITag> valuesFilter) {
        // Defaults to UNION and HIST, like loadHistoricalValueTypes, but converts through the
        // description bridge.
        return loadValueDescriptions(selDevices, valuesFilter, EJoinMode.UNION, EValuesMode.HIST);
    }
    
    private static Set<IValue> loadValueDescriptions(List<DeviceInformation> selDevices, Predicate<ITag> valuesFilter, EJoinMode joinMode, EValuesMode mode) {
        // Optional.of requires a non-null devInfo. No relative harmonics are added on this path,
        // and each description is converted without a device.
        return loadHistoricals(selDevices, valuesFilter, joinMode, (DeviceInformation devInfo)
                               -> ((List<ValueDescription>) Optional.of(devInfo)
                                                                     .map(DeviceInformation::getValueDescCache)
                                                                     .map((devCache) -> ONLY_DEVICE_OWNED_VDS.get() == true ? devCache.getDeviceOwnedValueDescriptions() : devCache.getValueDescriptions())
                                                                     .orElse(Collections.EMPTY_LIST))
                               .stream(), vd -> buildIValueFromValueDescription(vd), mode);
    }
 
    /**
     * This methode delegates the loading of 
     *  - historically loaded values 
     *  - harmonics
     *  - online values
     *  - device owned - "global" or user values
     * 
     * to the methodes listed below.
     */
    
   public static Set<IValue> loadGeneric(List<DeviceInformation> selDevices, Predicate<ITag> valuesFilter, EValuesMode mode, EValuesModeType typeMode, EJoinMode joinMode){
       // A null typeMode throws at the switch; a null mode also throws when the inner switch is
       // reached.
       switch (typeMode) {
            case DeviceOwnedValueDescriptions:
                // Reset in finally so an exception cannot leave later loads on this thread limited
                // to device-owned descriptions.
                ONLY_DEVICE_OWNED_VDS.set(true);
                try {
                    return loadValueDescriptions(selDevices, valuesFilter, joinMode, mode);
                } finally {
                    ONLY_DEVICE_OWNED_VDS.set(false);
                }
            case ValueDescriptions:
                // Cleared explicitly so this branch loads all descriptions even if the flag was
                // left true.
                ONLY_DEVICE_OWNED_VDS.set(false);
                return loadValueDescriptions(selDevices, valuesFilter, joinMode, mode);
            default:
                switch (mode) {
                   case HIST_ONLINE:
                       // The historical part is loaded with HIST, so HIST_ONLINE never creates
                       // tariff copies.
                       Set<IValue> hist = loadHistoricalValueTypes(selDevices, valuesFilter, joinMode, EValuesMode.HIST);
                       Set<IValue> online = loadOnlineValueTypes(selDevices, valuesFilter, joinMode);
                       // Guava returns a read-only view over both sets; a value found in both
                       // appears once.
                       return Sets.union(hist, online);
                   case HIST_ALL_HARMONICS:
                   case HIST_ENERGY:
                   case HIST:
                       // The mode is passed on, so RelativeHarmonicsLoader sees HIST_ALL_HARMONICS
                       // and loadHistoricals sees HIST_ENERGY for tariff copies.
                       return loadHistoricalValueTypes(selDevices, valuesFilter, joinMode, mode);
                   case ONLINE:
                       return loadOnlineValueTypes(selDevices, valuesFilter, joinMode);
                   default:
                       // Any other mode returns an immutable empty set.
                       return Collections.emptySet();
               }
        }               
    }
    
    /**
     * INTERSECTION with bucket {a,b} and toAdd {b,c} leaves {b}; an empty bucket is filled with
     * toAdd. Any other joinMode, null included, adds all of toAdd.
     */
    private static void manageJoinMode(EJoinMode joinMode, Set<IValue> toAdd, Set<IValue> bucket) {
        if(EJoinMode.INTERSECTION== joinMode){
            if(bucket.isEmpty()){
                bucket.addAll(toAdd);
            }else{
                bucket.retainAll(toAdd);
            }          
        }else{
            bucket.addAll(toAdd);
        }
    }  
    
     /**
     * Static helper to create IValues
     */
    public static IValue buildIValueFromValueDescription(ValueDescription vd) {    
        // Converts without a device, so the bridge receives an empty Optional.
        return buildIValueFromValueDescription(vd, null);
    }
    
    /**
     * Static helper to create IValues
     */
    public static IValue buildIValueFromValueDescription(ValueDescription vd, DeviceInformation devInfo) {
        assert m_VdToIValBridge != null: "IBridgeValueDescriptionToIValue must be there";
        
        // Empty when devInfo or its device is null.
        Optional<IDevice> optDev = Optional.ofNullable(devInfo).map(DeviceInformation::getDevice);    
        return m_VdToIValBridge.convert(vd, optDev);   
    }
       
    private static IValue convertVT(ValueType in) {
        // Looked up on every call, unlike the description bridge held in m_VdToIValBridge.
        IBridgeValueTypeToIValue bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        assert bridge != null: "Add impl of IBridgeValueTypeToIValue ";
        IValue importByValueType = bridge.importByValueType(in);
        assert importByValueType != null;
        return importByValueType;
    }
  
    private static boolean isFeatureToggleTariff() {
         // Read on every call, so changing the property affects later loads.
         return Boolean.valueOf(System.getProperty("pasw-feature-tariff", "false"));
    }
}
