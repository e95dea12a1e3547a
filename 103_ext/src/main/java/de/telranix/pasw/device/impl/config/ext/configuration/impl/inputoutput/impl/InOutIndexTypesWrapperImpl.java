package de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Objects;
import java.util.Optional;

/**
 * Same pattern as the Input wrapper, but for a legacy Types value: the id is its name(), the
 * display text its translation, and equality covers the value and the description, with null
 * counted as empty.
 */
public class InOutIndexTypesWrapperImpl implements IInOutChannelIndex {

    /**
     * Overall singleton for Types.Overall; the factory doesn't expose it, so it is reached only
     * through createForOverall.
     */
    private static final InOutIndexTypesWrapperImpl OVERALL_INSTANCE = new InOutIndexTypesWrapperImpl(Types.Overall);

    private final Types m_Input;
    private final String m_AddDescr;

    public InOutIndexTypesWrapperImpl(Types input) {
        this(input, null);
    }

    public InOutIndexTypesWrapperImpl(Types input, String addDescr) {
        m_Input = input;
        m_AddDescr = addDescr;
    }

    @Override
    public String toString() {
        return String.format("InOutIndexTypesWrapperImpl{%s}", m_Input);
    }

    @Override
    public String getIDString() {
        // The description isn't part of the id, so indexes that differ only in description have
        // the same id but are not equal.
        return m_Input.name();
    }

    @Override
    public String getDisplayString() {
        return m_Input.getTranslation();
    }

    public String getAdditionalDescription() {
        return Optional.ofNullable(m_AddDescr).orElse("");
    }

    /**
     * Returns the wrapped Types value that the field m_Input holds.
     */
    public Types getType() {
        return m_Input;
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_Input, getAdditionalDescription());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        InOutIndexTypesWrapperImpl other = (InOutIndexTypesWrapperImpl) obj;
        // Exact class matching keeps this from ever equaling an Input wrapper, even when both
        // share a name and a description.
        return Objects.equals(getType(), other.getType()) && Objects.equals(getAdditionalDescription(), other.getAdditionalDescription());
    }

    public static InOutIndexTypesWrapperImpl createForOverall() {
        return OVERALL_INSTANCE;
    }

}
