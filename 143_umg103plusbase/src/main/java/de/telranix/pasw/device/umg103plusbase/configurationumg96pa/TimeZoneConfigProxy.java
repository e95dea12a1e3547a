package de.telranix.pasw.device.umg103plusbase.configurationumg96pa;

import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimezone;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.timezone.ITimeZoneIDSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;

import java.util.List;
import java.util.Optional;

/**
 * <b>Purpose:</b>
 * <br><br>
 * This class bundles the
 * {@code ConfigurationItem}s for the timezone parameters
 * and the timezone ID
 * <br><br>
 */
public class TimeZoneConfigProxy extends
                                 AbstractConfigurationItem
                                 implements
                                 IConfigItemFactory<TimeZoneConfigProxy>
{

   /**
    * the item to store the timezone related parameters to
    */
   private final ITimezone           m_TimeZoneParamsCfg;
   /**
    * the item to store the timezone ID related parameters to
    */
   private final ITimeZoneIDSettings m_TimeZoneIDCfg;


   /**
    * Constructor<br><br>
    * 
    * @param timeZoneParamsCfg
    *           storage for timezone parameters
    * @param timeZoneIDCfg
    *           storage for the timezone ID
    */
   public TimeZoneConfigProxy(ITimezone timeZoneParamsCfg, ITimeZoneIDSettings timeZoneIDCfg)
   {
      super();
      m_TimeZoneParamsCfg = timeZoneParamsCfg;
      m_TimeZoneIDCfg = timeZoneIDCfg;

   }


   @Override
   public Class<TimeZoneConfigProxy> getConfigClass()
   {
      return TimeZoneConfigProxy.class;
   }


   @Override
   public TimeZoneConfigProxy getItem()
   {
      return this;
   }


   @Override
   public String getDisplayName()
   {
      return "";
   }


   /**
    * Returns the nested timezone parameter item as passed in. It may be null.
    */
   @IgnoreForElementExtractor
   public ITimezone getTimeZoneParamsConfig()
   {
      return m_TimeZoneParamsCfg;
   }


   @IgnoreForElementExtractor
   public ITimeZoneIDSettings getTimeZoneIDSettings()
   {
      return m_TimeZoneIDCfg;
   }


   @Override
   public boolean validate()
   {
      // A missing nested item counts as valid. Both items are validated separately before
      // combining, so each one sets its own failure state.
      boolean validateResultTimeZoneParams = m_TimeZoneParamsCfg == null || m_TimeZoneParamsCfg.validate();
      boolean validateResultTimeZoneIDSettings = m_TimeZoneIDCfg == null || m_TimeZoneIDCfg.validate();
      return validateResultTimeZoneParams && validateResultTimeZoneIDSettings;
   }


   @Override
   public void saveConfig(IConfigWriter writer)
   {
      // nothing to save here, the nested config items are not saved by this proxy

   }


   @SuppressWarnings("boxing")
   @Override
   public boolean hasChanged()
   {
      // Reports a change if this item or either nested item changed. Missing nested items count as
      // unchanged, and the || skips the remaining checks once a change is found.
      boolean result = super.hasChanged();
      result = result || Optional.ofNullable(m_TimeZoneParamsCfg)
                                 .map(IConfigurationItem::hasChanged)
                                 .orElse(false);
      result = result || Optional.ofNullable(m_TimeZoneIDCfg)
                                 .map(IConfigurationItem::hasChanged)
                                 .orElse(false);
      return result;
   }


   @Override
   public void loadConfig(IConfigReader reader, List<Message> errList)
   {
      // nothing to load here, the nested config items are not loaded by this proxy
   }


   @Override
   public String getSaveID()
   {
      // This ID is fixed, yet saveConfig and loadConfig store nothing under it. The nested items
      // persist themselves.
      return "Device.TimeZoneProxyConfig";
   }
}
