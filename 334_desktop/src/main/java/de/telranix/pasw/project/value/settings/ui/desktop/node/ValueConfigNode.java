/*
 * Represents one IValueCookie as a leaf node. Its display name comes from the project's default
 * value-name formatter. Its property sheet carries a formatting set with colour, fractional-digit
 * and scaling-range properties. All three properties receive the same project and value, and they
 * read and write that value's settings through the project.
 */
package de.telranix.pasw.project.value.settings.ui.desktop.node;

import de.telranix.pasw.device.impl.valuetree.valuetree.IValueCookie;
import de.telranix.pasw.project.value.settings.ui.desktop.node.property.ColorProperty;
import de.telranix.pasw.project.value.settings.ui.desktop.node.property.FractionalDigitsProperty;
import de.telranix.pasw.project.value.settings.ui.desktop.node.property.ScalingRangeProperty;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import org.netbeans.api.project.Project;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Sheet;
import org.openide.util.Lookup;

public class ValueConfigNode extends AbstractNode {

    private final IValue m_Value;
    private final Project m_Project;

    public ValueConfigNode(IValueCookie valueCookie) {
        super(Children.LEAF);
        m_Value = valueCookie.getValue();
        m_Project = valueCookie.getProject();

        final Lookup lookup = valueCookie.getProject().getLookup();
        final IValueNameFormatterFactory valueNameFormatterFactory =
                lookup.lookup(IValueNameFormatterFactory.class);

        // The project lookup must supply this factory; the check runs only when assertions are
        // enabled.
        assert valueNameFormatterFactory != null : "No instance of IValueNameFormatterFactory in lookup";

        final IValueNameFormatter forValueType =
                valueNameFormatterFactory.forValueTypeDefault();

        setDisplayName(forValueType.format(m_Value));
    }

    @Override
    protected Sheet createSheet() {
        // The formatting set is added to the sheet from the base class, and put replaces any set
        // already stored under the same name.
        Sheet result = super.createSheet();
        result.put(createPropertiesSet());
        return result;
    }

    private Sheet.Set createPropertiesSet() {
        Sheet.Set result = Sheet.createPropertiesSet();
        // Renames the set from the default properties set name, since the name is the key under
        // which the sheet stores the set.
        result.setName("ValueConfigNode.PropSet");
        result.setDisplayName(Bundle.ValueConfigNode_PropSet_Formatting());
        
        result.put(new ColorProperty(m_Project, m_Value));
        result.put(new FractionalDigitsProperty(m_Project, m_Value));
        result.put(new ScalingRangeProperty(m_Project, m_Value));
        
        return result;
    }
}
