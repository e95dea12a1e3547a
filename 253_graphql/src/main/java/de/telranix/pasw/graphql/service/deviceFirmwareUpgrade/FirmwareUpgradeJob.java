package de.telranix.pasw.graphql.service.deviceFirmwareUpgrade;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.upgrade.EDeviceUpgradeStatus;

import java.util.ArrayList;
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
@Generated(from = "IFirmwareUpgradeJob", generator = "Immutables")
@Immutable
public final class FirmwareUpgradeJob implements IFirmwareUpgradeJob {
    private final String deviceId;
    private final int taskWorkLoad;
    private final int taskWorkDone;
    @Nullable
    private final String errorMessage;
    private final EDeviceUpgradeStatus deviceUpdateStatus;
    @Nullable
    private final String statusMessage;

    private FirmwareUpgradeJob(String deviceId, int taskWorkLoad, int taskWorkDone, @Nullable String errorMessage,
            EDeviceUpgradeStatus deviceUpdateStatus, @Nullable String statusMessage) {
        this.deviceId = deviceId;
        this.taskWorkLoad = taskWorkLoad;
        this.taskWorkDone = taskWorkDone;
        this.errorMessage = errorMessage;
        this.deviceUpdateStatus = deviceUpdateStatus;
        this.statusMessage = statusMessage;
    }

    @Override
    public String deviceId() {
        return deviceId;
    }

    @Override
    public int taskWorkLoad() {
        return taskWorkLoad;
    }

    @Override
    public int taskWorkDone() {
        return taskWorkDone;
    }

    @Override
    public Optional<String> errorMessage() {
        return Optional.ofNullable(errorMessage);
    }

    @Override
    public EDeviceUpgradeStatus deviceUpdateStatus() {
        return deviceUpdateStatus;
    }

    @Override
    public Optional<String> statusMessage() {
        return Optional.ofNullable(statusMessage);
    }

    public final FirmwareUpgradeJob withDeviceId(String value) {
        String newValue = Objects.requireNonNull(value, "deviceId");
        if (deviceId.equals(newValue)) {
            return this;
        }
        return new FirmwareUpgradeJob(newValue, taskWorkLoad, taskWorkDone, errorMessage, deviceUpdateStatus,
                statusMessage);
    }

    public final FirmwareUpgradeJob withTaskWorkLoad(int value) {
        if (taskWorkLoad == value) {
            return this;
        }
        return new FirmwareUpgradeJob(deviceId, value, taskWorkDone, errorMessage, deviceUpdateStatus, statusMessage);
    }

    public final FirmwareUpgradeJob withTaskWorkDone(int value) {
        if (taskWorkDone == value) {
            return this;
        }
        return new FirmwareUpgradeJob(deviceId, taskWorkLoad, value, errorMessage, deviceUpdateStatus, statusMessage);
    }

    public final FirmwareUpgradeJob withErrorMessage(String value) {
        String newValue = Objects.requireNonNull(value, "errorMessage");
        if (Objects.equals(errorMessage, newValue)) {
            return this;
        }
        return new FirmwareUpgradeJob(deviceId, taskWorkLoad, taskWorkDone, newValue, deviceUpdateStatus, statusMessage);
    }

    public final FirmwareUpgradeJob withErrorMessage(Optional<String> optional) {
        String value = optional.orElse(null);
        if (Objects.equals(errorMessage, value)) {
            return this;
        }
        return new FirmwareUpgradeJob(deviceId, taskWorkLoad, taskWorkDone, value, deviceUpdateStatus, statusMessage);
    }

    public final FirmwareUpgradeJob withDeviceUpdateStatus(EDeviceUpgradeStatus value) {
        EDeviceUpgradeStatus newValue = Objects.requireNonNull(value, "deviceUpdateStatus");
        if (deviceUpdateStatus == newValue) {
            return this;
        }
        return new FirmwareUpgradeJob(deviceId, taskWorkLoad, taskWorkDone, errorMessage, newValue, statusMessage);
    }

    public final FirmwareUpgradeJob withStatusMessage(String value) {
        String newValue = Objects.requireNonNull(value, "statusMessage");
        if (Objects.equals(statusMessage, newValue)) {
            return this;
        }
        return new FirmwareUpgradeJob(deviceId, taskWorkLoad, taskWorkDone, errorMessage, deviceUpdateStatus, newValue);
    }

    public final FirmwareUpgradeJob withStatusMessage(Optional<String> optional) {
        String value = optional.orElse(null);
        if (Objects.equals(statusMessage, value)) {
            return this;
        }
        return new FirmwareUpgradeJob(deviceId, taskWorkLoad, taskWorkDone, errorMessage, deviceUpdateStatus, value);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof FirmwareUpgradeJob && equalTo(0, (FirmwareUpgradeJob) another);
    }

