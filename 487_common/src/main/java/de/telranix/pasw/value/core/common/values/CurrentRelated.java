/*
 * Holds one value token, DragIndicatorCurrent, in the "CurrentRelated" namespace, with the
 * constant name as its id.
 */
package de.telranix.pasw.value.core.common.values;

import de.telranix.pasw.value.core.api.lightweight.IValueToken;

public enum CurrentRelated
        implements IValueToken {

    DragIndicatorCurrent,
    ;

    @Override
    public String getId() {
        return name();
    }

    @Override
    public String getNameSpace() {
        return "CurrentRelated";
    }
}
