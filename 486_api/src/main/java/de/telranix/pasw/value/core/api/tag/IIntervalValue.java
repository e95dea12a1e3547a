package de.telranix.pasw.value.core.api.tag;

/**
 * Tag of this type indicates that a value is an interval value.
 */
public interface IIntervalValue extends ITag {
	
}
