package de.telranix.pasw.extdevice.virtualcommon.codeconversion;

import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.regex.Pattern;

/**
 * Code converter for the configuration. Fixes the type names used in
 * ValueType.valueOf(Values.UserDefined / Values.GlobalValue, Types.xxx) expressions
 * by means of Types.fixUnusedNamesInString.
 */
@SuppressWarnings("checkstyle:HideUtilityClassConstructor")
public class TypesNameConverter
{
    /**
     * Group 1 is kept as it is, so only the type name is rewritten. Group 3 is greedy: with two
     * such expressions on one line it runs to the last ")".
     */
    private static final Pattern PATTERN =
            Pattern.compile( "(ValueType\\.valueOf\\(Values\\.(UserDefined|GlobalValue), Types\\.)(.+)\\)" );

    public static String convert( String prgConf )
    {
        return PATTERN.matcher( prgConf )
                .replaceAll( m -> String.format( "%s%s)", m.group( 1 ), Types.fixUnusedNamesInString( m.group( 3 ) ) ) );
    }
}
