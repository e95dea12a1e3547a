/*
 * Reads the stored minimum and maximum values and their timestamps from the device over Modbus,
 * building on the timestamp-aware min/max reader it extends. readMinMax makes three passes in a
 * fixed order: value ranges, then time register ranges, then the mixed blocks. All three passes
 * share one 300-byte buffer. The inherited readers call the two decode hooks to turn a register
 * address into the spec for a value or a timestamp.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.modbus.valuemaps.MinMaxValueMap;
import de.telranix.pasw.device.umg96rm.modules.minmax.MinMaxReaderWithTimeStamp;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.valuemaps.MinMaxTimeMapModuleUMG96RME;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.valuemaps.MinMaxValueMapModuleUMG96RME;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.valuemaps.ValueMapModuleUMG96RME;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.MinMaxValueSpec;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MinMaxReaderUMG96RME extends MinMaxReaderWithTimeStamp {

    @Override
    public void readMinMax(IModbusService modbusService) throws IOException {
        // fetch values
        ByteBuffer buffer = ByteBuffer.allocate(300);
        // Sets.union gives a view over the common and the module-specific min/max ranges: the
        // common ranges come first, then the module ranges not already in the common set.
        for (AddressRange range : Sets.union(MinMaxValueMap.getAddressRanges(), MinMaxValueMapModuleUMG96RME.getInstance().getAddressRangeContents())) {
            readAddressRangeValues(modbusService, buffer, range);
        }

        // fetch time registers
        for (AddressRange range : MinMaxTimeMapModuleUMG96RME.getAddressRanges()) {
            readAddressRangeTime(range, modbusService, buffer);
        }

        // read mixed time/value blocks
        readAddressRangesMixedContent(buffer, modbusService);
    }

    @Override
    protected IFloatValueParams decodeValueRegister(int address) {
        // Lookup order is common min/max map, then module value map, then module min/max map; the
        // first non-null spec wins, and null comes back if none of them knows the address.
        IFloatValueParams valspec = MinMaxValueMap.getValueSpecification(address);
        if (valspec == null) {
            valspec = ValueMapModuleUMG96RME.getInstance().findValueParams(address);
        }
        if (valspec == null) {
            valspec = MinMaxValueMapModuleUMG96RME.getInstance().findValueParams(address);
        }
        return valspec;
    }

    @Override
    protected MinMaxValueSpec decodeTimeStampRegister(int address) {
        return MinMaxTimeMapModuleUMG96RME.getParams(address);
    }
}
