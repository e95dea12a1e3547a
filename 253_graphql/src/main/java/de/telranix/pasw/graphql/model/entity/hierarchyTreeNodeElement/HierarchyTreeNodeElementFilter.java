package de.telranix.pasw.graphql.model.entity.hierarchyTreeNodeElement;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.directives.activation.Directive;
import graphql.annotations.annotationTypes.directives.activation.GraphQLDirectives;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "IHierarchyTreeNodeElementFilter", generator = "Immutables")
@Immutable
public final class HierarchyTreeNodeElementFilter implements IHierarchyTreeNodeElementFilter
{
	@Nullable
	private final List<HierarchyTreeNodeElementFilter>	OR;
	@Nullable
	private final List<HierarchyTreeNodeElementFilter>	AND;
	@Nullable
	private final String								idIs;
	@Nullable
	private final List<String>							idIsIn;
	@Nullable
	private final String								nameIs;
	@Nullable
	private final String								nameContains;

	private HierarchyTreeNodeElementFilter(@Nullable List<HierarchyTreeNodeElementFilter> OR, @Nullable List<HierarchyTreeNodeElementFilter> AND, @Nullable String idIs, @Nullable List<String> idIsIn, @Nullable String nameIs, @Nullable String nameContains)
	{
		this.OR = OR;
		this.AND = AND;
		this.idIs = idIs;
		this.idIsIn = idIsIn;
		this.nameIs = nameIs;
		this.nameContains = nameContains;
	}

	@Override
	@JsonProperty("OR")
	@GraphQLField
	public Optional<List<HierarchyTreeNodeElementFilter>> OR()
	{
		return Optional.ofNullable(OR);
	}

	@Override
	@JsonProperty("AND")
	@GraphQLField
	public Optional<List<HierarchyTreeNodeElementFilter>> AND()
	{
		return Optional.ofNullable(AND);
	}

	@Override
	@JsonProperty("idIs")
	@GraphQLField
	public Optional<String> idIs()
	{
		return Optional.ofNullable(idIs);
	}

	@Override
	@JsonProperty("idIsIn")
	@GraphQLField
	@GraphQLDirectives(@Directive(name = "nonNullableListElements"))
	public Optional<List<String>> idIsIn()
	{
		return Optional.ofNullable(idIsIn);
	}

	@Override
	@JsonProperty("nameIs")
	@GraphQLField
	public Optional<String> nameIs()
	{
		return Optional.ofNullable(nameIs);
	}

	@Override
	@JsonProperty("nameContains")
	@GraphQLField
	public Optional<String> nameContains()
	{
		return Optional.ofNullable(nameContains);
	}

	public final HierarchyTreeNodeElementFilter withOR(List<HierarchyTreeNodeElementFilter> value)
	{
		List<HierarchyTreeNodeElementFilter> newValue = Objects.requireNonNull(value, "OR");
		if (OR == newValue)
		{
			return this;
		}
		return new HierarchyTreeNodeElementFilter(newValue, AND, idIs, idIsIn, nameIs, nameContains);
	}

	public final HierarchyTreeNodeElementFilter withOR(Optional<? extends List<HierarchyTreeNodeElementFilter>> optional)
	{
		List<HierarchyTreeNodeElementFilter> value = optional.orElse(null);
		if (OR == value)
		{
			return this;
		}
		return new HierarchyTreeNodeElementFilter(value, AND, idIs, idIsIn, nameIs, nameContains);
	}

	public final HierarchyTreeNodeElementFilter withAND(List<HierarchyTreeNodeElementFilter> value)
	{
		List<HierarchyTreeNodeElementFilter> newValue = Objects.requireNonNull(value, "AND");
		if (AND == newValue)
		{
			return this;
		}
		return new HierarchyTreeNodeElementFilter(OR, newValue, idIs, idIsIn, nameIs, nameContains);
	}

	public final HierarchyTreeNodeElementFilter withAND(Optional<? extends List<HierarchyTreeNodeElementFilter>> optional)
	{
		List<HierarchyTreeNodeElementFilter> value = optional.orElse(null);
		if (AND == value)
		{
			return this;
		}
		return new HierarchyTreeNodeElementFilter(OR, value, idIs, idIsIn, nameIs, nameContains);
	}

