package de.telranix.pasw.device.swk105.rest.configitems.protobuf.items;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.swk105.configuration.InputTools;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.transformer.ModuleAdder;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.transformer.ObjectSupplier;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Class to write the Transformer settings into the ProtoBuf
 */
public class TransformerWriter implements IConfigWriter {

        /**
         * Creates a new TransformerWriter
         */
        public TransformerWriter() {
                // Nothing to do here
        }

        @Override
        public void saveConfig(IConfiguration config, Config.ConfigAll.Builder configProtoBuf) {
                ITransformer transfConfig = config.getConfigurationItem(ITransformer.class);
                Config.ConfigMeas.Builder measBuilder = configProtoBuf.getMeasBuilder();

                setVoltageTransformers(measBuilder, transfConfig);

                setCurrentTransformers(measBuilder, transfConfig);

        }

        /**
         * Write the Voltage transformer information
         *
         * @param measBuilder  Measurement builder of Protobuf with info about all the transformers
         * @param transfConfig Configuration where to read the Transformers from
         */
        private void setVoltageTransformers(Config.ConfigMeas.Builder measBuilder, ITransformer transfConfig) {
                // The i-th voltage input is written to the i-th voltage transformer entry, the
                // same pairing TransformerDecoder reads back.
                ObjectSupplier<Config.ConfigMeas.Transformer.Builder> transfAdder = new ObjectSupplier<>(measBuilder::getVoltageTransCount,
                                measBuilder::getVoltageTransBuilder, measBuilder::addVoltageTransBuilder);

                saveTransfValue(InputTools.getVoltageInputList(), transfAdder, transfConfig::getVoltagePrimary,
                                transfConfig::getVoltageSecondary);
        }

        /**
         * Write the Current transformer information
         *
         * @param measBuilder  Measurement builder of Protobuf with info about
         *                     all the transformers
         * @param transfConfig Configuration where to read the Transformers from
         */
        private void setCurrentTransformers(Config.ConfigMeas.Builder measBuilder, ITransformer transfConfig) {
                ObjectSupplier<Config.ConfigMeas.Transformer.Builder> transfAdderBase = new ObjectSupplier<>(
                                measBuilder::getCurrentTransCount, measBuilder::getCurrentTransBuilder,
                                measBuilder::addCurrentTransBuilder);

                // Input list 0 goes to the top-level current transformers. Module n uses list n +
                // 1, matching TransformerDecoder.
                saveTransfValue(InputTools.getCurrentInputList(0), transfAdderBase, transfConfig::getCurrentPrimary,
                                transfConfig::getCurrentSecondary);

                ModuleAdder moduleAdder = new ModuleAdder(measBuilder);

                // Modules are walked by the count from InputTools, the same bound
                // TransformerDecoder uses.
                for (int moduleNr = 0; moduleNr < InputTools.getModuleCount(); moduleNr++) {
                        Config.ConfigMeas.Module.Builder moduleBuilder = moduleAdder.getChild(moduleNr);
                        ObjectSupplier<Config.ConfigMeas.Transformer.Builder> transfAdderModule = new ObjectSupplier<>(moduleBuilder::getCurrentTransCount, moduleBuilder::getCurrentTransBuilder, moduleBuilder::addCurrentTransBuilder);
                        saveTransfValue(InputTools.getCurrentInputList(moduleNr + 1), transfAdderModule,
                                        transfConfig::getCurrentPrimary, transfConfig::getCurrentSecondary);
                }

        }

        /**
         * Helper method to save the Primary and Secondary transformer values into the protobuf
         *
         * @param inputList The list of inputs whose transformer values are written
         * @param transfAdder The Object adder of the Transformer Builder of the ProtoBuf
         * @param primEleGetter Getter for the primary element to write
         * @param secEleGetter Getter for the secondary element to write
         */
        private void saveTransfValue(List<IType> inputList, ObjectSupplier<Config.ConfigMeas.Transformer.Builder> transfAdder, Function<IType, Element<ISingleValue>> primEleGetter, Function<IType, Element<ISingleValue>> secEleGetter) {
                int inputIndex = 0;
                for (IType input : inputList) {
                        // Primary and secondary of one input go into the same transformer builder.
                        Config.ConfigMeas.Transformer.Builder transfBuild = transfAdder.getChild(inputIndex);
                        saveValue(primEleGetter.apply(input), transfBuild::getPrim, transfBuild::setPrim);
                        saveValue(secEleGetter.apply(input), transfBuild::getSec, transfBuild::setSec);

                        inputIndex++;
                }
        }

        /**
         * Helper method to save a transformer value into the protobuf
         * @param ele The element to get the value from
         * @param getter Getter for the old value
         * @param setter Setter for the new Value
         */
        private void saveValue(Element<ISingleValue> ele, Supplier<Float> getter, Consumer<Float> setter) {
                // A null element or null value yields null, and nothing is written. The double is
                // narrowed to float, so precision beyond float is lost.
                Float transfValue = Optional.ofNullable(ele).map(Element::getValue).map(ISingleValue::getValue)
                                .map(Double::floatValue).orElse(null);

                // The setter is called only when the value differs, so an unchanged field keeps
                // the value copied from mergeTo.
                if (transfValue != null && !Objects.equals(transfValue, getter.get())) {
                        setter.accept(transfValue);
                }
        }

}
