/*
 * Owns the settings of the device's two internal analogue outputs, AnalogueOut_Intern1 and
 * AnalogueOut_Intern2, each an AnalogueOutputSettingsUMG507 kept in an EnumMap. The static save
 * and load methods fetch this item from an IConfiguration and take configuration buffer 6426 from
 * the ConfigReader. They hand each output its 12-byte slice, Intern1 at offset 0 and Intern2 at
 * 12. loadConfig wraps the base class loading: it clears every sub type first and afterwards fills
 * any still-empty one with ACTMEASVALUE.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IAnalogueOutputSettings;
import de.telranix.pasw.device.configuration.IAnalogueOutputsConfiguration;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseAnalogueOutputsConfiguration;
import de.telranix.pasw.device.messages.Message;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
         * Konfiguration der Analogausgänge des Gerätes.
         */
        public class AnalogueOutputsConfiguration extends BaseAnalogueOutputsConfiguration {

            /**
             * This fixed set decides which outputs get a settings object in the constructor and
             * which ones setDefaults and loadConfig visit.
             */
            private  static final Set<Types> ANALOGUEOUTPUTS = Collections.unmodifiableSet(EnumSet.of(Types.AnalogueOut_Intern1, Types.AnalogueOut_Intern2));
            private final Map<Types, IAnalogueOutputSettings> m_AnalogueOutputSettings;

            /**
             * Erzeugt die Analog Ausgangs Settings für das Gerät.
             * Es existieren nur die Intern1-2 Analogausgänge.
             */
            public AnalogueOutputsConfiguration() {
                // An EnumMap iterates in enum order; only the two outputs from getOutputs are ever
                // put into it.
                m_AnalogueOutputSettings = new EnumMap<Types, IAnalogueOutputSettings>(Types.class);

                // Analogen Ausgänge einzeln registriert
                Map<Types, IAnalogueOutputSettings> map = m_AnalogueOutputSettings;
                for (Types output : getOutputs()) {
                    AnalogueOutputSettingsUMG507 analogueoutimpl = new AnalogueOutputSettingsUMG507(output);
                    map.put(output, analogueoutimpl);
                }
            }

            @Override
            public Set<Types> getOutputs() {
                return ANALOGUEOUTPUTS;
            }

            @Override
            public IAnalogueOutputSettings getAnalogueOutputSettings(Types output) {
                // Returns null for any Types value other than the two internal outputs.
                return m_AnalogueOutputSettings.get(output);
            }

            /**
             * Overrides the constructor defaults of every output, notably start 0.0 and end 100.0
             * instead of 100.0 and 0.0.
             */
            void setDefaults() {
                // Setze Defaultwerte
                for (Types type : getOutputs()) {
                    IAnalogueOutputSettings analogueoutsettings = m_AnalogueOutputSettings.get(type);
                    analogueoutsettings.getValueType().setDefaultValue(ValueType.valueOf(Values.U_Effective, Types.L1));
                    analogueoutsettings.getValueSubType().setDefaultValue(ValueSubType.ACTMEASVALUE);
                    analogueoutsettings.getStartValue().setDefaultValue(0.0);
                    analogueoutsettings.getEndValue().setDefaultValue(100.0);
                    analogueoutsettings.getOutputRange().setDefaultValue(IAnalogueOutputSettings.AnalogueOutputRange.RANGE_4_20mA);
                }
            }

            /**
             * Speichert Allgemeines Analogausgang, für alle Ausgänge
             * @param config
             * @param configreader
             */
            public static void saveAnalogueOutputsConfiguration(IConfiguration config, ConfigReader configreader) {
                // Without an analogue outputs item in the configuration nothing is written.
                if (config.hasConfigurationItem(IAnalogueOutputsConfiguration.class)) {
                    IAnalogueOutputsConfiguration analogueOutputsConfig = config
                            .getConfigurationItem(IAnalogueOutputsConfiguration.class);
                    // Konfigurationsbuffer der Analogausgänge
                    ConfigBuffer outbuffer = configreader.getBuffer(6426);

                    Types output = null;
                    // The two outputs are hard-coded by loop index here rather than taken from
                    // getOutputs, so a change to ANALOGUEOUTPUTS must be mirrored in this loop and
                    // in the load loop.
                    for (int i = 0; i < 2; i++) {
                        if (i == 0) {
                            output = Types.AnalogueOut_Intern1;
                        } else  if (i == 1) {
                            output = Types.AnalogueOut_Intern2;
                        }
                        IAnalogueOutputSettings analogueoutputsettings = analogueOutputsConfig
                                .getAnalogueOutputSettings(output);
                        // Index wird je Ausgang um 12 Byte verschoben
                        int index = i * 12;
                        // The offset is i * 12, so Intern1 fills bytes 0..11 and Intern2 bytes
                        // 12..23 of the buffer.
                        AnalogueOutputSettingsUMG507.putSettingsToBuffer(analogueoutputsettings, index, outbuffer);
                    }
                }
            }

            /**
             * Ladet die Einstellungen aller Analogausgänge, die Werte werden über die Elemente zuweisen
             * @param config
             * @param configreader
             */
            public static void loadAnalogueOutputsConfiguration(IConfiguration config, ConfigReader configreader) {
                // Without an analogue outputs item in the configuration nothing is read.
                if (config.hasConfigurationItem(IAnalogueOutputsConfiguration.class)) {
                    IAnalogueOutputsConfiguration analogueOutputsConfig = config.getConfigurationItem(IAnalogueOutputsConfiguration.class);

                    // Konfigurationsbuffer der Analogausgänge
                    ByteBuffer inbuffer = configreader.getBuffer(6426).getBuffer();

                    Types output = null;
                    // Uses the same index-to-output mapping and 12-byte stride as the save loop;
                    // both must stay in step or outputs would swap or misalign.
                    for (int i = 0; i < 2; i++) {
                        if (i == 0) {
                            output = Types.AnalogueOut_Intern1;
                        } else  if (i == 1) {
                            output = Types.AnalogueOut_Intern2;
                        }
                        IAnalogueOutputSettings analogueoutputsettings = analogueOutputsConfig
                                .getAnalogueOutputSettings(output);
                        // Index wird je Ausgang um 12 Byte verschoben
                        int index = i * 12;
                        // Reads the same block layout that putSettingsToBuffer writes, at offsets
                        // 0 and 12.
                        AnalogueOutputSettingsUMG507.getSettingsFromBuffer(analogueoutputsettings, index, inbuffer);
                    }
                }
            }

            @Override
            public void loadConfig(final IConfigReader reader, final List<Message> errList) {
                // Runs before super.loadConfig so that any sub type the reader does not supply
                // stays null and is detected by the second loop.
                for (Types type : getOutputs()) {
                    // SubValue auf null setzen, Da es sein kann dass der Valuetype nach dem Valuesubtype
                    // geladen wird, und der Valuesubtype sonst auf Ungültig darstellen würde.
                    getAnalogueOutputSettings(type).getValueSubType().setValue(null);
                }
                // Konfiguration laden
                super.loadConfig(reader, errList);

                // Filter auf ungültige Subvalues
                for (Types type : getOutputs()) {
                    // Without this fill, an output whose sub type was not loaded would keep null,
                    // and validate would mark it as failed with "No value specified".
                    Element<ValueSubType> valueSubTypeElement = getAnalogueOutputSettings(type).getValueSubType();
                    // Wenn SubType nicht gesetzt wurde, dann setze es nun
                    if (valueSubTypeElement.getValue() == null) {
                        valueSubTypeElement.setValue(ValueSubType.ACTMEASVALUE);
                    }
                }
            }
        }
