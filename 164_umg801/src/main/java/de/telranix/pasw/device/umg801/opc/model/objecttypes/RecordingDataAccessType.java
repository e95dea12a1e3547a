package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.MethodOutputArguments;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingPoint;

/**
 * Binds this interface to type node 586. Every method node is mandatory, so all seven calls exist
 * on each instance.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=586")
public interface RecordingDataAccessType extends BaseObjectType {
	String CLEAR_ALL = "ClearAll";
	String CLEAR_UNTIL = "ClearUntil";
	String COUNT_ALL = "CountAll";
	String COUNT_BY_RANGE = "CountByRange";
	String GET_RANGE = "GetRange";
	String READ_BY_RANGE = "ReadByRange";
	String READ_BY_START_AND_COUNT = "ReadByStartAndCount";

	@Mandatory
	UaMethod getClearAllNode();

	void clearAll() throws StatusException, ServiceException;

	@Mandatory
	UaMethod getClearUntilNode();

	/**
	 * Takes a single DateTime bound, whereas ClearAll takes no arguments.
	 */
	void clearUntil(DateTime until) throws StatusException, ServiceException;

	@Mandatory
	UaMethod getCountAllNode();

	UnsignedInteger countAll() throws StatusException, ServiceException;

	@Mandatory
	UaMethod getCountByRangeNode();

	UnsignedInteger countByRange(DateTime start, DateTime end) throws StatusException, ServiceException;

	@Mandatory
	UaMethod getGetRangeNode();

	/**
	 * Takes no inputs and returns the start and end together in one outputs object.
	 */
	GetRangeMethodOutputs getRange() throws StatusException, ServiceException;

	@Mandatory
	UaMethod getReadByRangeNode();

	ReadByRangeMethodOutputs readByRange(DateTime start, DateTime end) throws StatusException, ServiceException;

	@Mandatory
	UaMethod getReadByStartAndCountNode();

	/**
	 * Takes a start DateTime and an unsigned 32-bit count, unlike readByRange, which takes two
	 * DateTimes.
	 */
	ReadByStartAndCountMethodOutputs readByStartAndCount(DateTime start, UnsignedInteger count) throws StatusException, ServiceException;

	/**
	 * <p>
	 * {@link GetRangeMethodOutputs} is a helper class to pass method output arguments of
	 * {@link RecordingDataAccessType#getRange()}.
	 * </p>
	 */
	class GetRangeMethodOutputs implements MethodOutputArguments {
		/**
		 * Values are stored exactly as passed, with no copy and no null check.
		 */
		protected DateTime f_startDateTime;
		protected DateTime f_endDateTime;

		/**
		 * This constructor initialises all method output arguments.
		 */
		public GetRangeMethodOutputs(DateTime f_startDateTime, DateTime f_endDateTime) {
			this.f_startDateTime = f_startDateTime;
			this.f_endDateTime = f_endDateTime;
		}

		/**
		 * @return {@code startDateTime} output argument
		 */
		public DateTime getStartDateTime() {
			return this.f_startDateTime;
		}

		/**
		 * @return {@code endDateTime} output argument
		 */
		public DateTime getEndDateTime() {
			return this.f_endDateTime;
		}

		@Override
		public final Variant[] asVariantArray() {
			// The array order must follow the method's declared outputs: start first, then end.
			// Swapping them hands clients reversed bounds.
			return new Variant[] {
					new Variant(this.f_startDateTime),
					new Variant(this.f_endDateTime)};
		}
	}

	/**
	 * <p>
	 * {@link ReadByRangeMethodOutputs} is a helper class to pass method output arguments of
	 * {@link RecordingDataAccessType#readByRange(DateTime, DateTime)}.
	 * </p>
	 */
	class ReadByRangeMethodOutputs implements MethodOutputArguments {
		/**
		 * Here firstDateTime and lastDateTime are arrays. In ReadByStartAndCountMethodOutputs they
		 * are single values.
		 */
		protected DateTime[] f_firstDateTime;
		protected DateTime[] f_lastDateTime;
		protected RecordingPoint[] f_recordingPoints;

		/**
		 * This constructor initialises all method output arguments.
		 */
		public ReadByRangeMethodOutputs(DateTime[] f_firstDateTime, DateTime[] f_lastDateTime, RecordingPoint[] f_recordingPoints) {
			// Arrays are kept by reference, so later changes by the caller show through the
			// getters and asVariantArray.
			this.f_firstDateTime = f_firstDateTime;
			this.f_lastDateTime = f_lastDateTime;
			this.f_recordingPoints = f_recordingPoints;
		}

		/**
		 * @return {@code firstDateTime} output argument
		 */
		public DateTime[] getFirstDateTime() {
			return this.f_firstDateTime;
		}

		/**
		 * @return {@code lastDateTime} output argument
		 */
		public DateTime[] getLastDateTime() {
			return this.f_lastDateTime;
		}

		/**
		 * @return {@code recordingPoints} output argument
		 */
		public RecordingPoint[] getRecordingPoints() {
			return this.f_recordingPoints;
		}

		@Override
		public final Variant[] asVariantArray() {
			// Outputs are positional: firstDateTime, lastDateTime, then recordingPoints.
			// Reordering misassigns them on the client side.
			return new Variant[] {
					new Variant(this.f_firstDateTime),
					new Variant(this.f_lastDateTime),
					new Variant(this.f_recordingPoints)};
		}
	}

	/**
	 * <p>
	 * {@link ReadByStartAndCountMethodOutputs} is a helper class to pass method output arguments of
	 * {@link RecordingDataAccessType#readByStartAndCount(DateTime, UnsignedInteger)}.
	 * </p>
	 */
	class ReadByStartAndCountMethodOutputs implements MethodOutputArguments {
		/**
		 * firstDateTime and lastDateTime are single values here, unlike the arrays in
		 * ReadByRangeMethodOutputs.
		 */
		protected DateTime f_firstDateTime;
		protected DateTime f_lastDateTime;
		protected RecordingPoint[] f_recordingPoints;

		/**
		 * This constructor initialises all method output arguments.
		 */
		public ReadByStartAndCountMethodOutputs(DateTime f_firstDateTime, DateTime f_lastDateTime, RecordingPoint[] f_recordingPoints) {
			this.f_firstDateTime = f_firstDateTime;
			this.f_lastDateTime = f_lastDateTime;
			this.f_recordingPoints = f_recordingPoints;
		}

		/**
		 * @return {@code firstDateTime} output argument
		 */
		public DateTime getFirstDateTime() {
			return this.f_firstDateTime;
		}

		/**
		 * @return {@code lastDateTime} output argument
		 */
		public DateTime getLastDateTime() {
			return this.f_lastDateTime;
		}

		/**
		 * @return {@code recordingPoints} output argument
		 */
		public RecordingPoint[] getRecordingPoints() {
			return this.f_recordingPoints;
		}

		@Override
		public final Variant[] asVariantArray() {
			// Outputs are positional, in the same order as ReadByRangeMethodOutputs: first, last,
			// then recordingPoints.
			return new Variant[] {
					new Variant(this.f_firstDateTime),
					new Variant(this.f_lastDateTime),
					new Variant(this.f_recordingPoints)};
		}
	}
}
