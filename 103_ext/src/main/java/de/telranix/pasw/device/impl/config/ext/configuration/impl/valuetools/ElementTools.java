/*
 * Builds a detached copy of a configuration element with the same name, passing its default,
 * initial and current values through a function, for example a scaler.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.valuetools;

import com.google.common.base.Function;

import de.telranix.pasw.configuration.Element;

/**
 * Tools for elements.
 *
 */
public final class ElementTools {
    
    private ElementTools() {}
    
    /**
     * A null element yields null; otherwise copyFunction receives each value as is, including null
     * ones.
     */
    public static < T > Element< T > createCopyElement( final Element< T> ele, final Function< T, T > copyFunction ) {
        final Element< T > copyEle;
        if( ele != null ) {
            copyEle = new Element< T >( ele.getName() );
            copyEle.setDefaultValue( copyFunction.apply( ele.getDefaultValue() ) );
            copyEle.setInitialValue( copyFunction.apply( ele.getInitialValue() ) );
            copyEle.setValue( copyFunction.apply( ele.getValue() ) );
        } else {
            copyEle = null;
        }
        return copyEle;
    }

}
