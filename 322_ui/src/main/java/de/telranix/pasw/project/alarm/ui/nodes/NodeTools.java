package de.telranix.pasw.project.alarm.ui.nodes;

import java.util.Set;

import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

public class NodeTools {

    /**
     * Collects the names of all {@link Node.Property} instances in all
     * {@link Node.PropertySet}s of the {@link Sheet}. The given set is
     * cleared first.
     *
     * @param props the set receiving the property names
     * @param s the sheet whose property names are collected
     */
    public static void buildProperyNameSet(Set<String> props, Sheet s) {
        props.clear();
        // Names from all property sets end up in one set, so a name used in two sets is stored
        // only once.
        for (Node.PropertySet propertySet : s.toArray()) {
            for (Node.Property<?> property : propertySet.getProperties()) {
                props.add(property.getName());
            }
        }
    }
}
