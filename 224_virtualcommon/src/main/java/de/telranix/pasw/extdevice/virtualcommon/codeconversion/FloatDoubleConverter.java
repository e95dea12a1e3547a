/*
 * Rewrites program text so that float types become double. The text is split on newline, and each
 * line that starts with "//" at its very first character is kept unchanged; all other lines go
 * through replace, and the lines are then joined again with newline. Null input is treated as an
 * empty string. Because String.split drops trailing empty strings, trailing newlines are lost.
 */
package de.telranix.pasw.extdevice.virtualcommon.codeconversion;

import com.google.common.collect.ImmutableBiMap;

import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class FloatDoubleConverter
{
    /**
     * Map to carry conversion statements.
     * key: float type text to replace
     * value : double type text replacing it
     */
    private static final ImmutableBiMap<String, String> MAP = new ImmutableBiMap.Builder<String, String>()
            .put("float ", "double ")
            .put("Float", "Double")
            .build();

    public static String float2double( String prgConf )
    {
        // comment lines are kept unchanged
        return Stream.of( Optional.ofNullable( prgConf ).orElse( "" ).split( "\n" ) )
                .map( line -> line.startsWith( "//" ) ? line : replace( line ) )
                .collect( Collectors.joining( "\n" ) );
    }

    private static String replace( String line )
    {
        String convLine = line;
        for (Map.Entry<String, String> entry : MAP.entrySet())
            convLine = convLine.replaceAll( Pattern.quote( entry.getKey() ), Matcher.quoteReplacement( entry.getValue() ) );
        return convLine;
    }
}
