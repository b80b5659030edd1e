package de.lorsatro.sphinx.online.common.vo;

import de.lorsatro.sphinx.online.common.ValueSupport;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKeyColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;

/**
 * A representation of a value in a dataflow. It is usually referred to by its {@link #id}.
 * 
 * There are two ways how the values corresponding to a ValueDefinition are assembled: if the {@link #id} corresponds to a registered
 * {@link AdapterSpec} and is defined in the scope of that AdapterSpec, the {@link #mappedId} must be used.
 * 
 * In this case the system refers to the adapter using the parent {@link AdapterSpec} and assembles this
 * ValueDefinition's values using the native {@link #mappedId} within that adapter.
 * 
 * Alternatively, the {@link #id} can be used directly for value assembly.
 * 
 */
@Entity
@Table(name = "ValueDefinition", uniqueConstraints = { @UniqueConstraint(columnNames = { ValueDefinition.COLUMN_MAPPED_ADAPTER_DB_ID,
		ValueDefinition.KEY_ID, ValueDefinition.KEY_MAPPED_ID }) })
@NamedQueries(value={
		@NamedQuery(name=ValueDefinition.QUERY_BY_MAPPED_ADAPTER_ID, query="from ValueDefinition valueDefinition where "+
				"valueDefinition.mappedAdapter."+ValueDefinition.KEY_ID + " = :"+ValueDefinition.QUERY_PARAM_MAPPED_ADAPTER_ID)
})
public class ValueDefinition implements Cloneable,Serializable {
	
	// Keep this unchanged while serialized instances must stay readable.
	private static final long serialVersionUID = -4419625077226345323L;
	
	/**
	 * ID for query defined in this class
	 */
	public final static String QUERY_BY_MAPPED_ADAPTER_ID = "valueDefinitionsByMappedAdapterId";
	// This is the name the named query binds; callers must set a parameter with exactly this name.
	public final static String QUERY_PARAM_MAPPED_ADAPTER_ID = "mappedAdapterId";
	
	/**
	 * key for {@link BeanWrapper}, DB constraints and Restrictions for HQL
	 */
	public final static String KEY_DB_ID = "dbId";
	// KEY_ID is also a column name in the unique constraint and a property path in the named query
	// (mappedAdapter.id). Renaming the field or this constant affects both.
	public final static String KEY_ID = "id";
	public final static String KEY_LABEL = "label";
	public final static String KEY_ADAPTER_ID = "adapterId";
	public final static String KEY_MAPPED_ID = "mappedId";
	public final static String KEY_VALUE_TYPE = "valueType";
	public final static String KEY_DATA_TYPE = "dataType";
	// This is a path through the mappedAdapter association, not a column of this table.
	public final static String KEY_MAPPED_ADAPTER_NAME = "mappedAdapter.name";
	public final static String KEY_ENUMS = "enums";
	
	// This name must stay the same in the JoinColumn of mappedAdapter and in the unique
	// constraint, or the constraint will refer to a column that does not exist.
	protected final static String COLUMN_MAPPED_ADAPTER_DB_ID = "mappedAdapter_dbId";
	
	// -1 is a sentinel meaning no length limit, not an actual length.
	public static final Integer MAX_DATA_LENGTH_UNLIMITED = -1;
	public static final Integer MAX_DATA_LENGTH_DEFAULT = MAX_DATA_LENGTH_UNLIMITED; 
	
	/**
	 * generated database key
	 */
	@Id
	@GeneratedValue
	private Long dbId;

	/**
	 * a unique identifier (in the dataflow scope) of the value this ValueDefinition encapsulates (not used if
	 * {@link #mappedAdapter} and {@link #mappedId} are used)
	 * @see {@link #KEY_ID}
	 */
	protected String id = null;
	
	/**
	 * only used to map the {@link AdapterSpec} identified by this id to this {@link ValueDefinition}; not persisted
	 */
	@Transient
	protected Long adapterId = null;
	
	/**
	 * describes the value for a human user
	 */
	@Column
	protected String label = null;
	
	/**
	 * key for the label. 
	 * 
	 */
	@Column
	protected String labelKey = null;
	
	/**
	 * the {@link AdapterSpec} the native {@link #mappedId} refers to
	 */
	@ManyToOne
	@JoinColumn(name=COLUMN_MAPPED_ADAPTER_DB_ID)
    protected AdapterSpec mappedAdapter = null;
	
