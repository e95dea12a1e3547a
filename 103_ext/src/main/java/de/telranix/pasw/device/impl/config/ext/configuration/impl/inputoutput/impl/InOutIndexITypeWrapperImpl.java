/*
 * Wraps an IType together with an id string chosen by the caller and an optional extra
 * description, as a channel index. The display text comes from the value name formatter found
 * through the global Lookup, while the id stays exactly as given. Equality compares type, id and
 * description, with a null description counted as empty. A shared instance stands for the overall
 * type.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.util.Objects;
import java.util.Optional;

import org.openide.util.Lookup;

public class InOutIndexITypeWrapperImpl implements IInOutChannelIndex {

    /**
     * Built once per class load; the overall instance uses the type's own name as its id and has
     * no description.
     */
    private static final IType ITYPE_OVERALL = TypeBuilder.of(Type.Overall).build();
    private static final InOutIndexITypeWrapperImpl OVERALL_INSTANCE = new InOutIndexITypeWrapperImpl(ITYPE_OVERALL, ITYPE_OVERALL.getName());

    private final IType m_Type;
    private final String m_IdString;
    private final String m_AddDescr;

    public InOutIndexITypeWrapperImpl(IType type, String idString) {
        this(type, idString, null);
    }

    public InOutIndexITypeWrapperImpl(IType type, String idString, String addDescr) {
        m_Type = type;
        m_IdString = idString;
        m_AddDescr = addDescr;
    }

    @Override
    public String toString() {
        return String.format("InOutIndexITypeWrapperImpl{%s}", m_IdString);
    }

    @Override
    public String getIDString() {
        return m_IdString;
    }

    @Override
    public String getDisplayString() {
        // The formatter is looked up anew on every call, so the result follows whichever factory
        // the default Lookup provides at that moment.
        final IValueNameFormatterFactory fac = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
        return fac.forValueTypeDefault().format(m_Type);
    }

    public String getAdditionalDescription() {
        // Mapping null to "" makes a null description and an empty one equal, both here and in
        // hashCode.
        return Optional.ofNullable(m_AddDescr).orElse("");
    }

    public IType getType() {
        return m_Type;
    }

    @Override
    public int hashCode() {
        // The hash leaves out the id that equals compares. This stays consistent because equal
        // objects still hash alike; two wrappers of one type with ids "A" and "B" share a hash but
        // are not equal.
        return Objects.hash(m_Type, getAdditionalDescription());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact classes, so an instance of a subclass is never equal to an instance of
        // this class.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        InOutIndexITypeWrapperImpl other = (InOutIndexITypeWrapperImpl) obj;
        return Objects.equals(getType(), other.getType()) && Objects.equals(getIDString(), other.getIDString()) && Objects.equals(getAdditionalDescription(), other.getAdditionalDescription());
    }

    public static InOutIndexITypeWrapperImpl createForOverall() {
        return OVERALL_INSTANCE;
    }

}
