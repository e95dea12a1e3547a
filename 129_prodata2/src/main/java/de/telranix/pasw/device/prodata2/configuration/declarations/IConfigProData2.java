/*
 * Marker type that adds no members of its own to IConfigItemDefaultSetter.
 */
package de.telranix.pasw.device.prodata2.configuration.declarations;

import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;

public interface IConfigProData2 extends IConfigItemDefaultSetter {
}
