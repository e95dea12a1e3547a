/*
 * Supplies an IDataProvider through its one create method.
 */
package de.telranix.pasw.configuration.impl;

import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;

public interface IMinimalDataProviderFactory {

    IDataProvider create();
    
}
