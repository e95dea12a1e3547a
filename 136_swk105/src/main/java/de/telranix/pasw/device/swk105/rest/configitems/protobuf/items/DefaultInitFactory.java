package de.telranix.pasw.device.swk105.rest.configitems.protobuf.items;

import de.telranix.pasw.device.swk105.rest.configitems.protobuf.transformer.TransformerDefault;

import java.util.Collections;
import java.util.Set;

/**
 * factory creating all required {@link IDefaultInitializer default
 * initializer} to set values of all supported Configuration Items to their
 * default value
 *
 */
public class DefaultInitFactory {

    /**
     * All available default initializer used.
     */
    private static final Set<IDefaultInitializer> INITIALIZERS;

    static {
        // Holds one shared TransformerDefault; Collections.singleton is immutable, so callers
        // cannot add initializers through the returned set.
        INITIALIZERS = Collections.singleton(new TransformerDefault());
    }

    /**
     * Private default constructor prohibiting the creation of instances of this
     * class.
     */
    private DefaultInitFactory() {
        // NOTE : does nothing
    }

    /**
     * Creates the default initializer for all available Configuration Items.
     *
     * @return created default initializer
     */
    public static Set<IDefaultInitializer> getInitializers() {
        // Every call returns the same set and the same initializer instance.
        return INITIALIZERS;
    }
}
