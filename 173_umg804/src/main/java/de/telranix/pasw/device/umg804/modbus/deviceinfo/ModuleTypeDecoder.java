/*
 * Maps a module type id reported by the device to its SmartPortModuleType by scanning all
 * constants; e.g. id 5 gives CT_STRIP_23_PLUS_1AUX. An id matching no constant throws
 * IllegalStateException.
 */
package de.telranix.pasw.device.umg804.modbus.deviceinfo;

import java.util.EnumSet;

public final class ModuleTypeDecoder {

    private ModuleTypeDecoder() {

    }

    public static SmartPortModuleType decodeSmartPortModuleType(int id) {
        return EnumSet.allOf(SmartPortModuleType.class).stream()
                .filter(t -> t.getIDAtDevice() == id)
                .findAny()
                .orElseThrow(() -> new IllegalStateException(String.format("Device return unknown id for module type [%d]", id)));
    }
}
