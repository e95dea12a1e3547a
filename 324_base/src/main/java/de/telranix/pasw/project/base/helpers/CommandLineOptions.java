/*
 * Registers two argument-less long switches, stable and preview, with the NetBeans sendopts
 * processing. process then tests whether each switch was present on the command line.
 */
package de.telranix.pasw.project.base.helpers;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.netbeans.api.sendopts.CommandException;
import org.netbeans.spi.sendopts.Env;
import org.netbeans.spi.sendopts.Option;
import org.netbeans.spi.sendopts.OptionProcessor;

public class CommandLineOptions extends OptionProcessor {

    /**
     * NO_SHORT_NAME means the switch can only be given by its long name.
     */
    private final Option optionStable  = Option.withoutArgument( Option.NO_SHORT_NAME, "stable" );
    private final Option optionPreview = Option.withoutArgument( Option.NO_SHORT_NAME, "preview" );

    @Override
    protected Set<Option> getOptions()
    {
        Set<Option> set = new HashSet<>();
        set.add( optionStable );
        set.add( optionPreview );
        return set;
    }

    @Override
    protected void process( Env env, Map<Option, String[]> optionValues ) throws CommandException
    {
        if( optionValues.containsKey( optionStable ) )
        {

        }
        if( optionValues.containsKey( optionPreview ) )
        {

        }
    }

}
