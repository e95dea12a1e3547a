package de.telranix.pasw.value.core.api.tag;

/**
 * An integer designating the position where to place its bearer in a list of defined order.
 */
public interface ISortKey extends ITag {
	/**
	 * Position of the bearer in an ordered list, as passed to ISortKeyFactory.of.
	 */
	public int getSortKey();
}
