/*
 * Supplies the UMG96RM-PN display declaration and its static and cyclic profile collections to
 * AbstractDisplayConfiguration. All three come from singletons, so every instance shares them. It
 * also gives the localized unit label used for the change-over time.
 */
package de.telranix.pasw.device.umg96rmpn.configuration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileCollection;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.AbstractDisplayConfiguration;
import de.telranix.pasw.device.umg96rmpn.configuration.displayconfiguration.CyclicDisplayProfilesUMG96RMPN;
import de.telranix.pasw.device.umg96rmpn.configuration.displayconfiguration.DisplayDeclarationUMG96RMPN;
import de.telranix.pasw.device.umg96rmpn.configuration.displayconfiguration.StaticDisplayProfilesUMG96RMPN;

/**
 * UMG96RM Display configuration implementation.
 *
 */
public class DisplayConfigUMG96RMPN extends AbstractDisplayConfiguration {

    @Override
    protected IDisplayDeclaration getDisplayDeclaration() {
        // Returns a shared singleton, not a new declaration per configuration.
        return DisplayDeclarationUMG96RMPN.getInstance();
    }

    @Override
    protected BaseProfileCollection getStaticProfiles() {
        return StaticDisplayProfilesUMG96RMPN.getInstance();
    }

    @Override
    protected BaseProfileCollection getCyclicProfiles() {
        return CyclicDisplayProfilesUMG96RMPN.getInstance();
    }

    @Override
    public String getChangeOverTimeUnit() {
        // Label text comes from the TimeUnitSecond key in this package's bundle.
        return Bundle.Device_Configuration_Display_Configuration_TimeUnitSecond();
    }

}
