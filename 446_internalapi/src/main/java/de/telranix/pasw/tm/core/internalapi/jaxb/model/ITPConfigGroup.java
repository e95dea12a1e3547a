/*
 * Config group fixed to time period configs with plain group info.
 */
package de.telranix.pasw.tm.core.internalapi.jaxb.model;

public interface ITPConfigGroup extends IConfigGroup<ITimePeriodConfig, IGroupInfo> {

}
