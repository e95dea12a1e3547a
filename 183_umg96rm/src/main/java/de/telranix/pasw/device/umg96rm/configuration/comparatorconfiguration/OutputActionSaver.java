/*
 * Moves the "Flash Display" comparator action between the configuration model and one 16-bit
 * Modbus register, with one bit per comparator group. Loading reads the register and sets each
 * group's initial selected actions from its bit. Saving goes the other way, turning each group's
 * selected actions into a bit and writing the register. In both directions, bit i belongs to
 * compGrps[i], so the group array must be in the same order for load and save. Callers supply the
 * ByteBuffer, and each method resets it before use.
 */
package de.telranix.pasw.device.umg96rm.configuration.comparatorconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.comparatorconfig.CommonComparatorActions;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;

public final class OutputActionSaver {

    /**
     * Registeradresse des Bitfelds, das je Vergleichergruppe die Aktion
     * "Flash Display" ein- oder ausschaltet.
     */
    private static final int MODBUSREG_ACTIVATE_FLASHDISPLAY = 0x91;
    
    private OutputActionSaver() {}
    
    public static void loadSelectedOutputActions(IComparatorConfiguration_SubComparators compConfig, Types[] compGrps, ByteBuffer inbuffer, IModbusService modbusService) throws IOException {
        inbuffer.clear();
        // Limiting to two bytes makes the read cover a single 16-bit register.
        inbuffer.limit(2);
        
        modbusService.readData((short) MODBUSREG_ACTIVATE_FLASHDISPLAY, inbuffer, null);
        
        // getShort uses the buffer's byte order, and the sign-extended value is only tested bit by
        // bit.
        final int selectAction = inbuffer.getShort();
        for (int i = 0; i < compGrps.length; i++) {
            Types compGrp = compGrps[i];
            // Bit i set gives the group only FLASHDISPLAY; a clear bit gives an empty set.
            // Example: register 0x0005 with three groups gives FLASHDISPLAY to groups 0 and 2 and
            // an empty set to group 1.
            final Set<IComparatorAction> actionsSet = (selectAction & (0x0001 << i)) == 0 ? Collections.emptySet() : Collections.singleton(CommonComparatorActions.FLASHDISPLAY);
            compConfig.getSelectedActions(compGrp).setInitialValue(actionsSet);
        }
    }
    
    
    public static void saveSelectedOutputActions(IComparatorConfiguration_SubComparators compConfig, Types[] compGrps, ByteBuffer outbuffer, IModbusService modbusService) throws IOException {
        short selectActionPattern = 0;
            for (int i = 0; i < compGrps.length; i++) {
            // A missing selected-actions item or a null value both become null, so that group's
            // bit stays clear.
            final Set<IComparatorAction> outputActions = Optional.ofNullable(compConfig.getSelectedActions(compGrps[i])).map(ele -> ele.getValue()).orElse(null);
            if (outputActions != null && outputActions.contains(CommonComparatorActions.FLASHDISPLAY)) {
                // Example: FLASHDISPLAY selected for groups 0 and 2 gives pattern 0b101, which is
                // 5.
                selectActionPattern |= (0x0001 << i);
            }
        }
        
        outbuffer.clear();
        outbuffer.putShort(selectActionPattern);
        // The flip sets the limit to the two written bytes and the position back to 0, so sendData
        // sends exactly the one register value.
        outbuffer.flip();
        
        modbusService.sendData((short) MODBUSREG_ACTIVATE_FLASHDISPLAY, outbuffer, null);
        
    }
}
