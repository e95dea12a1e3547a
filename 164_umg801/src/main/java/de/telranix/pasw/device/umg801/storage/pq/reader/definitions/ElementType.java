package de.telranix.pasw.device.umg801.storage.pq.reader.definitions;

import java.util.HashMap;
import java.util.Map;

/**
 * The element types of a PQDIF collection (IEEE 1159.3): a collection of elements, a scalar or a
 * vector.
 */
public enum ElementType {
    ID_ELEMENT_TYPE_COLLECTION(1),
    ID_ELEMENT_TYPE_SCALAR(2),
    ID_ELEMENT_TYPE_VECTOR(3),
    ;

    private final int elementType;

    ElementType(int elementType) {
        this.elementType = elementType;
    }

    public int getElementType() {
        return elementType;
    }

    private static final Map<Integer, ElementType> lookup = new HashMap<>();

    static {
        for (final ElementType d : ElementType.values()) {
            lookup.put(d.getElementType(), d);
        }
    }

    public static ElementType get(final int elementType) {
        return lookup.get(elementType);
    }
}
