/*
 * Works out which optional features a connected meter supports. getDeviceFeatures first gets the
 * firmware version from the firmware release service, then reads an 8-byte bit pattern over Modbus
 * and turns each tested flag that is set into a FeatureDescriptions entry. Both services are
 * closed in finally blocks. A fixed set covers the case with no connection, and a map compares
 * equal to another by its feature set alone.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.devicefeature;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseContainer;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseService;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeviceFeatureMap {

    private final Set<FeatureDescriptions> m_Features;

    /**
     * Copies the given set, so later changes by the caller do not alter this map.
     */
    public DeviceFeatureMap( Set<FeatureDescriptions> features ) {
        m_Features = new HashSet<>(features);
    }

    public boolean supportsFeature(FeatureDescriptions feature){
        return m_Features.contains( feature );
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(m_Features);
    }

    @Override
    public boolean equals( Object obj )
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Exact class comparison means a subclass instance is never equal to a DeviceFeatureMap,
        // even with the same features.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final DeviceFeatureMap other = (DeviceFeatureMap) obj;
        return Objects.equals(m_Features, other.m_Features);
    }

    /**
     * Returns empty when the firmware version is unknown or too old, so callers must handle a
     * missing map. The Modbus service is obtained before the version check, so the finally block
     * closes it on every path, including the early return.
     */
    public static Optional<DeviceFeatureMap> getDeviceFeatures( IDevice device ) throws IOException {

        IModbusService modbusService = device.getService(IModbusService.class);
        try
        {
            Optional<Float> fwVersion = fetchFWVersion(device);

            // If FW is unknown, equals 3.49001 or is less, the feature map is not valid.
            if(fwVersion.map(fw -> fw <= 3.49001f).orElse( true )){
                return Optional.empty();
            }


            ByteBuffer buffer = ByteBuffer.allocate(8);
            buffer.limit(8);
            modbusService.readData( (short)0x6720, buffer, null );
            // The eight bytes are combined as one long in ByteBuffer's default big-endian order,
            // so the flags tested below sit in the last byte read.
            long pattern = buffer.getLong();

            Set<FeatureDescriptions> supportedFeatures = new HashSet<>();

            // Each mask is a single bit. For example, pattern 0x29 has bits 0x1, 0x8 and 0x20 set,
            // which yields STRING_MODULE_RELEASE, AUTOBAUD_DISABLED and EON_COMPARATORS_2_00. Bits
            // not tested here are ignored.
            addSupportedFeatureConditionally( pattern, 0x1, FeatureDescriptions.STRING_MODULE_RELEASE, supportedFeatures );
            addSupportedFeatureConditionally( pattern, 0x8, FeatureDescriptions.AUTOBAUD_DISABLED, supportedFeatures );
            addSupportedFeatureConditionally( pattern, 0x10, FeatureDescriptions.SEPARATE_RESET_DRAG_INDICATORS, supportedFeatures );
            addSupportedFeatureConditionally( pattern, 0x20, FeatureDescriptions.EON_COMPARATORS_2_00, supportedFeatures );
            addSupportedFeatureConditionally( pattern, 0x40, FeatureDescriptions.EON_MODBUS_TEST_PARAMS, supportedFeatures );
            addSupportedFeatureConditionally( pattern, 0x80, FeatureDescriptions.ALIGNED_INTERVAL_AVERAGING, supportedFeatures );

            return Optional.of(new DeviceFeatureMap(supportedFeatures) );
        }
        finally
        {
            modbusService.closeService();
        }
    }

    /**
     * Passes the version on exactly as the container gives it. An empty result is only logged, and
     * the caller then treats it like an unsupported version.
     */
    private static Optional<Float> fetchFWVersion( IDevice device )
    {
        IFirmwareReleaseService fwRelService = device.getService( IFirmwareReleaseService.class );
        try
        {
            IFirmwareReleaseContainer fwRelContainer = fwRelService.retrieveFirmwareRelease();
            Optional<Float> fwRel = fwRelContainer.getFirmwareRelease();
            if(fwRel.isEmpty()){
                Logger.getLogger(DeviceFeatureMap.class.getName()).log( Level.INFO, "no firmware release retrievable, device must have firmware release. Connection error?");
            }
            return fwRel;
        }
        finally
        {
            fwRelService.closeService();
        }
    }


    /**
     * Gives the four listed features when no device is connected, leaving out both EON features.
     */
    public static DeviceFeatureMap getDeviceFeaturesForNoneConnection(){
        Set<FeatureDescriptions> supportedFeatures = new HashSet<>();
        supportedFeatures.add( FeatureDescriptions.STRING_MODULE_RELEASE );
        supportedFeatures.add( FeatureDescriptions.AUTOBAUD_DISABLED );
        supportedFeatures.add( FeatureDescriptions.SEPARATE_RESET_DRAG_INDICATORS );
        supportedFeatures.add( FeatureDescriptions.ALIGNED_INTERVAL_AVERAGING );

        return new DeviceFeatureMap(Collections.unmodifiableSet( supportedFeatures ));
    }


    /**
     * Adds the feature when any bit of searchPattern is also set in pattern.
     */
    private static void addSupportedFeatureConditionally( long pattern, long searchPattern, FeatureDescriptions feature,
                    Set<FeatureDescriptions> supportedFeatures )
    {
        if((pattern & searchPattern) != 0){
            supportedFeatures.add( feature );
        }
    }

}
