package de.telranix.pasw.value.core.api.tag;

/**
 * Index <i>tag</i>.
 * 
 * The index qualifies a concrete variant of a type.
 */
public interface IIndex extends ITag {
	/**
	 * Selects which variant of the type is meant; builders add it through index().
	 */
	public int getIndex();
}
