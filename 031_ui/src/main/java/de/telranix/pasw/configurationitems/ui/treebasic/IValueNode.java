/*
 * Leaf tree node for one IValue, whose display name is that value formatted by a formatter
 * obtained once at construction.
 */
package de.telranix.pasw.configurationitems.ui.treebasic;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;

import org.openide.nodes.Children;
import org.openide.util.Lookup;

public abstract class IValueNode extends AbstractNodeWithDisplayName {

    private final IValue m_Target;
    private final IValueNameFormatter m_Formatter;

    public IValueNode(Lookup ctx, IValue target) {
        super(Children.LEAF);
        this.m_Target = target;
        // The context lookup must hold a name formatter factory. The formatter it yields is kept
        // and reused for every name.
        IValueNameFormatterFactory valueNameFormatterFactory = ctx.lookup(IValueNameFormatterFactory.class);
        IValueNameFormatter forVT = valueNameFormatterFactory.forValueType(
            Style.Long,
            Style.Short
        );
        m_Formatter = forVT;
    }

    @Override
    protected String calcDisplayName() {
        // Computed only when recalcName runs, which this class does not call itself.
        return getValueName();
    }

    public IValue getIValue() {
        return m_Target;
    }

    protected final String getValueName() {
        return m_Formatter.format(m_Target);
    }
}
