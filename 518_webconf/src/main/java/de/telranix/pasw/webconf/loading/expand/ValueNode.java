package de.telranix.pasw.webconf.loading.expand;

import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.Lookup;

/**
 * Realization of a Node which represents a single value. Such a node is shown
 * as the leaf in the tree.
 * <p>
 */
public class ValueNode extends AbstractNode implements Cloneable {

    private final ValueTreeData m_ValueTreeData;

    public ValueNode(ValueTreeData valueTreeData) {
        // Fixed leaf with no children.
        super(Children.LEAF);
        m_ValueTreeData = valueTreeData;
        IValueNameFormatterFactory valueNameFormatterFactory = Lookup.getDefault().lookup(
                IValueNameFormatterFactory.class);
        IValueNameFormatter m_ValueFormatter = valueNameFormatterFactory.forValueTypeDefault();
        // The display name is formatted once with the default value-type formatter and is not
        // updated later.
        setDisplayName(m_ValueFormatter.format(valueTreeData.getIValue()));
    }

    public ValueType getValueType() {
        return m_ValueTreeData.getValueType();
    }
}
