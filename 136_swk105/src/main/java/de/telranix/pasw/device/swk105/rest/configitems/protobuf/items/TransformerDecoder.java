package de.telranix.pasw.device.swk105.rest.configitems.protobuf.items;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.swk105.configuration.InputTools;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.element.IElementSetter;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.transformer.ObjectSupplier;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * Class to decode the transformer settings from the ProtoBuf
 */
public class TransformerDecoder implements IConfigDecoder {
        
        private final IElementSetter m_Setter;
        
        /**
         * Creates a new TransformerDecoder
         * @param setter The Setter to set Values with inside the configuration
         */
        public TransformerDecoder(IElementSetter setter) {
                this.m_Setter = setter;
        }

        @Override
        public void extractConfig(IConfiguration config, Config.ConfigAll configProtoBuf, List<String> errMessages) {
                ITransformer transfConfig = config.getConfigurationItem(ITransformer.class);
                Config.ConfigMeas measConfig = configProtoBuf.getMeas();

                // Voltage transformers are read first, then current transformers, mirroring the
                // order in TransformerWriter.
                getVoltageTransformers(measConfig, transfConfig);

                getCurrentTransformers(measConfig, transfConfig);

        }

        /**
         * Read the Voltage transformer information
         *
         * @param measConfig   Protobuf with info about all the transformers
         * @param transfConfig Configuration where to write the Transformers
         */
        private void getVoltageTransformers(Config.ConfigMeas measConfig, ITransformer transfConfig) {
                int inputIndex = 0;
                // The i-th input of the voltage input list is paired with the i-th voltage
                // transformer entry. The list order must therefore match the order in which
                // TransformerWriter writes them.
                ObjectSupplier<Config.ConfigMeas.Transformer> transSupplier = new ObjectSupplier<>(measConfig::getVoltageTransCount,
                                measConfig::getVoltageTrans);

                for (IType input : InputTools.getVoltageInputList()) {
                        Config.ConfigMeas.Transformer voltTrans = transSupplier.getChild(inputIndex);
                        // The 0 is only a template value. cloneWithValue replaces it and keeps the
                        // voltage kind and type of this input.
                        ISingleValue voltSngv = SingleValueFactory.createVoltageSV(0d, InputTools.mapITypeToTypes(input));
                        // One template serves both primary and secondary, since each call clones
                        // it.
                        initElementSetting(transfConfig.getVoltagePrimary(input), voltSngv, voltTrans::getPrim);
                        initElementSetting(transfConfig.getVoltageSecondary(input), voltSngv, voltTrans::getSec);

                        inputIndex++;
                }

        }

        /**
         * Read the Current transformer information
         *
         * @param measConfig   Protobuf with info about all the transformers
         * @param transfConfig Configuration where to write the Transformers
         */
        private void getCurrentTransformers(Config.ConfigMeas measConfig, ITransformer transfConfig) {
                // Input list 0 belongs to the top-level current transformers. Modules use list
                // moduleNr + 1, so module 0 reads list 1.
                getCurrTrans(InputTools.getCurrentInputList(0),
                                new ObjectSupplier<>(measConfig::getCurrentTransCount, measConfig::getCurrentTrans),
                                transfConfig);

                ObjectSupplier<Config.ConfigMeas.Module> moduleSupplier = new ObjectSupplier<>(measConfig::getModulesCount,
                                measConfig::getModules);

                // The loop bound comes from InputTools, not from the protobuf module count.
                for (int moduleNr = 0; moduleNr < InputTools.getModuleCount(); moduleNr++) {
                        Config.ConfigMeas.Module module = moduleSupplier.getChild(moduleNr);
                        getCurrTrans(InputTools.getCurrentInputList(moduleNr + 1),
                                        new ObjectSupplier<>(module::getCurrentTransCount, module::getCurrentTrans),
                                        transfConfig);
                }

        }

        /**
         * Helper method to read the Current Inputs
         *
         * @param inputList           The List of all CurrentTransformers for this
         *                            Module
         * @param transformerSupplier The Supplier to give access to the ProtoBuf
         * @param transfConfig        The Configuration where to save the values
         */
        private void getCurrTrans(List<IType> inputList, ObjectSupplier<Config.ConfigMeas.Transformer> transformerSupplier,
                        ITransformer transfConfig) {
                int inputIndex = 0;
                for (IType input : inputList) {
                        // The index restarts at 0 for every list, so it counts within one module,
                        // not across modules.
                        Config.ConfigMeas.Transformer currentTrans = transformerSupplier.getChild(inputIndex);
                        ISingleValue currSngv = SingleValueFactory.createCurrentSV(0d, InputTools.mapITypeToTypes(input));
                        initElementSetting(transfConfig.getCurrentPrimary(input), currSngv, currentTrans::getPrim);
                        initElementSetting(transfConfig.getCurrentSecondary(input), currSngv, currentTrans::getSec);

                        inputIndex++;

                }
        }

        /**
         * Helper method to handle the ProtoBuf-Value and set it into the configuration
         * item, will also try to activate the element afterward
         * @param ele       The configuration to insert the value into
         * @param baseValue The basevalue to use for the value
         * @param getter    The getter to get the actual value from the ProtoBuf
         */
        private void initElementSetting(Element<ISingleValue> ele, ISingleValue baseValue, Supplier<Float> getter) {
                // The float is widened to double by the multiplication. A null from the getter
                // yields a null value instead of a clone.
                ISingleValue value = Optional.ofNullable(getter.get())
                                .map(setting -> baseValue.cloneWithValue(setting * 1.0)).orElse(null);
                m_Setter.setValue(ele, value);
                // The enabled state changes only when the setter allows it. The element is enabled
                // exactly when a value was read.
                if (m_Setter.canEnableElement()) {
                        ele.setEnabled(value != null);
                }

        }

}
