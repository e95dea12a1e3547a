package de.telranix.pasw.topology.impl.imagewidget;

import java.util.ArrayList;
import java.util.Collection;

public class ImageItemControllerList extends ArrayList<IImageItemController> {

    
    /**
     * This one instance is shared by every caller. It is a mutable ArrayList, so adding to it
     * changes it for all of them.
     */
    public static final ImageItemControllerList EMPTY = new ImageItemControllerList();
    
    /**
     * Constructs an empty list with an initial capacity of ten.
     */
    public ImageItemControllerList() {
        super();
    }

    /**
     * Constructs a list containing the elements of the specified
     * collection, in the order they are returned by the collection's
     * iterator.
     *
     * @param c the collection whose elements are to be placed into this list
     * @throws NullPointerException if the specified collection is null
     */
    public ImageItemControllerList(Collection<? extends IImageItemController> c) {
        super(c);
    }

    /**
     * Constructs an empty list with the specified initial capacity.
     *
     * @param initialCapacity the initial capacity of the list
     * @throws IllegalArgumentException if the specified initial capacity
     *                                  is negative
     */
    public ImageItemControllerList(int initialCapacity) {
        super(initialCapacity);
    }
    
    
    
    
    /**
     * Copies each item through its own deepCopy and keeps the order. Listeners registered on the
     * items are not carried over.
     */
    public ImageItemControllerList deepCopy() {
        ImageItemControllerList imageItemControllerList
                                   = new ImageItemControllerList();
        for (IImageItemController iImageItemController : this)
            imageItemControllerList.add(iImageItemController.deepCopy());
        return imageItemControllerList;
    }
    
}
