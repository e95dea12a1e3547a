package de.telranix.pasw.scheduling.onlinerecording.tools;

public final class SaveTimeCheck {

	private SaveTimeCheck() {
	}

	/**
	 * Checks whether the next save is due. The timebase is given in seconds and the last save time in
	 * milliseconds. The last save is aligned down to a multiple of the timebase, so the next save is due
	 * once the given minute reaches the following interval boundary.
	 */
	public static boolean isTimeForNextSave(int timebase, long lastSaveTime, long timeMinute) {
		// Integer division: a timebase under 60 seconds gives 0, so the alignment below throws
		// ArithmeticException, and 90 seconds counts as 1.
		final int timeBaseInMinute = timebase / 60;
		final long lastSaveMinute = (lastSaveTime / 1000) / 60;
		// With a 15-minute base, a last save at minute 37 aligns to 30, so the next save is due at
		// 45.
		final long expLastSaveMinute = (lastSaveMinute / timeBaseInMinute) * timeBaseInMinute;
		final long expNextSaveMinute = expLastSaveMinute + timeBaseInMinute;
		return timeMinute >= expNextSaveMinute;
	}

}
