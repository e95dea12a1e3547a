package de.telranix.pasw.value.core.api.tag;

/**
 * Category membership <i>tag</i>.
 * 
 * This tag reflects a type category.
 */
public interface ICategory extends ITag {
	/**
	 * @return Name of category tag.
	 */
	public String getName();
}
