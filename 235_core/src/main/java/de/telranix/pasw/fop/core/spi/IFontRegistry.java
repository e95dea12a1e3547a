package de.telranix.pasw.fop.core.spi;

import java.awt.Font;
import java.net.URI;

/**
 * Service interface providing the fonts used by FOP.
 *
 */
public interface IFontRegistry {

  /**
   * Get the current normal font fop config name.
   * @return Current normal font name
   */
  String getNormalFontName();

  /**
   * Get the current bold font fop config name.
   * @return Current bold font name
   */
  String getBoldFontName();

  /**
   * Get the current mono font fop config name.
   * @return Current mono font name
   */
  String getMonoFontName();

  /**
   * Get the current normal font.
   * @return Current normal font
   */
  Font getNormalFont();

  /**
   * Get the current bold font.
   * @return Current bold font
   */
  Font getBoldFont();

  /**
   * Get the current mono font.
   * @return Current mono font
   */
  Font getMonoFont();

  /**
   * The font directory.
   * @return the font directory.
   */
  URI getFontDirectory();
}