	public final HierarchyTreeNodeElementFilter withIdIs(String value)
	{
		String newValue = Objects.requireNonNull(value, "idIs");
		if (Objects.equals(idIs, newValue))
		{
			return this;
		}
		return new HierarchyTreeNodeElementFilter(OR, AND, newValue, idIsIn, nameIs, nameContains);
	}

	public final HierarchyTreeNodeElementFilter withIdIs(Optional<String> optional)
	{
		String value = optional.orElse(null);
		if (Objects.equals(idIs, value))
		{
			return this;
		}
		return new HierarchyTreeNodeElementFilter(OR, AND, value, idIsIn, nameIs, nameContains);
	}

	public final HierarchyTreeNodeElementFilter withIdIsIn(List<String> value)
	{
		List<String> newValue = Objects.requireNonNull(value, "idIsIn");
		if (idIsIn == newValue)
		{
			return this;
		}
		return new HierarchyTreeNodeElementFilter(OR, AND, idIs, newValue, nameIs, nameContains);
	}

	public final HierarchyTreeNodeElementFilter withIdIsIn(Optional<? extends List<String>> optional)
	{
		List<String> value = optional.orElse(null);
		if (idIsIn == value)
		{
			return this;
		}
		return new HierarchyTreeNodeElementFilter(OR, AND, idIs, value, nameIs, nameContains);
	}

	public final HierarchyTreeNodeElementFilter withNameIs(String value)
	{
		String newValue = Objects.requireNonNull(value, "nameIs");
		if (Objects.equals(nameIs, newValue))
		{
			return this;
		}
		return new HierarchyTreeNodeElementFilter(OR, AND, idIs, idIsIn, newValue, nameContains);
	}

	public final HierarchyTreeNodeElementFilter withNameIs(Optional<String> optional)
	{
		String value = optional.orElse(null);
		if (Objects.equals(nameIs, value))
		{
			return this;
		}
		return new HierarchyTreeNodeElementFilter(OR, AND, idIs, idIsIn, value, nameContains);
	}

	public final HierarchyTreeNodeElementFilter withNameContains(String value)
	{
		String newValue = Objects.requireNonNull(value, "nameContains");
		if (Objects.equals(nameContains, newValue))
		{
			return this;
		}
		return new HierarchyTreeNodeElementFilter(OR, AND, idIs, idIsIn, nameIs, newValue);
	}

	public final HierarchyTreeNodeElementFilter withNameContains(Optional<String> optional)
	{
		String value = optional.orElse(null);
		if (Objects.equals(nameContains, value))
		{
			return this;
		}
		return new HierarchyTreeNodeElementFilter(OR, AND, idIs, idIsIn, nameIs, value);
	}

	@Override
	public boolean equals(@Nullable Object another)
	{
		if (this == another)
		{
			return true;
		}
		return another instanceof HierarchyTreeNodeElementFilter && equalTo(0, (HierarchyTreeNodeElementFilter) another);
	}

	private boolean equalTo(int synthetic, HierarchyTreeNodeElementFilter another)
	{
		return Objects.equals(OR, another.OR)
			&& Objects.equals(AND, another.AND)
			&& Objects.equals(idIs, another.idIs)
			&& Objects.equals(idIsIn, another.idIsIn)
			&& Objects.equals(nameIs, another.nameIs)
			&& Objects.equals(nameContains, another.nameContains);
	}

	@Override
	public int hashCode()
	{
		int h = 5381;
		h += (h << 5) + Objects.hashCode(OR);
		h += (h << 5) + Objects.hashCode(AND);
		h += (h << 5) + Objects.hashCode(idIs);
		h += (h << 5) + Objects.hashCode(idIsIn);
		h += (h << 5) + Objects.hashCode(nameIs);
		h += (h << 5) + Objects.hashCode(nameContains);
		return h;
	}

