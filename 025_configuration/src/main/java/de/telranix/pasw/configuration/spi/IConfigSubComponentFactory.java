/*
 * Builds a Swing component for configuration items of the class that getTargetClass reports.
 */
package de.telranix.pasw.configuration.spi;

import javax.swing.JComponent;

public interface IConfigSubComponentFactory
{
    Class<? extends IConfigurationItem> getTargetClass();
    JComponent createNew(IConfigurationItem item);
}
