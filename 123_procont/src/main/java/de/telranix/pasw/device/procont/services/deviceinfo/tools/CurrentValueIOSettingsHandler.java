package de.telranix.pasw.device.procont.services.deviceinfo.tools;

import de.telranix.pasw.device.procont.services.deviceinfo.DeviceInfo;
import de.telranix.pasw.device.procont.services.deviceinfo.ModuleInfo;
import de.telranix.pasw.device.procont.services.deviceinfo.ModuleValues;
import de.telranix.pasw.device.procont.services.deviceinfo.Unit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CurrentValueIOSettingsHandler {

    private final static Logger LOGGER = Logger.getLogger(CurrentValueIOSettingsHandler.class.getName());

    private static final String EMPTY_UNIT = "";
    private static final String HOUR_UNIT = "h";
    private static final List<String> ENERGY_UNITS = List.of("Wh", "VArh", "VAh");


    public static <T extends ModuleInfo> List<String> get(DeviceInfo deviceInfo) {
        List<String> result = new ArrayList<>();

        @SuppressWarnings("unchecked")
        Class<? extends ModuleValues> moduleValuesClass =
                (Class<? extends ModuleValues>) deviceInfo.moduleValues.getClass();

        // The result holds one entry per field whose name starts with "ioModule", in reflection
        // order, which Java does not specify.
        Arrays.stream(moduleValuesClass.getDeclaredFields())
                .filter(field -> field.getName().startsWith("ioModule"))
                .forEachOrdered(ioField -> {
                    try {
                        @SuppressWarnings("unchecked")
                        T ioFieldObj = (T) ioField.get(deviceInfo.moduleValues);
                        if (ioFieldObj != null) {
                            Unit unit = ioFieldObj.unit;
                            String energyUnit = unit == null || unit.energyUnit == null ? EMPTY_UNIT : unit.energyUnit.trim();
                            String powerUnit = unit == null || unit.powerUnit == null ? EMPTY_UNIT : unit.powerUnit.trim();

                            result.add(parseEnergyPowerUnit(energyUnit, powerUnit));
                        } else {
                            // An empty entry keeps the list aligned with the fields when a module
                            // is absent.
                            result.add(EMPTY_UNIT);
                        }

                    } catch (IllegalAccessException e) {
                        // Nothing is added here, so the list can be shorter than the number of
                        // fields.
                        LOGGER.log(Level.WARNING, e, () -> "Access to ioModule fields not allowed.");
                    }
                });

        if (LOGGER.isLoggable(Level.FINE)) {
            // The exception only carries a stack trace, and the guard avoids creating it unless
            // FINE is on.
            LOGGER.log(Level.FINE, new Exception(), () -> "Result[ioModule]:" + result);
        }

        return result;
    }

    /**
     * Interprets the energy and power units provided by the device to decide which unit to use.
     *
     * @param energyUnit the energy unit provided by device
     * @param powerUnit  the power unit provided by device
     * @return the hours unit {@code h} if the energy unit contains {@code Std}, otherwise the energy unit if it
     * contains a known energy unit, otherwise the power unit.
     */
    private static String parseEnergyPowerUnit(String energyUnit, String powerUnit) {
        // "Std" is checked first, so it wins even over a matching energy unit.
        if (energyUnit.contains("Std")) {
            return HOUR_UNIT;
        }

        var eUnitOpt = ENERGY_UNITS.stream().filter(unit -> energyUnit.contains(unit)).findFirst();

        // The whole trimmed string is returned, not the matched token: "kWh" gives "kWh".
        if (eUnitOpt.isPresent()) return energyUnit;
        else return powerUnit;
    }
}
