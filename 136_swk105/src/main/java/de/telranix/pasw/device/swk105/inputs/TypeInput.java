/*
 * Immutable pair that binds a built value type to the text id naming one measurement input line.
 */
package de.telranix.pasw.device.swk105.inputs;

import de.telranix.pasw.value.core.api.tag.IType;

public class TypeInput {
    private final IType m_IType;
    private final String m_Name;

    public TypeInput(IType iType, String name) {
        m_IType = iType;
        m_Name = name;
    }

    public IType getIType() {
        return m_IType;
    }

    public String getId() {
        return m_Name;
    }

}
