/*
 * Holds the three font names and a monospace flag that JAXB writes out as elements for configuring
 * the FOP engine. Each name starts from the IFontRegistry service found through the default Lookup
 * and can then be overridden through the setters. The XML element names come from the getter
 * annotations, not from the fields.
 */
package de.telranix.pasw.fop.core.api;

import de.telranix.pasw.fop.core.spi.IFontRegistry;

import javax.xml.bind.annotation.XmlElement;

import org.openide.util.Lookup;

/**
 * JaxB annotated font names used to configure the FOP engine.
 *
 */
public class JaxBFontPropertiesContainer {
  private String m_NormalFontName;
  private String m_BoldFontName;
  private String m_MonoFontName;
  /**
   * The registry supplies no monospace value, so it stays false until setMonospace is called.
   */
  private boolean m_Monospace = false;

  /**
   * An IFontRegistry must already be registered in the default Lookup, because the lookup result
   * is used without a check.
   */
  public JaxBFontPropertiesContainer() {
    // font names are taken from the registered font registry
    IFontRegistry fontRegistry = Lookup.getDefault().lookup(IFontRegistry.class );
    m_NormalFontName = fontRegistry.getNormalFontName();
    m_BoldFontName = fontRegistry.getBoldFontName();
    m_MonoFontName = fontRegistry.getMonoFontName();
  }

  public void setMonoFontName( String monoFontName ) {
    this.m_MonoFontName = monoFontName;
  }

  public void setNormalFontName( String normalFontName ) {
    this.m_NormalFontName = normalFontName;
  }

  public void setBoldFontName( String boldFontName ) {
    this.m_BoldFontName = boldFontName;
  }

  public void setMonospace( boolean monospace ) {
    this.m_Monospace = monospace;
  }

  @XmlElement( name = "monoFont" )
  public String getMonoFontName() {
    return m_MonoFontName;
  }

  @XmlElement( name = "normalFont" )
  public String getNormalFontName() {
    return m_NormalFontName;
  }

  @XmlElement( name = "boldFont" )
  public String getBoldFontName() {
    return m_BoldFontName;
  }

  /**
   * The annotation maps this boolean getter to the monospace element despite its get prefix.
   */
  @XmlElement( name = "monospace" )
  public boolean getMonospace() {
    return m_Monospace;
  }
}
