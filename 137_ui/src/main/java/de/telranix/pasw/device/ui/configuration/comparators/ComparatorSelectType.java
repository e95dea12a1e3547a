/*
 * Wraps a Types value so that its string form is that value's short translation, and hands the
 * wrapped value back through getType.
 */
package de.telranix.pasw.device.ui.configuration.comparators;

import de.telranix.pasw.value.core.legacy.api.Types;

public class ComparatorSelectType {

    private final Types m_Comparator;

    public ComparatorSelectType(Types comparator) {
        this.m_Comparator = comparator;
    }

    @Override
    public String toString() {
        return m_Comparator.getTranslationShort();
    }

    public Types getType() {
        return m_Comparator;
    }
}
