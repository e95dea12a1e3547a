package de.telranix.pasw.value.impl.common;

import de.telranix.pasw.value.core.api.IValue;

import java.util.Optional;

/**
 *
 * Specifies, that a class relays to and extends a IValue. This requires some
 * special conditions on the equalsWithoutaTags method:
 *
 * When equalsWithoutTags is evaluated, the fields of you class will only be
 * compared to the name and symbol of the IValue. For instance, in contrast to
 * IValue a class could enhance this by interpreting its subclass of ITag.
 */
public interface IValueWrapAware {

    /**
     * This is a basic IValue without tags. However it identifies the kind of
     * that value
     *
     * @param baseValue
     * @return name displayed to the user on his keyboard
     */
    String getName(IValue baseValue);
    
    /**
     * This is an optional symbol to interact with device and as shortcut for
     * users
     *
     * @param baseValue
     * @return optional symbol, that is a rarely more than a char
     */
    Optional<String> getSymbol(IValue baseValue);


}
