/*
 * Holds a single registry of serial-part calculators keyed by each part's unique key. The
 * constructor adds four fixed parts, plus a server part when the default lookup reports a SERVER
 * installation. It stores them in insertion order and hands each the default lookup. get reads the
 * map directly, while getAll and getAllAsMap return fresh copies, so callers cannot change the
 * registry. SerialParts builds its system id in getAll's order.
 */
package de.telranix.pasw.license.impl.base.serialpart;

import com.google.common.collect.Lists;

import de.telranix.pasw.license.core.api.serialpart.ISerialPartCalculator;
import de.telranix.pasw.license.core.api.serialpart.ISerialPartCalculatorFactory;
import de.telranix.pasw.license.core.spi.IInstallationTypeProvider;
import de.telranix.pasw.license.core.spi.InstallationType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Static factory for access of {@link ISerialPartCalculator} and SerialParts.
 */
public final class SerialPartFactory
implements ISerialPartCalculatorFactory {

  /**
   * Eager creation means the constructor's lookup queries run when this class is first
   * initialized.
   */
  private static final ISerialPartCalculatorFactory INSTANCE = new SerialPartFactory();
  /**
   * A LinkedHashMap keeps insertion order; a repeated key would replace the earlier part but keep
   * its position.
   */
  private final Map<String, ISerialPartCalculator> m_LicenseParts;

  private Optional<ServerSerialPart> handleServerSerialPart() {

    IInstallationTypeProvider installationType = Lookup.getDefault().lookup(IInstallationTypeProvider.class);

    // Calling equals on the constant means a null installation type simply yields no server part.
    if (InstallationType.SERVER.equals(installationType.getInstallationType())) {
      return Optional.of(new ServerSerialPart());
    } else {
      return Optional.empty();
    }

  }

  private SerialPartFactory() {
    this.m_LicenseParts = new LinkedHashMap<>();
    List<ISerialPartCalculator> licenseParts = new ArrayList<>();

    licenseParts.add(new CpuSerialPart());
    licenseParts.add(new DiskSizeSerialPart());
    licenseParts.add(new MacSerialPart());
    licenseParts.add(new MachineIdSerialPart());

    // When present, the server part is added last, so it comes last in getAll.
    handleServerSerialPart().ifPresent(licenseParts::add);

    for (ISerialPartCalculator part : licenseParts) {
      m_LicenseParts.put(part.getUniqueKey(), part);
      part.setLookup(Lookup.getDefault());
    }
  }

  /**
   * Get the default factory instance.
   *
   * @return Default SerialPartFactory.
   */
  public static ISerialPartCalculatorFactory getDefault() {
    return INSTANCE;
  }

  @Override
  public ISerialPartCalculator get(String uniqueKey) {
    // Returns null for a key that no part registered.
    return this.m_LicenseParts.get(uniqueKey);
  }

  @Override
  public List<ISerialPartCalculator> getAll() {
    return Lists.newArrayList(this.m_LicenseParts.values());
  }

  public Map<String, ISerialPartCalculator> getAllAsMap() {
    return new LinkedHashMap<>(this.m_LicenseParts);
  }

}
