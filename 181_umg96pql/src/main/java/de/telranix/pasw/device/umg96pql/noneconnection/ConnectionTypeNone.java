/*
 * Models the connection type used when the device has no live connection, keeping only a chosen
 * device module and a set of activatable features as configuration. Both selections are registered
 * as config elements and exposed through a fixed Lookup. getConnectionString serializes them in
 * the order module, then features, and setConnectionString parses the same order back, storing the
 * default module when the first part cannot be decoded. Equality compares only these two
 * selections.
 */
package de.telranix.pasw.device.umg96pql.noneconnection;

import com.google.common.base.Strings;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicefeature.preselection.IActivatableDeviceFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.SettingTools;
import de.telranix.pasw.device.impl.connectiontype.base.tools.ElementInit;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleSelection;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureUtils;
import de.telranix.pasw.device.umg96pql.activatablefeatures.DeviceFeatureSelection;
import de.telranix.pasw.device.umg96pql.moduletypes.DeviceModuleListUMG96PQL;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory {

  /**
   * Registriert alle benötigten Services bei dem Device
   */
  private static final IServiceRegistrator
  SERVICE_REGISTRATOR = new ServiceRegistratorNoneConn();

  /**
   * Built once in the constructor from the two selection objects; other code reaches them through
   * getLookup().
   */
  private final Lookup m_Lookup;

  private final DeviceModuleSelection m_DeviceModuleSelection;

  private final DeviceFeatureSelection m_DeviceFeatureSelection;

  public ConnectionTypeNone() {
    // Module choices come from the selectable list, which leaves out MODULE_PTS.
    this(new DeviceModuleSelection(DeviceModuleListUMG96PQL.getModuleSelectables()));
  }

  public ConnectionTypeNone(final DeviceModuleSelection moduleSelect) {
    m_DeviceModuleSelection = moduleSelect;

    // CLASS_S is the only feature offered for activation on this connection type.
    m_DeviceFeatureSelection = new DeviceFeatureSelection(Collections.singletonList(ActivatableFeature.CLASS_S));

    m_Lookup = Lookups.fixed(m_DeviceModuleSelection, m_DeviceFeatureSelection);

    //Register Config-Elements so that they can be saved and are displayed for serialization
    registerElement(m_DeviceModuleSelection.getTypeConfig());
    registerElement(m_DeviceFeatureSelection.getSelectedFeaturesConfig());
  }

  public void setupServices(final IDevice device) {
    // Delegates to the single static registrator shared by all instances.
    SERVICE_REGISTRATOR.setUpServices(device);
  }

  @Override
  public Lookup getLookup() {
    return m_Lookup;
  }

  public String getConnectionString() {
    final List<String> list = getParameterListForConnectionString();
    return SettingTools.buildConnectionString(list);
  }

  private List<String> getParameterListForConnectionString() {
    // Order matters: setConnParameters consumes the parts in this same sequence, module first,
    // then features.
    return List.of(
      DeviceModuleTools.deviceModuleToID(m_DeviceModuleSelection.getType()),
      ActivatableFeatureUtils.selectedFeaturesToID(m_DeviceFeatureSelection.getSelectedFeatures())
    );
  }

  public void setConnectionString(final String connString) {
    // A null or empty string becomes an empty iterator, so parsing proceeds on no input instead of
    // splitting an empty string.
    final Iterator<String> componentIterator = Strings.isNullOrEmpty(connString)
      ? Collections.<String>emptyList().iterator()
      : SettingTools.splitSettings(connString);

    setConnParameters(componentIterator, new ElementInit());
  }

  private void setConnParameters(
    final Iterator<String> componentIterator,
    final IElementAccessor eleSetter)
  {
    // Consumes the first component; if it yields no module, the default from DeviceModuleSelection
    // is stored instead.
    final IDeviceModule type = DeviceModuleTools.decodeFromStringIterator(
      componentIterator,
      m_DeviceModuleSelection
    ).orElse(DeviceModuleSelection.getModuleDefault());

    // Writes through the passed accessor rather than the selection directly; setConnectionString
    // passes a fresh ElementInit.
    eleSetter.setValue(m_DeviceModuleSelection.getTypeConfig(), type);

    // Continues on the same iterator, so this reads the component after the module, decoding
    // against the selectable features.
    final Set<IActivatableDeviceFeature> selectedFeatures = ActivatableFeatureUtils.decodeFromStringIterator(
      componentIterator,
      m_DeviceFeatureSelection.getSelectableFeatures()
    );

    eleSetter.setValue(m_DeviceFeatureSelection.getSelectedFeaturesConfig(), selectedFeatures);
  }

  @Override
  public int hashCode() {
    // A constant hash keeps the equals contract while equals compares mutable selections; every
    // instance lands in the same bucket.
    return 0;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    final ConnectionTypeNone other = (ConnectionTypeNone) obj;

    // Each side's module selection is read through DeviceModuleTools; Objects.equals also treats
    // two nulls as equal.
    final boolean isEqualsForSelectedModule = Objects.equals(
      DeviceModuleTools.getModuleSelection(this),
      DeviceModuleTools.getModuleSelection(other)
    );

    final boolean isEqualsForSelectedFeatures = Objects.equals(
      ActivatableFeatureUtils.getFeatureSelection(this),
      ActivatableFeatureUtils.getFeatureSelection(other)
    );

    return isEqualsForSelectedModule && isEqualsForSelectedFeatures;
  }

}
