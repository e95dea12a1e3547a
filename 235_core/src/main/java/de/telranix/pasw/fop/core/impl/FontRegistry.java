package de.telranix.pasw.fop.core.impl;

import de.telranix.pasw.fop.core.spi.IFontRegistry;

import java.awt.Font;
import java.net.URI;

import org.openide.util.lookup.ServiceProvider;

/**
 * Default font registry: the base-14 font families every FOP renderer knows, no extra font
 * directory.
 */
@ServiceProvider(service = IFontRegistry.class)
public class FontRegistry implements IFontRegistry {

  private static final String SANS = "Helvetica";
  private static final String MONO = "Courier";
  private static final int SIZE = 10;

  @Override
  public String getNormalFontName() {
    return SANS;
  }

  @Override
  public String getBoldFontName() {
    return SANS;
  }

  @Override
  public String getMonoFontName() {
    return MONO;
  }

  @Override
  public Font getNormalFont() {
    return new Font(Font.SANS_SERIF, Font.PLAIN, SIZE);
  }

  @Override
  public Font getBoldFont() {
    return new Font(Font.SANS_SERIF, Font.BOLD, SIZE);
  }

  @Override
  public Font getMonoFont() {
    return new Font(Font.MONOSPACED, Font.PLAIN, SIZE);
  }

  /**
   * No font directory: only the base-14 fonts are used.
   */
  @Override
  public URI getFontDirectory() {
    return null;
  }
}
