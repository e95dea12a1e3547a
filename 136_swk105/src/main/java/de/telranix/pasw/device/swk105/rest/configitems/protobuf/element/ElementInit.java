package de.telranix.pasw.device.swk105.rest.configitems.protobuf.element;

import de.telranix.pasw.configuration.Element;

/**
 * element setter initializing the passed elements with initial values
 *
 */
public class ElementInit implements IElementSetter {

    /**
     * sets the initial value of the passed element
     *
     * @hint
     * {@link Element#setInitialValue(java.lang.Object) }
     * @param <V> type of element value
     * @param ele element whose value is to be set
     * @param value value to be set as element initial value
     */
    @Override
    public <V> void setValue(Element<V> ele, V value) {
        // The value is passed on as given, including the null that decoders supply for absent or
        // undecodable fields.
        ele.setInitialValue(value);
    }

    /**
     * allows activation of elements initialized with initial value (enabling
     * those elements)
     *
     * @hint
     * {@link IElementSetter#canEnableElement()}
     * @return true as all by using this setter initialized elements may be
     *         enabled
     */
    @Override
    public boolean canEnableElement() {
        // Unlike ElementDefault, values set as initial values permit enabling the element.
        return true;
    }
}
