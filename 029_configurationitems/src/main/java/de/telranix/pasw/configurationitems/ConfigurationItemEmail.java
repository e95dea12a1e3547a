/*
 * Keeps one free-text recipients element, loads and saves it as a string, and splits it into
 * addresses on demand. Validation and the summary both work from that split result, so an empty or
 * blank value counts as no recipients unless the item is marked optional.
 */
package de.telranix.pasw.configurationitems;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemEmail;

import java.util.Optional;
import java.util.stream.Stream;

/**
 * This Configuration-item handles the loading, saving and validating of the e-mail addresses (separated with spaces, ; or ,)
 */
public class ConfigurationItemEmail extends AbstractConfigurationItem implements IConfigurationItemEmail {

  public static final String UNIQUE_NAME = "ConfigurationItemEmail";
  private static final String SEPARATORS = "[ ;,]+";
  /**
   * When true, validate passes even with no recipients.
   */
  private boolean m_IsOptional = false;
  private final Element<String> m_Recipients = new Element( "Recipients" );

  /**
   * The default is set before initWithDefault so the element starts as "" rather than null. The
   * element is registered through putElementAndAddPCListener before that call.
   */
  public ConfigurationItemEmail() {
    m_Recipients.setDefaultValue( "" );
    putElementAndAddPCListener( m_Recipients );
    m_Recipients.initWithDefault();
  }

  @Override
  public String getDisplayName() {
    return Bundle.ConfigurationItemEmail_DisplayName();
  }

  @Override
  public boolean validate() {
    String [] emails = getEmails();

    // Only presence is checked, not address syntax. A value of only spaces gives null, which
    // counts as absent.
    final boolean valid = m_IsOptional || emails != null;
    if ( !valid ) {
      m_Recipients.setFailure( true, Bundle.ConfigurationItemEmail_InvalidRecipients() );
    } else {
      m_Recipients.resetFailure();
    }

    return valid;
  }

  @Override
  public void load( IConfigLoader loader ) {
    ConfigLoadHelper configLoadHelper = new ConfigLoadHelper( loader );
    configLoadHelper.loadValueOfString( m_Recipients );
  }

  @Override
  public void save( IConfigSaver saver ) {
    ConfigSaveHelper configSaveHelper = new ConfigSaveHelper( saver );
    configSaveHelper.saveValueOfString( m_Recipients );
  }

  @Override
  public String getName() {
    return UNIQUE_NAME;
  }

  @Override
  public Element<String> getRecipients() {
    return m_Recipients;
  }

  @Override
  public boolean isOptional() {
    return m_IsOptional;
  }

  @Override
  public void setIsOptional( boolean optional ) {
    m_IsOptional = optional;
  }

  /**
   * @return an array filled with the mail addresses, or null if there are no recipients
   */
  public String[] getEmails() {
    final String recipients = Strings.nullToEmpty( m_Recipients.getValue() ).trim();
    return !recipients.isEmpty() ? recipients.split( SEPARATORS ) : null;
  }

  @Override
  protected void buildSummary() {
    // With no recipients, neither a title nor any detail lines are set here.
    Optional.ofNullable( getEmails() )
            .ifPresent( emails -> {
              setTitle( Bundle.Topic_Emails( emails.length ) );
              Stream.of( emails ).forEach( ( email ) -> appendLineToDetails( String.format( "→ %s", email ) ) );
            } );
  }

}
