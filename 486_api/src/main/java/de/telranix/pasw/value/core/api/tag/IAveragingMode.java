package de.telranix.pasw.value.core.api.tag;

/**
 * Tag that reflects the kind of averaging applied to a value.
 */
public interface IAveragingMode extends ITag {
	public static enum Mode {
		None,
		Mean,
		Maximum,
		Sum;
	}
	
	/**
	 * Returns one of the four constants None, Mean, Maximum or Sum.
	 */
	public Mode getMode();
}
