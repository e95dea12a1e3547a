/*
 * Builds a client codegen model once, when the class is loaded. The model maps each of fourteen
 * type definition ids from UaIds to the constructor of the matching Impl class in this package, so
 * nodes of those types can be created as typed objects. MODEL is the only output and is final.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.client.ClientCodegenModel;

import de.telranix.pasw.device.umg801.opc.model.UaIds;

public class ClientVariableTypesInformationModel {
    public static final ClientCodegenModel MODEL;

    static {
        // The Impl constructors are protected, so these constructor references compile only
        // because the builder is called from the same package.
        ClientCodegenModel.Builder b = ClientCodegenModel.builder();
        b.addClass(UaIds.MeasurementType, MeasurementTypeImpl::new);
        b.addClass(UaIds.MeasurementMaxAvgType, MeasurementMaxAvgTypeImpl::new);
        b.addClass(UaIds.MeasurementMaxType, MeasurementMaxTypeImpl::new);
        b.addClass(UaIds.MeasurementMinMaxAvgType, MeasurementMinMaxAvgTypeImpl::new);
        b.addClass(UaIds.MeasurementMinMaxAvgMaxAvgType, MeasurementMinMaxAvgMaxAvgTypeImpl::new);
        b.addClass(UaIds.MeasurementMinMaxAvgMaxAvgMinAvgType, MeasurementMinMaxAvgMaxAvgMinAvgTypeImpl::new);
        b.addClass(UaIds.EnumDiscreteType, EnumDiscreteTypeImpl::new);
        b.addClass(UaIds.RotationFieldType, RotationFieldTypeImpl::new);
        b.addClass(UaIds.EnergyCounterType, EnergyCounterTypeImpl::new);
        b.addClass(UaIds.ReferenceType, ReferenceTypeImpl::new);
        b.addClass(UaIds.ObjectReferenceType, ObjectReferenceTypeImpl::new);
        b.addClass(UaIds.ValueReferenceType, ValueReferenceTypeImpl::new);
        b.addClass(UaIds.TimestampedDataItemType, TimestampedDataItemTypeImpl::new);
        b.addClass(UaIds.RangeTimestampedDataItemType, RangeTimestampedDataItemTypeImpl::new);
        // Assigned only after every addClass call, so MODEL always holds all fourteen mappings.
        MODEL = b.build();
    }
}
