/*
 * Single-operation contract that DeleteCorruptItemAction calls when its action fires.
 */
package de.telranix.pasw.project.customtrees.cookies;

public interface IDeleteCorruptItemFromTreeCookie {

    public void deleteItem();
}
