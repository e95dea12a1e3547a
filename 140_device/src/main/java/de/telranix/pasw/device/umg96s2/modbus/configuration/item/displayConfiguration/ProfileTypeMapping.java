/*
 * Translates display profile types to the device's short codes and back, with a separate two-way
 * table for the static family and for the cyclic family. Both tables reuse codes 0 to 2, so a code
 * alone does not tell which family it belongs to, and callers must pick the matching lookup.
 */
package de.telranix.pasw.device.umg96s2.modbus.configuration.item.displayConfiguration;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration.ProfileType;

@SuppressWarnings( "PMD.ClassNamingConventions" )
public class ProfileTypeMapping
{
    @SuppressWarnings( "deprecation" )
    private static final BiMap<ProfileType, Short> STATICPROFILE2NUMBER;
    /**
     * The BiMap rejects a second profile with the same code, which keeps the inverse lookup
     * unambiguous.
     */
    static
    {
        BiMap<ProfileType, Short> staticProfile2Number =
            EnumHashBiMap.create( ProfileType.class );

        staticProfile2Number.put( ProfileType.STATICFIXED1, (short)0x0000 );
        staticProfile2Number.put( ProfileType.STATICFIXED2, (short)0x0001 );
        staticProfile2Number.put( ProfileType.STATICFIXED3, (short)0x0002 );
        STATICPROFILE2NUMBER = staticProfile2Number;
    }

    @SuppressWarnings( "deprecation" )
    private static final BiMap<ProfileType, Short> CYCLICPROFILE2NUMBER;
    static
    {
        BiMap<ProfileType, Short> cyclicProfile2Number =
            EnumHashBiMap.create( ProfileType.class );

        cyclicProfile2Number.put( ProfileType.CYCLICFIXED1, (short)0x0000 );
        cyclicProfile2Number.put( ProfileType.CYCLICFIXED2, (short)0x0001 );
        cyclicProfile2Number.put( ProfileType.CYCLICFIXED3, (short)0x0002 );
        CYCLICPROFILE2NUMBER = cyclicProfile2Number;
    }


    public static Short getCodeForStaticProfile( ProfileType _profileType )
    {
        return STATICPROFILE2NUMBER.get( _profileType );
    }


    /**
     * Unmapped input yields null, for example code 3, or a cyclic profile passed to the static
     * lookup. Code 1 gives STATICFIXED2 here and CYCLICFIXED2 from getCyclicProfileForCode.
     */
    public static ProfileType getStaticProfileForCode( short _code )
    {
        return STATICPROFILE2NUMBER.inverse().get( _code );
    }


    public static Short getCodeForCyclicProfile( ProfileType _profileType )
    {
        return CYCLICPROFILE2NUMBER.get( _profileType );
    }


    public static ProfileType getCyclicProfileForCode( short _code )
    {
        return CYCLICPROFILE2NUMBER.inverse().get( _code );
    }

}
