/*
 * Leaf node for one IValue whose display name is that value formatted by a formatter obtained from
 * the given Lookup.
 */
package de.telranix.pasw.tree.node.ui;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;

import org.openide.nodes.Children;
import org.openide.util.Lookup;

public abstract class ValueNode
        extends AbstractNodeWithDisplayName {

    private final IValue m_Target;
    private final IValueNameFormatter m_Formatter;

    public ValueNode(
            Lookup ctx,
            IValue target) {

        super(Children.LEAF);

        m_Target = target;

        // If the Lookup holds no factory, lookup returns null and the next call throws
        // NullPointerException.
        IValueNameFormatterFactory formatterFactory
                = ctx.lookup(IValueNameFormatterFactory.class);
        IValueNameFormatter formatter
                = formatterFactory.forValueType(
                        Style.Long,
                        Style.Short);

        m_Formatter = formatter;
    }

    /**
     * Computed only when the inherited recalcName runs; the constructor does not call it.
     */
    @Override
    protected String calcDisplayName() {
        return getValueName();
    }

    public IValue getIValue() {
        return m_Target;
    }

    /**
     * Final, so subclasses can change when the name is recalculated but not how it is produced.
     */
    protected final String getValueName() {

        return m_Formatter.format(m_Target);
    }

}
