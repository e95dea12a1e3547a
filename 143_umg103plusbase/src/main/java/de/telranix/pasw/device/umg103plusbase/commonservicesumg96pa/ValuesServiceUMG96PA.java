package de.telranix.pasw.device.umg103plusbase.commonservicesumg96pa;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.s0inputmapping.S0InCoding;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.s0declarationsumg96pa.S0InputTools;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolverService;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class ValuesServiceUMG96PA extends BaseService implements IValuesService {

        /**
         * The weak reference lets the built map be collected; fetchValueTypes rebuilds it on the
         * next call. Callers must not rely on getting the same map instance twice.
         */
        private WeakReference<Multimap<Values, Types>> m_Values = new WeakReference<>(null);
        /**
         * Guards both the read and the replacement of m_Values, so only one thread builds the map
         * at a time.
         */
        private final Object m_ValueListLock = new Object();

        /**
         * Creates a new instance of <code>ValuesServiceUMG96PA</code>.
         * @param device
         */
        public ValuesServiceUMG96PA(IDevice device) {
            super(device);
        }

        /**
         * Add all {@link ValueType}s to the supplied {@link ImmutableMultimap}.
         *
         * @param addressRangeContents
         * @param builder
         */
        private static void addValueMap(
            Set<AddressRange> addressRangeContents,
            ImmutableMultimap.Builder<Values, Types> builder) {

            addressRangeContents.stream().forEach(
                (AddressRange addRng) -> {
                    addRng.getValueTypes().forEach(vType -> addMapEntry(vType, builder));
                });
        }

        private static void addValueToMapEntry(
            Values value,
            List<Types> types,
            ImmutableMultimap.Builder<Values, Types> builder) {

            types.forEach( (Types type) -> addMapEntry(ValueType.valueOf(value, type), builder) );
        }

        private static void addMapEntry(ValueType vType, ImmutableMultimap.Builder<Values, Types> builder) {
            builder.put(vType.getValue(), vType.getType());
        }

        @Override
        public Set<Types> getTypes(Values value) {
            // A value with no entries gives an empty multimap collection rather than null, so an
            // unknown value yields an empty set.
            return Collections.unmodifiableSet( fetchValueTypes().get(value).stream().collect(Collectors.toSet()) );
        }

        @Override
        public Set<Values> getValues() {
            // Copying into a set drops duplicate entries that overlapping address ranges may have
            // added.
            return Collections.unmodifiableSet(fetchValueTypes().keySet().stream().collect(Collectors.toSet()));
        }

        private Multimap<Values, Types> fetchValueTypes() {
            synchronized( m_ValueListLock ) {
                // The referent is read once into a strong local, so it cannot be collected between
                // the null check and the return.
                Multimap<Values, Types> valueMap = m_Values.get();

                if ( valueMap == null ) {
                    // Loading happens while holding the lock, so a slow load blocks all other
                    // callers until it finishes.
                    valueMap = loadValueTypes();
                    m_Values = new WeakReference<>(valueMap);
                }

                return valueMap;
            }
        }

        /**
         * Update device states affected by firmware version e.g. prepare for missing values and/or types in acquisition.
         * @param fwRelease
         */
        protected void updateDeviceFeaturesInfo(float fwRelease) {
                // do nothing here as base impl!
        }

        /**
         * Returns the waveform value types supported for the given firmware release.
         * The base implementation supports none.
         * @param fwRelease
         * @return the supported waveform value types
         */
        protected Set<ValueType> getSupportedValuetypesForWaveforms(Float fwRelease) {
            return Collections.emptySet();
        }

        /**
         * Creates all value types known to this device. These are value specs and with that values, types and subtypes.
         * @return
         */
        private Multimap<Values, Types> loadValueTypes() {

            /*
             * Update device states depending on firmware info and device module restrictions
             */
            Optional<IDeviceModule> deviceModuleOpt = DeviceModuleTools.evaluateDeviceModule( getDevice() );

            Optional<Float> fwRelease = FirmwareReleaseTools.fetchFWRelease( getDevice() );
            // An unknown firmware release is passed to the hooks as Float.MAX_VALUE, the highest
            // possible release. The resolver calls below get the Optional itself, without this
            // fallback.
            updateDeviceFeaturesInfo(fwRelease.orElse(Float.MAX_VALUE));

            // create Multimap
            ImmutableMultimap.Builder<Values, Types> builder = ImmutableMultimap.builder();

            /*
             * Hole Values und Types auf Basis des Geräte-Typs und der gefundenen Firmware-Release
             */
            IValueMapResolverService valueMapResolver = getDevice().getService(IValueMapResolverService.class);

            // The finally block closes the resolver even when resolving either map throws.
            try {
                addValueMap( valueMapResolver.getValueMapForDeviceType(deviceModuleOpt, fwRelease).getAddressRangeContents(), builder );
                addValueMap( valueMapResolver.getBitValueMap(deviceModuleOpt, fwRelease).getAddressRangeContents(), builder );

                /* Add waveform ValueTypes: */
                getSupportedValuetypesForWaveforms(fwRelease.orElse(Float.MAX_VALUE))
                    .forEach(vType -> addMapEntry(vType, builder));

            } finally {
                valueMapResolver.closeService();
            }

            /*
             * Hole Values und Types auf Basis der S0-InCoding-Klasse.
             */
            S0InCoding.getMappedValues().stream().forEach(value -> addValueToMapEntry(value, S0InputTools.getS0Inputs(), builder));

            return builder.build();
        }

}
