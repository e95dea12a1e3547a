package de.telranix.pasw.premo.impl;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.premo.api.ESyncType;
import de.telranix.pasw.premo.api.ETestLicenseState;
import de.telranix.pasw.premo.api.IPremoItem;
import de.telranix.pasw.premo.api.IPremoProjectSyncResponse;
import de.telranix.pasw.premo.edition.EPremoEdition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(
        from = "AbstractPremoProjectSyncResponse",
        generator = "Immutables"
)
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@JsonIgnoreProperties(
        ignoreUnknown = true
)
public final class PremoProjectSyncResponse extends
        AbstractPremoProjectSyncResponse
{
    private final String msg;
    private final long availableItems;
    private final long usedItems;
    private final IPremoProjectSyncResponse.AlertLevel alertLevel;
    private final Collection<IPremoItem> items;
    private final long syncedAt;
    private final EPremoEdition edition;
    private final String licenseName;
    private final long activationTimeUTC;
    private final long expirationTimeUTC;
    private final String telranixIdName;
    private final String licenseId;
    private final long shortId;
    private final String projectLicenseKey;
    private final Collection<String> duplicateItems;
    private final boolean hasItemsAlreadyCounted;
    private final ESyncType syncType;
    private final long testLicenseExpirationTimeUTC;
    private final ETestLicenseState testLicenseState;
    private final long offlineItemLimitMin;
    private final double offlineItemLimitPercentage;
    private final String lastInstallableGridVisVersion;
    private final IPremoProjectSyncResponse.AlertCause alertCause;
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;

    private PremoProjectSyncResponse(final Builder builder)
    {
        this.msg = builder.msg;
        this.availableItems = builder.availableItems;
        this.usedItems = builder.usedItems;
        this.alertLevel = builder.alertLevel;
        this.items = builder.items;
        this.syncedAt = builder.syncedAt;
        this.edition = builder.edition;
        this.licenseName = builder.licenseName;
        this.activationTimeUTC = builder.activationTimeUTC;
        this.expirationTimeUTC = builder.expirationTimeUTC;
        this.telranixIdName = builder.telranixIdName;
        this.licenseId = builder.licenseId;
        this.shortId = builder.shortId;
        if (builder.projectLicenseKey != null)
        {
            this.initShim.projectLicenseKey(builder.projectLicenseKey);
        }
        if (builder.duplicateItems != null)
        {
            this.initShim.duplicateItems(builder.duplicateItems);
        }
        if (builder.hasItemsAlreadyCountedIsSet())
        {
            this.initShim.hasItemsAlreadyCounted(builder.hasItemsAlreadyCounted);
        }
        if (builder.syncType != null)
        {
            this.initShim.syncType(builder.syncType);
        }
        if (builder.testLicenseExpirationTimeUTCIsSet())
        {
            this.initShim.testLicenseExpirationTimeUTC(builder.testLicenseExpirationTimeUTC);
        }
        if (builder.testLicenseState != null)
        {
            this.initShim.testLicenseState(builder.testLicenseState);
        }
        if (builder.offlineItemLimitMinIsSet())
        {
            this.initShim.offlineItemLimitMin(builder.offlineItemLimitMin);
        }
        if (builder.offlineItemLimitPercentageIsSet())
        {
            this.initShim.offlineItemLimitPercentage(builder.offlineItemLimitPercentage);
        }
        if (builder.lastInstallableGridVisVersion != null)
        {
            this.initShim.lastInstallableGridVisVersion(builder.lastInstallableGridVisVersion);
        }
        if (builder.alertCause != null)
        {
            this.initShim.alertCause(builder.alertCause);
        }
        this.projectLicenseKey = this.initShim.projectLicenseKey();
        this.duplicateItems = this.initShim.duplicateItems();
        this.hasItemsAlreadyCounted = this.initShim.hasItemsAlreadyCounted();
        this.syncType = this.initShim.syncType();
        this.testLicenseExpirationTimeUTC = this.initShim.testLicenseExpirationTimeUTC();
        this.testLicenseState = this.initShim.testLicenseState();
        this.offlineItemLimitMin = this.initShim.offlineItemLimitMin();
        this.offlineItemLimitPercentage = this.initShim.offlineItemLimitPercentage();
        this.lastInstallableGridVisVersion = this.initShim.lastInstallableGridVisVersion();
        this.alertCause = this.initShim.alertCause();
        this.initShim = null;
    }

    private PremoProjectSyncResponse(
            final String msg,
            final long availableItems,
            final long usedItems,
            final IPremoProjectSyncResponse.AlertLevel alertLevel,
            final Collection<IPremoItem> items,
            final long syncedAt,
            final EPremoEdition edition,
            final String licenseName,
            final long activationTimeUTC,
            final long expirationTimeUTC,
            final String telranixIdName,
            final String licenseId,
            final long shortId,
            final String projectLicenseKey,
            final Collection<String> duplicateItems,
            final boolean hasItemsAlreadyCounted,
            final ESyncType syncType,
            final long testLicenseExpirationTimeUTC,
            final ETestLicenseState testLicenseState,
            final long offlineItemLimitMin,
            final double offlineItemLimitPercentage,
            final String lastInstallableGridVisVersion,
            final IPremoProjectSyncResponse.AlertCause alertCause)
    {
        this.msg = msg;
        this.availableItems = availableItems;
        this.usedItems = usedItems;
        this.alertLevel = alertLevel;
        this.items = items;
        this.syncedAt = syncedAt;
        this.edition = edition;
        this.licenseName = licenseName;
        this.activationTimeUTC = activationTimeUTC;
        this.expirationTimeUTC = expirationTimeUTC;
        this.telranixIdName = telranixIdName;
        this.licenseId = licenseId;
        this.shortId = shortId;
        this.projectLicenseKey = projectLicenseKey;
        this.duplicateItems = duplicateItems;
        this.hasItemsAlreadyCounted = hasItemsAlreadyCounted;
        this.syncType = syncType;
        this.testLicenseExpirationTimeUTC = testLicenseExpirationTimeUTC;
        this.testLicenseState = testLicenseState;
        this.offlineItemLimitMin = offlineItemLimitMin;
        this.offlineItemLimitPercentage = offlineItemLimitPercentage;
        this.lastInstallableGridVisVersion = lastInstallableGridVisVersion;
        this.alertCause = alertCause;
        this.initShim = null;
    }

    private transient volatile InitShim initShim = new InitShim();
    @Generated(
            from = "AbstractPremoProjectSyncResponse",
            generator = "Immutables"
    )
    private final class InitShim
    {
        private byte projectLicenseKeyBuildStage = STAGE_UNINITIALIZED;
        private String projectLicenseKey;

        String projectLicenseKey()
        {
            if (this.projectLicenseKeyBuildStage == STAGE_INITIALIZING)
                throw new IllegalStateException(this.formatInitCycleMessage());
            if (this.projectLicenseKeyBuildStage == STAGE_UNINITIALIZED)
            {
                this.projectLicenseKeyBuildStage = STAGE_INITIALIZING;
                this.projectLicenseKey = Objects.requireNonNull(PremoProjectSyncResponse.super.projectLicenseKey(), "projectLicenseKey");
                this.projectLicenseKeyBuildStage = STAGE_INITIALIZED;
            }
            return this.projectLicenseKey;
        }

        void projectLicenseKey(final String projectLicenseKey)
        {
            this.projectLicenseKey = projectLicenseKey;
            this.projectLicenseKeyBuildStage = STAGE_INITIALIZED;
        }

        private byte duplicateItemsBuildStage = STAGE_UNINITIALIZED;
        private Collection<String> duplicateItems;

        Collection<String> duplicateItems()
        {
            if (this.duplicateItemsBuildStage == STAGE_INITIALIZING)
                throw new IllegalStateException(this.formatInitCycleMessage());
            if (this.duplicateItemsBuildStage == STAGE_UNINITIALIZED)
            {
                this.duplicateItemsBuildStage = STAGE_INITIALIZING;
                this.duplicateItems = Objects.requireNonNull(PremoProjectSyncResponse.super.duplicateItems(), "duplicateItems");
                this.duplicateItemsBuildStage = STAGE_INITIALIZED;
            }
            return this.duplicateItems;
        }

        void duplicateItems(final Collection<String> duplicateItems)
        {
            this.duplicateItems = duplicateItems;
            this.duplicateItemsBuildStage = STAGE_INITIALIZED;
        }

        private byte hasItemsAlreadyCountedBuildStage = STAGE_UNINITIALIZED;
        private boolean hasItemsAlreadyCounted;

        boolean hasItemsAlreadyCounted()
        {
            if (this.hasItemsAlreadyCountedBuildStage == STAGE_INITIALIZING)
                throw new IllegalStateException(this.formatInitCycleMessage());
            if (this.hasItemsAlreadyCountedBuildStage == STAGE_UNINITIALIZED)
            {
                this.hasItemsAlreadyCountedBuildStage = STAGE_INITIALIZING;
                this.hasItemsAlreadyCounted = PremoProjectSyncResponse.super.hasItemsAlreadyCounted();
                this.hasItemsAlreadyCountedBuildStage = STAGE_INITIALIZED;
            }
            return this.hasItemsAlreadyCounted;
        }

        void hasItemsAlreadyCounted(final boolean hasItemsAlreadyCounted)
        {
            this.hasItemsAlreadyCounted = hasItemsAlreadyCounted;
            this.hasItemsAlreadyCountedBuildStage = STAGE_INITIALIZED;
        }

        private byte syncTypeBuildStage = STAGE_UNINITIALIZED;
        private ESyncType syncType;

        ESyncType syncType()
        {
            if (this.syncTypeBuildStage == STAGE_INITIALIZING)
                throw new IllegalStateException(this.formatInitCycleMessage());
            if (this.syncTypeBuildStage == STAGE_UNINITIALIZED)
            {
                this.syncTypeBuildStage = STAGE_INITIALIZING;
                this.syncType = Objects.requireNonNull(PremoProjectSyncResponse.super.syncType(), "syncType");
                this.syncTypeBuildStage = STAGE_INITIALIZED;
            }
            return this.syncType;
        }

        void syncType(final ESyncType syncType)
        {
            this.syncType = syncType;
            this.syncTypeBuildStage = STAGE_INITIALIZED;
        }

        private byte testLicenseExpirationTimeUTCBuildStage = STAGE_UNINITIALIZED;
        private long testLicenseExpirationTimeUTC;

        long testLicenseExpirationTimeUTC()
        {
            if (this.testLicenseExpirationTimeUTCBuildStage == STAGE_INITIALIZING)
                throw new IllegalStateException(this.formatInitCycleMessage());
            if (this.testLicenseExpirationTimeUTCBuildStage == STAGE_UNINITIALIZED)
            {
                this.testLicenseExpirationTimeUTCBuildStage = STAGE_INITIALIZING;
                this.testLicenseExpirationTimeUTC = PremoProjectSyncResponse.super.testLicenseExpirationTimeUTC();
                this.testLicenseExpirationTimeUTCBuildStage = STAGE_INITIALIZED;
            }
            return this.testLicenseExpirationTimeUTC;
        }

        void testLicenseExpirationTimeUTC(final long testLicenseExpirationTimeUTC)
        {
            this.testLicenseExpirationTimeUTC = testLicenseExpirationTimeUTC;
            this.testLicenseExpirationTimeUTCBuildStage = STAGE_INITIALIZED;
        }

        private byte testLicenseStateBuildStage = STAGE_UNINITIALIZED;
        private ETestLicenseState testLicenseState;

        ETestLicenseState testLicenseState()
        {
            if (this.testLicenseStateBuildStage == STAGE_INITIALIZING)
                throw new IllegalStateException(this.formatInitCycleMessage());
            if (this.testLicenseStateBuildStage == STAGE_UNINITIALIZED)
            {
                this.testLicenseStateBuildStage = STAGE_INITIALIZING;
                this.testLicenseState = Objects.requireNonNull(PremoProjectSyncResponse.super.testLicenseState(), "testLicenseState");
                this.testLicenseStateBuildStage = STAGE_INITIALIZED;
            }
            return this.testLicenseState;
        }

        void testLicenseState(final ETestLicenseState testLicenseState)
        {
            this.testLicenseState = testLicenseState;
            this.testLicenseStateBuildStage = STAGE_INITIALIZED;
        }

        private byte offlineItemLimitMinBuildStage = STAGE_UNINITIALIZED;
        private long offlineItemLimitMin;

        long offlineItemLimitMin()
        {
            if (this.offlineItemLimitMinBuildStage == STAGE_INITIALIZING)
                throw new IllegalStateException(this.formatInitCycleMessage());
            if (this.offlineItemLimitMinBuildStage == STAGE_UNINITIALIZED)
            {
                this.offlineItemLimitMinBuildStage = STAGE_INITIALIZING;
                this.offlineItemLimitMin = PremoProjectSyncResponse.super.offlineItemLimitMin();
                this.offlineItemLimitMinBuildStage = STAGE_INITIALIZED;
            }
            return this.offlineItemLimitMin;
        }

        void offlineItemLimitMin(final long offlineItemLimitMin)
        {
            this.offlineItemLimitMin = offlineItemLimitMin;
            this.offlineItemLimitMinBuildStage = STAGE_INITIALIZED;
        }

        private byte offlineItemLimitPercentageBuildStage = STAGE_UNINITIALIZED;
        private double offlineItemLimitPercentage;

        double offlineItemLimitPercentage()
        {
            if (this.offlineItemLimitPercentageBuildStage == STAGE_INITIALIZING)
                throw new IllegalStateException(this.formatInitCycleMessage());
            if (this.offlineItemLimitPercentageBuildStage == STAGE_UNINITIALIZED)
            {
                this.offlineItemLimitPercentageBuildStage = STAGE_INITIALIZING;
                this.offlineItemLimitPercentage = PremoProjectSyncResponse.super.offlineItemLimitPercentage();
                this.offlineItemLimitPercentageBuildStage = STAGE_INITIALIZED;
            }
            return this.offlineItemLimitPercentage;
        }

        void offlineItemLimitPercentage(final double offlineItemLimitPercentage)
        {
            this.offlineItemLimitPercentage = offlineItemLimitPercentage;
            this.offlineItemLimitPercentageBuildStage = STAGE_INITIALIZED;
        }

        private byte lastInstallableGridVisVersionBuildStage = STAGE_UNINITIALIZED;
        private String lastInstallableGridVisVersion;

        String lastInstallableGridVisVersion()
        {
            if (this.lastInstallableGridVisVersionBuildStage == STAGE_INITIALIZING)
                throw new IllegalStateException(this.formatInitCycleMessage());
            if (this.lastInstallableGridVisVersionBuildStage == STAGE_UNINITIALIZED)
            {
                this.lastInstallableGridVisVersionBuildStage = STAGE_INITIALIZING;
                this.lastInstallableGridVisVersion = Objects.requireNonNull(PremoProjectSyncResponse.super.lastInstallableGridVisVersion(), "lastInstallableGridVisVersion");
                this.lastInstallableGridVisVersionBuildStage = STAGE_INITIALIZED;
            }
            return this.lastInstallableGridVisVersion;
        }

        void lastInstallableGridVisVersion(final String lastInstallableGridVisVersion)
        {
            this.lastInstallableGridVisVersion = lastInstallableGridVisVersion;
            this.lastInstallableGridVisVersionBuildStage = STAGE_INITIALIZED;
        }

        private byte alertCauseBuildStage = STAGE_UNINITIALIZED;
        private IPremoProjectSyncResponse.AlertCause alertCause;

        IPremoProjectSyncResponse.AlertCause alertCause()
        {
            if (this.alertCauseBuildStage == STAGE_INITIALIZING)
                throw new IllegalStateException(this.formatInitCycleMessage());
            if (this.alertCauseBuildStage == STAGE_UNINITIALIZED)
            {
                this.alertCauseBuildStage = STAGE_INITIALIZING;
                this.alertCause = Objects.requireNonNull(PremoProjectSyncResponse.super.alertCause(), "alertCause");
                this.alertCauseBuildStage = STAGE_INITIALIZED;
            }
            return this.alertCause;
        }

        void alertCause(final IPremoProjectSyncResponse.AlertCause alertCause)
        {
            this.alertCause = alertCause;
            this.alertCauseBuildStage = STAGE_INITIALIZED;
        }

        private String formatInitCycleMessage()
        {
            final List<String> attributes = new ArrayList<>();
            if (this.projectLicenseKeyBuildStage == STAGE_INITIALIZING)
                attributes.add("projectLicenseKey");
            if (this.duplicateItemsBuildStage == STAGE_INITIALIZING)
                attributes.add("duplicateItems");
            if (this.hasItemsAlreadyCountedBuildStage == STAGE_INITIALIZING)
                attributes.add("hasItemsAlreadyCounted");
            if (this.syncTypeBuildStage == STAGE_INITIALIZING)
                attributes.add("syncType");
            if (this.testLicenseExpirationTimeUTCBuildStage == STAGE_INITIALIZING)
                attributes.add("testLicenseExpirationTimeUTC");
            if (this.testLicenseStateBuildStage == STAGE_INITIALIZING)
                attributes.add("testLicenseState");
            if (this.offlineItemLimitMinBuildStage == STAGE_INITIALIZING)
                attributes.add("offlineItemLimitMin");
            if (this.offlineItemLimitPercentageBuildStage == STAGE_INITIALIZING)
                attributes.add("offlineItemLimitPercentage");
            if (this.lastInstallableGridVisVersionBuildStage == STAGE_INITIALIZING)
                attributes.add("lastInstallableGridVisVersion");
            if (this.alertCauseBuildStage == STAGE_INITIALIZING)
                attributes.add("alertCause");
            return "Cannot build PremoProjectSyncResponse, attribute initializers form cycle " + attributes;
        }
    }

    /**
     * @return The value of the {@code msg} attribute
     */
    @JsonProperty("msg")
    @Override
    public String msg()
    {
        return this.msg;
    }

    @JsonProperty("availableItems")
    @Override
    public long availableItems()
    {
        return this.availableItems;
    }

    @JsonProperty("usedItems")
    @Override
    public long usedItems()
    {
        return this.usedItems;
    }

    @JsonProperty("alertLevel")
    @Override
    public IPremoProjectSyncResponse.AlertLevel alertLevel()
    {
        return this.alertLevel;
    }

    @JsonProperty("items")
    @Override
    public Collection<IPremoItem> items()
    {
        return this.items;
    }

    @JsonProperty("syncedAt")
    @Override
    public long syncedAt()
    {
        return this.syncedAt;
    }

    @JsonProperty("edition")
    @Override
    public EPremoEdition edition()
    {
        return this.edition;
    }

    @JsonProperty("licenseName")
    @Override
    public String licenseName()
    {
        return this.licenseName;
    }

    @JsonProperty("activationTimeUTC")
    @Override
    public long activationTimeUTC()
    {
        return this.activationTimeUTC;
    }

    @JsonProperty("expirationTimeUTC")
    @Override
    public long expirationTimeUTC()
    {
        return this.expirationTimeUTC;
    }

    @JsonProperty("telranixIdName")
    @Override
    public String telranixIdName()
    {
        return this.telranixIdName;
    }

    @JsonProperty("licenseId")
    @Override
    public String licenseId()
    {
        return this.licenseId;
    }

    @JsonProperty("shortId")
    @Override
    public long shortId()
    {
        return this.shortId;
    }

    /**
     * @return The value of the {@code projectLicenseKey} attribute
     */
    @JsonProperty("projectLicenseKey")
    @Override
    public String projectLicenseKey()
    {
        final InitShim initShim = this.initShim;
        return initShim != null
                ? initShim.projectLicenseKey()
                : this.projectLicenseKey;
    }

    /**
     * @return The value of the {@code duplicateItems} attribute
     */
    @JsonProperty("duplicateItems")
    @Override
    public Collection<String> duplicateItems()
    {
        final InitShim initShim = this.initShim;
        return initShim != null
                ? initShim.duplicateItems()
                : this.duplicateItems;
    }

    /**
     * @return The value of the {@code hasItemsAlreadyCounted} attribute
     */
    @JsonProperty("hasItemsAlreadyCounted")
    @Override
    public boolean hasItemsAlreadyCounted()
    {
        final InitShim initShim = this.initShim;
        return initShim != null
                ? initShim.hasItemsAlreadyCounted()
                : this.hasItemsAlreadyCounted;
    }

    /**
     * @return The value of the {@code syncType} attribute
     */
    @JsonProperty("syncType")
    @Override
    public ESyncType syncType()
    {
        final InitShim initShim = this.initShim;
        return initShim != null
                ? initShim.syncType()
                : this.syncType;
    }

    /**
     * @return The value of the {@code testLicenseExpirationTimeUTC} attribute
     */
    @JsonProperty("testLicenseExpirationTimeUTC")
    @Override
    public long testLicenseExpirationTimeUTC()
    {
        final InitShim initShim = this.initShim;
        return initShim != null
                ? initShim.testLicenseExpirationTimeUTC()
                : this.testLicenseExpirationTimeUTC;
    }

    /**
     * @return The value of the {@code testLicenseState} attribute
     */
    @JsonProperty("testLicenseState")
    @Override
    public ETestLicenseState testLicenseState()
    {
        final InitShim initShim = this.initShim;
        return initShim != null
                ? initShim.testLicenseState()
                : this.testLicenseState;
    }

    /**
     * @return The value of the {@code offlineItemLimitMin} attribute
     */
    @JsonProperty("offlineItemLimitMin")
    @Override
    public long offlineItemLimitMin()
    {
        final InitShim initShim = this.initShim;
        return initShim != null
                ? initShim.offlineItemLimitMin()
                : this.offlineItemLimitMin;
    }

    /**
     * @return The value of the {@code offlineItemLimitPercentage} attribute
     */
    @JsonProperty("offlineItemLimitPercentage")
    @Override
    public double offlineItemLimitPercentage()
    {
        final InitShim initShim = this.initShim;
        return initShim != null
                ? initShim.offlineItemLimitPercentage()
                : this.offlineItemLimitPercentage;
    }

    /**
     * @return The value of the {@code lastInstallableGridVisVersion} attribute
     */
    @JsonProperty("lastInstallableGridVisVersion")
    @Override
    public String lastInstallableGridVisVersion()
    {
        final InitShim initShim = this.initShim;
        return initShim != null
                ? initShim.lastInstallableGridVisVersion()
                : this.lastInstallableGridVisVersion;
    }

    /**
     * @return The value of the {@code alertCause} attribute
     */
    @JsonProperty("alertCause")
    @Override
    public IPremoProjectSyncResponse.AlertCause alertCause()
    {
        final InitShim initShim = this.initShim;
        return initShim != null
                ? initShim.alertCause()
                : this.alertCause;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#msg() msg} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for msg
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withMsg(final String value)
    {
        final String newValue = Objects.requireNonNull(value, "msg");
        if (this.msg.equals(newValue))
            return this;
        return new PremoProjectSyncResponse(
                newValue,
                this.availableItems,
                this.usedItems,
                this.alertLevel,
                this.items,
                this.syncedAt,
                this.edition,
                this.licenseName,
                this.activationTimeUTC,
                this.expirationTimeUTC,
                this.telranixIdName,
                this.licenseId,
                this.shortId,
                this.projectLicenseKey,
                this.duplicateItems,
                this.hasItemsAlreadyCounted,
                this.syncType,
                this.testLicenseExpirationTimeUTC,
                this.testLicenseState,
                this.offlineItemLimitMin,
                this.offlineItemLimitPercentage,
                this.lastInstallableGridVisVersion,
                this.alertCause);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#availableItems() availableItems} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for availableItems
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withAvailableItems(final long value)
    {
        if (this.availableItems == value)
            return this;
        return new PremoProjectSyncResponse(
                this.msg,
                value,
                this.usedItems,
                this.alertLevel,
                this.items,
                this.syncedAt,
                this.edition,
                this.licenseName,
                this.activationTimeUTC,
                this.expirationTimeUTC,
                this.telranixIdName,
                this.licenseId,
                this.shortId,
                this.projectLicenseKey,
                this.duplicateItems,
                this.hasItemsAlreadyCounted,
                this.syncType,
                this.testLicenseExpirationTimeUTC,
                this.testLicenseState,
                this.offlineItemLimitMin,
                this.offlineItemLimitPercentage,
                this.lastInstallableGridVisVersion,
                this.alertCause);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#usedItems() usedItems} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for usedItems
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withUsedItems(final long value)
    {
        if (this.usedItems == value)
            return this;
        return new PremoProjectSyncResponse(
                this.msg,
                this.availableItems,
                value,
                this.alertLevel,
                this.items,
                this.syncedAt,
                this.edition,
                this.licenseName,
                this.activationTimeUTC,
                this.expirationTimeUTC,
                this.telranixIdName,
                this.licenseId,
                this.shortId,
                this.projectLicenseKey,
                this.duplicateItems,
                this.hasItemsAlreadyCounted,
                this.syncType,
                this.testLicenseExpirationTimeUTC,
                this.testLicenseState,
                this.offlineItemLimitMin,
                this.offlineItemLimitPercentage,
                this.lastInstallableGridVisVersion,
                this.alertCause);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#alertLevel() alertLevel} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for alertLevel
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withAlertLevel(final IPremoProjectSyncResponse.AlertLevel value)
    {
        if (this.alertLevel == value)
            return this;
        final IPremoProjectSyncResponse.AlertLevel newValue = Objects.requireNonNull(value, "alertLevel");
        if (this.alertLevel.equals(newValue))
            return this;
        return new PremoProjectSyncResponse(
                this.msg,
                this.availableItems,
                this.usedItems,
                newValue,
                this.items,
                this.syncedAt,
                this.edition,
                this.licenseName,
                this.activationTimeUTC,
                this.expirationTimeUTC,
                this.telranixIdName,
                this.licenseId,
                this.shortId,
                this.projectLicenseKey,
                this.duplicateItems,
                this.hasItemsAlreadyCounted,
                this.syncType,
                this.testLicenseExpirationTimeUTC,
                this.testLicenseState,
                this.offlineItemLimitMin,
                this.offlineItemLimitPercentage,
                this.lastInstallableGridVisVersion,
                this.alertCause);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#items() items} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for items
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withItems(final Collection<IPremoItem> value)
    {
        if (this.items == value)
            return this;
        final Collection<IPremoItem> newValue = Objects.requireNonNull(value, "items");
        return new PremoProjectSyncResponse(
                this.msg,
                this.availableItems,
                this.usedItems,
                this.alertLevel,
                newValue,
                this.syncedAt,
                this.edition,
                this.licenseName,
                this.activationTimeUTC,
                this.expirationTimeUTC,
                this.telranixIdName,
                this.licenseId,
                this.shortId,
                this.projectLicenseKey,
                this.duplicateItems,
                this.hasItemsAlreadyCounted,
                this.syncType,
                this.testLicenseExpirationTimeUTC,
                this.testLicenseState,
                this.offlineItemLimitMin,
                this.offlineItemLimitPercentage,
                this.lastInstallableGridVisVersion,
                this.alertCause);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#syncedAt() syncedAt} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for syncedAt
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withSyncedAt(final long value)
    {
        if (this.syncedAt == value)
            return this;
        return new PremoProjectSyncResponse(
                this.msg,
                this.availableItems,
                this.usedItems,
                this.alertLevel,
                this.items,
                value,
                this.edition,
                this.licenseName,
                this.activationTimeUTC,
                this.expirationTimeUTC,
                this.telranixIdName,
                this.licenseId,
                this.shortId,
                this.projectLicenseKey,
                this.duplicateItems,
                this.hasItemsAlreadyCounted,
                this.syncType,
                this.testLicenseExpirationTimeUTC,
                this.testLicenseState,
                this.offlineItemLimitMin,
                this.offlineItemLimitPercentage,
                this.lastInstallableGridVisVersion,
                this.alertCause);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#edition() edition} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for edition
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withEdition(final EPremoEdition value)
    {
        if (this.edition == value)
            return this;
        final EPremoEdition newValue = Objects.requireNonNull(value, "edition");
        if (this.edition.equals(newValue))
            return this;
        return new PremoProjectSyncResponse(
                this.msg,
                this.availableItems,
                this.usedItems,
                this.alertLevel,
                this.items,
                this.syncedAt,
                newValue,
                this.licenseName,
                this.activationTimeUTC,
                this.expirationTimeUTC,
                this.telranixIdName,
                this.licenseId,
                this.shortId,
                this.projectLicenseKey,
                this.duplicateItems,
                this.hasItemsAlreadyCounted,
                this.syncType,
                this.testLicenseExpirationTimeUTC,
                this.testLicenseState,
                this.offlineItemLimitMin,
                this.offlineItemLimitPercentage,
                this.lastInstallableGridVisVersion,
                this.alertCause);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#licenseName() licenseName} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for licenseName
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withLicenseName(final String value)
    {
        final String newValue = Objects.requireNonNull(value, "licenseName");
        if (this.licenseName.equals(newValue))
            return this;
        return new PremoProjectSyncResponse(
                this.msg,
                this.availableItems,
                this.usedItems,
                this.alertLevel,
                this.items,
                this.syncedAt,
                this.edition,
                newValue,
                this.activationTimeUTC,
                this.expirationTimeUTC,
                this.telranixIdName,
                this.licenseId,
                this.shortId,
                this.projectLicenseKey,
                this.duplicateItems,
                this.hasItemsAlreadyCounted,
                this.syncType,
                this.testLicenseExpirationTimeUTC,
                this.testLicenseState,
                this.offlineItemLimitMin,
                this.offlineItemLimitPercentage,
                this.lastInstallableGridVisVersion,
                this.alertCause);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#activationTimeUTC() activationTimeUTC} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for activationTimeUTC
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withActivationTimeUTC(final long value)
    {
        if (this.activationTimeUTC == value)
            return this;
        return new PremoProjectSyncResponse(
                this.msg,
                this.availableItems,
                this.usedItems,
                this.alertLevel,
                this.items,
                this.syncedAt,
                this.edition,
                this.licenseName,
                value,
                this.expirationTimeUTC,
                this.telranixIdName,
                this.licenseId,
                this.shortId,
                this.projectLicenseKey,
                this.duplicateItems,
                this.hasItemsAlreadyCounted,
                this.syncType,
                this.testLicenseExpirationTimeUTC,
                this.testLicenseState,
                this.offlineItemLimitMin,
                this.offlineItemLimitPercentage,
                this.lastInstallableGridVisVersion,
                this.alertCause);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#expirationTimeUTC() expirationTimeUTC} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for expirationTimeUTC
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withExpirationTimeUTC(final long value)
    {
        if (this.expirationTimeUTC == value)
            return this;
        return new PremoProjectSyncResponse(
                this.msg,
                this.availableItems,
                this.usedItems,
                this.alertLevel,
                this.items,
                this.syncedAt,
                this.edition,
                this.licenseName,
                this.activationTimeUTC,
                value,
                this.telranixIdName,
                this.licenseId,
                this.shortId,
                this.projectLicenseKey,
                this.duplicateItems,
                this.hasItemsAlreadyCounted,
                this.syncType,
                this.testLicenseExpirationTimeUTC,
                this.testLicenseState,
                this.offlineItemLimitMin,
                this.offlineItemLimitPercentage,
                this.lastInstallableGridVisVersion,
                this.alertCause);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#telranixIdName() telranixIdName} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for telranixIdName
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withTelranixIdName(final String value)
    {
        final String newValue = Objects.requireNonNull(value, "telranixIdName");
        if (this.telranixIdName.equals(newValue))
            return this;
        return new PremoProjectSyncResponse(
                this.msg,
                this.availableItems,
                this.usedItems,
                this.alertLevel,
                this.items,
                this.syncedAt,
                this.edition,
                this.licenseName,
                this.activationTimeUTC,
                this.expirationTimeUTC,
                newValue,
                this.licenseId,
                this.shortId,
                this.projectLicenseKey,
                this.duplicateItems,
                this.hasItemsAlreadyCounted,
                this.syncType,
                this.testLicenseExpirationTimeUTC,
                this.testLicenseState,
                this.offlineItemLimitMin,
                this.offlineItemLimitPercentage,
                this.lastInstallableGridVisVersion,
                this.alertCause);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#licenseId() licenseId} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for licenseId
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withLicenseId(final String value)
    {
        final String newValue = Objects.requireNonNull(value, "licenseId");
        if (this.licenseId.equals(newValue))
            return this;
        return new PremoProjectSyncResponse(
                this.msg,
                this.availableItems,
                this.usedItems,
                this.alertLevel,
                this.items,
                this.syncedAt,
                this.edition,
                this.licenseName,
                this.activationTimeUTC,
                this.expirationTimeUTC,
                this.telranixIdName,
                newValue,
                this.shortId,
                this.projectLicenseKey,
                this.duplicateItems,
                this.hasItemsAlreadyCounted,
                this.syncType,
                this.testLicenseExpirationTimeUTC,
                this.testLicenseState,
                this.offlineItemLimitMin,
                this.offlineItemLimitPercentage,
                this.lastInstallableGridVisVersion,
                this.alertCause);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#shortId() shortId} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for shortId
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withShortId(final long value)
    {
        if (this.shortId == value)
            return this;
        return new PremoProjectSyncResponse(
                this.msg,
                this.availableItems,
                this.usedItems,
                this.alertLevel,
                this.items,
                this.syncedAt,
                this.edition,
                this.licenseName,
                this.activationTimeUTC,
                this.expirationTimeUTC,
                this.telranixIdName,
                this.licenseId,
                value,
                this.projectLicenseKey,
                this.duplicateItems,
                this.hasItemsAlreadyCounted,
                this.syncType,
                this.testLicenseExpirationTimeUTC,
                this.testLicenseState,
                this.offlineItemLimitMin,
                this.offlineItemLimitPercentage,
                this.lastInstallableGridVisVersion,
                this.alertCause);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#projectLicenseKey() projectLicenseKey} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for projectLicenseKey
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withProjectLicenseKey(final String value)
    {
        final String newValue = Objects.requireNonNull(value, "projectLicenseKey");
        if (this.projectLicenseKey.equals(newValue))
            return this;
        return new PremoProjectSyncResponse(
                this.msg,
                this.availableItems,
                this.usedItems,
                this.alertLevel,
                this.items,
                this.syncedAt,
                this.edition,
                this.licenseName,
                this.activationTimeUTC,
                this.expirationTimeUTC,
                this.telranixIdName,
                this.licenseId,
                this.shortId,
                newValue,
                this.duplicateItems,
                this.hasItemsAlreadyCounted,
                this.syncType,
                this.testLicenseExpirationTimeUTC,
                this.testLicenseState,
                this.offlineItemLimitMin,
                this.offlineItemLimitPercentage,
                this.lastInstallableGridVisVersion,
                this.alertCause);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#duplicateItems() duplicateItems} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for duplicateItems
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withDuplicateItems(final Collection<String> value)
    {
        if (this.duplicateItems == value)
            return this;
        final Collection<String> newValue = Objects.requireNonNull(value, "duplicateItems");
        return new PremoProjectSyncResponse(
                this.msg,
                this.availableItems,
                this.usedItems,
                this.alertLevel,
                this.items,
                this.syncedAt,
                this.edition,
                this.licenseName,
                this.activationTimeUTC,
                this.expirationTimeUTC,
                this.telranixIdName,
                this.licenseId,
                this.shortId,
                this.projectLicenseKey,
                newValue,
                this.hasItemsAlreadyCounted,
                this.syncType,
                this.testLicenseExpirationTimeUTC,
                this.testLicenseState,
                this.offlineItemLimitMin,
                this.offlineItemLimitPercentage,
                this.lastInstallableGridVisVersion,
                this.alertCause);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#hasItemsAlreadyCounted() hasItemsAlreadyCounted} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for hasItemsAlreadyCounted
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withHasItemsAlreadyCounted(final boolean value)
    {
        if (this.hasItemsAlreadyCounted == value)
            return this;
        return new PremoProjectSyncResponse(
                this.msg,
                this.availableItems,
                this.usedItems,
                this.alertLevel,
                this.items,
                this.syncedAt,
                this.edition,
                this.licenseName,
                this.activationTimeUTC,
                this.expirationTimeUTC,
                this.telranixIdName,
                this.licenseId,
                this.shortId,
                this.projectLicenseKey,
                this.duplicateItems,
                value,
                this.syncType,
                this.testLicenseExpirationTimeUTC,
                this.testLicenseState,
                this.offlineItemLimitMin,
                this.offlineItemLimitPercentage,
                this.lastInstallableGridVisVersion,
                this.alertCause);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#syncType() syncType} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for syncType
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withSyncType(final ESyncType value)
    {
        if (this.syncType == value)
            return this;
        final ESyncType newValue = Objects.requireNonNull(value, "syncType");
        if (this.syncType.equals(newValue))
            return this;
        return new PremoProjectSyncResponse(
                this.msg,
                this.availableItems,
                this.usedItems,
                this.alertLevel,
                this.items,
                this.syncedAt,
                this.edition,
                this.licenseName,
                this.activationTimeUTC,
                this.expirationTimeUTC,
                this.telranixIdName,
                this.licenseId,
                this.shortId,
                this.projectLicenseKey,
                this.duplicateItems,
                this.hasItemsAlreadyCounted,
                newValue,
                this.testLicenseExpirationTimeUTC,
                this.testLicenseState,
                this.offlineItemLimitMin,
                this.offlineItemLimitPercentage,
                this.lastInstallableGridVisVersion,
                this.alertCause);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#testLicenseExpirationTimeUTC() testLicenseExpirationTimeUTC} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for testLicenseExpirationTimeUTC
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withTestLicenseExpirationTimeUTC(final long value)
    {
        if (this.testLicenseExpirationTimeUTC == value)
            return this;
        return new PremoProjectSyncResponse(
                this.msg,
                this.availableItems,
                this.usedItems,
                this.alertLevel,
                this.items,
                this.syncedAt,
                this.edition,
                this.licenseName,
                this.activationTimeUTC,
                this.expirationTimeUTC,
                this.telranixIdName,
                this.licenseId,
                this.shortId,
                this.projectLicenseKey,
                this.duplicateItems,
                this.hasItemsAlreadyCounted,
                this.syncType,
                value,
                this.testLicenseState,
                this.offlineItemLimitMin,
                this.offlineItemLimitPercentage,
                this.lastInstallableGridVisVersion,
                this.alertCause);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#testLicenseState() testLicenseState} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for testLicenseState
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withTestLicenseState(final ETestLicenseState value)
    {
        if (this.testLicenseState == value)
            return this;
        final ETestLicenseState newValue = Objects.requireNonNull(value, "testLicenseState");
        if (this.testLicenseState.equals(newValue))
            return this;
        return new PremoProjectSyncResponse(
                this.msg,
                this.availableItems,
                this.usedItems,
                this.alertLevel,
                this.items,
                this.syncedAt,
                this.edition,
                this.licenseName,
                this.activationTimeUTC,
                this.expirationTimeUTC,
                this.telranixIdName,
                this.licenseId,
                this.shortId,
                this.projectLicenseKey,
                this.duplicateItems,
                this.hasItemsAlreadyCounted,
                this.syncType,
                this.testLicenseExpirationTimeUTC,
                newValue,
                this.offlineItemLimitMin,
                this.offlineItemLimitPercentage,
                this.lastInstallableGridVisVersion,
                this.alertCause);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#offlineItemLimitMin() offlineItemLimitMin} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for offlineItemLimitMin
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withOfflineItemLimitMin(final long value)
    {
        if (this.offlineItemLimitMin == value)
            return this;
        return new PremoProjectSyncResponse(
                this.msg,
                this.availableItems,
                this.usedItems,
                this.alertLevel,
                this.items,
                this.syncedAt,
                this.edition,
                this.licenseName,
                this.activationTimeUTC,
                this.expirationTimeUTC,
                this.telranixIdName,
                this.licenseId,
                this.shortId,
                this.projectLicenseKey,
                this.duplicateItems,
                this.hasItemsAlreadyCounted,
                this.syncType,
                this.testLicenseExpirationTimeUTC,
                this.testLicenseState,
                value,
                this.offlineItemLimitPercentage,
                this.lastInstallableGridVisVersion,
                this.alertCause);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#offlineItemLimitPercentage() offlineItemLimitPercentage} attribute.
     * A value strict bits equality used to compare attribute values.
     *
     * @param value A new value for offlineItemLimitPercentage
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withOfflineItemLimitPercentage(final double value)
    {
        if (Double.doubleToLongBits(this.offlineItemLimitPercentage) == Double.doubleToLongBits(value))
            return this;
        return new PremoProjectSyncResponse(
                this.msg,
                this.availableItems,
                this.usedItems,
                this.alertLevel,
                this.items,
                this.syncedAt,
                this.edition,
                this.licenseName,
                this.activationTimeUTC,
                this.expirationTimeUTC,
                this.telranixIdName,
                this.licenseId,
                this.shortId,
                this.projectLicenseKey,
                this.duplicateItems,
                this.hasItemsAlreadyCounted,
                this.syncType,
                this.testLicenseExpirationTimeUTC,
                this.testLicenseState,
                this.offlineItemLimitMin,
                value,
                this.lastInstallableGridVisVersion,
                this.alertCause);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#lastInstallableGridVisVersion() lastInstallableGridVisVersion} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for lastInstallableGridVisVersion
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withLastInstallableGridVisVersion(final String value)
    {
        final String newValue = Objects.requireNonNull(value, "lastInstallableGridVisVersion");
        if (this.lastInstallableGridVisVersion.equals(newValue))
            return this;
        return new PremoProjectSyncResponse(
                this.msg,
                this.availableItems,
                this.usedItems,
                this.alertLevel,
                this.items,
                this.syncedAt,
                this.edition,
                this.licenseName,
                this.activationTimeUTC,
                this.expirationTimeUTC,
                this.telranixIdName,
                this.licenseId,
                this.shortId,
                this.projectLicenseKey,
                this.duplicateItems,
                this.hasItemsAlreadyCounted,
                this.syncType,
                this.testLicenseExpirationTimeUTC,
                this.testLicenseState,
                this.offlineItemLimitMin,
                this.offlineItemLimitPercentage,
                newValue,
                this.alertCause);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncResponse#alertCause() alertCause} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for alertCause
     * @return A modified copy of the {@code this} object
     */
    public final PremoProjectSyncResponse withAlertCause(final IPremoProjectSyncResponse.AlertCause value)
    {
        if (this.alertCause == value)
            return this;
        final IPremoProjectSyncResponse.AlertCause newValue = Objects.requireNonNull(value, "alertCause");
        if (this.alertCause.equals(newValue))
            return this;
        return new PremoProjectSyncResponse(
                this.msg,
                this.availableItems,
                this.usedItems,
                this.alertLevel,
                this.items,
                this.syncedAt,
                this.edition,
                this.licenseName,
                this.activationTimeUTC,
                this.expirationTimeUTC,
                this.telranixIdName,
                this.licenseId,
                this.shortId,
                this.projectLicenseKey,
                this.duplicateItems,
                this.hasItemsAlreadyCounted,
                this.syncType,
                this.testLicenseExpirationTimeUTC,
                this.testLicenseState,
                this.offlineItemLimitMin,
                this.offlineItemLimitPercentage,
                this.lastInstallableGridVisVersion,
                newValue);
    }

    @Override
    public boolean equals(@Nullable final Object another)
    {
        if (this == another)
            return true;
        return another instanceof PremoProjectSyncResponse
                && this.equalTo((PremoProjectSyncResponse) another);
    }

    private boolean equalTo(final PremoProjectSyncResponse another)
    {
        return this.msg.equals(another.msg)
                && this.availableItems == another.availableItems
                && this.usedItems == another.usedItems
                && this.alertLevel.equals(another.alertLevel)
                && this.items.equals(another.items)
                && this.syncedAt == another.syncedAt
                && this.edition.equals(another.edition)
                && this.licenseName.equals(another.licenseName)
                && this.activationTimeUTC == another.activationTimeUTC
                && this.expirationTimeUTC == another.expirationTimeUTC
                && this.telranixIdName.equals(another.telranixIdName)
                && this.licenseId.equals(another.licenseId)
                && this.shortId == another.shortId
                && this.projectLicenseKey.equals(another.projectLicenseKey)
                && this.duplicateItems.equals(another.duplicateItems)
                && this.hasItemsAlreadyCounted == another.hasItemsAlreadyCounted
                && this.syncType.equals(another.syncType)
                && this.testLicenseExpirationTimeUTC == another.testLicenseExpirationTimeUTC
                && this.testLicenseState.equals(another.testLicenseState)
                && this.offlineItemLimitMin == another.offlineItemLimitMin
                && Double.doubleToLongBits(this.offlineItemLimitPercentage) == Double.doubleToLongBits(another.offlineItemLimitPercentage)
                && this.lastInstallableGridVisVersion.equals(another.lastInstallableGridVisVersion)
                && this.alertCause.equals(another.alertCause);
    }

    /**
     * Computes a hash code from attributes: {@code msg}, {@code availableItems}, {@code usedItems}, {@code alertLevel}, {@code items}, {@code syncedAt}, {@code edition}, {@code licenseName}, {@code activationTimeUTC}, {@code expirationTimeUTC}, {@code telranixIdName}, {@code licenseId}, {@code shortId}, {@code projectLicenseKey}, {@code duplicateItems}, {@code hasItemsAlreadyCounted}, {@code syncType}, {@code testLicenseExpirationTimeUTC}, {@code testLicenseState}, {@code offlineItemLimitMin}, {@code offlineItemLimitPercentage}, {@code lastInstallableGridVisVersion}, {@code alertCause}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode()
    {
        int h = 5381;
        h += (h << 5) + this.msg.hashCode();
        h += (h << 5) + Long.hashCode(this.availableItems);
        h += (h << 5) + Long.hashCode(this.usedItems);
        h += (h << 5) + this.alertLevel.hashCode();
        h += (h << 5) + this.items.hashCode();
        h += (h << 5) + Long.hashCode(this.syncedAt);
        h += (h << 5) + this.edition.hashCode();
        h += (h << 5) + this.licenseName.hashCode();
        h += (h << 5) + Long.hashCode(this.activationTimeUTC);
        h += (h << 5) + Long.hashCode(this.expirationTimeUTC);
        h += (h << 5) + this.telranixIdName.hashCode();
        h += (h << 5) + this.licenseId.hashCode();
        h += (h << 5) + Long.hashCode(this.shortId);
        h += (h << 5) + this.projectLicenseKey.hashCode();
        h += (h << 5) + this.duplicateItems.hashCode();
        h += (h << 5) + Boolean.hashCode(this.hasItemsAlreadyCounted);
        h += (h << 5) + this.syncType.hashCode();
        h += (h << 5) + Long.hashCode(this.testLicenseExpirationTimeUTC);
        h += (h << 5) + this.testLicenseState.hashCode();
        h += (h << 5) + Long.hashCode(this.offlineItemLimitMin);
        h += (h << 5) + Double.hashCode(this.offlineItemLimitPercentage);
        h += (h << 5) + this.lastInstallableGridVisVersion.hashCode();
        h += (h << 5) + this.alertCause.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code PremoProjectSyncResponse} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString()
    {
        return "PremoProjectSyncResponse{"
                + "msg=" + this.msg
                + ", availableItems=" + this.availableItems
                + ", usedItems=" + this.usedItems
                + ", alertLevel=" + this.alertLevel
                + ", items=" + this.items
                + ", syncedAt=" + this.syncedAt
                + ", edition=" + this.edition
                + ", licenseName=" + this.licenseName
                + ", activationTimeUTC=" + this.activationTimeUTC
                + ", expirationTimeUTC=" + this.expirationTimeUTC
                + ", telranixIdName=" + this.telranixIdName
                + ", licenseId=" + this.licenseId
                + ", shortId=" + this.shortId
                + ", projectLicenseKey=" + this.projectLicenseKey
                + ", duplicateItems=" + this.duplicateItems
                + ", hasItemsAlreadyCounted=" + this.hasItemsAlreadyCounted
                + ", syncType=" + this.syncType
                + ", testLicenseExpirationTimeUTC=" + this.testLicenseExpirationTimeUTC
                + ", testLicenseState=" + this.testLicenseState
                + ", offlineItemLimitMin=" + this.offlineItemLimitMin
                + ", offlineItemLimitPercentage=" + this.offlineItemLimitPercentage
                + ", lastInstallableGridVisVersion=" + this.lastInstallableGridVisVersion
                + ", alertCause=" + this.alertCause
                + "}";
    }

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(
            from = "AbstractPremoProjectSyncResponse",
            generator = "Immutables"
    )
    static final class Json
            extends
            AbstractPremoProjectSyncResponse
    {
        @Nullable
        String msg;
        long availableItems;
        boolean availableItemsIsSet;
        long usedItems;
        boolean usedItemsIsSet;
        @Nullable
        IPremoProjectSyncResponse.AlertLevel alertLevel;
        @Nullable
        Collection<IPremoItem> items;
        long syncedAt;
        boolean syncedAtIsSet;
        @Nullable
        EPremoEdition edition;
        @Nullable
        String licenseName;
        long activationTimeUTC;
        boolean activationTimeUTCIsSet;
        long expirationTimeUTC;
        boolean expirationTimeUTCIsSet;
        @Nullable
        String telranixIdName;
        @Nullable
        String licenseId;
        long shortId;
        boolean shortIdIsSet;
        @Nullable
        String projectLicenseKey;
        @Nullable
        Collection<String> duplicateItems;
        boolean hasItemsAlreadyCounted;
        boolean hasItemsAlreadyCountedIsSet;
        @Nullable
        ESyncType syncType;
        long testLicenseExpirationTimeUTC;
        boolean testLicenseExpirationTimeUTCIsSet;
        @Nullable
        ETestLicenseState testLicenseState;
        long offlineItemLimitMin;
        boolean offlineItemLimitMinIsSet;
        double offlineItemLimitPercentage;
        boolean offlineItemLimitPercentageIsSet;
        @Nullable
        String lastInstallableGridVisVersion;
        @Nullable
        IPremoProjectSyncResponse.AlertCause alertCause;

        @JsonProperty("msg")
        public void setMsg(final String msg)
        {
            this.msg = msg;
        }

        @JsonProperty("availableItems")
        public void setAvailableItems(final long availableItems)
        {
            this.availableItems = availableItems;
            this.availableItemsIsSet = true;
        }

        @JsonProperty("usedItems")
        public void setUsedItems(final long usedItems)
        {
            this.usedItems = usedItems;
            this.usedItemsIsSet = true;
        }

        @JsonProperty("alertLevel")
        public void setAlertLevel(final IPremoProjectSyncResponse.AlertLevel alertLevel)
        {
            this.alertLevel = alertLevel;
        }

        @JsonProperty("items")
        public void setItems(final Collection<IPremoItem> items)
        {
            this.items = items;
        }

        @JsonProperty("syncedAt")
        public void setSyncedAt(final long syncedAt)
        {
            this.syncedAt = syncedAt;
            this.syncedAtIsSet = true;
        }

        @JsonProperty("edition")
        public void setEdition(final EPremoEdition edition)
        {
            this.edition = edition;
        }

        @JsonProperty("licenseName")
        public void setLicenseName(final String licenseName)
        {
            this.licenseName = licenseName;
        }

        @JsonProperty("activationTimeUTC")
        public void setActivationTimeUTC(final long activationTimeUTC)
        {
            this.activationTimeUTC = activationTimeUTC;
            this.activationTimeUTCIsSet = true;
        }

        @JsonProperty("expirationTimeUTC")
        public void setExpirationTimeUTC(final long expirationTimeUTC)
        {
            this.expirationTimeUTC = expirationTimeUTC;
            this.expirationTimeUTCIsSet = true;
        }

        @JsonProperty("telranixIdName")
        public void setTelranixIdName(final String telranixIdName)
        {
            this.telranixIdName = telranixIdName;
        }

        @JsonProperty("licenseId")
        public void setLicenseId(final String licenseId)
        {
            this.licenseId = licenseId;
        }

        @JsonProperty("shortId")
        public void setShortId(final long shortId)
        {
            this.shortId = shortId;
            this.shortIdIsSet = true;
        }

        @JsonProperty("projectLicenseKey")
        public void setProjectLicenseKey(final String projectLicenseKey)
        {
            this.projectLicenseKey = projectLicenseKey;
        }

        @JsonProperty("duplicateItems")
        public void setDuplicateItems(final Collection<String> duplicateItems)
        {
            this.duplicateItems = duplicateItems;
        }

        @JsonProperty("hasItemsAlreadyCounted")
        public void setHasItemsAlreadyCounted(final boolean hasItemsAlreadyCounted)
        {
            this.hasItemsAlreadyCounted = hasItemsAlreadyCounted;
            this.hasItemsAlreadyCountedIsSet = true;
        }

        @JsonProperty("syncType")
        public void setSyncType(final ESyncType syncType)
        {
            this.syncType = syncType;
        }

        @JsonProperty("testLicenseExpirationTimeUTC")
        public void setTestLicenseExpirationTimeUTC(final long testLicenseExpirationTimeUTC)
        {
            this.testLicenseExpirationTimeUTC = testLicenseExpirationTimeUTC;
            this.testLicenseExpirationTimeUTCIsSet = true;
        }

        @JsonProperty("testLicenseState")
        public void setTestLicenseState(final ETestLicenseState testLicenseState)
        {
            this.testLicenseState = testLicenseState;
        }

        @JsonProperty("offlineItemLimitMin")
        public void setOfflineItemLimitMin(final long offlineItemLimitMin)
        {
            this.offlineItemLimitMin = offlineItemLimitMin;
            this.offlineItemLimitMinIsSet = true;
        }

        @JsonProperty("offlineItemLimitPercentage")
        public void setOfflineItemLimitPercentage(final double offlineItemLimitPercentage)
        {
            this.offlineItemLimitPercentage = offlineItemLimitPercentage;
            this.offlineItemLimitPercentageIsSet = true;
        }

        @JsonProperty("lastInstallableGridVisVersion")
        public void setLastInstallableGridVisVersion(final String lastInstallableGridVisVersion)
        {
            this.lastInstallableGridVisVersion = lastInstallableGridVisVersion;
        }

        @JsonProperty("alertCause")
        public void setAlertCause(final IPremoProjectSyncResponse.AlertCause alertCause)
        {
            this.alertCause = alertCause;
        }

        @Override
        public String msg()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public long availableItems()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public long usedItems()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public IPremoProjectSyncResponse.AlertLevel alertLevel()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Collection<IPremoItem> items()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public long syncedAt()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public EPremoEdition edition()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String licenseName()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public long activationTimeUTC()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public long expirationTimeUTC()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String telranixIdName()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String licenseId()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public long shortId()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String projectLicenseKey()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Collection<String> duplicateItems()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean hasItemsAlreadyCounted()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public ESyncType syncType()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public long testLicenseExpirationTimeUTC()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public ETestLicenseState testLicenseState()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public long offlineItemLimitMin()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public double offlineItemLimitPercentage()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String lastInstallableGridVisVersion()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public IPremoProjectSyncResponse.AlertCause alertCause()
        {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    static PremoProjectSyncResponse fromJson(final Json json)
    {
        final Builder builder = PremoProjectSyncResponse.builder();
        if (json.msg != null)
            builder.msg(json.msg);
        if (json.availableItemsIsSet)
            builder.availableItems(json.availableItems);
        if (json.usedItemsIsSet)
            builder.usedItems(json.usedItems);
        if (json.alertLevel != null)
            builder.alertLevel(json.alertLevel);
        if (json.items != null)
            builder.items(json.items);
        if (json.syncedAtIsSet)
            builder.syncedAt(json.syncedAt);
        if (json.edition != null)
            builder.edition(json.edition);
        if (json.licenseName != null)
            builder.licenseName(json.licenseName);
        if (json.activationTimeUTCIsSet)
            builder.activationTimeUTC(json.activationTimeUTC);
        if (json.expirationTimeUTCIsSet)
            builder.expirationTimeUTC(json.expirationTimeUTC);
        if (json.telranixIdName != null)
            builder.telranixIdName(json.telranixIdName);
        if (json.licenseId != null)
            builder.licenseId(json.licenseId);
        if (json.shortIdIsSet)
            builder.shortId(json.shortId);
        if (json.projectLicenseKey != null)
            builder.projectLicenseKey(json.projectLicenseKey);
        if (json.duplicateItems != null)
            builder.duplicateItems(json.duplicateItems);
        if (json.hasItemsAlreadyCountedIsSet)
            builder.hasItemsAlreadyCounted(json.hasItemsAlreadyCounted);
        if (json.syncType != null)
            builder.syncType(json.syncType);
        if (json.testLicenseExpirationTimeUTCIsSet)
            builder.testLicenseExpirationTimeUTC(json.testLicenseExpirationTimeUTC);
        if (json.testLicenseState != null)
            builder.testLicenseState(json.testLicenseState);
        if (json.offlineItemLimitMinIsSet)
            builder.offlineItemLimitMin(json.offlineItemLimitMin);
        if (json.offlineItemLimitPercentageIsSet)
            builder.offlineItemLimitPercentage(json.offlineItemLimitPercentage);
        if (json.lastInstallableGridVisVersion != null)
            builder.lastInstallableGridVisVersion(json.lastInstallableGridVisVersion);
        if (json.alertCause != null)
            builder.alertCause(json.alertCause);
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link AbstractPremoProjectSyncResponse} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable PremoProjectSyncResponse instance
     */
    public static PremoProjectSyncResponse copyOf(final AbstractPremoProjectSyncResponse instance)
    {
        if (instance instanceof PremoProjectSyncResponse)
            return (PremoProjectSyncResponse) instance;

        return PremoProjectSyncResponse.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link PremoProjectSyncResponse PremoProjectSyncResponse}.
     * <pre>
     * PremoProjectSyncResponse.builder()
     *    .msg(String) // required {@link AbstractPremoProjectSyncResponse#msg() msg}
     *    .availableItems(long) // required {@link AbstractPremoProjectSyncResponse#availableItems() availableItems}
     *    .usedItems(long) // required {@link AbstractPremoProjectSyncResponse#usedItems() usedItems}
     *    .alertLevel(de.telranix.pasw.premo.api.IPremoProjectSyncResponse.AlertLevel) // required {@link AbstractPremoProjectSyncResponse#alertLevel() alertLevel}
     *    .items(Collection) // required {@link AbstractPremoProjectSyncResponse#items() items}
     *    .syncedAt(long) // required {@link AbstractPremoProjectSyncResponse#syncedAt() syncedAt}
     *    .edition(de.telranix.pasw.premo.edition.EPremoEdition) // required {@link AbstractPremoProjectSyncResponse#edition() edition}
     *    .licenseName(String) // required {@link AbstractPremoProjectSyncResponse#licenseName() licenseName}
     *    .activationTimeUTC(long) // required {@link AbstractPremoProjectSyncResponse#activationTimeUTC() activationTimeUTC}
     *    .expirationTimeUTC(long) // required {@link AbstractPremoProjectSyncResponse#expirationTimeUTC() expirationTimeUTC}
     *    .telranixIdName(String) // required {@link AbstractPremoProjectSyncResponse#telranixIdName() telranixIdName}
     *    .licenseId(String) // required {@link AbstractPremoProjectSyncResponse#licenseId() licenseId}
     *    .shortId(long) // required {@link AbstractPremoProjectSyncResponse#shortId() shortId}
     *    .projectLicenseKey(String) // optional {@link AbstractPremoProjectSyncResponse#projectLicenseKey() projectLicenseKey}
     *    .duplicateItems(Collection) // optional {@link AbstractPremoProjectSyncResponse#duplicateItems() duplicateItems}
     *    .hasItemsAlreadyCounted(boolean) // optional {@link AbstractPremoProjectSyncResponse#hasItemsAlreadyCounted() hasItemsAlreadyCounted}
     *    .syncType(de.telranix.pasw.premo.api.ESyncType) // optional {@link AbstractPremoProjectSyncResponse#syncType() syncType}
     *    .testLicenseExpirationTimeUTC(long) // optional {@link AbstractPremoProjectSyncResponse#testLicenseExpirationTimeUTC() testLicenseExpirationTimeUTC}
     *    .testLicenseState(de.telranix.pasw.premo.api.ETestLicenseState) // optional {@link AbstractPremoProjectSyncResponse#testLicenseState() testLicenseState}
     *    .offlineItemLimitMin(long) // optional {@link AbstractPremoProjectSyncResponse#offlineItemLimitMin() offlineItemLimitMin}
     *    .offlineItemLimitPercentage(double) // optional {@link AbstractPremoProjectSyncResponse#offlineItemLimitPercentage() offlineItemLimitPercentage}
     *    .lastInstallableGridVisVersion(String) // optional {@link AbstractPremoProjectSyncResponse#lastInstallableGridVisVersion() lastInstallableGridVisVersion}
     *    .alertCause(de.telranix.pasw.premo.api.IPremoProjectSyncResponse.AlertCause) // optional {@link AbstractPremoProjectSyncResponse#alertCause() alertCause}
     *    .build();
     * </pre>
     * @return A new PremoProjectSyncResponse builder
     */
    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * Builds instances of type {@link PremoProjectSyncResponse PremoProjectSyncResponse}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(
            from = "AbstractPremoProjectSyncResponse",
            generator = "Immutables"
    )
    @NotThreadSafe
    public static final class Builder
    {
        private static final long INIT_BIT_MSG = 0x1L;
        private static final long INIT_BIT_AVAILABLE_ITEMS = 0x2L;
        private static final long INIT_BIT_USED_ITEMS = 0x4L;
        private static final long INIT_BIT_ALERT_LEVEL = 0x8L;
        private static final long INIT_BIT_ITEMS = 0x10L;
        private static final long INIT_BIT_SYNCED_AT = 0x20L;
        private static final long INIT_BIT_EDITION = 0x40L;
        private static final long INIT_BIT_LICENSE_NAME = 0x80L;
        private static final long INIT_BIT_ACTIVATION_TIME_U_T_C = 0x100L;
        private static final long INIT_BIT_EXPIRATION_TIME_U_T_C = 0x200L;
        private static final long INIT_BIT_TELRANIX_ID_NAME = 0x400L;
        private static final long INIT_BIT_LICENSE_ID = 0x800L;
        private static final long INIT_BIT_SHORT_ID = 0x1000L;
        private static final long OPT_BIT_HAS_ITEMS_ALREADY_COUNTED = 0x1L;
        private static final long OPT_BIT_TEST_LICENSE_EXPIRATION_TIME_U_T_C = 0x2L;
        private static final long OPT_BIT_OFFLINE_ITEM_LIMIT_MIN = 0x4L;
        private static final long OPT_BIT_OFFLINE_ITEM_LIMIT_PERCENTAGE = 0x8L;
        private long initBits = 0x1fffL;
        private long optBits;

        private @Nullable String msg;
        private long availableItems;
        private long usedItems;
        private @Nullable IPremoProjectSyncResponse.AlertLevel alertLevel;
        private @Nullable Collection<IPremoItem> items;
        private long syncedAt;
        private @Nullable EPremoEdition edition;
        private @Nullable String licenseName;
        private long activationTimeUTC;
        private long expirationTimeUTC;
        private @Nullable String telranixIdName;
        private @Nullable String licenseId;
        private long shortId;
        private @Nullable String projectLicenseKey;
        private @Nullable Collection<String> duplicateItems;
        private boolean hasItemsAlreadyCounted;
        private @Nullable ESyncType syncType;
        private long testLicenseExpirationTimeUTC;
        private @Nullable ETestLicenseState testLicenseState;
        private long offlineItemLimitMin;
        private double offlineItemLimitPercentage;
        private @Nullable String lastInstallableGridVisVersion;
        private @Nullable IPremoProjectSyncResponse.AlertCause alertCause;

        private Builder()
        {
        }

        /**
         * Fill a builder with attribute values from the provided {@code IPremoProjectSyncResponse} instance.
         * Attribute values will be replaced with those from the given instance.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder from(final IPremoProjectSyncResponse instance)
        {
            Objects.requireNonNull(instance, "instance");
            this.from((Object) instance);
            return this;
        }

        /**
         * Fill a builder with attribute values from the provided {@code AbstractPremoProjectSyncResponse} instance.
         * Attribute values will be replaced with those from the given instance.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder from(final AbstractPremoProjectSyncResponse instance)
        {
            Objects.requireNonNull(instance, "instance");
            this.from((Object) instance);
            return this;
        }

        private void from(final Object object)
        {
            long bits = 0;
            if (object instanceof IPremoProjectSyncResponse)
            {
                final IPremoProjectSyncResponse instance = (IPremoProjectSyncResponse) object;
                this.msg(instance.msg());
                this.usedItems(instance.usedItems());
                this.shortId(instance.shortId());
                this.alertLevel(instance.alertLevel());
                if ((bits & 0x1L) == 0)
                {
                    this.testLicenseState(instance.testLicenseState());
                    bits |= 0x1L;
                }
                this.edition(instance.edition());
                this.availableItems(instance.availableItems());
                if ((bits & 0x2L) == 0)
                {
                    this.testLicenseExpirationTimeUTC(instance.testLicenseExpirationTimeUTC());
                    bits |= 0x2L;
                }
                this.licenseName(instance.licenseName());
                if ((bits & 0x4L) == 0)
                {
                    this.hasItemsAlreadyCounted(instance.hasItemsAlreadyCounted());
                    bits |= 0x4L;
                }
                if ((bits & 0x8L) == 0)
                {
                    this.offlineItemLimitMin(instance.offlineItemLimitMin());
                    bits |= 0x8L;
                }
                this.expirationTimeUTC(instance.expirationTimeUTC());
                this.activationTimeUTC(instance.activationTimeUTC());
                if ((bits & 0x10L) == 0)
                {
                    this.projectLicenseKey(instance.projectLicenseKey());
                    bits |= 0x10L;
                }
                if ((bits & 0x20L) == 0)
                {
                    this.alertCause(instance.alertCause());
                    bits |= 0x20L;
                }
                this.telranixIdName(instance.telranixIdName());
                if ((bits & 0x40L) == 0)
                {
                    this.offlineItemLimitPercentage(instance.offlineItemLimitPercentage());
                    bits |= 0x40L;
                }
                this.licenseId(instance.licenseId());
                if ((bits & 0x80L) == 0)
                {
                    this.syncType(instance.syncType());
                    bits |= 0x80L;
                }
                this.items(instance.items());
                this.syncedAt(instance.syncedAt());
                if ((bits & 0x100L) == 0)
                {
                    this.duplicateItems(instance.duplicateItems());
                    bits |= 0x100L;
                }
                if ((bits & 0x200L) == 0)
                {
                    this.lastInstallableGridVisVersion(instance.lastInstallableGridVisVersion());
                    bits |= 0x200L;
                }
            }
            if (object instanceof AbstractPremoProjectSyncResponse)
            {
                final AbstractPremoProjectSyncResponse instance = (AbstractPremoProjectSyncResponse) object;
                if ((bits & 0x10L) == 0)
                {
                    this.projectLicenseKey(instance.projectLicenseKey());
                    bits |= 0x10L;
                }
                if ((bits & 0x20L) == 0)
                {
                    this.alertCause(instance.alertCause());
                    bits |= 0x20L;
                }
                if ((bits & 0x1L) == 0)
                {
                    this.testLicenseState(instance.testLicenseState());
                    bits |= 0x1L;
                }
                if ((bits & 0x2L) == 0)
                {
                    this.testLicenseExpirationTimeUTC(instance.testLicenseExpirationTimeUTC());
                    bits |= 0x2L;
                }
                if ((bits & 0x4L) == 0)
                {
                    this.hasItemsAlreadyCounted(instance.hasItemsAlreadyCounted());
                    bits |= 0x4L;
                }
                if ((bits & 0x40L) == 0)
                {
                    this.offlineItemLimitPercentage(instance.offlineItemLimitPercentage());
                    bits |= 0x40L;
                }
                if ((bits & 0x80L) == 0)
                {
                    this.syncType(instance.syncType());
                    bits |= 0x80L;
                }
                if ((bits & 0x8L) == 0)
                {
                    this.offlineItemLimitMin(instance.offlineItemLimitMin());
                    bits |= 0x8L;
                }
                if ((bits & 0x100L) == 0)
                {
                    this.duplicateItems(instance.duplicateItems());
                    bits |= 0x100L;
                }
                if ((bits & 0x200L) == 0)
                {
                    this.lastInstallableGridVisVersion(instance.lastInstallableGridVisVersion());
                    bits |= 0x200L;
                }
            }
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#msg() msg} attribute.
         * @param msg The value for msg 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("msg")
        @CanIgnoreReturnValue
        public final Builder msg(final String msg)
        {
            this.msg = Objects.requireNonNull(msg, "msg");
            this.initBits &= ~INIT_BIT_MSG;
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#availableItems() availableItems} attribute.
         * @param availableItems The value for availableItems 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("availableItems")
        @CanIgnoreReturnValue
        public final Builder availableItems(final long availableItems)
        {
            this.availableItems = availableItems;
            this.initBits &= ~INIT_BIT_AVAILABLE_ITEMS;
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#usedItems() usedItems} attribute.
         * @param usedItems The value for usedItems 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("usedItems")
        @CanIgnoreReturnValue
        public final Builder usedItems(final long usedItems)
        {
            this.usedItems = usedItems;
            this.initBits &= ~INIT_BIT_USED_ITEMS;
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#alertLevel() alertLevel} attribute.
         * @param alertLevel The value for alertLevel 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("alertLevel")
        @CanIgnoreReturnValue
        public final Builder alertLevel(final IPremoProjectSyncResponse.AlertLevel alertLevel)
        {
            this.alertLevel = Objects.requireNonNull(alertLevel, "alertLevel");
            this.initBits &= ~INIT_BIT_ALERT_LEVEL;
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#items() items} attribute.
         * @param items The value for items 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("items")
        @CanIgnoreReturnValue
        public final Builder items(final Collection<IPremoItem> items)
        {
            this.items = Objects.requireNonNull(items, "items");
            this.initBits &= ~INIT_BIT_ITEMS;
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#syncedAt() syncedAt} attribute.
         * @param syncedAt The value for syncedAt 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("syncedAt")
        @CanIgnoreReturnValue
        public final Builder syncedAt(final long syncedAt)
        {
            this.syncedAt = syncedAt;
            this.initBits &= ~INIT_BIT_SYNCED_AT;
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#edition() edition} attribute.
         * @param edition The value for edition 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("edition")
        @CanIgnoreReturnValue
        public final Builder edition(final EPremoEdition edition)
        {
            this.edition = Objects.requireNonNull(edition, "edition");
            this.initBits &= ~INIT_BIT_EDITION;
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#licenseName() licenseName} attribute.
         * @param licenseName The value for licenseName 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("licenseName")
        @CanIgnoreReturnValue
        public final Builder licenseName(final String licenseName)
        {
            this.licenseName = Objects.requireNonNull(licenseName, "licenseName");
            this.initBits &= ~INIT_BIT_LICENSE_NAME;
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#activationTimeUTC() activationTimeUTC} attribute.
         * @param activationTimeUTC The value for activationTimeUTC 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("activationTimeUTC")
        @CanIgnoreReturnValue
        public final Builder activationTimeUTC(final long activationTimeUTC)
        {
            this.activationTimeUTC = activationTimeUTC;
            this.initBits &= ~INIT_BIT_ACTIVATION_TIME_U_T_C;
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#expirationTimeUTC() expirationTimeUTC} attribute.
         * @param expirationTimeUTC The value for expirationTimeUTC 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("expirationTimeUTC")
        @CanIgnoreReturnValue
        public final Builder expirationTimeUTC(final long expirationTimeUTC)
        {
            this.expirationTimeUTC = expirationTimeUTC;
            this.initBits &= ~INIT_BIT_EXPIRATION_TIME_U_T_C;
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#telranixIdName() telranixIdName} attribute.
         * @param telranixIdName The value for telranixIdName 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("telranixIdName")
        @CanIgnoreReturnValue
        public final Builder telranixIdName(final String telranixIdName)
        {
            this.telranixIdName = Objects.requireNonNull(telranixIdName, "telranixIdName");
            this.initBits &= ~INIT_BIT_TELRANIX_ID_NAME;
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#licenseId() licenseId} attribute.
         * @param licenseId The value for licenseId 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("licenseId")
        @CanIgnoreReturnValue
        public final Builder licenseId(final String licenseId)
        {
            this.licenseId = Objects.requireNonNull(licenseId, "licenseId");
            this.initBits &= ~INIT_BIT_LICENSE_ID;
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#shortId() shortId} attribute.
         * @param shortId The value for shortId 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("shortId")
        @CanIgnoreReturnValue
        public final Builder shortId(final long shortId)
        {
            this.shortId = shortId;
            this.initBits &= ~INIT_BIT_SHORT_ID;
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#projectLicenseKey() projectLicenseKey} attribute.
         * @param projectLicenseKey The value for projectLicenseKey 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("projectLicenseKey")
        @CanIgnoreReturnValue
        public final Builder projectLicenseKey(final String projectLicenseKey)
        {
            this.projectLicenseKey = Objects.requireNonNull(projectLicenseKey, "projectLicenseKey");
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#duplicateItems() duplicateItems} attribute.
         * @param duplicateItems The value for duplicateItems 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("duplicateItems")
        @CanIgnoreReturnValue
        public final Builder duplicateItems(final Collection<String> duplicateItems)
        {
            this.duplicateItems = Objects.requireNonNull(duplicateItems, "duplicateItems");
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#hasItemsAlreadyCounted() hasItemsAlreadyCounted} attribute.
         * @param hasItemsAlreadyCounted The value for hasItemsAlreadyCounted 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("hasItemsAlreadyCounted")
        @CanIgnoreReturnValue
        public final Builder hasItemsAlreadyCounted(final boolean hasItemsAlreadyCounted)
        {
            this.hasItemsAlreadyCounted = hasItemsAlreadyCounted;
            this.optBits |= OPT_BIT_HAS_ITEMS_ALREADY_COUNTED;
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#syncType() syncType} attribute.
         * @param syncType The value for syncType 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("syncType")
        @CanIgnoreReturnValue
        public final Builder syncType(final ESyncType syncType)
        {
            this.syncType = Objects.requireNonNull(syncType, "syncType");
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#testLicenseExpirationTimeUTC() testLicenseExpirationTimeUTC} attribute.
         * @param testLicenseExpirationTimeUTC The value for testLicenseExpirationTimeUTC 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("testLicenseExpirationTimeUTC")
        @CanIgnoreReturnValue
        public final Builder testLicenseExpirationTimeUTC(final long testLicenseExpirationTimeUTC)
        {
            this.testLicenseExpirationTimeUTC = testLicenseExpirationTimeUTC;
            this.optBits |= OPT_BIT_TEST_LICENSE_EXPIRATION_TIME_U_T_C;
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#testLicenseState() testLicenseState} attribute.
         * @param testLicenseState The value for testLicenseState 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("testLicenseState")
        @CanIgnoreReturnValue
        public final Builder testLicenseState(final ETestLicenseState testLicenseState)
        {
            this.testLicenseState = Objects.requireNonNull(testLicenseState, "testLicenseState");
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#offlineItemLimitMin() offlineItemLimitMin} attribute.
         * @param offlineItemLimitMin The value for offlineItemLimitMin 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("offlineItemLimitMin")
        @CanIgnoreReturnValue
        public final Builder offlineItemLimitMin(final long offlineItemLimitMin)
        {
            this.offlineItemLimitMin = offlineItemLimitMin;
            this.optBits |= OPT_BIT_OFFLINE_ITEM_LIMIT_MIN;
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#offlineItemLimitPercentage() offlineItemLimitPercentage} attribute.
         * @param offlineItemLimitPercentage The value for offlineItemLimitPercentage 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("offlineItemLimitPercentage")
        @CanIgnoreReturnValue
        public final Builder offlineItemLimitPercentage(final double offlineItemLimitPercentage)
        {
            this.offlineItemLimitPercentage = offlineItemLimitPercentage;
            this.optBits |= OPT_BIT_OFFLINE_ITEM_LIMIT_PERCENTAGE;
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#lastInstallableGridVisVersion() lastInstallableGridVisVersion} attribute.
         * @param lastInstallableGridVisVersion The value for lastInstallableGridVisVersion 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("lastInstallableGridVisVersion")
        @CanIgnoreReturnValue
        public final Builder lastInstallableGridVisVersion(final String lastInstallableGridVisVersion)
        {
            this.lastInstallableGridVisVersion = Objects.requireNonNull(lastInstallableGridVisVersion, "lastInstallableGridVisVersion");
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPremoProjectSyncResponse#alertCause() alertCause} attribute.
         * @param alertCause The value for alertCause 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("alertCause")
        @CanIgnoreReturnValue
        public final Builder alertCause(final IPremoProjectSyncResponse.AlertCause alertCause)
        {
            this.alertCause = Objects.requireNonNull(alertCause, "alertCause");
            return this;
        }

        /**
         * Builds a new {@link PremoProjectSyncResponse PremoProjectSyncResponse}.
         * @return An immutable instance of PremoProjectSyncResponse
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public PremoProjectSyncResponse build()
        {
            if (this.initBits != 0)
                throw new IllegalStateException(this.formatRequiredAttributesMessage());
            return new PremoProjectSyncResponse(this);
        }

        private boolean hasItemsAlreadyCountedIsSet()
        {
            return (this.optBits & OPT_BIT_HAS_ITEMS_ALREADY_COUNTED) != 0;
        }

        private boolean testLicenseExpirationTimeUTCIsSet()
        {
            return (this.optBits & OPT_BIT_TEST_LICENSE_EXPIRATION_TIME_U_T_C) != 0;
        }

        private boolean offlineItemLimitMinIsSet()
        {
            return (this.optBits & OPT_BIT_OFFLINE_ITEM_LIMIT_MIN) != 0;
        }

        private boolean offlineItemLimitPercentageIsSet()
        {
            return (this.optBits & OPT_BIT_OFFLINE_ITEM_LIMIT_PERCENTAGE) != 0;
        }

        private String formatRequiredAttributesMessage()
        {
            final List<String> attributes = new ArrayList<>();
            if ((this.initBits & INIT_BIT_MSG) != 0)
                attributes.add("msg");
            if ((this.initBits & INIT_BIT_AVAILABLE_ITEMS) != 0)
                attributes.add("availableItems");
            if ((this.initBits & INIT_BIT_USED_ITEMS) != 0)
                attributes.add("usedItems");
            if ((this.initBits & INIT_BIT_ALERT_LEVEL) != 0)
                attributes.add("alertLevel");
            if ((this.initBits & INIT_BIT_ITEMS) != 0)
                attributes.add("items");
            if ((this.initBits & INIT_BIT_SYNCED_AT) != 0)
                attributes.add("syncedAt");
            if ((this.initBits & INIT_BIT_EDITION) != 0)
                attributes.add("edition");
            if ((this.initBits & INIT_BIT_LICENSE_NAME) != 0)
                attributes.add("licenseName");
            if ((this.initBits & INIT_BIT_ACTIVATION_TIME_U_T_C) != 0)
                attributes.add("activationTimeUTC");
            if ((this.initBits & INIT_BIT_EXPIRATION_TIME_U_T_C) != 0)
                attributes.add("expirationTimeUTC");
            if ((this.initBits & INIT_BIT_TELRANIX_ID_NAME) != 0)
                attributes.add("telranixIdName");
            if ((this.initBits & INIT_BIT_LICENSE_ID) != 0)
                attributes.add("licenseId");
            if ((this.initBits & INIT_BIT_SHORT_ID) != 0)
                attributes.add("shortId");
            return "Cannot build PremoProjectSyncResponse, some of required attributes are not set " + attributes;
        }
    }
}