	/**
	 * the identifier within the {@link #mappedAdapter} representing the value of this {@link ValueDefinition}
	 * @see {@link #KEY_MAPPED_ID}
	 */
	@Column
	protected String mappedId = null;
	
	/**
	 * a default/initial value to assign to this ValueDefinition
	 * 
	 */
	@Transient
	protected Object defaultValue = null;
	
	/**
	 * a desired value
	 * 
	 */
	@Transient
	protected Object desiredValue = null;
		
	/**
	 * data type of the value
	 * 
	 */
	@Column
	@Enumerated(EnumType.STRING)
	protected DataType dataType = DataType.UNSPECIFIED;
	
	/**
	 * the type of this value
	 */
	@Column
	@Enumerated(EnumType.STRING)
	protected ValueType valueType = ValueType.VALUE;
	
	// Eager fetching makes the map usable after the session is closed. Keys are ordinals and
	// labels are non-null in the database.
	@ElementCollection(fetch=FetchType.EAGER)
    @MapKeyColumn(name="enumOrdinal")
    @Column(name="enumLabel", nullable=false)
	private Map<Integer, String> enums = new HashMap<Integer,String>();
	
	// Defaults to MAX_DATA_LENGTH_UNLIMITED, i.e. -1.
	@Column
	private Integer maxDataLength = MAX_DATA_LENGTH_DEFAULT;
	
	/**
	 * Minimum value of value
	 * 
	 */
	@Column(name="\"minValue\"")
	protected float minValue  = 0.0f;
	
	/**
	 * Maximum value of value
	 * 
	 */
	@Column(name="\"maxValue\"")
	protected float maxValue  = 100.0f;
	
	// With these defaults, minAlert and maxAlert are both 0, while the alarm range matches the
	// value range of 0 to 100.
	@Column
	protected float minAlert  = 0.0f;
	
	@Column
	protected float maxAlert  = 0.0f;
	
	@Column
	protected float minAlarm  = 0.0f;
	
	@Column
	protected float maxAlarm  = 100.0f;
	
	/**
	 * Description of the value
	 * 
	 */
	@Column
	protected String description = null;
	
	/**
	 * Access rights required to access this value
	 */
	@Column
	protected String accessRights = null;
	
	/**
	 * The maximum number of values the history buffer stores.
	 */
	@Column
	private int historyBufferLimit  = 0;
	
	/**
	 * Whether this value is writeable or not
	 */
	@Column
	private Boolean writable = Boolean.FALSE;
	
	/**
	 * Sets the history buffer limit.
	 * 
	 * @param historyBufferLimit The number of values the history buffer stores.
	 */
	public void setHistoryBufferLimit(final int historyBufferLimit) {
		this.historyBufferLimit = historyBufferLimit;
	}

	/**
	 * Returns the default value defined for this defaultValue
	 * @return defaultValue
	 */
	public Object getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Sets a default value for this ValueDefinition
	 * @param defaultValue the defaultValue to set
	 */
	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Gets the desired value for this ValueDefinition
	 * @return the desired value
	 */
	public Object getDesiredValue() {
		return desiredValue;
	}

	/**
	 * Sets a desired value for this ValueDefinition
	 * 
	 * @param desiredValue the desiredValue to set
	 */
	public void setDesiredValue(Object desiredValue) {
		this.desiredValue = desiredValue;
	}
	
	/**
	 * Returns the data type of value
	 * 
	 * @return dataType
	 */
	public DataType getDataType() {
		return dataType;
	}
	
