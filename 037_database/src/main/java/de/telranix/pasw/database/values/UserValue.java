/*
 * A GlobalValue built from name, translation, unit and ValueType that remembers whether saved()
 * has run on it.
 */
package de.telranix.pasw.database.values;

import de.telranix.pasw.device.impl.base.values.GlobalValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public class UserValue extends GlobalValue {

    private boolean m_Saved = false;

    public UserValue(final String valueName, final String transName, final String unitName, final ValueType vType) {
        super(valueName, transName, unitName, vType);
    }

    @Override
    public void saved() {
        // The superclass save handling runs before the flag is set.
        super.saved();
        m_Saved = true;
    }

    public boolean isSaved() {
        return m_Saved;
    }

}