    private boolean equalTo(int synthetic, FirmwareUpgradeJob another) {
        return deviceId.equals(another.deviceId) && taskWorkLoad == another.taskWorkLoad
                && taskWorkDone == another.taskWorkDone && Objects.equals(errorMessage, another.errorMessage)
                && deviceUpdateStatus.equals(another.deviceUpdateStatus)
                && Objects.equals(statusMessage, another.statusMessage);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + deviceId.hashCode();
        h += (h << 5) + taskWorkLoad;
        h += (h << 5) + taskWorkDone;
        h += (h << 5) + Objects.hashCode(errorMessage);
        h += (h << 5) + deviceUpdateStatus.hashCode();
        h += (h << 5) + Objects.hashCode(statusMessage);
        return h;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("FirmwareUpgradeJob{");
        builder.append("deviceId=").append(deviceId);
        builder.append(", ");
        builder.append("taskWorkLoad=").append(taskWorkLoad);
        builder.append(", ");
        builder.append("taskWorkDone=").append(taskWorkDone);
        if (errorMessage != null) {
            builder.append(", ");
            builder.append("errorMessage=").append(errorMessage);
        }
        builder.append(", ");
        builder.append("deviceUpdateStatus=").append(deviceUpdateStatus);
        if (statusMessage != null) {
            builder.append(", ");
            builder.append("statusMessage=").append(statusMessage);
        }
        return builder.append("}").toString();
    }

    public static FirmwareUpgradeJob copyOf(IFirmwareUpgradeJob instance) {
        if (instance instanceof FirmwareUpgradeJob) {
            return (FirmwareUpgradeJob) instance;
        }
        return builder().from(instance).build();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Generated(from = "IFirmwareUpgradeJob", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_DEVICE_ID = 1L;
        private static final long INIT_BIT_TASK_WORK_LOAD = 2L;
        private static final long INIT_BIT_TASK_WORK_DONE = 4L;
        private static final long INIT_BIT_DEVICE_UPDATE_STATUS = 8L;
        private long initBits = 15L;
        @Nullable
        private String deviceId;
        private int taskWorkLoad;
        private int taskWorkDone;
        @Nullable
        private String errorMessage;
        @Nullable
        private EDeviceUpgradeStatus deviceUpdateStatus;
        @Nullable
        private String statusMessage;

        private Builder() {}

        @CanIgnoreReturnValue
        public final Builder from(IFirmwareUpgradeJob instance) {
            Objects.requireNonNull(instance, "instance");
            deviceId(instance.deviceId());
            taskWorkLoad(instance.taskWorkLoad());
            taskWorkDone(instance.taskWorkDone());
            Optional<String> errorMessageOptional = instance.errorMessage();
            if (errorMessageOptional.isPresent()) {
                errorMessage(errorMessageOptional);
            }
            deviceUpdateStatus(instance.deviceUpdateStatus());
            Optional<String> statusMessageOptional = instance.statusMessage();
            if (statusMessageOptional.isPresent()) {
                statusMessage(statusMessageOptional);
            }
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder deviceId(String deviceId) {
            this.deviceId = Objects.requireNonNull(deviceId, "deviceId");
            initBits &= ~INIT_BIT_DEVICE_ID;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder taskWorkLoad(int taskWorkLoad) {
            this.taskWorkLoad = taskWorkLoad;
            initBits &= ~INIT_BIT_TASK_WORK_LOAD;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder taskWorkDone(int taskWorkDone) {
            this.taskWorkDone = taskWorkDone;
            initBits &= ~INIT_BIT_TASK_WORK_DONE;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder errorMessage(String errorMessage) {
            this.errorMessage = Objects.requireNonNull(errorMessage, "errorMessage");
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder errorMessage(Optional<String> errorMessage) {
            this.errorMessage = errorMessage.orElse(null);
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder deviceUpdateStatus(EDeviceUpgradeStatus deviceUpdateStatus) {
            this.deviceUpdateStatus = Objects.requireNonNull(deviceUpdateStatus, "deviceUpdateStatus");
            initBits &= ~INIT_BIT_DEVICE_UPDATE_STATUS;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder statusMessage(String statusMessage) {
            this.statusMessage = Objects.requireNonNull(statusMessage, "statusMessage");
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder statusMessage(Optional<String> statusMessage) {
            this.statusMessage = statusMessage.orElse(null);
            return this;
        }

        public FirmwareUpgradeJob build() {
            if (initBits != 0L) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new FirmwareUpgradeJob(deviceId, taskWorkLoad, taskWorkDone, errorMessage, deviceUpdateStatus,
                    statusMessage);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_DEVICE_ID) != 0L) {
                attributes.add("deviceId");
            }
            if ((initBits & INIT_BIT_TASK_WORK_LOAD) != 0L) {
                attributes.add("taskWorkLoad");
            }
            if ((initBits & INIT_BIT_TASK_WORK_DONE) != 0L) {
                attributes.add("taskWorkDone");
            }
            if ((initBits & INIT_BIT_DEVICE_UPDATE_STATUS) != 0L) {
                attributes.add("deviceUpdateStatus");
            }
            return "Cannot build FirmwareUpgradeJob, some of required attributes are not set " + attributes;
        }
    }
}
