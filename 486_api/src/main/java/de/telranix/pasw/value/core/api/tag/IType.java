package de.telranix.pasw.value.core.api.tag;

/**
 * A type is the abstract description of a data provider.
 * Types themselves do not contain any actual information of the measured value.
 */
public interface IType extends ITag {
	/**
	 * @return Descriptive name of a type.
	 */
	public String getName();
}
