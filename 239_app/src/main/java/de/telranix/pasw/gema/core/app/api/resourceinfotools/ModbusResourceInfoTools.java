/*
 * Turns Modbus range data parsed from the app XML into the API model, and copies existing models.
 * A null input gives an empty Optional, and a null range list gives a result with no ranges.
 */
package de.telranix.pasw.gema.core.app.api.resourceinfotools;

import de.telranix.pasw.gema.core.app.api.model.ModbusResourceInfo;
import de.telranix.pasw.gema.core.app.model.App;

import java.util.Collection;
import java.util.Optional;
import java.util.stream.Stream;

public class ModbusResourceInfoTools {

    public static Optional<ModbusResourceInfo> convertFromApp(App.Jasicinfo.Modbus infoFromAppXml) {
        return Optional.ofNullable(infoFromAppXml).map(resInfo -> {
            ModbusResourceInfo result = new ModbusResourceInfo();
            // Each range from the app XML becomes a new Range with the same bounds, added in
            // source order.
            Optional.ofNullable(resInfo.getRange()).map(Collection::stream).orElseGet(Stream::empty).forEach(rangeApp -> result.getRange().add(ModbusResourceInfo.Range.of(rangeApp.getFrom(), rangeApp.getTo())));
            return result;
        });
    }

    public static Optional<ModbusResourceInfo> copyModbusResourceInfo(ModbusResourceInfo modbusResInfo) {
        return Optional.ofNullable(modbusResInfo).map(resInfo -> {
            ModbusResourceInfo result = new ModbusResourceInfo();
            // Only the list is new: it holds the same Range objects as the source, so changing a
            // range's bounds through either list shows in both.
            Optional.ofNullable(resInfo.getRange()).map(Collection::stream).orElseGet(Stream::empty).forEach(range -> result.getRange().add(range));
            return result;
        });
    }

}
