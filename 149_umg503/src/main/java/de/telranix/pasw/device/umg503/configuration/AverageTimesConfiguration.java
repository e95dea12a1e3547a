/*
 * Keeps one time-base element per value type listed by AvgTimeIndexMap, each defaulting to 15
 * minutes, and hands the map of these elements to the TimeBaseConfig given to the constructor. The
 * instance listens to its own elements and calls back into that TimeBaseConfig whenever an
 * existing value changes. The static helpers find the instance inside an IConfiguration by
 * interface and then by concrete class. They then reach the shared TimeBaseConfig and copy its
 * time bases into the elements as initial values. Saving writes nothing.
 */
package de.telranix.pasw.device.umg503.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseAverageTimesConfiguration2;
import de.telranix.pasw.device.umg503.configuration.recording.TimeBaseMap;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Definition der einzustellenden Zeiten für die Bildung der maximalen und minimalen gleitenden Durchschnittswerte.
 */
public class AverageTimesConfiguration extends BaseAverageTimesConfiguration2
      implements PropertyChangeListener
{

   private static final String HTMLLINEBREAK = "<br>";
   /**
    * Keyed by the ValueTypes from AvgTimeIndexMap.getValueTypeList(); getAverageTime returns null
    * for any other ValueType.
    */
   private final Map<ValueType, Element<TimeBaseValues>> m_MapValueType2AvgTimes;
   /**
    * Shared with the caller; it receives the element map once and is notified of every later
    * change of an element value.
    */
   private final TimeBaseConfig m_TimeBaseConfig;

   /**
    * Konstruktor.
    *
    * @param timebaseconfig Zeitbasenkonfiguration
    */
   public AverageTimesConfiguration(TimeBaseConfig timebaseconfig)
   {
      super();
      m_MapValueType2AvgTimes = new HashMap<>();
      m_TimeBaseConfig = timebaseconfig;
      Element<TimeBaseValues> ele = null;
      for (ValueType valuetype : AvgTimeIndexMap.getValueTypeList()) {
         // The element name is "AVGTIME" followed by the enum names of value and type, e.g.
         // U_Effective on L1 gives "AVGTIMEU_EffectiveL1"; propertyChange checks for this
         // "AVGTIME" prefix.
         ele = new Element<>("AVGTIME" + valuetype.getValue().name() + valuetype.getType().name(),
                             getPropertyChangeSupport());
         m_MapValueType2AvgTimes.put(valuetype, ele);
         putElement(ele.getName(), ele);
         // Only the default is set here; the initial value comes later from loadAvgTimesConfig.
         ele.setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
         // Registering this instance on each element is what routes user edits back to
         // TimeBaseConfig through propertyChange.
         ele.addPropertyChangeListener(this);
      }
      // Done after the loop, so TimeBaseConfig receives the map with every element already created
      // and registered.
      m_TimeBaseConfig.setAvgTimesEleMap(m_MapValueType2AvgTimes);

   }

   /*
    * (non-Javadoc)
    *
    * @see de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem#getDisplayName()
    */
   @Override
   public String getDisplayName()
   {
      return Bundle.Device_AverageTimes();
   }

   /*
    * (non-Javadoc)
    *
    * @see de.telranix.pasw.device.core.config.api.configuration.IValidatable#validate()
    */
   @Override
   public boolean validate()
   {
      return true;
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration2#getValueTypes()
    */
   @Override
   public List<ValueType> getValueTypes()
   {
      return AvgTimeIndexMap.getValueTypeList();
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration2#getAverageTimes()
    */
   @Override
   public Set<TimeBaseValues> getAverageTimes()
   {
      // Every value type offers the same choice of time bases, taken from TimeBaseMap.
      return TimeBaseMap.getTimeBaseValues();
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration2#getAverageTime
    * (de.telranix.pasw.value.core.legacy.api.ValueType)
    */
   @Override
   public Element<TimeBaseValues> getAverageTime(ValueType valuetype)
   {
      // Null when the ValueType is not one of the types created in the constructor.
      return m_MapValueType2AvgTimes.get(valuetype);
   }

   /*
    * (non-Javadoc)
    *
    * @see de.telranix.pasw.device.core.config.ext.api.configuration.IConfigurationItem#getSpecialHint()
    */
   @Override
   public String getSpecialHint()
   {
      // The hint is an HTML fragment: five bundle texts separated by line breaks, with no closing
      // tag.
      StringBuilder sbuild = new StringBuilder("<html>");

      sbuild.append(Bundle.AvgTimeConfig_UMG503_Hint1());
      sbuild.append(HTMLLINEBREAK);
      sbuild.append(Bundle.AvgTimeConfig_UMG503_Hint2());
      sbuild.append(HTMLLINEBREAK);
      sbuild.append(Bundle.AvgTimeConfig_UMG503_Hint3());
      sbuild.append(HTMLLINEBREAK);
      sbuild.append(Bundle.AvgTimeConfig_UMG503_Hint4());
      sbuild.append(HTMLLINEBREAK);
      sbuild.append(Bundle.AvgTimeConfig_UMG503_Hint5());

      return sbuild.toString();
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
    */
   @Override
   public void propertyChange(PropertyChangeEvent evt)
   {
      // Events whose name ends with ":Failure" are ignored. An element's first assignment from
      // null also does not reach TimeBaseConfig; only changes of an existing value do.
      if (!evt.getPropertyName().endsWith(":Failure")) {
         if (evt.getPropertyName().startsWith("AVGTIME") && evt.getOldValue() != null) {
            // auf erkannte Veränderung reagieren
            m_TimeBaseConfig.avgtimesChanged();
         }
      }
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem#setDefaults()
    */
   public void setDefaults()
   {
   }

   //----------

   /**
    * Das zur AvgTimeConfiguration gehörende Zeitbasenobjekt aus der PasW-Konfiguration ermitteln.
    *
    * @param config Konfiguration
    * @return Zeitbasen-Konfiguration; <code>null</code>, wenn nicht vorhanden
    */
   public static TimeBaseConfig getTimeBaseConfig(final IConfiguration config)
   {
      // Stays null when the configuration has no such item or when the item is another
      // implementation of IAverageTimesConfiguration2.
      TimeBaseConfig timebaseconfig = null;
      if (config.hasConfigurationItem(IAverageTimesConfiguration2.class)) {
         IAverageTimesConfiguration2 iAvgTimesConfig = config.getConfigurationItem(IAverageTimesConfiguration2.class);
         if (iAvgTimesConfig instanceof AverageTimesConfiguration) {
            AverageTimesConfiguration avgtimesconfig = (AverageTimesConfiguration)iAvgTimesConfig;
            timebaseconfig = avgtimesconfig.m_TimeBaseConfig;
         }
      }
      return timebaseconfig;
   }

   /**
    * Lädt die gespeicherte ZeitbasenConfiguration und belegt damit diese Konfiguration.
    *
    * @param config
    * @param configreader
    */
   public static void loadAvgTimesConfig(final IConfiguration config,
                                         final ConfigReader configreader)
   {
      // Precondition: the TimeBaseConfig must already hold the device values, since only its
      // current time bases are copied over; configreader is not read here.
      if (config.hasConfigurationItem(IAverageTimesConfiguration2.class)) {
         IAverageTimesConfiguration2 iAvgTimesConfig = config.getConfigurationItem(IAverageTimesConfiguration2.class);
         if (iAvgTimesConfig instanceof AverageTimesConfiguration) {
            AverageTimesConfiguration avgtimesconfig = (AverageTimesConfiguration)iAvgTimesConfig;
            TimeBaseConfig timebaseconfig = avgtimesconfig.m_TimeBaseConfig;
            // Every type in TimeBaseConfig's list must also be a key of the element map, otherwise
            // getAverageTime returns null and setInitialValue fails with a NullPointerException.
            for (ValueType vtype : TimeBaseConfig.getValueTypeList()) {
               TimeBaseValues avgtime = timebaseconfig.getAvgTime(vtype);
               avgtimesconfig.getAverageTime(vtype).setInitialValue(avgtime);
            }
         }
      }
   }

   /**
    * Leere Implementierung; schreibt nichts in configreader.
    *
    * @param config
    * @param configreader
    */
   public static void saveAvgTimesConfig(final IConfiguration config,
                                         final ConfigReader configreader)
   {
   }
}
