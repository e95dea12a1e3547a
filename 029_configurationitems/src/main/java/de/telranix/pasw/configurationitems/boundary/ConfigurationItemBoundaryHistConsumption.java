/*
 * Boundary settings for historical consumption value types, adding a consumption time frame to
 * each value's bounds and hysteresis. Its own cache builds three default elements per value item,
 * registers each with putElementAndAddPCListener and bundles them into ValueProperties. Saving and
 * loading extend the base handling with a "timeframe" key that holds the enum constant's name.
 * importOldValueType parses an older comma-separated format into the same cached properties.
 * getValuesLoader hands out workers that load value types tagged with category "consumption",
 * recording the newest in a shared atomic reference.
 */
package de.telranix.pasw.configurationitems.boundary;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.io.PrefixedLoader;
import de.telranix.pasw.configuration.io.PrefixedSaver;
import de.telranix.pasw.configurationitems.LoadValuesWorker;
import de.telranix.pasw.configurationitems.ValuesLoaderIValue;
import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.configurationitems.spi.boundary.Boundary;
import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryConsumptionSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueListItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.legacy.importer.IImportValueTypeToIValue;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class ConfigurationItemBoundaryHistConsumption extends AbstractConfigurationItemBoundary
        implements IBoundaryConsumptionSubItem {

    /**
     * Key in each value's saved block; its value is the DateScaleEnum constant name.
     */
    private static final String CFG_KEY_TIMEFRAME = "timeframe";

    private final AtomicReference<LoadValuesWorker> m_CurrentValueTypeLoader;


    public ConfigurationItemBoundaryHistConsumption(IDeviceListConfigSubItem ciDevs) {
        super(ciDevs);
        m_CurrentValueTypeLoader = new AtomicReference<>();
        // Uses the extended cache below rather than buildPropertiesCache, so each ValueProperties
        // gets a real time-frame element.
        setCache(buildPropertiesCacheExt());
    }

    @Override
    public LoadValuesWorker getValuesLoader(List<DeviceInformation> selDevices) {
        LoadValuesWorker<IValue> valuesLoader = new ConsumptionValueTypesLoader(m_CurrentValueTypeLoader, selDevices);
        m_CurrentValueTypeLoader.set(valuesLoader);
        return valuesLoader;
    }

    /**
     * Looks the value up by a new ValueListItem, so a cache hit depends on ValueListItem equality;
     * a miss creates default properties. If loading fails, the stack trace is printed and null is
     * returned.
     */
    public Element<DateScaleEnum> getConsumptionTimeFrame(IValue valueType) {
        try {
            ValueProperties props = getCache().get(new ValueListItem(valueType));
            return props.getTimeFrameElement();
        } catch (ExecutionException ex) {
            Exceptions.printStackTrace(ex);
            return null;
        }
    }
    
    // <editor-fold defaultstate="collapsed" desc="store and load">
    @Override
    protected void saveValue(PrefixedSaver prefixedSaverV, IValue v) {
        super.saveValue(prefixedSaverV, v); 
        // Base entries are written first; an unset time frame writes no key at all.
        DateScaleEnum consumpTimeFrame = getConsumptionTimeFrame(v).getValue();
        if (consumpTimeFrame != null) {
            prefixedSaverV.putValue(CFG_KEY_TIMEFRAME, consumpTimeFrame.name());
        }
    }

    @Override
    protected void loadValue(PrefixedLoader loaderBlock, IValue val) throws NumberFormatException {
        super.loadValue(loaderBlock, val); 
        String timeFrameEnumName = loaderBlock.getValue(CFG_KEY_TIMEFRAME);
        if (timeFrameEnumName != null) {
            // A missing key leaves the element unchanged; a name that matches no DateScaleEnum
            // constant makes valueOf throw IllegalArgumentException.
            getConsumptionTimeFrame(val).setValue(DateScaleEnum.valueOf(timeFrameEnumName));
        }
    }
    // </editor-fold>

    @Override
    protected void importOldValueType(String ids) throws NumberFormatException {
        // The assert checks that an importer was found only when assertions are enabled.
        IImportValueTypeToIValue importer = Lookup.getDefault().lookup(IImportValueTypeToIValue.class);
        assert importer != null : "IImportValueTypeToIValue impl needed on class path";

        // special case "DeviceDefined" tags
        Predicate<ITag> isSpecial = RelationService.hasTags(
                TagBuilder.category("DeviceDefined"));
        
        // ids holds groups of six fields: value name, type name, minimum, maximum, hysteresis and
        // time-frame constant name. For "a,b,0,10,2,T" one group gives bounds 0 to 10 and
        // hysteresis 2, where T must name a DateScaleEnum constant. If the field count is not a
        // multiple of six, the last group indexes past the array.
        String[] splitIds = ids.split(",");
        for (int i = 0; i < splitIds.length; i+=6 ) {
            String val = splitIds[i];
            String type = splitIds[i+1];
            String minBound = splitIds[i+2];
            String maxBound = splitIds[i+3];
            String hystStr = splitIds[i+4];
            String tfStr = splitIds[i+5];
            
            // 1. build bounds
            double min = Double.parseDouble(minBound);
            // A non-numeric field throws NumberFormatException, which ends the import; groups
            // handled earlier keep their values.
            double max = Double.parseDouble(maxBound);
            double hysteresis = Double.parseDouble(hystStr);
            Boundary bounds = new Boundary(min, max);
            // 2. get corr value type
            IValue vt = importer.importByNames(val, type);
            // special case "DeviceDefined" tags
            if (isSpecial.test(vt)) {
                Logger.getLogger(AbstractConfigurationItemBoundary.class.getName())
                        .log(Level.INFO, "Dropped not longer supported global "+vt);
            } else {
                // 3. put into cache and store...
                try {
                    // Writes into the existing elements of the value's properties instead of
                    // building a new ValueProperties.
                    ValueProperties existingProps = getValueProperties(vt);
                    Element<Boundary> existingBounds = existingProps.getBounds();
                    existingBounds.setValue(bounds);
                    existingProps.getHysteresis().setValue(hysteresis);
                    existingProps.getTimeFrameElement().setValue(DateScaleEnum.valueOf(tfStr));
                } catch (ExecutionException ex) {
                    // A failed lookup is printed, and the loop goes on with the next group.
                    Exceptions.printStackTrace(ex);
                }
            }
        }
    }

    /**
     * Unbounded cache: each miss creates fresh default elements whose names are built from the
     * value, once per key.
     */
    private LoadingCache<IValueListItem, ValueProperties> buildPropertiesCacheExt() {
        return CacheBuilder.newBuilder()
                .build(new CacheLoader<IValueListItem, ValueProperties>() {
                    @Override
                    public ValueProperties load(IValueListItem item) throws Exception {
                        IValue value = item.getValue();
                        // default bounds
                        String propNameBounds = PropertiesBuilder.buildPropName(
                                "boundary", value);
                        Element<Boundary> defaultBoundsElement
                                = PropertiesBuilder.getDefaultBoundsElement(propNameBounds);
                        putElementAndAddPCListener(defaultBoundsElement);
                        // hysteresis
                        String propNameHyst = PropertiesBuilder.buildPropName(
                                "hysteresis", value);
                        Element<Double> defaultHysteresisElement
                                = PropertiesBuilder.getDefaultHysteresisElement(propNameHyst);
                        putElementAndAddPCListener(defaultHysteresisElement);
                        // time frame for consumption 
                        String propNameTimeFrame = PropertiesBuilder.buildPropName(
                                "time frame for consumption", value);
                        Element<DateScaleEnum> defaultTimeFrameEle 
                                = PropertiesBuilder.getDefaultTimeFrameElement(propNameTimeFrame);
                        putElementAndAddPCListener(defaultTimeFrameEle);

                        // The three-argument constructor keeps this built time frame instead of
                        // the placeholder the two-argument one creates.
                        return new ValueProperties(
                                defaultBoundsElement, defaultHysteresisElement, defaultTimeFrameEle);
                    }
                });
    }
    
    // <editor-fold defaultstate="collapsed" desc="virtuals etc...">
    @Override
    protected void buildSummary() {
        // nothing to do here
    }

    @Override
    public boolean hasSummary() {
        return false;
    }

    class ConsumptionValueTypesLoader extends LoadValuesWorker<IValue> {

        public ConsumptionValueTypesLoader(AtomicReference<LoadValuesWorker> currentLoader, List<DeviceInformation> selDevices) {
            super(currentLoader, selDevices);
        }

        @Override
        public Set<IValue> load(List<DeviceInformation> devInfos) {
            // Filter is rebuilt on every load call and keeps only value types tagged with category
            // consumption.
            Predicate<ITag> isConsumption = RelationService.hasTags(
                    TagBuilder.category("consumption")
            );
            return ValuesLoaderIValue.loadHistoricalValueTypes(devInfos, isConsumption);
        }

    }
    // </editor-fold>

}
