/*
 * Config group fixed to time instant configs with plain group info.
 */
package de.telranix.pasw.tm.core.internalapi.jaxb.model;

public interface ITIConfigGroup extends IConfigGroup<ITimeInstantConfig, IGroupInfo> {

}
