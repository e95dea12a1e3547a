package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.primitives.Booleans;
import com.google.common.primitives.Ints;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.gema.core.app.api.model.IInstalledAppInfo;
import de.telranix.pasw.gema.core.app.api.model.IProgramResourceInfo;

import java.util.List;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Holds 17 attributes. Only installationFolder and programResourceInfo may be null internally, and
 * every other reference field is non-null. A change never mutates an instance; a with method
 * returns a new instance, or returns this when the value is unchanged.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableAppInfo
        implements AppInfo
{
    private final String id;
    private final @Nullable String installationFolder;
    private final String articleNumber;
    private final String name;
    private final String shortDescription;
    private final String description;
    private final String version;
    private final boolean installable;
    private final int slotsUsed;
    /**
     * The list is immutable, so the accessor can hand it out directly without a defensive copy.
     */
    private final ImmutableList<Integer> listOfUsedSlots;
    private final boolean standalone;
    private final String company;
    private final String companyId;
    private final boolean encoded;
    private final boolean feeBased;
    private final String icon;
    private final @Nullable IProgramResourceInfo programResourceInfo;

    /**
     * No checks run here. Callers must pass non-null values for every attribute not marked
     * nullable, and must pass an ImmutableList, which is stored without copying. The builder and
     * the with methods keep this rule.
     */
    private ImmutableAppInfo(
            String id,
            @Nullable String installationFolder,
            String articleNumber,
            String name,
            String shortDescription,
            String description,
            String version,
            boolean installable,
            int slotsUsed,
            ImmutableList<Integer> listOfUsedSlots,
            boolean standalone,
            String company,
            String companyId,
            boolean encoded,
            boolean feeBased,
            String icon,
            @Nullable IProgramResourceInfo programResourceInfo)
    {
        this.id = id;
        this.installationFolder = installationFolder;
        this.articleNumber = articleNumber;
        this.name = name;
        this.shortDescription = shortDescription;
        this.description = description;
        this.version = version;
        this.installable = installable;
        this.slotsUsed = slotsUsed;
        this.listOfUsedSlots = listOfUsedSlots;
        this.standalone = standalone;
        this.company = company;
        this.companyId = companyId;
        this.encoded = encoded;
        this.feeBased = feeBased;
        this.icon = icon;
        this.programResourceInfo = programResourceInfo;
    }

    @JsonProperty("id")
    @Override
    public String id()
    {
        return this.id;
    }

    @JsonProperty("installationFolder")
    @Override
    public Optional<String> installationFolder()
    {
        // The nullable field is exposed only through Optional, so callers never see null.
        return Optional.ofNullable(this.installationFolder);
    }

    @JsonProperty("articleNumber")
    @Override
    public String articleNumber()
    {
        return this.articleNumber;
    }

    @JsonProperty("name")
    @Override
    public String name()
    {
        return this.name;
    }

    @JsonProperty("shortDescription")
    @Override
    public String shortDescription()
    {
        return this.shortDescription;
    }

    @JsonProperty("description")
    @Override
    public String description()
    {
        return this.description;
    }

    @JsonProperty("version")
    @Override
    public String version()
    {
        return this.version;
    }

    @JsonProperty("installable")
    @Override
    public boolean installable()
    {
        return this.installable;
    }

    @JsonProperty("slotsUsed")
    @Override
    public int slotsUsed()
    {
        return this.slotsUsed;
    }

    @JsonProperty("listOfUsedSlots")
    @Override
    public ImmutableList<Integer> listOfUsedSlots()
    {
        return this.listOfUsedSlots;
    }

    @JsonProperty("standalone")
    @Override
    public boolean standalone()
    {
        return this.standalone;
    }

    @JsonProperty("company")
    @Override
    public String company()
    {
        return this.company;
    }

    @JsonProperty("companyId")
    @Override
    public String companyId()
    {
        return this.companyId;
    }

    @JsonProperty("encoded")
    @Override
    public boolean encoded()
    {
        return this.encoded;
    }

    @JsonProperty("feeBased")
    @Override
    public boolean feeBased()
    {
        return this.feeBased;
    }

    @JsonProperty("icon")
    @Override
    public String icon()
    {
        return this.icon;
    }

    @JsonProperty("programResourceInfo")
    @Override
    public Optional<IProgramResourceInfo> programResourceInfo()
    {
        // As with installationFolder, absence is reported as an empty Optional.
        return Optional.ofNullable(this.programResourceInfo);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AppInfo#id() id} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for id
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppInfo withId(String value)
    {
        // equals runs before the null check. equals(null) is false, so a null value still reaches
        // checkNotNull and throws NullPointerException. The other String with methods that test
        // first share this order.
        if (this.id.equals(value))
            return this;
        String newValue = Preconditions.checkNotNull(value, "id");
        return new ImmutableAppInfo(
                newValue,
                this.installationFolder,
                this.articleNumber,
                this.name,
                this.shortDescription,
                this.description,
                this.version,
                this.installable,
                this.slotsUsed,
                this.listOfUsedSlots,
                this.standalone,
                this.company,
                this.companyId,
                this.encoded,
                this.feeBased,
                this.icon,
                this.programResourceInfo);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AppInfo#installationFolder() installationFolder} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for installationFolder
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppInfo withInstallationFolder(String value)
    {
        // Here the null check runs first. Pass Optional.empty() to the other overload to clear the
        // folder.
        var newValue = Preconditions.checkNotNull(value, "installationFolder");
        if (Objects.equal(this.installationFolder, newValue))
            return this;
        return new ImmutableAppInfo(
                this.id,
                newValue,
                this.articleNumber,
                this.name,
                this.shortDescription,
                this.description,
                this.version,
                this.installable,
                this.slotsUsed,
                this.listOfUsedSlots,
                this.standalone,
                this.company,
                this.companyId,
                this.encoded,
                this.feeBased,
                this.icon,
                this.programResourceInfo);
    }

    /**
     * Copy the current immutable object by setting an <i>optional</i> value for the {@link AppInfo#installationFolder() installationFolder} attribute.
     * An equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for installationFolder
     * @return A modified copy of {@code this} object
     */
    public final ImmutableAppInfo withInstallationFolder(Optional<String> optional)
    {
        // An empty Optional clears the folder. The folder string is compared by value, so an equal
        // string returns this.
        var value = optional.orElse(null);
        if (Objects.equal(this.installationFolder, value))
            return this;
        return new ImmutableAppInfo(
                this.id,
                value,
                this.articleNumber,
                this.name,
                this.shortDescription,
                this.description,
                this.version,
                this.installable,
                this.slotsUsed,
                this.listOfUsedSlots,
                this.standalone,
                this.company,
                this.companyId,
                this.encoded,
                this.feeBased,
                this.icon,
                this.programResourceInfo);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AppInfo#articleNumber() articleNumber} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for articleNumber
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppInfo withArticleNumber(String value)
    {
        if (this.articleNumber.equals(value))
            return this;
        String newValue = Preconditions.checkNotNull(value, "articleNumber");
        return new ImmutableAppInfo(
                this.id,
                this.installationFolder,
                newValue,
                this.name,
                this.shortDescription,
                this.description,
                this.version,
                this.installable,
                this.slotsUsed,
                this.listOfUsedSlots,
                this.standalone,
                this.company,
                this.companyId,
                this.encoded,
                this.feeBased,
                this.icon,
                this.programResourceInfo);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AppInfo#name() name} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for name
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppInfo withName(String value)
    {
        if (this.name.equals(value))
            return this;
        String newValue = Preconditions.checkNotNull(value, "name");
        return new ImmutableAppInfo(
                this.id,
                this.installationFolder,
                this.articleNumber,
                newValue,
                this.shortDescription,
                this.description,
                this.version,
                this.installable,
                this.slotsUsed,
                this.listOfUsedSlots,
                this.standalone,
                this.company,
                this.companyId,
                this.encoded,
                this.feeBased,
                this.icon,
                this.programResourceInfo);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AppInfo#shortDescription() shortDescription} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for shortDescription
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppInfo withShortDescription(String value)
    {
        if (this.shortDescription.equals(value))
            return this;
        String newValue = Preconditions.checkNotNull(value, "shortDescription");
        return new ImmutableAppInfo(
                this.id,
                this.installationFolder,
                this.articleNumber,
                this.name,
                newValue,
                this.description,
                this.version,
                this.installable,
                this.slotsUsed,
                this.listOfUsedSlots,
                this.standalone,
                this.company,
                this.companyId,
                this.encoded,
                this.feeBased,
                this.icon,
                this.programResourceInfo);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AppInfo#description() description} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for description
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppInfo withDescription(String value)
    {
        if (this.description.equals(value))
            return this;
        String newValue = Preconditions.checkNotNull(value, "description");
        return new ImmutableAppInfo(
                this.id,
                this.installationFolder,
                this.articleNumber,
                this.name,
                this.shortDescription,
                newValue,
                this.version,
                this.installable,
                this.slotsUsed,
                this.listOfUsedSlots,
                this.standalone,
                this.company,
                this.companyId,
                this.encoded,
                this.feeBased,
                this.icon,
                this.programResourceInfo);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AppInfo#version() version} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for version
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppInfo withVersion(String value)
    {
        if (this.version.equals(value))
            return this;
        String newValue = Preconditions.checkNotNull(value, "version");
        return new ImmutableAppInfo(
                this.id,
                this.installationFolder,
                this.articleNumber,
                this.name,
                this.shortDescription,
                this.description,
                newValue,
                this.installable,
                this.slotsUsed,
                this.listOfUsedSlots,
                this.standalone,
                this.company,
                this.companyId,
                this.encoded,
                this.feeBased,
                this.icon,
                this.programResourceInfo);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AppInfo#installable() installable} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for installable
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppInfo withInstallable(boolean value)
    {
        if (this.installable == value)
            return this;
        return new ImmutableAppInfo(
                this.id,
                this.installationFolder,
                this.articleNumber,
                this.name,
                this.shortDescription,
                this.description,
                this.version,
                value,
                this.slotsUsed,
                this.listOfUsedSlots,
                this.standalone,
                this.company,
                this.companyId,
                this.encoded,
                this.feeBased,
                this.icon,
                this.programResourceInfo);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AppInfo#slotsUsed() slotsUsed} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for slotsUsed
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppInfo withSlotsUsed(int value)
    {
        if (this.slotsUsed == value)
            return this;
        return new ImmutableAppInfo(
                this.id,
                this.installationFolder,
                this.articleNumber,
                this.name,
                this.shortDescription,
                this.description,
                this.version,
                this.installable,
                value,
                this.listOfUsedSlots,
                this.standalone,
                this.company,
                this.companyId,
                this.encoded,
                this.feeBased,
                this.icon,
                this.programResourceInfo);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link AppInfo#listOfUsedSlots() listOfUsedSlots}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableAppInfo withListOfUsedSlots(int... elements)
    {
        // There is no equality check here, so every call returns a new instance, even when the
        // elements match the current list.
        var newValue = ImmutableList.copyOf(Ints.asList(elements));
        return new ImmutableAppInfo(
                this.id,
                this.installationFolder,
                this.articleNumber,
                this.name,
                this.shortDescription,
                this.description,
                this.version,
                this.installable,
                this.slotsUsed,
                newValue,
                this.standalone,
                this.company,
                this.companyId,
                this.encoded,
                this.feeBased,
                this.icon,
                this.programResourceInfo);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link AppInfo#listOfUsedSlots() listOfUsedSlots}.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of listOfUsedSlots elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableAppInfo withListOfUsedSlots(Iterable<Integer> elements)
    {
        // Only the identical list object short-circuits. An equal but distinct iterable still
        // produces a copy. ImmutableList.copyOf throws NullPointerException on a null element.
        if (this.listOfUsedSlots == elements)
            return this;
        ImmutableList<Integer> newValue = ImmutableList.copyOf(elements);
        return new ImmutableAppInfo(
                this.id,
                this.installationFolder,
                this.articleNumber,
                this.name,
                this.shortDescription,
                this.description,
                this.version,
                this.installable,
                this.slotsUsed,
                newValue,
                this.standalone,
                this.company,
                this.companyId,
                this.encoded,
                this.feeBased,
                this.icon,
                this.programResourceInfo);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AppInfo#standalone() standalone} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for standalone
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppInfo withStandalone(boolean value)
    {
        if (this.standalone == value)
            return this;
        return new ImmutableAppInfo(
                this.id,
                this.installationFolder,
                this.articleNumber,
                this.name,
                this.shortDescription,
                this.description,
                this.version,
                this.installable,
                this.slotsUsed,
                this.listOfUsedSlots,
                value,
                this.company,
                this.companyId,
                this.encoded,
                this.feeBased,
                this.icon,
                this.programResourceInfo);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AppInfo#company() company} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for company
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppInfo withCompany(String value)
    {
        if (this.company.equals(value))
            return this;
        String newValue = Preconditions.checkNotNull(value, "company");
        return new ImmutableAppInfo(
                this.id,
                this.installationFolder,
                this.articleNumber,
                this.name,
                this.shortDescription,
                this.description,
                this.version,
                this.installable,
                this.slotsUsed,
                this.listOfUsedSlots,
                this.standalone,
                newValue,
                this.companyId,
                this.encoded,
                this.feeBased,
                this.icon,
                this.programResourceInfo);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AppInfo#companyId() companyId} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for companyId
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppInfo withCompanyId(String value)
    {
        if (this.companyId.equals(value))
            return this;
        String newValue = Preconditions.checkNotNull(value, "companyId");
        return new ImmutableAppInfo(
                this.id,
                this.installationFolder,
                this.articleNumber,
                this.name,
                this.shortDescription,
                this.description,
                this.version,
                this.installable,
                this.slotsUsed,
                this.listOfUsedSlots,
                this.standalone,
                this.company,
                newValue,
                this.encoded,
                this.feeBased,
                this.icon,
                this.programResourceInfo);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AppInfo#encoded() encoded} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for encoded
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppInfo withEncoded(boolean value)
    {
        if (this.encoded == value)
            return this;
        return new ImmutableAppInfo(
                this.id,
                this.installationFolder,
                this.articleNumber,
                this.name,
                this.shortDescription,
                this.description,
                this.version,
                this.installable,
                this.slotsUsed,
                this.listOfUsedSlots,
                this.standalone,
                this.company,
                this.companyId,
                value,
                this.feeBased,
                this.icon,
                this.programResourceInfo);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AppInfo#feeBased() feeBased} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for feeBased
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppInfo withFeeBased(boolean value)
    {
        if (this.feeBased == value)
            return this;
        return new ImmutableAppInfo(
                this.id,
                this.installationFolder,
                this.articleNumber,
                this.name,
                this.shortDescription,
                this.description,
                this.version,
                this.installable,
                this.slotsUsed,
                this.listOfUsedSlots,
                this.standalone,
                this.company,
                this.companyId,
                this.encoded,
                value,
                this.icon,
                this.programResourceInfo);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AppInfo#icon() icon} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for icon
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppInfo withIcon(String value)
    {
        if (this.icon.equals(value))
            return this;
        String newValue = Preconditions.checkNotNull(value, "icon");
        return new ImmutableAppInfo(
                this.id,
                this.installationFolder,
                this.articleNumber,
                this.name,
                this.shortDescription,
                this.description,
                this.version,
                this.installable,
                this.slotsUsed,
                this.listOfUsedSlots,
                this.standalone,
                this.company,
                this.companyId,
                this.encoded,
                this.feeBased,
                newValue,
                this.programResourceInfo);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AppInfo#programResourceInfo() programResourceInfo} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for programResourceInfo
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppInfo withProgramResourceInfo(IProgramResourceInfo value)
    {
        IProgramResourceInfo newValue = Preconditions.checkNotNull(value, "programResourceInfo");
        // The comparison is by reference, so an equal but distinct resource info still yields a
        // new instance.
        if (this.programResourceInfo == newValue)
            return this;
        return new ImmutableAppInfo(
                this.id,
                this.installationFolder,
                this.articleNumber,
                this.name,
                this.shortDescription,
                this.description,
                this.version,
                this.installable,
                this.slotsUsed,
                this.listOfUsedSlots,
                this.standalone,
                this.company,
                this.companyId,
                this.encoded,
                this.feeBased,
                this.icon,
                newValue);
    }

    /**
     * Copy the current immutable object by setting an <i>optional</i> value for the {@link AppInfo#programResourceInfo() programResourceInfo} attribute.
     * A reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for programResourceInfo
     * @return A modified copy of {@code this} object
     */
    public final ImmutableAppInfo withProgramResourceInfo(Optional<? extends IProgramResourceInfo> optional)
    {
        var value = optional.orElse(null);
        // This uses the same reference comparison. Optional.empty() clears the attribute, and
        // returns this if it is already absent.
        if (this.programResourceInfo == value)
            return this;
        return new ImmutableAppInfo(
                this.id,
                this.installationFolder,
                this.articleNumber,
                this.name,
                this.shortDescription,
                this.description,
                this.version,
                this.installable,
                this.slotsUsed,
                this.listOfUsedSlots,
                this.standalone,
                this.company,
                this.companyId,
                this.encoded,
                this.feeBased,
                this.icon,
                value);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableAppInfo} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another)
    {
        if (this == another)
            return true;
        // instanceof excludes Json and other AppInfo implementations, so equality holds only
        // between ImmutableAppInfo instances.
        return another instanceof ImmutableAppInfo
               && equalTo((ImmutableAppInfo) another);
    }

    /**
     * Nullable fields go through Objects.equal, so two absent values compare equal. The set of
     * fields compared here must match the set folded in by hashCode.
     */
    private boolean equalTo(ImmutableAppInfo another)
    {
        return this.id.equals(another.id)
               && Objects.equal(this.installationFolder, another.installationFolder)
               && this.articleNumber.equals(another.articleNumber)
               && this.name.equals(another.name)
               && this.shortDescription.equals(another.shortDescription)
               && this.description.equals(another.description)
               && this.version.equals(another.version)
               && this.installable == another.installable
               && this.slotsUsed == another.slotsUsed
               && this.listOfUsedSlots.equals(another.listOfUsedSlots)
               && this.standalone == another.standalone
               && this.company.equals(another.company)
               && this.companyId.equals(another.companyId)
               && this.encoded == another.encoded
               && this.feeBased == another.feeBased
               && this.icon.equals(another.icon)
               && Objects.equal(this.programResourceInfo, another.programResourceInfo);
    }

    /**
     * Computes a hash code from attributes: {@code id}, {@code installationFolder}, {@code articleNumber}, {@code name}, {@code shortDescription}, {@code description}, {@code version}, {@code installable}, {@code slotsUsed}, {@code listOfUsedSlots}, {@code standalone}, {@code company}, {@code companyId}, {@code encoded}, {@code feeBased}, {@code icon}, {@code programResourceInfo}.
     * @return hashCode value
     */
    @Override
    public int hashCode()
    {
        // Folds every attribute in with the recurrence h = h * 33 + x, because h += (h << 5) + x
        // adds 32h + x to h. Starting from 5381, the first step gives 5381 * 33 + id.hashCode() =
        // 177573 + id.hashCode(). Int overflow wraps silently, which is harmless for a hash. Any
        // attribute compared in equalTo must also be folded in here, so that equal instances keep
        // equal hash codes.
        int h = 5381;
        h += (h << 5) + this.id.hashCode();
        // Objects.hashCode gives 0 for a null folder, so an absent folder still takes part in the
        // sequence of steps.
        h += (h << 5) + Objects.hashCode(this.installationFolder);
        h += (h << 5) + this.articleNumber.hashCode();
        h += (h << 5) + this.name.hashCode();
        h += (h << 5) + this.shortDescription.hashCode();
        h += (h << 5) + this.description.hashCode();
        h += (h << 5) + this.version.hashCode();
        // Booleans.hashCode yields 1231 for true and 1237 for false, so flipping any flag always
        // changes this step's contribution.
        h += (h << 5) + Booleans.hashCode(this.installable);
        // The int is added as its own hash value. For example, slotsUsed 3 adds 3 on top of the
        // shifted total.
        h += (h << 5) + this.slotsUsed;
        h += (h << 5) + this.listOfUsedSlots.hashCode();
        h += (h << 5) + Booleans.hashCode(this.standalone);
        h += (h << 5) + this.company.hashCode();
        h += (h << 5) + this.companyId.hashCode();
        h += (h << 5) + Booleans.hashCode(this.encoded);
        h += (h << 5) + Booleans.hashCode(this.feeBased);
        h += (h << 5) + this.icon.hashCode();
        h += (h << 5) + Objects.hashCode(this.programResourceInfo);
        return h;
    }

    /**
     * Prints the immutable value {@code AppInfo} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString()
    {
        // omitNullValues leaves out installationFolder and programResourceInfo when they are
        // absent, instead of printing null.
        return MoreObjects
                .toStringHelper("AppInfo")
                .omitNullValues()
                .add("id", this.id)
                .add("installationFolder", this.installationFolder)
                .add("articleNumber", this.articleNumber)
                .add("name", this.name)
                .add("shortDescription", this.shortDescription)
                .add("description", this.description)
                .add("version", this.version)
                .add("installable", this.installable)
                .add("slotsUsed", this.slotsUsed)
                .add("listOfUsedSlots", this.listOfUsedSlots)
                .add("standalone", this.standalone)
                .add("company", this.company)
                .add("companyId", this.companyId)
                .add("encoded", this.encoded)
                .add("feeBased", this.feeBased)
                .add("icon", this.icon)
                .add("programResourceInfo", this.programResourceInfo)
                .toString();
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     */
    @Deprecated
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    static final class Json
            implements AppInfo
    {
        /**
         * These fields stay unannotated. With field auto-detection turned off, Jackson fills them
         * only through the annotated setters below.
         */
        @Nullable String id;
        Optional<String> installationFolder = Optional.empty();
        @Nullable String articleNumber;
        @Nullable String name;
        @Nullable String shortDescription;
        @Nullable String description;
        @Nullable String version;
        boolean installable;
        /**
         * Each IsSet flag separates "property absent" from a primitive's default. Without the
         * flags, a missing installable would read as false and pass build().
         */
        boolean installableIsSet;
        int slotsUsed;
        boolean slotsUsedIsSet;
        /**
         * The empty default lets a JSON document without this property still produce a list.
         */
        List<Integer> listOfUsedSlots = ImmutableList.of();
        boolean standalone;
        boolean standaloneIsSet;
        @Nullable String company;
        @Nullable String companyId;
        boolean encoded;
        boolean encodedIsSet;
        boolean feeBased;
        boolean feeBasedIsSet;
        @Nullable String icon;
        /**
         * This defaults to empty so that an absent property means "no resource info".
         */
        Optional<IProgramResourceInfo> programResourceInfo = Optional.empty();

        @JsonProperty("id")
        public void setId(String id)
        {
            this.id = id;
        }

        @JsonProperty("installationFolder")
        public void setInstallationFolder(Optional<String> installationFolder)
        {
            this.installationFolder = installationFolder;
        }

        @JsonProperty("articleNumber")
        public void setArticleNumber(String articleNumber)
        {
            this.articleNumber = articleNumber;
        }

        @JsonProperty("name")
        public void setName(String name)
        {
            this.name = name;
        }

        @JsonProperty("shortDescription")
        public void setShortDescription(String shortDescription)
        {
            this.shortDescription = shortDescription;
        }

        @JsonProperty("description")
        public void setDescription(String description)
        {
            this.description = description;
        }

        @JsonProperty("version")
        public void setVersion(String version)
        {
            this.version = version;
        }

        @JsonProperty("installable")
        public void setInstallable(boolean installable)
        {
            this.installable = installable;
            this.installableIsSet = true;
        }

        @JsonProperty("slotsUsed")
        public void setSlotsUsed(int slotsUsed)
        {
            this.slotsUsed = slotsUsed;
            this.slotsUsedIsSet = true;
        }

        @JsonProperty("listOfUsedSlots")
        public void setListOfUsedSlots(List<Integer> listOfUsedSlots)
        {
            this.listOfUsedSlots = listOfUsedSlots;
        }

        @JsonProperty("standalone")
        public void setStandalone(boolean standalone)
        {
            this.standalone = standalone;
            this.standaloneIsSet = true;
        }

        @JsonProperty("company")
        public void setCompany(String company)
        {
            this.company = company;
        }

        @JsonProperty("companyId")
        public void setCompanyId(String companyId)
        {
            this.companyId = companyId;
        }

        @JsonProperty("encoded")
        public void setEncoded(boolean encoded)
        {
            this.encoded = encoded;
            this.encodedIsSet = true;
        }

        @JsonProperty("feeBased")
        public void setFeeBased(boolean feeBased)
        {
            this.feeBased = feeBased;
            this.feeBasedIsSet = true;
        }

        @JsonProperty("icon")
        public void setIcon(String icon)
        {
            this.icon = icon;
        }

        @JsonProperty("programResourceInfo")
        public void setProgramResourceInfo(Optional<IProgramResourceInfo> programResourceInfo)
        {
            this.programResourceInfo = programResourceInfo;
        }

        /**
         * Json only holds bound values until fromJson reads its fields directly. Its accessors
         * exist to satisfy AppInfo and are not meant to be called, so they throw.
         */
        @Override
        public String id()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<String> installationFolder()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String articleNumber()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String name()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String shortDescription()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String description()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String version()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean installable()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public int slotsUsed()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<Integer> listOfUsedSlots()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean standalone()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String company()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String companyId()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean encoded()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean feeBased()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String icon()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<IProgramResourceInfo> programResourceInfo()
        {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableAppInfo fromJson(Json json)
    {
        // Jackson first binds the whole JSON object into Json and then hands it to this method.
        // Strings are passed on only when present and non-null. Booleans and slotsUsed are passed
        // on only when their IsSet flag shows the property appeared. A missing required property
        // therefore leaves its init bit set, and build() throws IllegalStateException instead of
        // defaulting to null, false or 0.
        Builder builder = ImmutableAppInfo.builder();
        if (json.id != null)
        {
            builder.id(json.id);
        }
        // installationFolder starts as Optional.empty(), so this branch normally runs. An empty
        // Optional leaves the folder null.
        if (json.installationFolder != null)
        {
            builder.installationFolder(json.installationFolder);
        }
        if (json.articleNumber != null)
        {
            builder.articleNumber(json.articleNumber);
        }
        if (json.name != null)
        {
            builder.name(json.name);
        }
        if (json.shortDescription != null)
        {
            builder.shortDescription(json.shortDescription);
        }
        if (json.description != null)
        {
            builder.description(json.description);
        }
        if (json.version != null)
        {
            builder.version(json.version);
        }
        // The flag is checked rather than the value, because false is both a valid input and the
        // default of an absent property.
        if (json.installableIsSet)
        {
            builder.installable(json.installable);
        }
        if (json.slotsUsedIsSet)
        {
            builder.slotsUsed(json.slotsUsed);
        }
        // Json starts with an empty list, so an absent property yields an empty listOfUsedSlots. A
        // null element in the list makes addAll throw NullPointerException.
        if (json.listOfUsedSlots != null)
        {
            builder.addAllListOfUsedSlots(json.listOfUsedSlots);
        }
        if (json.standaloneIsSet)
        {
            builder.standalone(json.standalone);
        }
        if (json.company != null)
        {
            builder.company(json.company);
        }
        if (json.companyId != null)
        {
            builder.companyId(json.companyId);
        }
        if (json.encodedIsSet)
        {
            builder.encoded(json.encoded);
        }
        if (json.feeBasedIsSet)
        {
            builder.feeBased(json.feeBased);
        }
        if (json.icon != null)
        {
            builder.icon(json.icon);
        }
        // An empty Optional leaves programResourceInfo null in the built instance.
        if (json.programResourceInfo != null)
        {
            builder.programResourceInfo(json.programResourceInfo);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link AppInfo} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable AppInfo instance
     */
    public static ImmutableAppInfo copyOf(AppInfo instance)
    {
        // An existing ImmutableAppInfo cannot change, so it is returned without copying.
        if (instance instanceof ImmutableAppInfo)
        {
            return (ImmutableAppInfo) instance;
        }
        // Every other AppInfo goes through the builder. It is copied only if it is also an
        // IInstalledAppInfo; otherwise build() throws IllegalStateException.
        return ImmutableAppInfo.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableAppInfo ImmutableAppInfo}.
     * @return A new ImmutableAppInfo builder
     */
    public static ImmutableAppInfo.Builder builder()
    {
        return new ImmutableAppInfo.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableAppInfo ImmutableAppInfo}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    public static final class Builder
    {
        /**
         * These are masks for the required attributes. Each one must be a distinct power of two
         * that lies inside the initial initBits mask.
         */
        private static final long INIT_BIT_ID = 0x1L;
        private static final long INIT_BIT_ARTICLE_NUMBER = 0x2L;
        private static final long INIT_BIT_NAME = 0x4L;
        private static final long INIT_BIT_SHORT_DESCRIPTION = 0x8L;
        private static final long INIT_BIT_DESCRIPTION = 0x10L;
        private static final long INIT_BIT_VERSION = 0x20L;
        private static final long INIT_BIT_INSTALLABLE = 0x40L;
        private static final long INIT_BIT_SLOTS_USED = 0x80L;
        private static final long INIT_BIT_STANDALONE = 0x100L;
        private static final long INIT_BIT_COMPANY = 0x200L;
        private static final long INIT_BIT_COMPANY_ID = 0x400L;
        private static final long INIT_BIT_ENCODED = 0x800L;
        private static final long INIT_BIT_FEE_BASED = 0x1000L;
        private static final long INIT_BIT_ICON = 0x2000L;
        /**
         * There is one bit per required attribute, 0x1 through 0x2000, which is 14 bits and gives
         * 0x3fff. Each required setter clears its bit, and build() succeeds only once all of them
         * are cleared. installationFolder, listOfUsedSlots and programResourceInfo have no bit and
         * may stay unset. Adding a required attribute needs a new distinct bit, a widened mask
         * here and a matching check in formatRequiredAttributesMessage.
         */
        private long initBits = 0x3fffL;

        private @Nullable String id;
        private @Nullable String installationFolder;
        private @Nullable String articleNumber;
        private @Nullable String name;
        private @Nullable String shortDescription;
        private @Nullable String description;
        private @Nullable String version;
        private boolean installable;
        private int slotsUsed;
        /**
         * Slot elements accumulate in insertion order, and duplicates are kept.
         */
        private ImmutableList.Builder<Integer> listOfUsedSlots = ImmutableList.builder();
        private boolean standalone;
        private @Nullable String company;
        private @Nullable String companyId;
        private boolean encoded;
        private boolean feeBased;
        private @Nullable String icon;
        private @Nullable IProgramResourceInfo programResourceInfo;

        /**
         * The constructor is private; obtain a builder through ImmutableAppInfo.builder().
         */
        private Builder()
        {
        }

        /**
         * Fill a builder with attribute values from the provided {@code IInstalledAppInfo} instance.
         * Regular attribute values will be copied, which may eagerly evaluate the provided values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder from(IInstalledAppInfo instance)
        {
            Preconditions.checkNotNull(instance, "instance");
            // The cast to Object selects the private overload, so this method does not call
            // itself.
            from((Object) instance);
            return this;
        }

        /**
         * Fill a builder with attribute values from the provided {@code AppInfo} instance.
         * Values are only copied if {@code instance} is a {@link IInstalledAppInfo}.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder from(AppInfo instance)
        {
            Preconditions.checkNotNull(instance, "instance");
            // For an AppInfo that is not also an IInstalledAppInfo, this copies nothing.
            from((Object) instance);
            return this;
        }

        private void from(Object object)
        {
            // Only an IInstalledAppInfo is copied. Any other object leaves the builder untouched,
            // so a later build() throws for the missing required attributes.
            if (object instanceof IInstalledAppInfo)
            {
                IInstalledAppInfo instance = (IInstalledAppInfo) object;
                standalone(instance.standalone());
                icon(instance.icon());
                description(instance.description());
                shortDescription(instance.shortDescription());
                version(instance.version());
                slotsUsed(instance.slotsUsed());
                // Optional attributes are assigned only when present, so an empty value in the
                // source does not clear a value already set on this builder.
                Optional<String> installationFolderOptional = instance.installationFolder();
                if (installationFolderOptional.isPresent())
                {
                    installationFolder(installationFolderOptional);
                }
                companyId(instance.companyId());
                articleNumber(instance.articleNumber());
                name(instance.name());
                company(instance.company());
                id(instance.id());
                // This appends rather than replaces. Calling from twice on one builder therefore
                // repeats every slot element.
                addAllListOfUsedSlots(instance.listOfUsedSlots());
                feeBased(instance.feeBased());
                installable(instance.installable());
                Optional<IProgramResourceInfo> programResourceInfoOptional = instance.programResourceInfo();
                if (programResourceInfoOptional.isPresent())
                {
                    programResourceInfo(programResourceInfoOptional);
                }
                encoded(instance.encoded());
            }
        }

        /**
         * Initializes the value for the {@link AppInfo#id() id} attribute.
         * @param id The value for id
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder id(String id)
        {
            this.id = Preconditions.checkNotNull(id, "id");
            // Clearing the bit marks id as supplied. Repeated calls overwrite the value and leave
            // the bit cleared.
            this.initBits &= ~INIT_BIT_ID;
            return this;
        }

        /**
         * Initializes the value for the {@link AppInfo#installationFolder() installationFolder} attribute.
         * @param installationFolder The value for installationFolder
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder installationFolder(String installationFolder)
        {
            // This is an optional attribute, so no init bit is touched.
            this.installationFolder = Preconditions.checkNotNull(installationFolder, "installationFolder");
            return this;
        }

        /**
         * Initializes the optional value {@link AppInfo#installationFolder() installationFolder} to installationFolder.
         * @param installationFolder The value for installationFolder
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder installationFolder(Optional<String> installationFolder)
        {
            // An empty Optional clears a folder set earlier on this builder.
            this.installationFolder = installationFolder.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link AppInfo#articleNumber() articleNumber} attribute.
         * @param articleNumber The value for articleNumber
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder articleNumber(String articleNumber)
        {
            this.articleNumber = Preconditions.checkNotNull(articleNumber, "articleNumber");
            this.initBits &= ~INIT_BIT_ARTICLE_NUMBER;
            return this;
        }

        /**
         * Initializes the value for the {@link AppInfo#name() name} attribute.
         * @param name The value for name
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder name(String name)
        {
            this.name = Preconditions.checkNotNull(name, "name");
            this.initBits &= ~INIT_BIT_NAME;
            return this;
        }

        /**
         * Initializes the value for the {@link AppInfo#shortDescription() shortDescription} attribute.
         * @param shortDescription The value for shortDescription
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder shortDescription(String shortDescription)
        {
            this.shortDescription = Preconditions.checkNotNull(shortDescription, "shortDescription");
            this.initBits &= ~INIT_BIT_SHORT_DESCRIPTION;
            return this;
        }

        /**
         * Initializes the value for the {@link AppInfo#description() description} attribute.
         * @param description The value for description
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder description(String description)
        {
            this.description = Preconditions.checkNotNull(description, "description");
            this.initBits &= ~INIT_BIT_DESCRIPTION;
            return this;
        }

        /**
         * Initializes the value for the {@link AppInfo#version() version} attribute.
         * @param version The value for version
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder version(String version)
        {
            this.version = Preconditions.checkNotNull(version, "version");
            this.initBits &= ~INIT_BIT_VERSION;
            return this;
        }

        /**
         * Initializes the value for the {@link AppInfo#installable() installable} attribute.
         * @param installable The value for installable
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder installable(boolean installable)
        {
            this.installable = installable;
            this.initBits &= ~INIT_BIT_INSTALLABLE;
            return this;
        }

        /**
         * Initializes the value for the {@link AppInfo#slotsUsed() slotsUsed} attribute.
         * @param slotsUsed The value for slotsUsed
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder slotsUsed(int slotsUsed)
        {
            this.slotsUsed = slotsUsed;
            this.initBits &= ~INIT_BIT_SLOTS_USED;
            return this;
        }

        /**
         * Adds one element to {@link AppInfo#listOfUsedSlots() listOfUsedSlots} list.
         * @param element A listOfUsedSlots element
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder addListOfUsedSlots(int element)
        {
            this.listOfUsedSlots.add(element);
            return this;
        }

        /**
         * Adds elements to {@link AppInfo#listOfUsedSlots() listOfUsedSlots} list.
         * @param elements An array of listOfUsedSlots elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder addListOfUsedSlots(int... elements)
        {
            // Ints.asList views the array as boxed Integers, keeping order and duplicates.
            this.listOfUsedSlots.addAll(Ints.asList(elements));
            return this;
        }

        /**
         * Sets or replaces all elements for {@link AppInfo#listOfUsedSlots() listOfUsedSlots} list.
         * @param elements An iterable of listOfUsedSlots elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder listOfUsedSlots(Iterable<Integer> elements)
        {
            // A fresh list builder discards slots added earlier. The add methods append instead.
            this.listOfUsedSlots = ImmutableList.builder();
            return addAllListOfUsedSlots(elements);
        }

        /**
         * Adds elements to {@link AppInfo#listOfUsedSlots() listOfUsedSlots} list.
         * @param elements An iterable of listOfUsedSlots elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder addAllListOfUsedSlots(Iterable<Integer> elements)
        {
            // This appends to any slots already present. A null element throws
            // NullPointerException.
            this.listOfUsedSlots.addAll(elements);
            return this;
        }

        /**
         * Initializes the value for the {@link AppInfo#standalone() standalone} attribute.
         * @param standalone The value for standalone
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder standalone(boolean standalone)
        {
            this.standalone = standalone;
            this.initBits &= ~INIT_BIT_STANDALONE;
            return this;
        }

        /**
         * Initializes the value for the {@link AppInfo#company() company} attribute.
         * @param company The value for company
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder company(String company)
        {
            this.company = Preconditions.checkNotNull(company, "company");
            this.initBits &= ~INIT_BIT_COMPANY;
            return this;
        }

        /**
         * Initializes the value for the {@link AppInfo#companyId() companyId} attribute.
         * @param companyId The value for companyId
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder companyId(String companyId)
        {
            this.companyId = Preconditions.checkNotNull(companyId, "companyId");
            this.initBits &= ~INIT_BIT_COMPANY_ID;
            return this;
        }

        /**
         * Initializes the value for the {@link AppInfo#encoded() encoded} attribute.
         * @param encoded The value for encoded
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder encoded(boolean encoded)
        {
            this.encoded = encoded;
            this.initBits &= ~INIT_BIT_ENCODED;
            return this;
        }

        /**
         * Initializes the value for the {@link AppInfo#feeBased() feeBased} attribute.
         * @param feeBased The value for feeBased
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder feeBased(boolean feeBased)
        {
            this.feeBased = feeBased;
            this.initBits &= ~INIT_BIT_FEE_BASED;
            return this;
        }

        /**
         * Initializes the value for the {@link AppInfo#icon() icon} attribute.
         * @param icon The value for icon
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder icon(String icon)
        {
            this.icon = Preconditions.checkNotNull(icon, "icon");
            this.initBits &= ~INIT_BIT_ICON;
            return this;
        }

        /**
         * Initializes the value for the {@link AppInfo#programResourceInfo() programResourceInfo} attribute.
         * @param programResourceInfo The value for programResourceInfo
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder programResourceInfo(IProgramResourceInfo programResourceInfo)
        {
            // This is an optional attribute set without an init bit. Use the Optional overload to
            // clear it.
            this.programResourceInfo = Preconditions.checkNotNull(programResourceInfo, "programResourceInfo");
            return this;
        }

        /**
         * Initializes the optional value {@link AppInfo#programResourceInfo() programResourceInfo} to programResourceInfo.
         * @param programResourceInfo The value for programResourceInfo
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder programResourceInfo(Optional<? extends IProgramResourceInfo> programResourceInfo)
        {
            // An empty Optional clears a value set earlier on this builder.
            this.programResourceInfo = programResourceInfo.orElse(null);
            return this;
        }

        /**
         * Builds a new {@link ImmutableAppInfo ImmutableAppInfo}.
         * @return An immutable instance of AppInfo
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutableAppInfo build()
        {
            // A remaining bit means a required attribute was never supplied. For example, initBits
            // 0x5 means id (0x1) and name (0x4) are missing, and the message ends with [id, name].
            if (this.initBits != 0)
            {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            // listOfUsedSlots.build() takes a snapshot of the accumulated slots as the
            // ImmutableList held by the new instance.
            return new ImmutableAppInfo(
                    this.id,
                    this.installationFolder,
                    this.articleNumber,
                    this.name,
                    this.shortDescription,
                    this.description,
                    this.version,
                    this.installable,
                    this.slotsUsed,
                    this.listOfUsedSlots.build(),
                    this.standalone,
                    this.company,
                    this.companyId,
                    this.encoded,
                    this.feeBased,
                    this.icon,
                    this.programResourceInfo);
        }

        /**
         * Missing attributes are listed in bit order, so the same set of unset attributes always
         * gives the same message text.
         */
        private String formatRequiredAttributesMessage()
        {
            List<String> attributes = Lists.newArrayList();
            if ((this.initBits & INIT_BIT_ID) != 0)
            {
                attributes.add("id");
            }
            if ((this.initBits & INIT_BIT_ARTICLE_NUMBER) != 0)
            {
                attributes.add("articleNumber");
            }
            if ((this.initBits & INIT_BIT_NAME) != 0)
            {
                attributes.add("name");
            }
            if ((this.initBits & INIT_BIT_SHORT_DESCRIPTION) != 0)
            {
                attributes.add("shortDescription");
            }
            if ((this.initBits & INIT_BIT_DESCRIPTION) != 0)
            {
                attributes.add("description");
            }
            if ((this.initBits & INIT_BIT_VERSION) != 0)
            {
                attributes.add("version");
            }
            if ((this.initBits & INIT_BIT_INSTALLABLE) != 0)
            {
                attributes.add("installable");
            }
            if ((this.initBits & INIT_BIT_SLOTS_USED) != 0)
            {
                attributes.add("slotsUsed");
            }
            if ((this.initBits & INIT_BIT_STANDALONE) != 0)
            {
                attributes.add("standalone");
            }
            if ((this.initBits & INIT_BIT_COMPANY) != 0)
            {
                attributes.add("company");
            }
            if ((this.initBits & INIT_BIT_COMPANY_ID) != 0)
            {
                attributes.add("companyId");
            }
            if ((this.initBits & INIT_BIT_ENCODED) != 0)
            {
                attributes.add("encoded");
            }
            if ((this.initBits & INIT_BIT_FEE_BASED) != 0)
            {
                attributes.add("feeBased");
            }
            if ((this.initBits & INIT_BIT_ICON) != 0)
            {
                attributes.add("icon");
            }
            return "Cannot build AppInfo, some of required attributes are not set " + attributes;
        }
    }
}
