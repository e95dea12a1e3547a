/*
 * Transfers the instrument's transformer ratios between an ITransformer configuration item and
 * fixed Modbus register addresses: primary and secondary voltage for the overall group, and
 * primary and secondary current for the overall group, L4 and L5. Saving reads each element's
 * current value, narrows it, writes it in a fixed order and then commits the item. Loading
 * resolves the legacy Types for each group and sets each element's initial value from the matching
 * register. Four protected helpers handle the overall and L4 secondary currents, so a subclass can
 * change just those registers, but each load helper must keep the same address as its save
 * counterpart.
 */
package de.telranix.pasw.device.umg806.modbus.services.serialization;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.umg806.configuration.Transformer;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.util.Optional;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class TransformerSerializer extends BaseSerializer {

    public static final Logger LOGGER = Logger.getLogger(TransformerSerializer.class.getName());

    /**
     * Writes every transformer value from the configuration to the device and always returns an
     * empty Optional, so a failed write shows up only as a thrown IOException. Values are narrowed
     * by Java rules before writing: the overall primary voltage and current are truncated to int
     * (400.9 becomes 400) and the rest to short, so a value of 40000 would wrap to -25536.
     */
    @Override
    public Optional<String> saveAndReturnErrorMessage(final IConfiguration configuration, final IModbusService modbusService)
        throws IOException {

        final ITransformer transformer = configuration.getConfigurationItem(ITransformer.class);

        // Only the overall primary voltage and primary current go through writeInteger, and every
        // other register uses writeShort; the load side reads the same addresses with the matching
        // readInteger or readShort.
        final short voltagePrimaryL123Addr = 0x7538;
        int voltagePrimaryL123 = transformer.getVoltagePrimary(Transformer.OVERALL).getValue().getValue().intValue();
        writeInteger(voltagePrimaryL123Addr, voltagePrimaryL123, modbusService);

        final short voltageSecondaryL123Addr = 0x753C;
        short voltageSecondaryL123 = transformer.getVoltageSecondary(Transformer.OVERALL).getValue().getValue().shortValue();
        writeShort(voltageSecondaryL123Addr, voltageSecondaryL123, modbusService);

        final short currentPrimaryL123Addr = 0x753A;
        int currentPrimaryL123 = transformer.getCurrentPrimary(Transformer.OVERALL).getValue().getValue().intValue();
        writeInteger(currentPrimaryL123Addr, currentPrimaryL123, modbusService);

        // The overall secondary current is written between the overall primary writes and the L4
        // writes, through an overridable helper at 0x753D.
        this.saveCurrentSecondaryOverall(transformer, modbusService);

        final short currentPrimaryL4Addr = 0x752C;
        short currentPrimaryL4 = transformer.getCurrentPrimary(Transformer.L4).getValue().getValue().shortValue();
        writeShort(currentPrimaryL4Addr, currentPrimaryL4, modbusService);

        this.saveCurrentSecondaryL4(transformer, modbusService);

        final short currentPrimaryL5Addr = 0x752E;
        short currentPrimaryL5 = transformer.getCurrentPrimary(Transformer.L5).getValue().getValue().shortValue();
        writeShort(currentPrimaryL5Addr, currentPrimaryL5, modbusService);

        final short currentSecondaryL5Addr = 0x752F;
        short currentSecondaryL5 = transformer.getCurrentSecondary(Transformer.L5).getValue().getValue().shortValue();
        writeShort(currentSecondaryL5Addr, currentSecondaryL5, modbusService);

        // Commit runs only after all the writes above have returned; if any write throws, the item
        // is left uncommitted.
        transformer.commit();

        return Optional.empty();
    }

    /**
     * Reads each register back, widens it to double, and stores it with setInitialValue without
     * committing; always returns an empty Optional.
     */
    @Override
    public Optional<String> loadAndReturnErrorMessage(final IConfiguration configuration, final IModbusService modbusService)
        throws IOException {

        // The bridge maps each Transformer group to the legacy Types that each created value is
        // tagged with. All three are resolved before any register is read, so a missing mapping
        // fails with IllegalStateException before the device is touched.
        final IBridgeIValueToLegacyValues bridgeIValueToLegacyValues =
            Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

        final Types typeOverall = bridgeIValueToLegacyValues.getTypes(Transformer.OVERALL)
                .orElseThrow(() -> new IllegalStateException(
                "Developer is trying to access non existing Types for IType " + Transformer.OVERALL.toString()));

        final Types typeL4 = bridgeIValueToLegacyValues.getTypes(Transformer.L4)
                .orElseThrow(() -> new IllegalStateException(
                "Developer is trying to access non existing Types for IType " + Transformer.L4.toString()));

        final Types typeL5 = bridgeIValueToLegacyValues.getTypes(Transformer.L5)
                .orElseThrow(() -> new IllegalStateException(
                "Developer is trying to access non existing Types for IType " + Transformer.L5.toString()));

        final ITransformer transformer = configuration.getConfigurationItem(ITransformer.class);

        final short voltagePrimaryL123Addr = 0x7538;
        Element<ISingleValue> voltagePrimaryOverall = transformer.getVoltagePrimary(Transformer.OVERALL);
        voltagePrimaryOverall.setInitialValue(SingleValueFactory.createVoltageSV(this.readInteger(voltagePrimaryL123Addr,
            modbusService).doubleValue(), typeOverall));

        final short voltageSecondaryL123Addr = 0x753C;
        Element<ISingleValue> voltageSecondaryOverall = transformer.getVoltageSecondary(Transformer.OVERALL);
        voltageSecondaryOverall.setInitialValue(SingleValueFactory.createVoltageSV(this.readShort(voltageSecondaryL123Addr,
            modbusService).doubleValue(), typeOverall));

        final short currentPrimaryL123Addr = 0x753A;
        Element<ISingleValue> currentPrimaryOverall = transformer.getCurrentPrimary(Transformer.OVERALL);
        currentPrimaryOverall.setInitialValue(SingleValueFactory.createCurrentSV(this.readInteger(currentPrimaryL123Addr,
            modbusService).doubleValue(), typeOverall));

        this.loadCurrentSecondaryOverall(transformer, modbusService, typeOverall);

        final short currentPrimaryL4Addr = 0x752C;
        Element<ISingleValue> currentPrimaryL4 = transformer.getCurrentPrimary(Transformer.L4);
        currentPrimaryL4.setInitialValue(SingleValueFactory.createCurrentSV(this.readShort(currentPrimaryL4Addr,
            modbusService).doubleValue(), typeL4));

        this.loadCurrentSecondaryL4(transformer, modbusService, typeL4);

        final short currentPrimaryL5Addr = 0x752E;
        Element<ISingleValue> currentPrimaryL5 = transformer.getCurrentPrimary(Transformer.L5);
        // L5 values are built with createUnknownVTypeSV, not with the current factory used for the
        // overall and L4 current elements.
        currentPrimaryL5.setInitialValue(SingleValueFactory.createUnknownVTypeSV(this.readShort(currentPrimaryL5Addr,
            modbusService).doubleValue(), typeL5));

        final short currentSecondaryL5Addr = 0x752F;
        Element<ISingleValue> currentSecondaryL5 = transformer.getCurrentSecondary(Transformer.L5);
        currentSecondaryL5.setInitialValue(SingleValueFactory.createUnknownVTypeSV(this.readShort(currentSecondaryL5Addr,
            modbusService).doubleValue(), typeL5));
        return Optional.empty();
    }

    /**
     * Reads the L4 secondary current from 0x752D as a short; this address must match the one in
     * saveCurrentSecondaryL4.
     */
    protected void loadCurrentSecondaryL4(ITransformer transformer, IModbusService modbusService,
        Types typeL4) throws IOException {
        final short currentSecondaryL4Addr = 0x752D;
        Element<ISingleValue> currentSecondaryL4 = transformer.getCurrentSecondary(Transformer.L4);
        currentSecondaryL4.setInitialValue(SingleValueFactory.createCurrentSV(this.readShort(currentSecondaryL4Addr,
            modbusService).doubleValue(), typeL4));
    }

    /**
     * Reads the overall secondary current from 0x753D as a short; this address must match the one
     * in saveCurrentSecondaryOverall.
     */
    protected void loadCurrentSecondaryOverall(ITransformer transformer, IModbusService modbusService,
        Types typeOverall) throws IOException {
        final short currentSecondaryOverallAddr = 0x753D;
        Element<ISingleValue> currentSecondaryOverall = transformer.getCurrentSecondary(Transformer.OVERALL);
        currentSecondaryOverall.setInitialValue(SingleValueFactory.createCurrentSV(this.readShort(currentSecondaryOverallAddr,
            modbusService).doubleValue(), typeOverall));
    }

    /**
     * Truncates the overall secondary current to short and writes it to 0x753D, the address
     * loadCurrentSecondaryOverall reads.
     */
    protected void saveCurrentSecondaryOverall(ITransformer transformer, IModbusService modbusService) throws IOException {
        final short currentSecondaryOverallAddr = 0x753D;
        short currentSecondaryOverall = transformer.getCurrentSecondary(Transformer.OVERALL).
            getValue().getValue().shortValue();
        writeShort(currentSecondaryOverallAddr, currentSecondaryOverall, modbusService);
    }

    /**
     * Truncates the L4 secondary current to short and writes it to 0x752D, the address
     * loadCurrentSecondaryL4 reads.
     */
    protected void saveCurrentSecondaryL4(ITransformer transformer, IModbusService modbusService) throws IOException {
        final short currentSecondaryL4Addr = 0x752D;
        short currentSecondaryL4 = transformer.getCurrentSecondary(Transformer.L4).getValue().getValue().shortValue();
        writeShort(currentSecondaryL4Addr, currentSecondaryL4, modbusService);
    }

}
