package de.telranix.pasw.configurationitems;

import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configurationitems.device.filter.DeviceListFilterHelper;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.devices.DeviceFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * This ConfigurationItem handles the interaction with the GUI for selecting
 * devices that will be added to a wizard step.
 */
public class ConfigurationItemDeviceList extends AbstractConfigurationItemList<DeviceInformationListItem> implements
        IDeviceListConfigSubItem {

  private static final String UNIQUE_NAME = "ConfigurationItemDevices";
  private final List<DeviceInformationListItem> m_DeviceList;
  /**
   * Accept-all until a filter is set; setFilter() restores this when given null.
   */
  private Predicate<DeviceInformationListItem> m_Predicate = ( d ) -> true;

  /**
   * Creates a new ConfigurationItemDeviceList
   *
   * @param devices DeviceInformation elements that should be shown for
   * selection
   */
  public ConfigurationItemDeviceList( List<DeviceInformation> devices ) {
    // No filters, so every device is offered.
    this( devices, EnumSet.noneOf( DeviceFilter.class ) );
  }

  /**
   * Creates a new ConfigurationItemDeviceList
   *
   * @param devices DeviceInformation elements that should be shown for
   * selection
   * @param filters the filters that will be applied, only allowed devices will
   * be shown
   */
  public ConfigurationItemDeviceList( List<DeviceInformation> devices, Set<DeviceFilter> filters ) {
    this( devices, filters.toArray( new DeviceFilter[filters.size()] ) );
  }

  /**
   * Creates a new ConfigurationItemDeviceList
   *
   * @param devices DeviceInformation elements that should be shown for
   * selection
   * @param filters the filters that will be applied, only allowed devices will
   * be shown
   */
  public ConfigurationItemDeviceList( List<DeviceInformation> devices, DeviceFilter... filters ) {
    super( "DEVICES" );

    // Wrapped once here; filters are applied when the items are read in getListItems(), so
    // changing filters never removes devices from this list.
    m_DeviceList = devices.stream()
            .map( dev -> new DeviceInformationListItem( dev ) )
            .collect( Collectors.toList() );

    // Fires the "ListItems" change already during construction.
    setFilters( filters );
  }

  /**
   * Adds additional filters to the current active filters.
   *
   * @param additional set of DeviceFilters
   */
  public final void addFilters( Set<DeviceFilter> additional ) {
    addFilters( additional.toArray( new DeviceFilter[additional.size()] ) );
  }

  /**
   * Adds additional filters to the current active filters.
   *
   * @param additional array of DeviceFilters
   */
  public final void addFilters( DeviceFilter... additional ) {
    Predicate<DeviceInformationListItem> additionalPredicate = DeviceListFilterHelper
            .getFilterOutByUniqueNamePredicate( additional );
    // And-combined with the current predicate, so filters only accumulate; only setFilters() or
    // setFilter() drops earlier ones.
    setFilter( m_Predicate.and( additionalPredicate ) );
  }

  /**
   * Sets the filters to the specified parameters, old filters will no longer
   * apply.
   *
   * @param filters array of DeviceFilters
   */
  public final void setFilters( DeviceFilter... filters ) {
    Predicate<DeviceInformationListItem> predicate = DeviceListFilterHelper
            .getFilterOutByUniqueNamePredicate( filters );
    setFilter( predicate );
  }

  /**
   * Sets the current active filter
   *
   * @param filter predicate
   */
  public final void setFilter( Predicate<DeviceInformationListItem> filter ) {
    Predicate<DeviceInformationListItem> newPredicate = filter != null ? filter : ( d ) -> true;
    m_Predicate = newPredicate;
    // Old and new values are both null, so the event always fires and listeners must re-read
    // getListItems().
    getPropertyChangeSupport().firePropertyChange( "ListItems", null, null );
  }

  /**
   * Combines the two DeviceFilter arrays into one array (duplicates are kept)
   *
   * @param first DeviceFilter array
   * @param second DeviceFilter array
   * @return the combined DeviceFilter array
   */
  public static DeviceFilter[] combineFilters( DeviceFilter[] first, DeviceFilter[] second ) {
    // Order is kept and duplicates stay, e.g. {A, B} and {B} give {A, B, B}. Neither array may be
    // null.
    List<DeviceFilter> result = new ArrayList<>();
    result.addAll( Arrays.asList( first ) );
    result.addAll( Arrays.asList( second ) );
    return result.toArray( new DeviceFilter[result.size()] );
  }

  @Override
  public String getDisplayName() {
    return Bundle.ConfigurationItemDevices_DisplayName();
  }

  @Override
  public String getName() {
    return UNIQUE_NAME;
  }

  /**
   * Precondition: The devices are already loaded.
   */
  @Override
  public void load( IConfigLoader icl ) {
    // The stored value is a comma separated list of IDs under the selected list's name.
    String ids = icl.getValue( getSelectedElementsList().getName() );

    if ( ids == null ) {
      // No stored value clears the selection.
      getSelectedElementsList().setValue( Collections.EMPTY_LIST );
    } else {
      final String[] splitIds = ids.split( "," );
      final List<DeviceInformationListItem> idList = new ArrayList<>( ids.length() );

      // Only items that pass the current filter can be selected, so stored IDs that are hidden or
      // unknown are dropped. The result follows list order, not stored order, and an ID stored
      // twice selects its item twice. IDs must match exactly, so "3, 7" does not match ID "7".
      getListItems().stream().forEach( ( listItem ) -> {
        for ( String idStr : splitIds ) {
          if ( idStr.equals( listItem.getID() ) && listItem.getDeviceInformation() != null ) {
            idList.add( listItem );
          }
        }
      } );

      getSelectedElementsList().setValue( idList );
    }
  }

  @Override
  public List<DeviceInformationListItem> getListItems() {
    // Returns a new list on every call; with no devices it returns the immutable empty list.
    return m_DeviceList != null && !m_DeviceList.isEmpty()
            ? m_DeviceList.stream().filter( m_Predicate )
            .collect( Collectors.toList() )
            : Collections.EMPTY_LIST;
  }

  /**
   * @return all selected devices, may contain duplicate entries
   */
  public List<DeviceInformation> getSelectedDevices() {
    List<DeviceInformationListItem> selectedElementsList = getSelectedElementsList().getValue();
    // No selection yet gives an empty list.
    return selectedElementsList == null ? Collections.EMPTY_LIST : extractDeviceInformationsFromListItems( selectedElementsList );
  }

  /**
   * Extracts the DeviceInformation objects from a list of DeviceInformationListItem objects
   * @param listItems list with the DeviceInformationListItems, cannot be null
   * @return list with the extracted DeviceInformation objects
   */
  public static List<DeviceInformation> extractDeviceInformationsFromListItems( List<DeviceInformationListItem> listItems ) {
    return listItems.stream()
            .map( ( input ) -> {
              // Generics are erased, so a raw list can carry other objects; this reports them
              // clearly instead of failing later with a ClassCastException. Null elements are not
              // allowed.
              DeviceInformationListItem dli = input instanceof DeviceInformationListItem ? input : null;
              if ( dli == null ) {
                throw new IllegalArgumentException( "Wrong Object - DeviceInformationListItem required! But was " + input.getClass() );
              }
              return dli.getDeviceInformation();
            } )
            .collect( Collectors.toList() );
  }

  /**
   * @return all selected devices, removing duplicate entries
   */
  public List<DeviceInformation> getUniqueSelectedDevices() {
    // LinkedHashSet drops duplicates, using DeviceInformation equality, and keeps first-occurrence
    // order.
    return new ArrayList<>( new LinkedHashSet<>( getSelectedDevices() ) );
  }

  @Override
  public boolean isLoaded() {
    //we assume it is always loaded!
    return true;
  }

  @Override
  protected void buildSummary() {

    final List<DeviceInformation> selectedDevices = getSelectedDevices();
    final int deviceCount = selectedDevices.size();
    // Devices without a device object are grouped under "N/A". Group order is not defined.
    final Map<String, List<DeviceInformation>> devsByType = selectedDevices.stream()
            .collect( Collectors.groupingBy( ( dev ) -> {
              return Optional.ofNullable( dev.getDevice() ).map( d -> d.getDeviceInformation().getDisplayName() ).orElse( "N/A" );
            } ) );

    final StringBuilder sbTopic = new StringBuilder();

    final String topic = Bundle.Topic_SelectedDevices( deviceCount, ( deviceCount == 1 ? Bundle.Device_Singular() : Bundle.Device_Plural() ) );
    sbTopic.append( topic );
    sbTopic.append( " (" );

    // One to three types are listed, e.g. "(2x TypeA, 1x TypeB)". An empty selection or more than
    // three types shows the hint.
    switch ( devsByType.size() ) {
      case 3:
      case 2:
      case 1:
        final String types = devsByType.entrySet().stream()
                .map( ( e ) -> ( e.getValue().size() + "x " + e.getKey() ) )
                .collect( Collectors.joining( ", " ) );
        sbTopic.append( types );
        break;
      default:
        sbTopic.append( Bundle.Hint_MoreDevices() );
    }
    sbTopic.append( ")" );
    setTitle( sbTopic.toString() );

    // Details get one line per selected device, duplicates included.
    Optional.ofNullable( getSelectedDevices() )
            .ifPresent( devices
                    -> devices.stream().forEach( ( dev )
                            -> appendLineToDetails( String.format( "→ %s", dev.getDisplayName() ) )
                    )
            );
  }
}
