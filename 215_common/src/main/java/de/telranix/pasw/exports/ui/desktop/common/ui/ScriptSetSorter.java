/*
 * Orders a set of script elements into a new list by each script's display name, using natural
 * String order. An element whose display name cannot be reached, because the element, its script
 * or the name is null, sorts after all named ones; the input set is not changed, and an empty set
 * gives an empty list.
 */
package de.telranix.pasw.exports.ui.desktop.common.ui;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.telranix.pasw.scripting.gridvis.script.api.configitems.IScriptConfigurationItem.GridVisScriptElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public final class ScriptSetSorter {

    private ScriptSetSorter() {
    }

    public static List<GridVisScriptElement> createdSortedScriptList(Set<GridVisScriptElement> scriptSet) {

        List<GridVisScriptElement> scriptList = new ArrayList<>(scriptSet);
        scriptList.sort(new ScriptComparator());
        return scriptList;
    }

    private static class ScriptComparator implements Comparator<GridVisScriptElement> {

        @Override
        public int compare(GridVisScriptElement ele1, GridVisScriptElement ele2) {
            String name1 = getScriptDisplayName(ele1);
            String name2 = getScriptDisplayName(ele2);
            // Case-sensitive compareTo order, so "Zeta" sorts before "alpha", and "beta", null,
            // "Alpha" become "Alpha", "beta", null.
            return ComparisonChain.start()
                    .compare(name1, name2, Ordering.natural().nullsLast())
                    .result();
        }

        /**
         * A null at any step of the chain yields null, which nullsLast places at the end.
         */
        private String getScriptDisplayName(GridVisScriptElement ele) {
            return Optional
                    .ofNullable(ele)
                    .map(GridVisScriptElement::getGridVisScript)
                    .map(IGridVisScript::getDisplayName)
                    .orElse(null);
        }

    }
}
