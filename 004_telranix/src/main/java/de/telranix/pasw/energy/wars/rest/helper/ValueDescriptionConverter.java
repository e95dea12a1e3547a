/*
 * Groups two stateless Guava Function classes that convert in two steps, from ValueDescription to
 * ValueDescriptionWrapper and from that wrapper to ValueDescriptionEnt, so they can be chained or
 * passed to collection transforms.
 */
package de.telranix.pasw.energy.wars.rest.helper;

import com.google.common.base.Function;

import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.server.wars.entities.ValueDescriptionEnt;
import de.telranix.pasw.server.wars.entities.wrapper.ValueDescriptionWrapper;

public class ValueDescriptionConverter
{

    /**
     * Private so the outer class is never instantiated; only its nested functions are meant to be
     * used.
     */
    private ValueDescriptionConverter() 
    {
        //nop, conversion is straight forward 
    }

    public static class ToWrapper implements Function<ValueDescription, ValueDescriptionWrapper>
    {

        @Override
        public ValueDescriptionWrapper apply(ValueDescription vDesc)
        {
            return new ValueDescriptionWrapper(vDesc);
        }

    }

    public static class WrapperToEnt implements Function<ValueDescriptionWrapper, ValueDescriptionEnt>
    {

        @Override
        public ValueDescriptionEnt apply(ValueDescriptionWrapper wrapper)
        {
            return ValueDescriptionEnt.of(wrapper);
        }

    }

}
