/*
 * Builds and holds the configuration items of one expansion module attached to a root device,
 * keyed by the interface class each item is looked up under. The constructor chooses a set of
 * items from the module type string. For module types that have measurement groups, it creates the
 * group map before any item, because the transformer, voltage reference, measurement mode, phase
 * mapping and value adjustment items are all built over those groups. Voltage reference items are
 * also registered, by module position, with two virtual meter listeners obtained for the root
 * device. After that, every item is initialised with its defaults, and callers read items through
 * getConfigurationItem and the groups through positionsToMeasurementGroups.
 */
package de.telranix.pasw.device.umg801.configuration;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBaseNominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.IVoltageReferenceConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.healthcheck.IHealthCheckConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupDescription;
import de.telranix.pasw.device.core.config.ext.api.configuration.valueadjustment.IValueAdjustmentModular;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseModuleConfiguration;
import de.telranix.pasw.device.umg801.configuration.healthcheck.HealthCheckConfiguration;
import de.telranix.pasw.device.umg801.configuration.identity.Identity;
import de.telranix.pasw.device.umg801.configuration.input.digital.di14.DigitalInputConfiguration;
import de.telranix.pasw.device.umg801.configuration.ionames.InputMapperConfiguration;
import de.telranix.pasw.device.umg801.configuration.measurementgroup.MeasurementGroupConfiguration;
import de.telranix.pasw.device.umg801.configuration.measurementmode.MeasurementModeConfiguration;
import de.telranix.pasw.device.umg801.configuration.nominalvalues.NominalCurrent;
import de.telranix.pasw.device.umg801.configuration.phasemapping.PhaseMappingConfiguration;
import de.telranix.pasw.device.umg801.configuration.transformer.Transformer;
import de.telranix.pasw.device.umg801.configuration.valuadjustment.ValueAdjustmentModular;
import de.telranix.pasw.device.umg801.configuration.virtualmeter.VirtualMeterModeVoltageReferenceListener;
import de.telranix.pasw.device.umg801.configuration.virtualmeter.VirtualMeterVoltageReferenceValidationListener;
import de.telranix.pasw.device.umg801.configuration.voltageReference.VoltageReferenceConfiguration;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModuleKind;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ModuleConfiguration extends BaseModuleConfiguration {

    /**
     * Lookup table from interface class to item, with one item per key, so a later put for the
     * same class replaces the earlier one. getConfigurationItem casts on the assumption that each
     * value implements its key class.
     */
    private final Map<Class<? extends IConfigurationItem>, IConfigurationItem> m_ConfigItems = new HashMap<>( );

    /**
     * Set only by the CT8-A, CT8-LP, CT24-LP and CT12-SVD branches. It stays null for DI14 and for
     * unknown module types, and positionsToMeasurementGroups then returns null.
     */
    private ImmutableMap<IMeasurementGroupDescription, IMeasurementGroup> m_PositionsToMeasurementGroups;

    /**
     * Read from the root device, not the module device, and computed before the branches because
     * MeasurementGroupConfiguration receives it.
     */
    private final boolean m_IsRootDeviceInVirtualMeterState;

    /**
     * All items exist and are initialised when the constructor returns. A module type matching
     * none of the branches yields a configuration holding only the identity item.
     */
    ModuleConfiguration( IDevice root, IModuleInformation moduleInformation ) {

        // Ohne ModuleService wird das Root-Gerät verwendet, sonst das Gerät des Moduls.
        m_ConfigItems.put(IIdentity.class, new Identity( getModuleIDevice( root, moduleInformation ) ));

        m_IsRootDeviceInVirtualMeterState = Configuration.deviceInVirtualMeterState( root );

        // Both listeners are fetched for the root device before branching, so they are obtained
        // even for module types that never register a voltage reference with them.
        final VirtualMeterVoltageReferenceValidationListener virtualMeterVoltageReferenceListener =
                VirtualMeterVoltageReferenceValidationListener.oneInstancePerDevice( root );

        final VirtualMeterModeVoltageReferenceListener virtualMeterModeVoltageReferenceListener =
                VirtualMeterModeVoltageReferenceListener.oneInstancePerDevice( root );

        // The constant is on the left of equals, so a null module type matches no branch instead
        // of throwing.
        if ( "800-CT8-A".equals( moduleInformation.moduleType( ) ) ) {
            // create MeasurementGroups (unmodifiable)
            m_PositionsToMeasurementGroups = ModuleMeasurementGroupBuilder.create( );

            // create ConfigItems
            m_ConfigItems.put(IInputNameMapperConfig.class,
                    new InputMapperConfiguration( ModuleKind.CT8_5A ) );

            // This and the following items take the values view of the same group map, so they all
            // work on the group instances created just above.
            m_ConfigItems.put(ITransformer.class,
                    new Transformer( m_PositionsToMeasurementGroups.values( ), false ) );

            m_ConfigItems.put(IMeasurementGroupConfiguration.class,
                    new MeasurementGroupConfiguration( m_PositionsToMeasurementGroups, m_IsRootDeviceInVirtualMeterState ) );

            // Must run after m_PositionsToMeasurementGroups is assigned, since the voltage
            // reference item is built from that field.
            addVoltageReferenceConfiguration( virtualMeterVoltageReferenceListener,
                    virtualMeterModeVoltageReferenceListener,
                    m_PositionsToMeasurementGroups.values( ),
                    moduleInformation.position( ) );

            m_ConfigItems.put(IDiffMeasConfig.class,
                    new MeasurementModeConfiguration( m_PositionsToMeasurementGroups.values( ) ) );

            m_ConfigItems.put(IPhaseMappingConfiguration.class,
                    new PhaseMappingConfiguration( m_PositionsToMeasurementGroups.values( ) ) );

            m_ConfigItems.put(IBaseNominalCurrent.class,
                    new NominalCurrent( NominalCurrent.ENominalCurrent.MODULE ) );

            // Also reads the group map field, and adds the value adjustment item only when
            // ValueAdjustmentModular reports it is enabled.
            addValueAdjustmentIfNeeded(m_ConfigItems, moduleInformation );

        }
        else if ( "800-DI14".equals( moduleInformation.moduleType( ) ) ) {

            // DI14 gets no measurement groups, so it ends up with only the identity, input name
            // mapping and digital input items.
            m_ConfigItems.put(IInputNameMapperConfig.class, new InputMapperConfiguration( ModuleKind.DI_14 ) );
            // Erstelle Konfigurationselement für digitale Eingänge
            m_ConfigItems.put(IDigitalInputsConfiguration.class, new DigitalInputConfiguration( ) );
        }
        else if ( "800-CT24-LP".equals( moduleInformation.moduleType( ) ) ) {
            // CT24-LP and CT12-SVD share one helper and differ only in group map, module kind and
            // nominal current kind.
            addConfigItemCT24LPBase(
                    ModuleMeasurementGroupBuilderCt24.create( ),
                    moduleInformation,
                    ModuleKind.CT24_LP,
                    NominalCurrent.ENominalCurrent.CT24_MODULE,
                    virtualMeterVoltageReferenceListener,
                    virtualMeterModeVoltageReferenceListener );

        }
        else if ( "800-CT12-SVD".equals( moduleInformation.moduleType( ) ) ) {
            addConfigItemCT24LPBase(
                    ModuleMeasurementGroupBuilderCt12SVD.create( ),
                    moduleInformation,
                    ModuleKind.CT12_SVD,
                    NominalCurrent.ENominalCurrent.CT12_SVD_MODULE,
                    virtualMeterVoltageReferenceListener,
                    virtualMeterModeVoltageReferenceListener );
            // Added on top of the shared set, so CT12-SVD is the only module type here with a
            // health check item.
            m_ConfigItems.put(IHealthCheckConfig.class, new HealthCheckConfiguration( ) );

        }
        else if ( "800-CT8-LP".equals( moduleInformation.moduleType( ) ) ) {

            // create MeasurementGroups (unmodifiable)
            m_PositionsToMeasurementGroups = ModuleMeasurementGroupBuilderCt8LP.create( );

            // create ConfigItems
            m_ConfigItems.put(IInputNameMapperConfig.class,
                    new InputMapperConfiguration( ModuleKind.CT8_LP ) );

            // Same sequence as the CT8-A branch, differing in the group builder, module kind and
            // nominal current kind.
            m_ConfigItems.put(ITransformer.class,
                    new Transformer( m_PositionsToMeasurementGroups.values( ), false ) );

            m_ConfigItems.put(IMeasurementGroupConfiguration.class,
                    new MeasurementGroupConfiguration( m_PositionsToMeasurementGroups, m_IsRootDeviceInVirtualMeterState ) );

            addVoltageReferenceConfiguration( virtualMeterVoltageReferenceListener,
                    virtualMeterModeVoltageReferenceListener,
                    m_PositionsToMeasurementGroups.values( ),
                    moduleInformation.position( ) );

            m_ConfigItems.put(IDiffMeasConfig.class,
                    new MeasurementModeConfiguration( m_PositionsToMeasurementGroups.values( ) ) );

            m_ConfigItems.put(IPhaseMappingConfiguration.class,
                    new PhaseMappingConfiguration( m_PositionsToMeasurementGroups.values( ) ) );

            m_ConfigItems.put(IBaseNominalCurrent.class,
                    new NominalCurrent( NominalCurrent.ENominalCurrent.CT8LP_MODULE ) );

            addValueAdjustmentIfNeeded(m_ConfigItems, moduleInformation );

        }

        // Initialisation runs once here, after all items exist. HashMap iteration order is
        // unspecified, so no item can rely on another being initialised first.
        m_ConfigItems.values( ).forEach( this::initializeConfiguration );
    }

    /**
     * Assigns the group map field first, because every item created afterwards, including those
     * from addVoltageReferenceConfiguration and addValueAdjustmentIfNeeded, reads it.
     */
    private void addConfigItemCT24LPBase(
            ImmutableMap<IMeasurementGroupDescription, IMeasurementGroup> positionsToMeasurementGroups,
            IModuleInformation moduleInformation,
            ModuleKind moduleKind, NominalCurrent.ENominalCurrent nominalCurrentEnum,
            VirtualMeterVoltageReferenceValidationListener virtualMeterVoltageReferenceValidationListener,
            VirtualMeterModeVoltageReferenceListener virtualMeterModeVoltageReferenceListener ) {

        m_PositionsToMeasurementGroups = positionsToMeasurementGroups;

        // create ConfigItems
        m_ConfigItems.put(IInputNameMapperConfig.class,
                new InputMapperConfiguration( moduleKind ) );

        m_ConfigItems.put(ITransformer.class,
                new Transformer( m_PositionsToMeasurementGroups.values( ), false ) );

        m_ConfigItems.put(IMeasurementGroupConfiguration.class,
                new MeasurementGroupConfiguration( m_PositionsToMeasurementGroups, m_IsRootDeviceInVirtualMeterState ) );

        addVoltageReferenceConfiguration( virtualMeterVoltageReferenceValidationListener,
                virtualMeterModeVoltageReferenceListener,
                positionsToMeasurementGroups.values( ),
                moduleInformation.position( ) );

        m_ConfigItems.put(IDiffMeasConfig.class,
                new MeasurementModeConfiguration( m_PositionsToMeasurementGroups.values( ) ) );

        m_ConfigItems.put(IPhaseMappingConfiguration.class,
                new PhaseMappingConfiguration( m_PositionsToMeasurementGroups.values( ) ) );

        m_ConfigItems.put(IBaseNominalCurrent.class,
                new NominalCurrent(nominalCurrentEnum ) );

        addValueAdjustmentIfNeeded(m_ConfigItems, moduleInformation );

    }

    /**
     * The group map must already be set, since the value adjustment item is built from it together
     * with the module position.
     */
    private void addValueAdjustmentIfNeeded(
    		Map<Class<? extends IConfigurationItem>, IConfigurationItem> configItems, IModuleInformation moduleInformation ) {

        if( ValueAdjustmentModular.isEnabled( ) )
        {
            m_ConfigItems.put(IValueAdjustmentModular.class,
                    new ValueAdjustmentModular( m_PositionsToMeasurementGroups, moduleInformation.position() ) );
        }
    }

    /**
     * Creates one voltage reference item over the module's groups and stores it under
     * IVoltageReferenceConfiguration. It registers the item with both listeners under the module
     * position, and the mode listener also receives the module's groups.
     */
    private void addVoltageReferenceConfiguration(
            VirtualMeterVoltageReferenceValidationListener virtualMeterVoltageReferenceValidationListener,
            VirtualMeterModeVoltageReferenceListener virtualMeterModeVoltageReferenceListener,
            Collection<IMeasurementGroup> measurementGroups, int modulePosition ) {

        final VoltageReferenceConfiguration voltageReferenceConfiguration =
                new VoltageReferenceConfiguration( m_PositionsToMeasurementGroups.values(),
                        virtualMeterVoltageReferenceValidationListener );

        // The validation listener is also passed into the item's constructor, so the item and this
        // listener each hold a reference to the other.
        virtualMeterVoltageReferenceValidationListener.addVoltageConnectionConfiguration( modulePosition, voltageReferenceConfiguration );
        virtualMeterModeVoltageReferenceListener.addVoltageConnectionConfiguration( modulePosition, voltageReferenceConfiguration );
        // ImmutableList.copyOf takes a snapshot of the groups, so the listener keeps a list
        // independent of the caller's collection. It throws if any group is null.
        virtualMeterModeVoltageReferenceListener.addMeasurementGroupConfiguration( modulePosition, ImmutableList.copyOf( measurementGroups ) );

        m_ConfigItems.put( IVoltageReferenceConfiguration.class, voltageReferenceConfiguration );
    }

    /**
     * Items implementing IConfigItemDefaultSetter get setDefaults before initWithDefaults. Others
     * are only logged at WARNING with their simple class name, and still get initWithDefaults.
     */
    private void initializeConfiguration( IConfigurationItem configuration ) {

        if ( configuration instanceof IConfigItemDefaultSetter ) {
            ( (IConfigItemDefaultSetter) configuration ).setDefaults( );
        }
        else {
            // The message is built through a supplier, so the format call happens only if WARNING
            // is loggable.
            Logger.getLogger( ModuleConfiguration.class.getName( ) )
                  .log( Level.WARNING,
                        ( ) -> String.format( "ConfigItem %s implementiert nicht IConfigItemDefaultSetter.",
                                              configuration.getClass( ).getSimpleName( ) ) );

        }
        configuration.initWithDefaults( );
    }

    /**
     * Returns null when no item is stored for the class. The unchecked cast holds only while every
     * stored value implements its key class, which addConfigurationItem leaves to its caller.
     */
    @Override
    @SuppressWarnings( "unchecked" )
    public <A extends IConfigurationItem> A getConfigurationItem( Class<A> configClass ) {

        return (A) m_ConfigItems.get( configClass );
    }

    /**
     * Falls back to the root device when there is no module service or when the service returns no
     * device for the module.
     */
    private IDevice getModuleIDevice( IDevice root, IModuleInformation moduleInformation ) {

        final IModuleService moduleService = root.getService( IModuleService.class );
        if(moduleService == null){
            return root;
        } 
        
        try {
            return Optional.ofNullable( moduleService.getDeviceForModule( moduleInformation ) )
                           .orElse( root );
        } finally {
            // closeService runs in finally, so the service is released whether getDeviceForModule
            // returns normally or throws.
            moduleService.closeService( );
        }

    }

    /**
     * Returns the immutable map built for this module, or null for module types without
     * measurement groups.
     */
    @Override
    public Map<IMeasurementGroupDescription, IMeasurementGroup> positionsToMeasurementGroups( ) {

        return m_PositionsToMeasurementGroups;
    }

    /**
     * Returns the map's live key view, so classes added later through addConfigurationItem appear
     * in it, and removing a key from it removes the item.
     */
    public Collection<Class<? extends IConfigurationItem>> getConfigurationItems( ) {

        return m_ConfigItems.keySet( );
    }

    /**
     * Replaces any item already stored under configClass. The new item is initialised at once,
     * because the constructor's initialisation pass has already run.
     */
    public void addConfigurationItem( Class<? extends IConfigurationItem> configClass, IConfigurationItem item ) {
        m_ConfigItems.put( configClass, item );
        initializeConfiguration( item );
    }

}
