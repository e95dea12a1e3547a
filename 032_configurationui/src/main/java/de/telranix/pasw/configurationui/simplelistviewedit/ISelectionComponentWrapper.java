package de.telranix.pasw.configurationui.simplelistviewedit;

import de.telranix.pasw.configuration.Element;

import java.util.Set;

import javax.swing.JComponent;

/**
 * Defines a decorator for a component that will be shown in a row
 * to edit a selection of values
 * @param <T> the type of the selectable values
 */
public interface ISelectionComponentWrapper<T> {

    /**
     * Replaces the element that holds the selected editable values
     * @param ele the underlying editable element 
     */
    public void setElement(Element<Set<T>> ele);

    /**
     * Returns the editable component that will be added to the 
     * panel expand layout 
     * @param withNameExtension if true the decorator adds additional 
     *      information to the representation of the decorated object  
     * @return the editable component
     */
    public JComponent getEditComponent(boolean withNameExtension);

    /**
     * releases all resources, detaches all listeners 
     */
    public void clearEditor();

    /**
     * enables / disables the whole component 
     * @param enable true to enable, false to disable
     */
    public void enableComponent(boolean enable);
    
}
