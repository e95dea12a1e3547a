/*
 * Holds a transformer ratio as a primary and a secondary Float and describes it to the OPC UA SDK
 * as a structured data type. The static block combines the two Fields specifications, the encoding
 * ids and a serializer supplier into SPECIFICATION, which the SDK uses to encode and decode the
 * type. Values can be set directly, by field specification through get and set, or through the
 * Builder. toBuilder and build copy both fields across, and no step checks that either value is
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=517")
public class TransformerRatio extends com.prosysopc.ua.stack.utils.AbstractStructure
{
	/**
	 * BINARY, XML and ID must stay declared above the static block, which reads them, because Java
	 * initializes static fields in source order.
	 */
	@Deprecated
	public static final ExpandedNodeId BINARY = Ids.TransformerRatio_DefaultBinary;

	@Deprecated
	public static final ExpandedNodeId XML = Ids.TransformerRatio_DefaultXml;

	@Deprecated
	public static final ExpandedNodeId ID = Ids.TransformerRatio;

	public static final StructureSpecification SPECIFICATION;

	static
	{
		StructureSpecification.Builder b = StructureSpecification.builder();

		b.addField(Fields.Primary.getSpecification());
		b.addField(Fields.Secondary.getSpecification());

		b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
		b.setXmlEncodeId(UaNodeId.fromLocal(XML));
		b.setTypeId(UaNodeId.fromLocal(ID));
		b.setName("TransformerRatio");
		b.setStructureType(StructureSpecification.StructureType.NORMAL);
		// Each call hands out a new serializer instance rather than sharing one.
		b.setSerializerSupplier(new StructureSpecification.StructureSerializerSupplier() {
			@Override
			public StructureSerializer get(StructureSpecification specification, EncoderContext ctx)
			{
				return new Serializers.TransformerRatioSerializer();
			}
		});

		SPECIFICATION = b.build();
	}

	public enum Fields
	{
		/**
		 * Both fields are required scalars (value rank -1), typed in the standard OPC UA namespace
		 * and stored as Java Float.
		 */
		Primary("Primary", Float.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=10")), -1),
		Secondary("Secondary", Float.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=10")), -1),
		;

		private final FieldSpecification value;

		/**
		 * Builds one FieldSpecification per constant when Fields loads; get, set and the Builder
		 * identify a field by equality with these objects.
		 */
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

	private Float primary;
	private Float secondary;

	public TransformerRatio()
	{
	}

	public TransformerRatio(Float primary, Float secondary)
	{
		this.primary = primary;
		this.secondary = secondary;
	}

	public Float getPrimary()
	{
		return primary;
	}
	/**
	 * Set the value of property Primary.
	 * 
	 * @param primary
	 *        New value for property Primary
	 */
	public void setPrimary(Float primary)
	{
		this.primary = primary;
	}

	public Float getSecondary()
	{
		return secondary;
	}
	/**
	 * Set the value of property Secondary.
	 * 
	 * @param secondary
	 *        New value for property Secondary
	 */
	public void setSecondary(Float secondary)
	{
		this.secondary = secondary;
	}

	@Override
	public TransformerRatio clone()
	{
		// Starts from the shallow copy made by super.clone, then reassigns each field through
		// StructureUtils.clone; a field added later needs a line here too.
		TransformerRatio result = (TransformerRatio) super.clone();

		result.primary = (Float) StructureUtils.clone(this.primary);
		result.secondary = (Float) StructureUtils.clone(this.secondary);

		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison means a subclass instance never equals a TransformerRatio, even
		// when it holds the same two values.
		if (getClass() != obj.getClass())
			return false;
		TransformerRatio other = (TransformerRatio) obj;
		if (!StructureUtils.scalarOrArrayEquals(getPrimary(), other.getPrimary()))
			return false;
		if (!StructureUtils.scalarOrArrayEquals(getSecondary(), other.getSecondary()))
			return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same two values that equals compares, which keeps the two methods consistent.
		return StructureUtils.hashCode(getPrimary(), getSecondary());
	}

	@Override
	public String toString()
	{
		return "TransformerRatio" + ":" + ObjectUtils.printFieldsDeep(this);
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
		if (Fields.Primary.getSpecification().equals(field))
		{
			return this.getPrimary();
		}
		if (Fields.Secondary.getSpecification().equals(field))
		{
			return this.getSecondary();
		}
		// Reached for any specification other than the two Fields entries.
		throw new IllegalArgumentException("Unknown field: " + field);
	}

	public void set(FieldSpecification field, Object value)
	{
		if (Fields.Primary.getSpecification().equals(field))
		{
			// The cast throws ClassCastException when the value is not a Float; null passes and
			// clears the field.
			this.setPrimary((Float) value);
			return;
		}
		if (Fields.Secondary.getSpecification().equals(field))
		{
			this.setSecondary((Float) value);
			return;
		}
		throw new IllegalArgumentException("Unknown field: " + field);
	}

	@Override
	public Builder toBuilder()
	{
		Builder b = TransformerRatio.builder();
		// Copies both current values, so calling build on the result gives an equal structure.
		b.setPrimary(this.getPrimary());
		b.setSecondary(this.getSecondary());
		return b;
	}

	public static class Builder extends com.prosysopc.ua.stack.utils.AbstractStructure.Builder
	{
		private Float primary;
		private Float secondary;

		protected Builder()
		{
			// protected
		}

		public Builder setPrimary(Float primary)
		{
			this.primary = primary;
			return this;
		}

		public Builder setSecondary(Float secondary)
		{
			this.secondary = secondary;
			return this;
		}

		@Override
		public Builder set(FieldSpecification field, Object value)
		{
			if (Fields.Primary.getSpecification().equals(field))
			{
				this.setPrimary((Float) value);
				return this;
			}
			if (Fields.Secondary.getSpecification().equals(field))
			{
				this.setSecondary((Float) value);
				return this;
			}
			throw new IllegalArgumentException("Unknown field: " + field);
		}

		public StructureSpecification specification()
		{
			return TransformerRatio.SPECIFICATION;
		}

		@Override
		public TransformerRatio build()
		{
			// A field that was never set stays null, and the structure is built without checking
			// it.
			return new TransformerRatio(primary, secondary);
		}
	}
}
