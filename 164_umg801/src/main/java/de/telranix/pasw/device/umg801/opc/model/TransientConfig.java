/*
 * Holds a transient setting, a TransientMode plus a Float threshold, and registers it with the OPC
 * UA SDK as a structured data type. SPECIFICATION is assembled in the static block from the two
 * Fields entries, the encoding ids and a supplier of TransientConfigSerializer. The fields can be
 * changed through setters, through get and set keyed by FieldSpecification, or through the
 * Builder, which toBuilder fills from an existing instance. Nothing checks that either field is
 * set.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StructureSerializer;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.encoding.EncoderContext;
import com.prosysopc.ua.stack.utils.ObjectUtils;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3029")
public class TransientConfig extends com.prosysopc.ua.stack.utils.AbstractStructure
{
	/**
	 * Must stay declared before the static block, which reads BINARY, XML and ID, because Java
	 * runs static initializers in source order.
	 */
	@Deprecated
	public static final ExpandedNodeId BINARY = Ids.TransientConfig_DefaultBinary;

	@Deprecated
	public static final ExpandedNodeId XML = Ids.TransientConfig_DefaultXml;

	@Deprecated
	public static final ExpandedNodeId ID = Ids.TransientConfig;

	public static final StructureSpecification SPECIFICATION;

	static
	{
		StructureSpecification.Builder b = StructureSpecification.builder();

		b.addField(Fields.Mode.getSpecification());
		b.addField(Fields.Threshold.getSpecification());

		b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
		b.setXmlEncodeId(UaNodeId.fromLocal(XML));
		b.setTypeId(UaNodeId.fromLocal(ID));
		b.setName("TransientConfig");
		b.setStructureType(StructureSpecification.StructureType.NORMAL);
		b.setSerializerSupplier(new StructureSpecification.StructureSerializerSupplier() {
			@Override
			public StructureSerializer get(StructureSpecification specification, EncoderContext ctx)
			{
				// A fresh serializer is returned on every call.
				return new Serializers.TransientConfigSerializer();
			}
		});

		SPECIFICATION = b.build();
	}

	public enum Fields
	{
		/**
		 * Mode is typed by a data type in the device's own namespace and maps to TransientMode,
		 * while Threshold uses a standard-namespace type mapped to Float; both are required
		 * scalars with value rank -1.
		 */
		Mode("Mode", TransientMode.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3030")), -1),
		Threshold("Threshold", Float.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=10")), -1),
		;

		/**
		 * Built once per constant when Fields loads; get, set and the Builder match fields by
		 * equality with this object.
		 */
		private final FieldSpecification value;

		Fields(String name, Class<?> javaClass, boolean isOptional, UaNodeId dataTypeId, int valueRank)
		{
			FieldSpecification.Builder b = FieldSpecification.builder();
			b.setName(name);
			b.setJavaClass(javaClass);
			b.setIsOptional(isOptional);
			b.setDataTypeId(dataTypeId);
			b.setValueRank(valueRank);
			value = b.build();
		}

		public FieldSpecification getSpecification()
		{
			return value;
		}
	}

	private TransientMode mode;
	private Float threshold;

	public TransientConfig()
	{
	}

	public TransientConfig(TransientMode mode, Float threshold)
	{
		this.mode = mode;
		this.threshold = threshold;
	}

	public TransientMode getMode()
	{
		return mode;
	}
	/**
	 * Set the value of property Mode.
	 * 
	 * @param mode
	 *        New value for property Mode
	 */
	public void setMode(TransientMode mode)
	{
		this.mode = mode;
	}

	public Float getThreshold()
	{
		return threshold;
	}
	/**
	 * Set the value of property Threshold.
	 * 
	 * @param threshold
	 *        New value for property Threshold
	 */
	public void setThreshold(Float threshold)
	{
		this.threshold = threshold;
	}

	@Override
	public TransientConfig clone()
	{
		// Takes a shallow copy from super.clone first, then reassigns both fields through
		// StructureUtils.clone; a new field needs a line here too.
		TransientConfig result = (TransientConfig) super.clone();

		result.mode = (TransientMode) StructureUtils.clone(this.mode);
		result.threshold = (Float) StructureUtils.clone(this.threshold);

		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes, so an instance of a subclass never equals a TransientConfig.
		if (getClass() != obj.getClass())
			return false;
		TransientConfig other = (TransientConfig) obj;
		if (!StructureUtils.scalarOrArrayEquals(getMode(), other.getMode()))
			return false;
		if (!StructureUtils.scalarOrArrayEquals(getThreshold(), other.getThreshold()))
			return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		// Built from the same two values that equals checks, so equal objects hash alike.
		return StructureUtils.hashCode(getMode(), getThreshold());
	}

	@Override
	public String toString()
	{
		return "TransientConfig" + ":" + ObjectUtils.printFieldsDeep(this);
	}

	@Deprecated
	public ExpandedNodeId getBinaryEncodeId()
	{
		return BINARY;
	}

	@Deprecated
	public ExpandedNodeId getXmlEncodeId()
	{
		return XML;
	}

	@Deprecated
	public ExpandedNodeId getTypeId()
	{
		return ID;
	}

	public StructureSpecification specification()
	{
		return SPECIFICATION;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	public Object get(FieldSpecification field)
	{
		if (Fields.Mode.getSpecification().equals(field))
		{
			return this.getMode();
		}
		if (Fields.Threshold.getSpecification().equals(field))
		{
			return this.getThreshold();
		}
		// Thrown for any specification that is not one of the two Fields entries.
		throw new IllegalArgumentException("Unknown field: " + field);
	}

	public void set(FieldSpecification field, Object value)
	{
		if (Fields.Mode.getSpecification().equals(field))
		{
			// A value of another type fails the cast with ClassCastException; null is accepted and
			// clears the mode.
			this.setMode((TransientMode) value);
			return;
		}
		if (Fields.Threshold.getSpecification().equals(field))
		{
			this.setThreshold((Float) value);
			return;
		}
		throw new IllegalArgumentException("Unknown field: " + field);
	}

	@Override
	public Builder toBuilder()
	{
		Builder b = TransientConfig.builder();
		// Copies both current values, so building right away yields an equal TransientConfig.
		b.setMode(this.getMode());
		b.setThreshold(this.getThreshold());
		return b;
	}

	public static class Builder extends com.prosysopc.ua.stack.utils.AbstractStructure.Builder
	{
		private TransientMode mode;
		private Float threshold;

		protected Builder()
		{
			// protected
		}

		public Builder setMode(TransientMode mode)
		{
			this.mode = mode;
			return this;
		}

		public Builder setThreshold(Float threshold)
		{
			this.threshold = threshold;
			return this;
		}

		@Override
		public Builder set(FieldSpecification field, Object value)
		{
			if (Fields.Mode.getSpecification().equals(field))
			{
				// Same dispatch as the instance set method, but returns the builder for chaining.
				this.setMode((TransientMode) value);
				return this;
			}
			if (Fields.Threshold.getSpecification().equals(field))
			{
				this.setThreshold((Float) value);
				return this;
			}
			throw new IllegalArgumentException("Unknown field: " + field);
		}

		public StructureSpecification specification()
		{
			return TransientConfig.SPECIFICATION;
		}

		@Override
		public TransientConfig build()
		{
			// No validation happens here; an unset field is passed on as null.
			return new TransientConfig(mode, threshold);
		}
	}
}
