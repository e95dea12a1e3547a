/*
 * Static helpers that read and write topology view settings in the NetBeans preferences node of
 * the TopologiePanel module. The settings are a scaling type per ValueKind, the device image mode
 * and the move action mode. The scaling and device image save methods build a
 * PreferenceChangeEvent themselves. They then call every registered listener synchronously on the
 * caller's thread before returning. The move action save notifies nobody. The class also sorts a
 * ValueType into a ValueKind and lists the scaling types each kind offers.
 */
package de.telranix.pasw.topology.ui.desktop.base;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.values.tools.ScalingType;
import de.telranix.pasw.topology.ui.desktop.spi.EMoveActionMode;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;
import java.util.prefs.Preferences;

import org.openide.util.NbPreferences;

/**
 * Klasse zur Verwaltung von Einstellungen welche über
 * die {@link java.util.prefs.Preferences} Api der JVM laufen.
 */
public final class TopologyConfig {

   /**
    * All members are static, so the class is never instantiated.
    */
   private TopologyConfig() {
   }

   public enum ValueKind {
      //order later on are more specific
      GENERAL,
      POWERVALUE,
      ENERGYVALUE;

      public String keyString() {
         // Gives the preference key, for example ScalingType_POWERVALUE for POWERVALUE. Listeners
         // compare event keys against the same string.
         return "ScalingType_" + this.name();
      }
   }

   public enum DeviceImageMode {
      NOIMAGE,
      STATICIMAGE,
      UPDATEDIMAGE;

      public static final String STR_KEY = "DeviceImageMode";
   }
   private static final String CFG_MOVE_ACTION_MODE = "MoveActionMode";
   /**
    * A HashSet, so registering the same listener twice keeps one entry. It is not synchronized.
    */
   private static final Set<PreferenceChangeListener> PREFCHANGELISTENERS = new HashSet<>();

   public static Map<ValueKind, ScalingType> loadDefaultScalingConfig() {
      Map<ValueKind, ScalingType> result = new EnumMap<ValueKind, ScalingType>( ValueKind.class );

      Preferences node = NbPreferences.forModule( TopologiePanel.class );
      for( ValueKind valuekind : ValueKind.values() ) {
         // Defaults to NONE when the key is absent. valueOf throws IllegalArgumentException if the
         // stored text is not a ScalingType constant name.
         final String scalingtypestring = node.get( valuekind.keyString(), ScalingType.NONE.name() );
         final ScalingType scalingtype = ScalingType.valueOf( scalingtypestring );
         result.put( valuekind, scalingtype );
      }
      return result;
   }

   public static void saveScalingConfig( ValueKind valuekind, ScalingType scalingtype ) {
      Preferences node = NbPreferences.forModule( TopologiePanel.class );
      node.put( valuekind.keyString(), scalingtype.name() );
      // Listeners get this hand-built event, not one from the Preferences notification mechanism.
      PreferenceChangeEvent evt = new PreferenceChangeEvent( node, valuekind.keyString(), scalingtype.name() );
      // A listener must not register or unregister during preferenceChange, because that changes
      // the set while it is being iterated.
      for( PreferenceChangeListener listener : PREFCHANGELISTENERS ) {
         listener.preferenceChange( evt );
      }
   }

   public static void saveScalingConfig( Map<ValueKind, ScalingType> scalings ) {
      Preferences node = NbPreferences.forModule( TopologiePanel.class );
      // One event fires per entry, right after that entry is stored. For a map holding GENERAL and
      // POWERVALUE, the bridge reloads twice, and on the first event POWERVALUE still holds its
      // old value.
      for( Map.Entry<ValueKind, ScalingType> entry : scalings.entrySet() ) {
         node.put( entry.getKey().keyString(), entry.getValue().name() );
         PreferenceChangeEvent evt = new PreferenceChangeEvent( node, entry.getKey().keyString(), entry.getValue().name() );
         for( PreferenceChangeListener listener : PREFCHANGELISTENERS ) {
            listener.preferenceChange( evt );
         }
      }
   }

