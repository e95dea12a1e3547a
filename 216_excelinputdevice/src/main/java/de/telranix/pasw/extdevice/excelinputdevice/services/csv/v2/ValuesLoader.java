/*
 * Reads back the stored values of one sheet. The data service lists the keys belonging to the
 * sheet's UUID, and each key's stream is parsed as a JSON array of objects with start "s", end
 * "e", value "v" and optional comment "c". The results of all keys are joined in the order the
 * keys come back. Read errors are logged and give empty results instead of exceptions.
 */
package de.telranix.pasw.extdevice.excelinputdevice.services.csv.v2;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetValue;
import de.telranix.pasw.extdevice.excelinputdevice.api.v2.IDataService;
import de.telranix.pasw.extdevice.excelinputdevice.model.SheetValue;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;

class ValuesLoader extends AbstractIO {

    private final IDevice m_Device;

    public ValuesLoader(IDevice device) {
        this.m_Device = device;
    }
    
    
    List<ISheetValue> load(ISheetInfo sheetInfo) {
        final IDataService dataService = m_Device.getService(IDataService.class);
        final IDeviceValueService usrValService = m_Device.getService(IDeviceValueService.class);

        try {
            final Collection<String> yearlyValueKeys = dataService.getTimePostfixedValueKeysForUUID(sheetInfo.getUUID());

            // The stream is collected before returning, so every key is read while the data
            // service is still open; the finally block closes both services whether loading
            // succeeds or fails.
            return yearlyValueKeys.stream()
                    .flatMap(key -> streamValuesForKey(dataService, key))
                    .collect(Collectors.toList());
            
        } catch (IOException ex) {
            LOGGER.log(Level.WARNING, "error init values from sheet", ex);
        } finally {
            if (dataService != null) {
                dataService.closeService();
            }
            if (usrValService != null) {
                usrValService.closeService();
            }
        }
        // Reached only after an IOException from listing the keys, giving an empty list.
        return Collections.emptyList();
    }

    private Stream<ISheetValue> streamValuesForKey(final IDataService dataService, String key) {
        try {
            Optional<InputStream> optInputStream = dataService.readValues(key);
            if (optInputStream.isPresent()) {
                try (InputStream in = optInputStream.get();
                     final JsonReader reader = Json.createReader(in);) {

                    // Values are collected into a list while the input and reader are still open,
                    // since a lazy stream returned from here would read after try-with-resources
                    // has closed them.
                    final JsonArray readArray = reader.readArray();
                    List<ISheetValue> values = readArray.stream()
                            .map(jsonValue -> (JsonObject) jsonValue)
                            .map(jo -> new SheetValue(jo.getJsonNumber("s").longValue(),
                                                      jo.getJsonNumber("e").longValue(),
                                                      jo.getJsonNumber("v").doubleValue(),
                                                      Optional.ofNullable(jo.getString("c", null))))
                            .collect(Collectors.toList());

                    return values.stream();
                }
            }

        } catch (IOException ex) {
            LOGGER.log(Level.WARNING, "error init values from sheet", ex);
        }
        // An absent stream or an IOException for one key yields an empty stream, so the other keys
        // are still read.
        return Stream.empty();
    }
    
}
