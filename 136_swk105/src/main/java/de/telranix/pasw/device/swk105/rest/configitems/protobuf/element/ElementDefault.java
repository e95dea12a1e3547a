package de.telranix.pasw.device.swk105.rest.configitems.protobuf.element;

import de.telranix.pasw.configuration.Element;

/**
 * element setter initializing the passed elements with default values
 *
 */
public class ElementDefault implements IElementSetter {

    /**
     * sets the default value of the passed element
     *
     * @hint
     * {@link Element#setDefaultValue(java.lang.Object) }
     * @param <V> type of element value
     * @param ele element whose value is to be set
     * @param value value to be set as element default value
     */
    @Override
    public <V> void setValue(Element<V> ele, V value) {    
        // The value is passed on as given, null included; decoders hand null here for missing or
        // undecodable ProtoBuf fields.
        ele.setDefaultValue(value);
    }

    /**
     * disallows activation of elements initialized with default values
     *
     * @hint
     * {@link IElementSetter#canEnableElement()}
     * @return false as all by using this setter initialized elements will be
     *         disabled
     */
    @Override
    public boolean canEnableElement() {
        // Values written as defaults never permit enabling the element, in contrast to
        // ElementInit.
        return false;
    }
}
