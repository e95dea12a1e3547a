package de.telranix.pasw.value.core.api.tag;

/**
 * Tag holding an energy calculation mode.
 * <p>
 * It has a {@link #getMode()} where the calculation mode itself is saved. <br />
 */
public interface IEnergyCalcMode extends ITag {
  Mode getMode();

  /**
   * Renaming or reordering constants changes their name() and ordinal() results.
   */
  enum Mode {
    Avg, Interval, Backstop, NoBackstop
  }
}