	@Override
	public String toString()
	{
		// 31 is the length of the "HierarchyTreeNodeElementFilter{" prefix
		StringBuilder builder = new StringBuilder("HierarchyTreeNodeElementFilter{");
		if (OR != null)
		{
			builder.append("OR=").append(OR);
		}
		if (AND != null)
		{
			if (builder.length() > 31)
			{
				builder.append(", ");
			}
			builder.append("AND=").append(AND);
		}
		if (idIs != null)
		{
			if (builder.length() > 31)
			{
				builder.append(", ");
			}
			builder.append("idIs=").append(idIs);
		}
		if (idIsIn != null)
		{
			if (builder.length() > 31)
			{
				builder.append(", ");
			}
			builder.append("idIsIn=").append(idIsIn);
		}
		if (nameIs != null)
		{
			if (builder.length() > 31)
			{
				builder.append(", ");
			}
			builder.append("nameIs=").append(nameIs);
		}
		if (nameContains != null)
		{
			if (builder.length() > 31)
			{
				builder.append(", ");
			}
			builder.append("nameContains=").append(nameContains);
		}
		return builder.append("}").toString();
	}

	@Deprecated
	@JsonDeserialize
	@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
	@Generated(from = "IHierarchyTreeNodeElementFilter", generator = "Immutables")
	static final class Json implements IHierarchyTreeNodeElementFilter
	{
		@Nullable
		Optional<List<HierarchyTreeNodeElementFilter>>	OR = Optional.empty();
		@Nullable
		Optional<List<HierarchyTreeNodeElementFilter>>	AND = Optional.empty();
		@Nullable
		Optional<String>								idIs = Optional.empty();
		@Nullable
		Optional<List<String>>							idIsIn = Optional.empty();
		@Nullable
		Optional<String>								nameIs = Optional.empty();
		@Nullable
		Optional<String>								nameContains = Optional.empty();

		@JsonProperty("OR")
		@GraphQLField
		public void setOR(Optional<List<HierarchyTreeNodeElementFilter>> OR)
		{
			this.OR = OR;
		}

		@JsonProperty("AND")
		@GraphQLField
		public void setAND(Optional<List<HierarchyTreeNodeElementFilter>> AND)
		{
			this.AND = AND;
		}

		@JsonProperty("idIs")
		@GraphQLField
		public void setIdIs(Optional<String> idIs)
		{
			this.idIs = idIs;
		}

		@JsonProperty("idIsIn")
		@GraphQLField
		@GraphQLDirectives(@Directive(name = "nonNullableListElements"))
		public void setIdIsIn(Optional<List<String>> idIsIn)
		{
			this.idIsIn = idIsIn;
		}

		@JsonProperty("nameIs")
		@GraphQLField
		public void setNameIs(Optional<String> nameIs)
		{
			this.nameIs = nameIs;
		}

		@JsonProperty("nameContains")
		@GraphQLField
		public void setNameContains(Optional<String> nameContains)
		{
			this.nameContains = nameContains;
		}

		@Override
		public Optional<List<HierarchyTreeNodeElementFilter>> OR()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public Optional<List<HierarchyTreeNodeElementFilter>> AND()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public Optional<String> idIs()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public Optional<List<String>> idIsIn()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public Optional<String> nameIs()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public Optional<String> nameContains()
		{
			throw new UnsupportedOperationException();
		}
	}

	@Deprecated
	@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
	static HierarchyTreeNodeElementFilter fromJson(Json json)
	{
		Builder builder = builder();
		if (json.OR != null)
		{
			builder.OR(json.OR);
		}
		if (json.AND != null)
		{
			builder.AND(json.AND);
		}
		if (json.idIs != null)
		{
			builder.idIs(json.idIs);
		}
		if (json.idIsIn != null)
		{
			builder.idIsIn(json.idIsIn);
		}
		if (json.nameIs != null)
		{
			builder.nameIs(json.nameIs);
		}
		if (json.nameContains != null)
		{
			builder.nameContains(json.nameContains);
		}
		return builder.build();
	}

	public static HierarchyTreeNodeElementFilter copyOf(IHierarchyTreeNodeElementFilter instance)
	{
		if (instance instanceof HierarchyTreeNodeElementFilter)
		{
			return (HierarchyTreeNodeElementFilter) instance;
		}
		return builder().from(instance).build();
	}

	public static Builder builder()
	{
		return new Builder();
	}

