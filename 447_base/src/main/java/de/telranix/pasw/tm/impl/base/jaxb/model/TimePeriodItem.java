/*
 * Time period item type with no own members; ImmutableTimePeriodItem extends it with the concrete
 * type, from and to values.
 */
package de.telranix.pasw.tm.impl.base.jaxb.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodItem;

import org.immutables.value.Value;

@JsonSerialize
@Value.Immutable
@Value.Style(jdkOnly = true)
public abstract class TimePeriodItem extends RepeatingItem implements ITimePeriodItem {

}
