/*
 * Answers which ScalingType applies to a ValueType by classifying it into a
 * TopologyConfig.ValueKind and reading a cached map loaded from the preferences. The instance
 * publishes itself in its own Lookup. Its listener watches the three scaling keys; when one
 * changes, it reloads the map and cycles its Lookup entry so lookup listeners notice. The nested
 * injector holds one shared instance and returns its Lookup as the additional lookup.
 * Notifications come only from the TopologyConfig save methods that fire the registered listeners.
 */
package de.telranix.pasw.topology.ui.desktop.base;

import com.google.common.base.Preconditions;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.values.tools.ScalingType;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.impl.skill.impl.api.IValueTypeScalingHint;

import java.util.EnumMap;
import java.util.Map;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/*
 * Dieser Bridge ist eine Klasse, versorgt aus den Settings Werten aus dem UI
 * ein Lookup mit einem Objekt welches Scalings für ValueTypes liefert.
 * Registriert sich bei den Settings falls Änderungen vorkommen, nimmt dann die änderungen mit auf.
 * Per changed() wird das Objekt im Lookup selbst gecycled.
 */
public class TopoConfig2ITopologyBridge implements IValueTypeScalingHint{

  private final MyPreferenceChangeListener m_PreferenceChangeListener;
  private final InstanceContent m_IC;
  private final AbstractLookup m_Lookup;
  /**
   * updateMap fills an entry for every ValueKind, because loadDefaultScalingConfig returns one per
   * kind.
   */
  private final Map<TopologyConfig.ValueKind, ScalingType> m_Scalings;


  public TopoConfig2ITopologyBridge() {
    m_PreferenceChangeListener = new MyPreferenceChangeListener();
    m_IC = new InstanceContent();
    m_Lookup = new AbstractLookup( m_IC );
    m_Scalings = new EnumMap<TopologyConfig.ValueKind, ScalingType>( TopologyConfig.ValueKind.class );
    TopologyConfig.registerPreferenceChangeListener( m_PreferenceChangeListener );
    updateMap();
    // Added after updateMap, so the instance appears in the Lookup only once its map is filled.
    m_IC.add( this  );
  }

  @Override
  public ScalingType getFor( ValueType vt ) {
    if( vt == null ) {
      // Returns NONE for a null type without consulting the map.
      return ScalingType.NONE;
    }
    TopologyConfig.ValueKind foundValueKind = TopologyConfig.findValueKind( vt );
    // checkNotNull throws a NullPointerException carrying this message if no kind came back.
    Preconditions.checkNotNull( foundValueKind, "ValueKind unkonw for " + vt );
    // Example: a type whose value is one of the energy values maps to ENERGYVALUE. That kind
    // yields whatever was stored under ScalingType_ENERGYVALUE, or NONE if nothing was ever saved.
    return m_Scalings.get( foundValueKind );
  }

  Lookup getLookup() {
    return m_Lookup;
  }

  void changed() {
    // The content holds only this instance. Removing and re-adding it makes the Lookup report a
    // change even though the object is the same.
    m_IC.remove( this  );
    m_IC.add( this  );
  }

  private void updateMap() {
    // m_Scalings normalerweise schon befüllt. Überschreiben mit
    // den evt. geänderten werten.
    Map<TopologyConfig.ValueKind, ScalingType> scalings = TopologyConfig.loadDefaultScalingConfig();
    // Overwrites entry by entry because the field is final and is read directly by getFor.
    for( Map.Entry<TopologyConfig.ValueKind, ScalingType> entry : scalings.entrySet() ) {
      m_Scalings.put( entry.getKey(), entry.getValue() );
    }
  }

  private class MyPreferenceChangeListener implements PreferenceChangeListener {

    @Override
    public void preferenceChange( PreferenceChangeEvent evt ) {
      // Reacts only to the scaling keys such as ScalingType_POWERVALUE. DeviceImageMode events are
      // ignored.
      if(    TopologyConfig.ValueKind.GENERAL.keyString().equals(  evt.getKey() )
          || TopologyConfig.ValueKind.POWERVALUE.keyString().equals(  evt.getKey() )
          || TopologyConfig.ValueKind.ENERGYVALUE.keyString().equals(  evt.getKey() ) ) {
        // The map is reloaded before changed(), so lookup listeners that call getFor already see
        // the new values.
        updateMap();
        changed();
      }
    }
  }

  public static class TopoConfig2ITopologyBridgeInjector implements ITopologyLookupProvider {

    /**
     * Created when the injector class is initialised, so the listener registers once, and every
     * call returns the same Lookup.
     */
    private static final TopoConfig2ITopologyBridge INSTANCE = new TopoConfig2ITopologyBridge();

    @Override
    public Lookup createAdditionalLookup( Lookup lkp ) {
      // The passed lookup is not used.
      return INSTANCE.getLookup();
    }
  }
}
