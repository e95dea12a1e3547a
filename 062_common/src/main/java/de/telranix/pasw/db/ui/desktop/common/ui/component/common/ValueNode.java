/*
 * Node for a selectable value that never offers a check box; construction passes the lookup and
 * data straight to the superclass.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.component.common;

import de.telranix.pasw.configurationitems.ui.values.data.ValueSelectableData;
import de.telranix.pasw.configurationitems.ui.values.ui.ValueSelectableNode;

import org.openide.util.Lookup;

public class ValueNode extends ValueSelectableNode {

    public ValueNode(Lookup basic, ValueSelectableData data){
        super(basic, data);
    }

    /**
     * Answers false for every instance, whatever its data holds.
     */
    @Override
    public boolean isCheckable(){
        return false;
    }
}
