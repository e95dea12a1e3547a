package de.telranix.pasw.device.jasic.configdeclarations;

import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;

/**
 * Marker-Interface: Marker dafür, dass es ein Jasic-Config-Item ist
 */
public interface IConfigItemJasicDevice extends IConfigItemDefaultSetter {

}
