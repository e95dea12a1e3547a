/*
 * Leaf node that carries one read-only String property, so it shows a fixed message in a column
 * view.
 */
package de.telranix.pasw.ui;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;

/**
 * Info node. One column.
 *
 * Example: [Explorer-Root] | ...
 *
 */
public class InfoNode extends AbstractNode {

    private final String m_Info;
    private String m_PropNameForColumn;

    public InfoNode(String message, String propNameForColumn) {
        super(Children.LEAF);

        m_Info = message;
        m_PropNameForColumn = propNameForColumn;
    }

    @Override
    protected Sheet createSheet() {
        // Extends the base sheet, so any properties already defined there are kept.
        Sheet sheet = super.createSheet();
        Sheet.Set propertiesSet = Sheet.createPropertiesSet();

        propertiesSet.setName("info");
        propertiesSet.setDisplayName("Info");

        // The property name is the caller's column name, so a table whose column shows that
        // property shows the message there. Its display name and description are both "Info", and
        // getValue always returns the text given at construction.
        propertiesSet.put(new PropertySupport.ReadOnly<String>(m_PropNameForColumn, String.class, "Info", "Info") {

            @Override
            public String getValue() throws IllegalAccessException, InvocationTargetException {
                return m_Info;
            }
        });

        sheet.put(propertiesSet);
        return sheet;
    }
}
