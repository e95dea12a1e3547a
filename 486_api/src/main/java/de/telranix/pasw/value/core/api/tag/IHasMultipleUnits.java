package de.telranix.pasw.value.core.api.tag;

/**
 * Value has multiple possible units
 */
public interface IHasMultipleUnits extends ITag {
}
