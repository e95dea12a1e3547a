/*
 * Pairs a fixed ID string with a supplier for the shown text, for use as a custom default port
 * name. The three static factories differ only in where the ID comes from: the name of an IType, a
 * Type or a Types constant.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.customdefaultportnames;

import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.function.Supplier;

public class DefaultPortName implements IDefaultPortName {

    private final String id;
    private final Supplier<String> displayString;

    public DefaultPortName(String id, Supplier<String> displayString) {
        this.id = id;
        this.displayString = displayString;
    }

    @Override
    public String getIDString() {
        return id;
    }

    @Override
    public String getDisplayString() {
        // Calls the supplier on each request, so the text is never cached here.
        return displayString.get();
    }

    public static DefaultPortName fromIType(IType iType, Supplier<String> displayString) {
        return new DefaultPortName(iType.getName(), displayString);
    }

    public static DefaultPortName fromType(Type type, Supplier<String> displayString) {
        return new DefaultPortName(type.name(), displayString);
    }

    public static DefaultPortName fromTypes(Types types, Supplier<String> displayString) {
        return new DefaultPortName(types.name(), displayString);
    }

}
