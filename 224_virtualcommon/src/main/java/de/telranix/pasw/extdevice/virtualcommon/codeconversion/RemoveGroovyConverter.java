package de.telranix.pasw.extdevice.virtualcommon.codeconversion;

import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Code converter that keeps only the comment tag lines of the code and drops everything else.
 * 
 * relevant comment patterns are '// P' for program and '// C' for constants.
 * 
 */
@SuppressWarnings("checkstyle:HideUtilityClassConstructor")
public class RemoveGroovyConverter
{
    private static final Pattern PATTERN = Pattern.compile( "// (P|C) .*" );

    /**
     * The whole line must match "// P " or "// C " from the first column. A line ending in "\r"
     * does not match, and a null argument throws.
     */
    public static String convert( String prgConf )
    {
        return Stream.of( prgConf.split( "\n" ) )
                .filter( line -> PATTERN.matcher( line ).matches() )
                .collect( Collectors.joining( "\n" ) );
    }
}
