package de.telranix.pasw.device.impl.service.services.impl.fakevalues;

import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

/**
 * Hilfsklasse, um fake Input-Werte zu erstellen.
 *
 *
 */
public final class FakeInputs {
    /**
     * One shared instance, so every fake value built from it carries the same input type and
     * compares equal.
     */
    private static final IType TYPE_INPUT_100 = TypeBuilder.of(Type.Input).index(100).build();

    private FakeInputs() {}

    /**
     * Kompakte Darstellung eines Inputs von einem Gerät.
     *
     * @return Das IType von Input 100 für erzeugte IValues
     */
    public static IType getTypeInput100() {
        return TYPE_INPUT_100;
    }
}
