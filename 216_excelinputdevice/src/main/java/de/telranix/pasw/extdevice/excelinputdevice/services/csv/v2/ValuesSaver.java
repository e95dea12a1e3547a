/*
 * Writes a sheet's values to the device's data service as JSON. Values are split into one entry
 * per year, or per half-year for one-minute periods, and each entry is stored under the key
 * "<bucket>_<uuid>". After all buckets are written, the sync time is recorded in the device
 * information. The data service is always closed and the device caches always refreshed, even when
 * a write fails.
 */
package de.telranix.pasw.extdevice.excelinputdevice.services.csv.v2;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetValue;
import de.telranix.pasw.extdevice.excelinputdevice.api.v2.IDataService;

import java.io.OutputStream;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonBuilderFactory;
import javax.json.JsonObjectBuilder;
import javax.json.JsonWriter;

class ValuesSaver extends AbstractIO{

    private final IDevice m_Device;

    public ValuesSaver(final IDevice device) {
        this.m_Device = device;
    }

    void save(final String uuid, final List<ISheetValue> values, Optional<ISheetInfo.Period> optPeriod) {
        final IDataService dataService = m_Device.getService(IDataService.class);
        final IDeviceCacheService deviceCacheService = m_Device.getService(IDeviceCacheService.class);
        try {
            final Map<Integer, List<ISheetValue>> groupedByYear = getGroupedSheetValues(values, optPeriod);

            // Buckets are written in ascending key order; a failed write throws
            // IllegalStateException, so later buckets are skipped while earlier ones stay written.
            groupedByYear.entrySet()
                    .stream()
                    .sorted(Map.Entry.comparingByKey())
                    .forEachOrdered(entry -> {
                        final JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();
                        buildObject(arrayBuilder, entry.getValue());

                        // For bucket 20211 and uuid "u" the key is "20211_u".
                        String yearUuid = String.format("%d_%s", entry.getKey(), uuid);
                        try (OutputStream out = dataService.writeValues(yearUuid); JsonWriter writer = Json.createWriter(out)) {
                            writer.writeArray(arrayBuilder.build());
                        } catch (Exception ex) {
                            LOGGER.log(Level.WARNING, ex, () -> String.format("Error writing values for %s", getDeviceName(m_Device)));
                            throw new IllegalStateException(String.format("Error writing values for %s", getDeviceName(m_Device)), ex);
                        }
                    });
            DeviceInformation di = m_Device.getLookup().lookup(DeviceInformation.class);
            // Set only after every bucket is written, because a failed write throws out of the
            // loop before this line.
            di.setLastSynced(Clock.systemUTC().millis() * 1000000);  //current UTC time in nanoseconds
        } finally {
            if (dataService != null) {
                dataService.closeService();
            }
            if (deviceCacheService != null) {
                // The cache refresh runs before the service is closed, and it also runs after a
                // failed save.
                deviceCacheService.refreshCachesForThisDeviceBlocking();
                deviceCacheService.closeService();
            }
        }
    }
    
    private Map<Integer, List<ISheetValue>> getGroupedSheetValues(List<ISheetValue> values, Optional<ISheetInfo.Period> optPeriod) {
        return values.stream().collect(Collectors.groupingBy(val -> {
            // Start dates are nanoseconds; dividing by 10^6 gives the epoch milliseconds that
            // Instant expects, which are then read in UTC.
            final ZonedDateTime zdt = Instant.ofEpochMilli(val.getStartDate() / 1000000).atZone(ZoneOffset.UTC);
            // Months 1 to 6 give 1 and months 7 to 12 give 2; for example, ceil(8/6) = 2.
            final int halfYear = (int) Math.ceil(((double) zdt.getMonthValue()) / 6.);
            // Only Minutely1 uses half-year buckets, keyed year*10+halfYear, so a start in month 8
            // of year Y goes to Y*10+2. Other periods, or no period at all, use Y.
            return optPeriod
                    .filter(p -> p == ISheetInfo.Period.Minutely1)
                    .map(p -> zdt.getYear() * 10 + halfYear)
                    .orElse(zdt.getYear());
        }));
    }

    private void buildObject(JsonArrayBuilder arrayBuilder, List<ISheetValue> values) {
        final JsonBuilderFactory builderFactory = Json.createBuilderFactory(null);
        values.forEach(sheetValue -> {
            final JsonObjectBuilder ob = builderFactory.createObjectBuilder();
            ob.add("s", sheetValue.getStartDate());
            ob.add("e", sheetValue.getEndDate());
            ob.add("v", sheetValue.getAverage());
            // The comment key is written only when a comment is present, matching the loader,
            // which reads "c" with a null default.
            sheetValue.getComment().ifPresent(comment -> ob.add("c", comment));
            arrayBuilder.add(ob);
        });
    }
}