   /**
    * ValueKind anhand der ValueType Informationen zusammensuchen.
    */
   public static ValueKind findValueKind( ValueType vType ) {
      ValueKind valuekind;
      // Energy is checked before power, so a value in both sets counts as ENERGYVALUE.
      // User-defined and global values are classified by their unit.
      if( Values.getEnergyValues().contains( vType.getValue() ) ) {
         valuekind = ValueKind.ENERGYVALUE;
      }
      else if( Values.getPowerValues().contains( vType.getValue() ) ) {
         valuekind = ValueKind.POWERVALUE;
      }
      else if( Values.UserDefined.equals( vType.getValue() ) || Values.GlobalValue.equals( vType.getValue() ) ) {
         // Annehmen jetzt die sind ALLE in einer Struktur/Form auf User definierten Typen
         valuekind = findUsrdefValueKind( vType );
      }
      else {
         // Any value in neither set and neither user-defined nor global is GENERAL.
         valuekind = ValueKind.GENERAL;
      }
      return valuekind;
   }

   /**
    * ValueKind anhand der Einheit bestimmen.
    */
   private static ValueKind findUsrdefValueKind( final ValueType vType ) {
      final ValueKind valuekind;
      // The unit is compared upper-cased. For example, "varh" becomes VARH and gives ENERGYVALUE,
      // while "kWh" becomes KWH, matches nothing and ends as GENERAL.
      if( "WH".equals( vType.getUnit().toUpperCase() ) || "VARH".equals( vType.getUnit().toUpperCase() ) || "VAH".equals( vType.getUnit().toUpperCase() ) ) {
         valuekind = ValueKind.ENERGYVALUE;
      }
      else if( "W".equals( vType.getUnit().toUpperCase() ) || "VAR".equals( vType.getUnit().toUpperCase() ) || "VA".equals( vType.getUnit().toUpperCase() ) ) {
         valuekind = ValueKind.POWERVALUE;
      }
      else {
         valuekind = ValueKind.GENERAL;
      }
      return valuekind;
   }

   public static Set<ScalingType> getScalingTypes( ValueKind valuekind ) {
      // EnumSet.of returns a mutable set, so the cases below can add to it. NONE and AUTO are
      // offered for every kind.
      Set<ScalingType> result = EnumSet.<ScalingType>of( ScalingType.NONE, ScalingType.AUTO );
      switch( valuekind ) {
        case ENERGYVALUE:
          result.add( ScalingType.KWH );
          result.add( ScalingType.MWH );
          result.add( ScalingType.GWH );
          break;
        case POWERVALUE:
          result.add( ScalingType.KW );
          result.add( ScalingType.MW );
          result.add( ScalingType.GW );
          break;
        // GENERAL offers only NONE and AUTO.
        default:
          break;
      }
      return result;
   }

   public static DeviceImageMode loadDeviceImageMode() {
      final Preferences node = NbPreferences.forModule( TopologiePanel.class );
      // Defaults to UPDATEDIMAGE when the key was never stored.
      String settings = node.get( DeviceImageMode.STR_KEY, DeviceImageMode.UPDATEDIMAGE.name() );
      return DeviceImageMode.valueOf( settings );
   }

   public static void saveDeviceImageMode( DeviceImageMode settings ) {
      final Preferences node = NbPreferences.forModule( TopologiePanel.class );
      node.put( DeviceImageMode.STR_KEY, settings.name() );
      final PreferenceChangeEvent evt = new PreferenceChangeEvent( node, DeviceImageMode.STR_KEY, settings.name() );
      for( PreferenceChangeListener listener : PREFCHANGELISTENERS ) {
         listener.preferenceChange( evt );
      }
   }

   public static void registerPreferenceChangeListener( PreferenceChangeListener listener ) {
      PREFCHANGELISTENERS.add( listener );
   }

   /**
    * Removing a listener that was never registered has no effect.
    */
   public static void unregisterPreferenceChangeListener( PreferenceChangeListener listener ) {
      PREFCHANGELISTENERS.remove( listener );
   }

   public static final void saveMoveActionMode( EMoveActionMode mode ) {
      final Preferences node = NbPreferences.forModule( TopologiePanel.class );
      // Stored without notifying any listener.
      node.put( CFG_MOVE_ACTION_MODE, mode.name() );
   }

   public static EMoveActionMode loadMoveActionMode() {
      final Preferences node = NbPreferences.forModule( TopologiePanel.class );
      // Defaults to FREE when nothing has been stored.
      final String settings = node.get( CFG_MOVE_ACTION_MODE, EMoveActionMode.FREE.name() );
      return EMoveActionMode.valueOf( settings );
   }
}
