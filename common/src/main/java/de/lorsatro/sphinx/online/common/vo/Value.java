package de.lorsatro.sphinx.online.common.vo;

import com.fasterxml.jackson.annotation.JsonInclude;

import de.lorsatro.sphinx.online.common.ValueSupport;
import de.lorsatro.sphinx.online.common.utils.StringSupport;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Datenklasse für einen Wert. Eine Liste von Werten nennt sich
 * {@link ValuePool}.
 * <p>
 * Zusätzlich zu den reinen Nutzdaten von String, double und long gibt es
 * Metadaten wie die Qualität und die Zeit.
 * </p>
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class Value implements Serializable {

    private static class ComparatorByIdAndTime implements Comparator<Value> {

        /**
         * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
         *
         */
        @Override
        public int compare(Value o1, Value o2) {

            // Values are ordered by id. Values with the same id compare as 0 only when equivalent
            // apart from id; otherwise ValuePool.shouldReplace(o1, o2) decides, and true sorts o1
            // after o2. A null id in o1 throws NullPointerException.
            if (o1.id.equals(o2.id)) {
                if (o1.isEquivalent(o2, false)) {
                    return 0;
                }
                if (ValuePool.shouldReplace(o1, o2)) {
                    return 1;
                }
                return -1;
            }
            return o1.id.compareTo(o2.id);

        }
    }

    public static enum ValueField {
        id,
        value,
        timeOfValue,
        timeOfChange;
    }

    /**
     * Unlike equals, which looks at id only, this keeps non-equivalent values of one id apart, so
     * a TreeSet built with it can hold several values per data point.
     */
    public static final Comparator<Value> COMPARATOR_BY_ID_AND_TIME = new ComparatorByIdAndTime();
    private static final long serialVersionUID = -2300273695803185429L;

    /**
     * Status "good" (no bad or uncertain flag set, thus 0)
     */
    public final static int STATUS_GOOD = 0x00;

    /**
     * Status "uncertain"<br>
     * the indicated quality of the value is not certain
     */
    public final static int STATUS_UNCERTAIN = 0x40000000;

    /**
     * Status "bad"<br>
     * the value is not valid
     */
    public final static int STATUS_BAD = 0x80000000;

    /**
     * default status == 0 = good
     */
    public final static int STATUS_DEFAULT = 0;

    /**
     * Data point id
     */
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String id = null;

    /**
     * Wert, z.B. als Double, String, Long oder Boolean, oder null
     */
    private Object value = null;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private DataType dataType;

    /**
     * Timestamp
     */
    private Long timeOfValue;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private Long timeOfChange;

    public Long getTimeOfChange() {

        return timeOfChange;

    }

    public void setTimeOfChange(Long timeOfChange_) {

        // A null argument copies timeOfValue, so set timeOfValue first. For example, with
        // timeOfValue 1000, setTimeOfChange(null) stores 1000.
        this.timeOfChange = timeOfChange_ != null ? timeOfChange_ : timeOfValue;

    }

    /**
     * overwrites the time of value
     *
     * @param timeOfValue_
     *
     */
    public void setTimeOfValue(Long timeOfValue_) {

        this.timeOfValue = timeOfValue_;

    }

    /**
     * statusflags of the value (see
     * {@link #STATUS_GOOD}/{@link #STATUS_UNCERTAIN}/
     * {@link #STATUS_BAD}/{@value #STATUS_DEFAULT}, which is 0)
     */
    private int status = STATUS_DEFAULT;

    /**
     * generic init
     *
     * @param id_
     * @param value_
     * @param timeOfValue_
     * @param timeOfChange_
     * @param status_
     *
     */
    private void init(String id_, Object value_, Long timeOfValue_, Long timeOfChange_, int status_) {

        // timeOfChange is written directly, so unlike setTimeOfChange a null stays null. Only the
        // value goes through setValue, which derives dataType.
        this.id = id_;
        setValue(value_);
        this.timeOfValue = timeOfValue_;
        this.timeOfChange = timeOfChange_;
        this.status = status_;

    }

    /**
     * default constructor
     *
     */
    public Value() {

        init(null, null, null, null, STATUS_DEFAULT);

    }

    /**
     * by-id only constructor
     *
     * @param id_
     *
     */
    public Value(String id_) {

        init(id_, null, null, null, STATUS_DEFAULT);

    }

    /**
     * constructor for integer values
     *
     * @param id_ Data Point ID
     * @param value_
     *
     */
    public Value(String id_, int value_) {

        // The argument is boxed (Integer here, Long, Double, String or Boolean in the sibling
        // constructors); both times stay null.
        init(id_, value_, null, null, STATUS_DEFAULT);

    }

    /**
     * constructor for long values
     *
     * @param id_ Data Point ID
     * @param value_
     *
     */
    public Value(String id_, long value_) {

        init(id_, value_, null, null, STATUS_DEFAULT);

    }

    /**
     * constructor for double values
     *
     * @param id_ Data Point ID
     * @param value_
     *
     */
    public Value(String id_, double value_) {

        init(id_, value_, null, null, STATUS_DEFAULT);

    }

    /**
     * constructor for string values
     *
     * @param id_ Data Point ID
     * @param value_
     *
     */
    public Value(String id_, String value_) {

        init(id_, value_, null, null, STATUS_DEFAULT);

    }

    /**
     * constructor for boolean values
     *
     * @param id_ Data Point ID
     * @param value_
     *
     */
    public Value(String id_, boolean value_) {

        init(id_, value_, null, null, STATUS_DEFAULT);

    }

    /**
     * constructor for general-purpose (meaning that the type of the argument is
     * yet to be determined) values; the time of change is the time of value
     *
     * @param id_ Data Point ID
     * @param value_
     * @param timeOfValue_
     *
     */
    public Value(String id_, Object value_, Long timeOfValue_) {

        // Passes timeOfValue_ twice, so timeOfChange starts equal to it.
        this(id_, value_, timeOfValue_, timeOfValue_);

    }

    /**
     * constructor for general-purpose (meaning that the type of the argument is
     * yet to be determined) values and an extra argument for the time of change
     * 
     * @param id_ Data Point ID
     * @param value_
     * @param timeOfValue_
     * @param timeOfChange_
     *
     */
    public Value(String id_, Object value_, Long timeOfValue_, Long timeOfChange_) {

        init(id_, value_, timeOfValue_, timeOfChange_, STATUS_DEFAULT);

    }

    /**
     * constructor for values with all data filled in
     * 
     * @param id_ Data Point ID
     * @param value_
     * @param timeOfValue_
     * @param timeOfChange_
     * @param status_
     *
     */
    public Value(String id_, Object value_, Long timeOfValue_, Long timeOfChange_, int status_) {

        init(id_, value_, timeOfValue_, timeOfChange_, status_);

    }

    /**
     * Statusflags of the value (see
     * {@link #STATUS_GOOD}/{@link #STATUS_UNCERTAIN}/
     * {@link #STATUS_BAD}/{@value #STATUS_DEFAULT}, which is 0)
     * 
     * @return the status
     * 
     */
    public int getStatus() {

        return status;

    }

    /**
     * Statusflags of the value (see
     * {@link #STATUS_GOOD}/{@link #STATUS_UNCERTAIN}/
     * {@link #STATUS_BAD}/{@value #STATUS_DEFAULT}, which is 0)
     * 
     * @param status_ the status to set
     */
    public void setStatus(int status_) {

        this.status = status_;

    }

    /**
     * @return the timeOfValue
     *
     */
    public Long getTimeOfValue() {

        return timeOfValue;

    }

    /**
     * @return the id
     *
     */
    public String getId() {

        return id;

    }

    /**
     * @param id_ the id to set
     *
     */
    public void setId(String id_) {

        this.id = id_;

    }

    /**
     * @return the value
     *
     */
    public Object getValue() {

        return value;

    }

    /**
     * sets the value and derives its data type
     *
     * @param value_ the value to set
     *
     */
    public void setValue(Object value_) {

        this.value = value_;
        // dataType is derived again on every assignment, so a type set through setDataType lasts
        // only until the next setValue.
        this.dataType = DataType.valueOf(value_, true);

    }

    /**
     * @see java.lang.Object#toString()
     *
     */
    @Override
    public String toString() {

        return new StringBuilder("Value [id=").append(this.id).append(", status=").append(this.helperGetStatusString()) //$NON-NLS-1$
                                              //$NON-NLS-2$
                                              .append(", timeOfChange=") //$NON-NLS-1$
                                              .append(this.timeOfChange) //
                                              .append(", timeOfValue=") //$NON-NLS-1$
                                              .append(this.timeOfValue) //
                                              .append(", value=") //$NON-NLS-1$
                                              .append(this.value) //
                                              .append("]") //$NON-NLS-1$
                                                          .toString();

    }

    /**
     * convert status into human-readable form
     * 
     * @return the status as text, or its number if it is no single known status
     *
     */
    public String helperGetStatusString() {

        // Matches whole status values only. A combination such as 0xC0000000 (bad and uncertain)
        // prints as -1073741824 here, while the static helperGetStatusString(int) prints "BAD
        // UNCERTAIN".
        if (status == STATUS_BAD) {
            return "BAD"; //$NON-NLS-1$
        }
        if (status == STATUS_GOOD) {
            return "GOOD"; //$NON-NLS-1$
        }
        if (status == STATUS_UNCERTAIN) {
            return "UNCERTAIN"; //$NON-NLS-1$
        }
        return Integer.toString(status);
    }

    /**
     * @return user-readable {@link String} representation of this {@link Value}
     * 
     */
    public String prettyPrint() {

        StringBuffer ret = new StringBuffer();
        ret.append("Value [id=").append(this.id) //$NON-NLS-1$
                        .append(", status=").append(helperGetStatusString(this.status)) //$NON-NLS-1$
                        .append(", timeOfValue=").append(ValueSupport.formatTimestamp(this.timeOfValue)) //$NON-NLS-1$
                        .append(", timeOfChange=").append(ValueSupport.formatTimestamp(this.timeOfChange)) //$NON-NLS-1$
                        .append(", value=").append(this.value) //$NON-NLS-1$
                        .append("]"); //$NON-NLS-1$

        return ret.toString();
    }

    /**
     * Decodes flag bits: 0 gives GOOD, and the bad and uncertain bits give "BAD", "UNCERTAIN" or
     * "BAD UNCERTAIN". Other bits are shown in hex only when neither flag is set, e.g. 1 gives
     * "0x1".
     */
    public static String helperGetStatusString(int status_) {

        if (status_ == STATUS_GOOD) {
            return "GOOD"; //$NON-NLS-1$
        }

        StringBuffer ret = new StringBuffer();
        if ((status_ & STATUS_BAD) != 0) {
            ret.append("BAD"); //$NON-NLS-1$
         }

        if ((status_ & STATUS_UNCERTAIN) != 0) {
            ret.append(ret.length() > 0 ? " " : "").append("UNCERTAIN"); //$NON-NLS-1$
        }

        if (ret.length() == 0) {
            ret.append("0x").append(Integer.toHexString(status_)); //$NON-NLS-1$
        }

        return ret.toString();
    }

    /**
     * @see java.lang.Object#hashCode()
     *
     */
    @Override
    public int hashCode() {

        // Hashes id only, matching equals; a null id hashes to 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;

    }

    /**
     * Two values are equal if their ids are equal.
     *
     * @see java.lang.Object#equals(java.lang.Object)
     *
     */
    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object obj) {

        // Equality is by id alone: two values of one data point with different content or times
        // are equal. Use isEquivalent to compare content.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Value other = (Value) obj;
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;

    }

    /**
     * @return value as {@link Double}
     * 
     */
    @Deprecated
    public Double doubleValue() {

        // Strings are never parsed here; they yield null.
        return doubleValue(false);

    }

    /**
     * @param allowString_ whether to allow returning the value if it is a
     *            {@link String}
     * @return value as {@link Double}
     * 
     */
    public Double doubleValue(boolean allowString_) {

        Double doubleValue = null;
        // A String is parsed only when allowString_ is true; otherwise a String yields null, as do
        // null and any type other than Number or Boolean. A Boolean maps to 1.0 or 0.0.
        if (allowString_ && (this.value instanceof String)) {
            doubleValue = StringSupport.parseDoubleTolerantly(this.value.toString());
        } else if (this.value instanceof Double) {
            doubleValue = (Double) this.value;
        } else if (this.value instanceof Number) {
            doubleValue = ((Number) this.value).doubleValue();
        } else if (this.value instanceof Boolean) {
            doubleValue = ((Boolean) this.value).booleanValue() ? 1.0d : 0.0d;
        }
        return doubleValue;
    }

    /**
     * invalidate this value
     *
     */
    public void invalidate() {

        // Assigns the field directly, so dataType keeps the type of the old value. Status becomes
        // exactly STATUS_BAD, dropping any other flags.
        this.value = null;
        this.status = STATUS_BAD;

    }

    /**
     * copy constructor
     *
     * @param value_
     *
     */
    public Value(Value value_) {

        super();
        // Shallow copy: the value object is shared with the source, and dataType is taken over as
        // is rather than derived again.
        this.dataType = value_.dataType;
        this.id = value_.id;
        this.status = value_.status;
        this.timeOfChange = value_.timeOfChange;
        this.timeOfValue = value_.timeOfValue;
        this.value = value_.value;

    }

    /**
     * @param other_ other value to check equivalence with
     * @param compareId whether to take into account to compare {@link #id}s, as
     *            well
     * @return <code>true</code> if at least the content is identical shallow
     *         comparison of all fields except for {@link #id}
     *
     */
    public boolean isEquivalent(Value other_, boolean compareId) {

        // Compares status, both times and the value, but never dataType.
        if (this == other_) {
            return true;
        }
        if (other_ == null) {
            return false;
        }
        if (getClass() != other_.getClass()) {
            return false;
        }

        if (compareId) {
            if (id == null) {
                if (other_.id != null) {
                    return false;
                }
            } else if (!id.equals(other_.id)) {
                return false;
            }
         }

        if (status != other_.status) {
            return false;
        }

        if (timeOfChange == null) {
            if (other_.timeOfChange != null) {
                return false;
            }
        } else if (!timeOfChange.equals(other_.timeOfChange)) {
            return false;
        }

        if (timeOfValue == null) {
            if (other_.timeOfValue != null) {
                return false;
            }
        } else if (!timeOfValue.equals(other_.timeOfValue)) {
            return false;
        }

        // Uses value.equals, so Integer 1 and Long 1 are not equivalent, nor are Double 1.0 and
        // Long 1.
        if (value == null) {
            if (other_.value != null) {
                return false;
            }
        } else if (!value.equals(other_.value)) {
            return false;
        }
        return true;

    }

    /**
     * @return <code>true</code> if this value is bad
     *
     */
    public boolean helperIsBad() {

        // Tests the bad bit alone, so BAD combined with UNCERTAIN or other bits still counts as
        // bad. 0x80000000 is the sign bit and negative as an int, so flags must be tested with &,
        // not by size.
        if ((status & STATUS_BAD) == Value.STATUS_BAD) {
            return true;
        }

        return false;

    }

    /**
     * @return the dataType
     *
     */
    public DataType getDataType() {

        return dataType;

    }

    /**
     * @param dataType_ the dataType to set
     *
     */
    public void setDataType(DataType dataType_) {

        this.dataType = dataType_;

    }

}
