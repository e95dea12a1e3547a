/*
 * Checks the UMG 96PA-MID family rules by calling the rule classes directly. No device connection
 * is opened. The upgrade test builds upgrade descriptions for both variants, with and without a
 * module, and compares the sorted image names in the zip. It then sets a system property to switch
 * on the legacy images and clears it in a finally block, so the flag does not leak into later
 * tests in the same JVM. The other tests read bit value maps for module and firmware pairs and run
 * the password validator over good and bad strings.
 */
package de.telranix.pasw.device.umg96pamid;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg96pamid.authentication.PasswordValidator;
import de.telranix.pasw.device.umg96pamid.modbus.services.upgrade.device.UpgradeProcessDescriptionUMG96PAMID;
import de.telranix.pasw.device.umg96pamid.moduletypes.DeviceModuleUMG96PAMid;
import de.telranix.pasw.device.umg96pamid.valuemapsbitvalues.BitValueMapUMG96PA;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the UMG 96PA-MID family: which upgrade images belong to a variant and its module, the
 * bit values per module and firmware, and the connection password.
 */
public class UMG96PAMIDRulesTest {

    /**
     * Returns the names in the zip of every image the description offers for the device. The
     * second constructor argument is null. The supplier yields the RCM EL module or no module.
     * Names go into a TreeSet, so order does not matter. Because Set.equals compares contents
     * only, the result can be checked against a Set.of literal.
     */
    private static Set<String> imageNames(IDevice device, boolean withModule) {
        UpgradeProcessDescriptionUMG96PAMID description = new UpgradeProcessDescriptionUMG96PAMID(device, null,
                () -> withModule ? DeviceModuleUMG96PAMid.MODULE_RCM_EL : DeviceModuleCommon.MODULE_NONE);
        return description.getFileType().getAll().stream().map(IImagefileType::getNameInZip)
                .collect(Collectors.toCollection(TreeSet::new));
    }

    @Test
    public void upgradeImagesFollowVariantModuleAndToggle() {
        // Both variants are created with an empty lookup, so nothing is injected into the devices.
        IDevice mid = new DeviceCreator().createDevice(Lookup.EMPTY);
        IDevice midPlus = new de.telranix.pasw.device.umg96pamidplus.DeviceCreator().createDevice(Lookup.EMPTY);
        Set<String> base = Set.of("umg96pa-mid_extension.bin", "umg96pa-mid_core.bin", "umg96pa-mid_bootloader.bin");
        Set<String> module = Set.of("96pa-module1_firmware.bin", "96pa-module1_stage1.bin");
        assertEquals(base, imageNames(mid, false));
        assertEquals(base, imageNames(midPlus, false));
        // Copied into a mutable set so the two module images can be added, which gives five names.
        Set<String> baseAndModule = new TreeSet<>(base);
        baseAndModule.addAll(module);
        assertEquals(baseAndModule, imageNames(mid, true));
        // The MID and MID+ variants offer the same five names, so the names alone cannot tell
        // their images apart.
        assertEquals(baseAndModule, imageNames(midPlus, true));
        // the names are shared; the MID+ images are the MID+ ones, told apart by their descriptions
        new UpgradeProcessDescriptionUMG96PAMID(midPlus, null, () -> DeviceModuleUMG96PAMid.MODULE_RCM_EL).getFileType().getAll()
                .forEach(type -> assertFalse(type.getImageDescription(), type.getImageDescription().contains("MID ")));
        // The check is for "MID" followed by a space, so a description containing "MID+" does not
        // match. Only the MID device has such a description.
        assertTrue(new UpgradeProcessDescriptionUMG96PAMID(mid, null, () -> DeviceModuleUMG96PAMid.MODULE_RCM_EL).getFileType().getAll()
                .stream().anyMatch(type -> type.getImageDescription().contains("MID ")));

        // with the legacy base device upgrade switched on, the old firmware and boot loader images join
        System.setProperty("pasw-feature-device-umg96pamid-allow-upgrade", "true");
        // The property is read while the description is built inside imageNames. It must therefore
        // be set before that call and removed in finally even when an assertion fails.
        try {
            Set<String> withLegacy = imageNames(midPlus, true);
            // 7 is the five base and module images plus the two legacy images checked on the next
            // line.
            assertEquals(7, withLegacy.size());
            assertTrue(withLegacy.containsAll(Set.of("umg96pa-mid_firmware.bin", "umg96pa-mid_stage1.bin")));
        } finally {
            System.clearProperty("pasw-feature-device-umg96pamid-allow-upgrade");
        }
    }

    @Test
    public void bitValuesDependOnModuleAndFirmware() {
        // Each map is selected by an optional module and a firmware release given as a float.
        BitValueMapUMG96PA withoutModule = BitValueMapUMG96PA.getInstance(Optional.of(DeviceModuleCommon.MODULE_NONE), 3.50f);
        BitValueMapUMG96PA withRCM = BitValueMapUMG96PA.getInstance(Optional.of(DeviceModuleUMG96PAMid.MODULE_RCM), 3.50f);
        // the I L4 overflow bit exists only with an RCM module
        assertFalse(withoutModule.getValueMap().get(Values.I_Violation).contains(Types.L4));
        assertTrue(withRCM.getValueMap().get(Values.I_Violation).containsAll(Set.of(Types.L1, Types.L2, Types.L3, Types.L4)));
        // the core-only run state exists from the SWT firmware on; an unknown firmware has every feature
        assertTrue(withoutModule.getValueMap().containsKey(Values.DeviceCoreOnlyState));
        assertTrue(BitValueMapUMG96PA.getInstance(Optional.empty()).getValueMap().containsKey(Values.DeviceCoreOnlyState));
        // Firmware 2.10 lacks the core-only run state but still has the boot loader state.
        BitValueMapUMG96PA legacy = BitValueMapUMG96PA.getInstance(Optional.empty(), 2.10f);
        assertFalse(legacy.getValueMap().containsKey(Values.DeviceCoreOnlyState));
        assertTrue(legacy.getValueMap().containsKey(Values.DeviceBootloaderState));
    }

    /**
     * Wraps a string in a configuration element named "PWD", as the validator expects.
     */
    private static Element<String> password(String value) {
        Element<String> element = new Element<>("PWD");
        element.setValue(value);
        return element;
    }

    @Test
    public void passwordHasFiveDigitsAndIsNotZero() {
        // Both bounds are valid, and leading zeros count as digits.
        for (String valid : List.of("10000", "00001", "99999")) {
            assertTrue(valid, PasswordValidator.validatePassword(password(valid), Optional.empty(), true));
        }
        // Receives the messages of the rejected passwords. Only the first message is checked.
        List<String> errors = new ArrayList<>();
        // Rejects all zeros, four digits, six digits and a letter among five characters.
        for (String invalid : List.of("00000", "1234", "123456", "12a45")) {
            assertFalse(invalid, PasswordValidator.validatePassword(password(invalid), Optional.of(errors), true));
        }
        assertEquals("The password must have 5 digits, from '00001' to '99999'.", errors.get(0));
        // An empty value fails when the third argument is true and passes when it is false.
        assertFalse(PasswordValidator.validatePassword(password(""), Optional.empty(), true));
        assertTrue(PasswordValidator.validatePassword(password(""), Optional.empty(), false));
    }
}
