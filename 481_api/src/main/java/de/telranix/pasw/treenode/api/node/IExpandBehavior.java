/*
 * Contract with a single boolean query, shouldExpand, answering whether to expand.
 */
package de.telranix.pasw.treenode.api.node;

public interface IExpandBehavior {

    boolean shouldExpand();

}