	/**
	 * Sets the data type of value
	 * 
	 * @param dataType Data type
	 */
	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}
	
	/**
	 * Returns the min.value
	 * 
	 * @return min. value
	 */
	public float getMinValue() {
		return minValue;
	}
	
	/**
	 * Sets the min.value that the value can assume
	 * 
	 * @param minValue min. value
	 */
	public void setMinValue(float minValue) {
		this.minValue = minValue;
	}
	
	/**
	 * Returns the max.value
	 * 
	 * @return max. value
	 */
	public float getMaxValue() {
		return maxValue;
	}

	/**
	 * Sets the max.value that the value can assume
	 * 
	 * @param maxValue max. value
	 */
	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}
	
	/**
	 * Returns the min. alert value defined for this value
	 * 	  
	 * @return minimum alert value
	 */
	public float getMinAlert() {
		return minAlert;
	}
	
	/**
	 * Sets the min. alert value defined for this value
	 * 
	 * @param minAlert minimum alert value
	 */
	public void setMinAlert(float minAlert) {
		this.minAlert = minAlert;
	}
	
	/**
	 * Returns the max. alert value defined for this value
	 * 	  
	 * @return Maximum alert value
	 */
	public float getMaxAlert() {
		return maxAlert;
	}
	
	/**
	 * Sets the max. alert value defined for this value
	 * 
	 * @param maxAlert Maximum alert value
	 */
	public void setMaxAlert(float maxAlert) {
		this.maxAlert = maxAlert;
	}
	
	/**
	 * Returns the min. alarm value defined for this value
	 * 	  
	 * @return Minimum alarm value
	 */
	public float getMinAlarm() {
		return minAlarm;
	}
	
	/**
	 * Sets the min. alarm value defined for this value
	 * 
	 * @param minAlarm Minimum alarm value
	 */
	public void setMinAlarm(float minAlarm) {
		this.minAlarm = minAlarm;
	}
	
	/**
	 * Returns the max. alarm value defined for this value
	 * 	  
	 * @return Maximum alarm value
	 */
	public float getMaxAlarm() {
		return maxAlarm;
	}
	
	/**
	 * Sets the max. alarm value defined for this value
	 * 
	 * @param maxAlarm Maximum alarm value
	 */
	public void setMaxAlarm(float maxAlarm) {
		this.maxAlarm = maxAlarm;
	}
	
	/**
	 * Returns the description of the value
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets a description for this Value Definition
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Gets the access rights of the value
	 * @return the accessRights
	 */
	public String getAccessRights() {
		return accessRights;
	}

	/**
	 * Sets the access rights corresponding to the value
	 * @param accessRights the accessRights to set
	 */
	public void setAccessRights(String accessRights) {
		this.accessRights = accessRights;
	}

	/**
	 * Creates a value definition without adapter id and id.
	 */
	@Deprecated
	public ValueDefinition() {
		// Both identification modes start unset; either id or mappedAdapter/mappedId has to be set
		// afterwards.
		this(null, null);
	}
	
	/**
	 * Sets the value definition's unique id (in the scope of a dataflow)
	 * 
	 * @param adapterId the id of the backing adapter
	 * @param id the id to set (null is valid, the id can be set using
	 *                 the mappedAdapter/mappedId combination)
	 */
	@Deprecated
	public ValueDefinition(final Long adapterId, final String id) {
		// adapterId is not persisted; it only carries the adapter reference until mappedAdapter is
		// available.
		this.adapterId = adapterId;
		this.id = id;
	}
	
	/**
	 * Creates a value definition mapped to a native id within the given adapter.
	 * @param id
	 * @param mappedAdapter
	 * @param nativeId
	 */
	@Deprecated
	public ValueDefinition(final String id, final AdapterSpec mappedAdapter, final String nativeId) {
		// adapterId stays null here; getAdapterId() fills it from mappedAdapter.getDbId() when
		// first asked.
		this.id = id;
		this.mappedAdapter = mappedAdapter;
		this.mappedId = nativeId;
	}
	
	/**
	 * Returns the unique identifier of this ValueDefinition
	 * @return the id (or null, if ValueDefinition is defined via 'mappedAdapter' and 'mappedId')
	 */
	public String getId() {
		return id;
	}

	// Changing id after persisting can collide with the unique constraint on mapped adapter, id
	// and mappedId.
	public void setId(final String id) {
		this.id = id;
	}

	/**
	 * Returns a human-readable label for the connected value
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Sets a human-readable label for the connected value
	 * @param label the label to set
	 */
	public void setLabel(final String label) {
		this.label = label;
	}

	/**
	 * Returns the {@link AdapterSpec} of the adapter used when mapping the value for this {@link ValueDefinition}
	 * @return
	 */
	public AdapterSpec getMappedAdapter() {
		return mappedAdapter;
	}

	/**
	 * Sets the {@link AdapterSpec} of the adapter used when mapping the value for this {@link ValueDefinition}
	 * @param mappedAdapter
	 */
	public void setMappedAdapter(final AdapterSpec mappedAdapter) {
		this.mappedAdapter = mappedAdapter;
	}

	/**
	 * Returns the native ID within the adapter to use when mapping the {@link Value} represented by this
	 * {@link ValueDefinition}
	 * @return
	 */
	public String getMappedId() {
		return mappedId;
	}

	/**
	 * Sets the native ID within the adapter to use when mapping the {@link Value} represented by this
	 * {@link ValueDefinition}
	 * @param mappedId
	 */
	public void setMappedId(final String mappedId) {
		this.mappedId = mappedId;
	}
	
	public Long getAdapterId() {
		// adapterId is transient, so after loading from the database it is null and gets derived
		// here from the mapped adapter's dbId. Once set, it is cached and not refreshed if
		// setMappedAdapter is called later.
		if (this.adapterId == null && this.mappedAdapter != null) {
			this.adapterId = this.mappedAdapter.getDbId();
		}
		return this.adapterId;
	}

	public void setAdapterId(final Long adapterId) {
		this.adapterId = adapterId;
	}

	// Made public so copy() and other callers can use it. Because this class implements Cloneable,
	// super.clone() does not throw here.
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	/**
	 * Returns a shallow copy of this ValueDefinition.
	 * 
	 * @return copy
	 */
	public ValueDefinition copy() {
		try {
			// The copy is shallow, so it shares the enums map and the mappedAdapter instance with
			// this object. Changing the copy's enums also changes the original's.
			return (ValueDefinition) this.clone();
		} catch (CloneNotSupportedException e) {
			// should never happen
			throw new RuntimeException(e);
		}
	}


	@Override
	public String toString() {
		// This reads the adapterId field directly, not through getAdapterId(), so it can print
		// null for an object built with a mapped adapter. mappedAdapter is printed via its own
		// toString.
		return new StringBuilder("ValueDefinition [adapterId=").append(this.adapterId).append(", id=").append(this.id).append(", mappedAdapter=")
				.append(this.mappedAdapter).append(", mappedId=").append(this.mappedId).append("]").toString();
	}
	
	/**
	 * Returns the size of the history buffer.
	 * 
	 * @return history buffer limit
	 */
	public int getHistoryBufferLimit() {
		return historyBufferLimit;
	}

	/**
	 * Returns the value's type
	 * 
	 * @return value type
	 */
	public ValueType getValueType() {
		return valueType;
	}

	/**
	 * Sets the value's type.
	 * 
	 * @param type value type
	 */
	public void setValueType(final ValueType type) {
		this.valueType = type;
	}

	
	/**
	 * Sets the object key of the ORM.
	 * 
	 * @param dbId object key
	 */
	public void setDbId(final Long dbId) {
		this.dbId = dbId;
	}
	
	/**
	 * Returns the object key of the ORM.
	 * 
	 * @return object key
	 */
	public Long getDbId() {
		return this.dbId;
	}
	
	// This returns the live map, so changes made by callers go straight into the persisted
	// collection.
	public Map<Integer, String> getEnums() {
	    return this.enums;
	}

	// This stores the given map itself, not a copy, and replaces the collection JPA tracks.
	public void setEnums(Map<Integer, String> enums) {
	    this.enums = enums;
	}

	/**
	 * Indicates whether this Value is writeable or not.
	 * @return <code>true</code> if this Value can be changed
	 */
	public Boolean isWritable() {
		return this.writable;
	}

	/**
	 * @return the labelKey
	 */
	public String getLabelKey() {
		return this.labelKey;
	}

	/**
	 * @param labelKey the labelKey to set
	 */
	public void setLabelKey(String labelKey) {
		this.labelKey = labelKey;
	}
	
	/**
	 * Sets the writeable flag.
	 * @param writable <code>true</code> if the Value is intended to be changeable.
	 */
	public void setWritable(final Boolean writable) {
		// Null is mapped to FALSE, so this setter never stores null.
		this.writable = writable != null ? writable : Boolean.FALSE;
	}

	public Integer getMaxDataLength() {
		return maxDataLength;
	}

	public void setMaxDataLength(Integer maxDataLength) {
		// Null is mapped to the default (unlimited, -1), so this setter never stores null.
		this.maxDataLength = maxDataLength != null ? maxDataLength : MAX_DATA_LENGTH_DEFAULT;
	}

	@PreUpdate
	@PrePersist
	public void makeDO() {
		// JPA runs this before every insert and update, so whatever ValueSupport.makeDO leaves in
		// the enums map is what gets stored.
		ValueSupport.makeDO(this.enums);
	}	
}
