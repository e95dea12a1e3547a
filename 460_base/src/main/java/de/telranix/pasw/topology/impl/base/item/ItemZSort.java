/*
 * Returns a new list of the given controllers sorted by the ascending z value of each one's
 * position skill; the input collection is not reordered.
 */
package de.telranix.pasw.topology.impl.base.item;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.skill.IPositionSkillController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;

public class ItemZSort {

    public static ArrayList<IItemController> sortByZ(
            Collection<? extends IItemController> allInstances) {
        ArrayList<IItemController> zSortedList = new ArrayList(allInstances);
        // Keyed by identity, so each controller's z is looked up once per sort even if `equals` is
        // overridden. `Collections.sort` is stable, so z values 3, 1, 3 give the 1 first, then the
        // two 3s in input order.
        final IdentityHashMap<IItemController,Integer> identityHashMap = new IdentityHashMap<IItemController, Integer>();
        Collections.sort(zSortedList, new Comparator<IItemController>() {
            @Override
            public int compare(IItemController o1, IItemController o2) {
                
                int z1 = getZ(o1);
                int z2 = getZ(o2);
                return Integer.compare(z1, z2);
            }

            private int getZ(IItemController controller) {
                Integer get = identityHashMap.get(controller);
                if(get == null){
                    // A controller whose lookup has no `IPositionSkillController` gives null here,
                    // and reading its z then throws.
                    IPositionSkillController posSkill = controller.getLookup().
                            lookup(IPositionSkillController.class);
                    
                    identityHashMap.put(controller, posSkill.getZ());
                    get = posSkill.getZ();
                }
                return get;
            }
        });
        return zSortedList;
    }
}