	@Generated(from = "IHierarchyTreeNodeElementFilter", generator = "Immutables")
	@NotThreadSafe
	public static final class Builder
	{
		@Nullable
		private List<HierarchyTreeNodeElementFilter>	OR;
		@Nullable
		private List<HierarchyTreeNodeElementFilter>	AND;
		@Nullable
		private String									idIs;
		@Nullable
		private List<String>							idIsIn;
		@Nullable
		private String									nameIs;
		@Nullable
		private String									nameContains;

		private Builder()
		{
		}

		@CanIgnoreReturnValue
		public final Builder from(IHierarchyTreeNodeElementFilter instance)
		{
			Objects.requireNonNull(instance, "instance");
			Optional<List<HierarchyTreeNodeElementFilter>> OROptional = instance.OR();
			if (OROptional.isPresent())
			{
				OR(OROptional);
			}
			Optional<List<HierarchyTreeNodeElementFilter>> ANDOptional = instance.AND();
			if (ANDOptional.isPresent())
			{
				AND(ANDOptional);
			}
			Optional<String> idIsOptional = instance.idIs();
			if (idIsOptional.isPresent())
			{
				idIs(idIsOptional);
			}
			Optional<List<String>> idIsInOptional = instance.idIsIn();
			if (idIsInOptional.isPresent())
			{
				idIsIn(idIsInOptional);
			}
			Optional<String> nameIsOptional = instance.nameIs();
			if (nameIsOptional.isPresent())
			{
				nameIs(nameIsOptional);
			}
			Optional<String> nameContainsOptional = instance.nameContains();
			if (nameContainsOptional.isPresent())
			{
				nameContains(nameContainsOptional);
			}
			return this;
		}

		@CanIgnoreReturnValue
		public final Builder OR(List<HierarchyTreeNodeElementFilter> OR)
		{
			this.OR = Objects.requireNonNull(OR, "OR");
			return this;
		}

		@JsonProperty("OR")
		@CanIgnoreReturnValue
		public final Builder OR(Optional<? extends List<HierarchyTreeNodeElementFilter>> OR)
		{
			this.OR = OR.orElse(null);
			return this;
		}

		@CanIgnoreReturnValue
		public final Builder AND(List<HierarchyTreeNodeElementFilter> AND)
		{
			this.AND = Objects.requireNonNull(AND, "AND");
			return this;
		}

		@JsonProperty("AND")
		@CanIgnoreReturnValue
		public final Builder AND(Optional<? extends List<HierarchyTreeNodeElementFilter>> AND)
		{
			this.AND = AND.orElse(null);
			return this;
		}

		@CanIgnoreReturnValue
		public final Builder idIs(String idIs)
		{
			this.idIs = Objects.requireNonNull(idIs, "idIs");
			return this;
		}

		@JsonProperty("idIs")
		@CanIgnoreReturnValue
		public final Builder idIs(Optional<String> idIs)
		{
			this.idIs = idIs.orElse(null);
			return this;
		}

		@CanIgnoreReturnValue
		public final Builder idIsIn(List<String> idIsIn)
		{
			this.idIsIn = Objects.requireNonNull(idIsIn, "idIsIn");
			return this;
		}

		@JsonProperty("idIsIn")
		@CanIgnoreReturnValue
		public final Builder idIsIn(Optional<? extends List<String>> idIsIn)
		{
			this.idIsIn = idIsIn.orElse(null);
			return this;
		}

		@CanIgnoreReturnValue
		public final Builder nameIs(String nameIs)
		{
			this.nameIs = Objects.requireNonNull(nameIs, "nameIs");
			return this;
		}

		@JsonProperty("nameIs")
		@CanIgnoreReturnValue
		public final Builder nameIs(Optional<String> nameIs)
		{
			this.nameIs = nameIs.orElse(null);
			return this;
		}

		@CanIgnoreReturnValue
		public final Builder nameContains(String nameContains)
		{
			this.nameContains = Objects.requireNonNull(nameContains, "nameContains");
			return this;
		}

		@JsonProperty("nameContains")
		@CanIgnoreReturnValue
		public final Builder nameContains(Optional<String> nameContains)
		{
			this.nameContains = nameContains.orElse(null);
			return this;
		}

		public HierarchyTreeNodeElementFilter build()
		{
			return new HierarchyTreeNodeElementFilter(OR, AND, idIs, idIsIn, nameIs, nameContains);
		}
	}
}
