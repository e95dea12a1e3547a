package de.telranix.pasw.value.core.legacy.importer.spi;

import de.telranix.pasw.value.core.api.IValue;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * An empty Optional means nothing matched devName and ordinal, so callers must handle that case.
 */
public interface IGlobalOrUserOrdinalResolver {
    
    /**
     * tries to guess a corresponding value object for the given name and ordinal.<br>
     * Returns the correct value only if there is a match, an empty optional for none.
     */
    Optional<IValue> resolve(final String devName, final int ordinal, final Lookup lkp);
}
