/*
 * Translates display profile types to and from the 16-bit codes the device uses, with separate
 * tables for static and cyclic profiles. Both tables are bidirectional maps built once in the
 * static initializer. Their inverse views serve code-to-type lookups. Every method returns an
 * empty Optional instead of failing when no mapping exists.
 */
package de.telranix.pasw.device.umg96rmbase.modbus.configuration.itemloaderimpl;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration.ProfileType;

import java.util.Optional;

/**
 * Handles conversions of the profile types.
 */
public final class ProfileTypeConvert {
    /**
     * Both tables use codes 0..2 for the three fixed profiles and 3 for the user profile. Because
     * the codes overlap, a code alone does not identify its family.
     */
    private static final BiMap<ProfileType, Short> STATICPROFILE2NUMBER;
    private static final BiMap<ProfileType, Short> CYCLICPROFILE2NUMBER;

    static {
        // A BiMap rejects a value that is already used, so each code stays unique within one
        // table.
        BiMap<ProfileType, Short> staticProfile2Number = EnumHashBiMap.create(ProfileType.class);
        staticProfile2Number.put(ProfileType.STATICFIXED1, (short) 0);
        staticProfile2Number.put(ProfileType.STATICFIXED2, (short) 1);
        staticProfile2Number.put(ProfileType.STATICFIXED3, (short) 2);
        staticProfile2Number.put(ProfileType.STATICUSERPROFILE, (short) 3);

        STATICPROFILE2NUMBER = staticProfile2Number;

        BiMap<ProfileType, Short> cyclicProfile2Number = EnumHashBiMap.create(ProfileType.class);
        cyclicProfile2Number.put(ProfileType.CYCLICFIXED1, (short) 0);
        cyclicProfile2Number.put(ProfileType.CYCLICFIXED2, (short) 1);
        cyclicProfile2Number.put(ProfileType.CYCLICFIXED3, (short) 2);
        cyclicProfile2Number.put(ProfileType.CYCLICUSERPROFILE, (short) 3);
        CYCLICPROFILE2NUMBER = cyclicProfile2Number;
    }

    private ProfileTypeConvert() {
    }

    public static Optional<ProfileType> convertShortToStaticProfile(short displayProfile) {
        // For example, 3 yields STATICUSERPROFILE, while 4 or a negative code yields empty.
        return Optional.ofNullable(STATICPROFILE2NUMBER.inverse().get(Short.valueOf(displayProfile)));
    }

    public static Optional<Short> convertStaticProfileToShort(ProfileType profileType) {
        // A cyclic profile is not a key of this table, so passing one yields empty.
        return Optional.ofNullable(STATICPROFILE2NUMBER.get(profileType));
    }

    public static Optional<ProfileType> convertShortToCylicProfile(short displayProfile) {
        // Uses the same codes as the static lookup, but resolves them to cyclic profiles.
        return Optional.ofNullable(CYCLICPROFILE2NUMBER.inverse().get(Short.valueOf(displayProfile)));
    }

    public static Optional<Short> convertCyclicProfileToShort(ProfileType profileType) {
        return Optional.ofNullable(CYCLICPROFILE2NUMBER.get(profileType));
    }
}
