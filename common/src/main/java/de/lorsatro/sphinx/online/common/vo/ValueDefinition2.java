package de.lorsatro.sphinx.online.common.vo;

import com.fasterxml.jackson.annotation.JsonInclude;

import de.lorsatro.sphinx.online.common.PhysicalQuantity;
import de.lorsatro.sphinx.online.common.ValueSupport;
import de.lorsatro.sphinx.online.common.json.JSONSupport;

import java.io.IOException;
import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * The unique constraint covers the mappedAdapter2 column, id and mappedId together, so the same id
 * may repeat under different adapters or mappedIds.
 */
@javax.persistence.Entity
@javax.persistence.NamedQueries({
        // Both by-id queries bind the parameter named by QUERY_PARAM_MAPPED_ADAPTER_ID, including
        // the one that filters on mappedAdapter2.
        @javax.persistence.NamedQuery(name = ValueDefinition2.QUERY_BY_MAPPED_ADAPTER_ID, query = "from ValueDefinition2 valueDefinition where valueDefinition.mappedAdapter.id = :"
                + ValueDefinition2.QUERY_PARAM_MAPPED_ADAPTER_ID),
        @javax.persistence.NamedQuery(name = ValueDefinition2.QUERY_BY_NON_NULL_MAPPED_ADAPTER_ID, query = "from ValueDefinition2 valueDefinition where valueDefinition.mappedAdapter.id IS NOT NULL"),
        @javax.persistence.NamedQuery(name = ValueDefinition2.QUERY_BY_MAPPED_ADAPTER2_ID, query = "from ValueDefinition2 valueDefinition where valueDefinition.mappedAdapter2.id = :"
                + ValueDefinition2.QUERY_PARAM_MAPPED_ADAPTER_ID) })
@javax.persistence.Table(uniqueConstraints = {
                @javax.persistence.UniqueConstraint(columnNames = { ValueDefinition2.COLUMN_MAPPED_ADAPTER2_DB_ID,  "id", "mappedId" }) })
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ValueDefinition2 implements Cloneable, Serializable {

    public interface TAGS {
		String MOBILE_DEVICE = "MobileDevice";
		String HOME_DEVICE = "HomeDevice";
		String ENERGY_PROVIDER = "EnergyProvider";
		String ENERGY_CONSUMER = "EnergyConsumer";
		String ENERGY_COUNTER = "EnergyCounter";
		String LOCATION = "Location";
	}

	private static class ValueDefinitionComparatorById implements Comparator<ValueDefinition2> {
        @Override
        public int compare(ValueDefinition2 first, ValueDefinition2 second) {
            // Both ids must be non-null, or this throws NullPointerException. Order is natural
            // String order, so "b.10" sorts before "b.9".
            return first.id.compareTo(second.id);
        }
    }

    public enum ValueDefinitionField {
        id, label, locationKey, nativeObjectType;
    }

    public final static Comparator<ValueDefinition2> COMPARATOR_BY_ID = new ValueDefinitionComparatorById();
	
	public static final String QUERY_BY_MAPPED_ADAPTER2_ID = "valueDefinitions2ByMappedAdapter2Id";
    public static final String QUERY_BY_MAPPED_ADAPTER_ID = "valueDefinitions2ByMappedAdapterId";
    public static final String QUERY_BY_NON_NULL_MAPPED_ADAPTER_ID = "valueDefinitions2ByNonNullMappedAdapterId";
    public static final String QUERY_PARAM_MAPPED_ADAPTER_ID = "mappedAdapterId";

	// Changing this breaks Java deserialization of instances serialized earlier.
	private static final long serialVersionUID = -4419625077226345323L;

	public static final String KEY_DB_ID = "dbId";
	public static final String KEY_ID = "id";
	public static final String KEY_LABEL = "label";
	public static final String KEY_ADAPTER_ID = "adapterId";
	public static final String KEY_MAPPED_ID = "mappedId";
	public static final String KEY_VALUE_TYPE = "valueType";
	public static final String KEY_LOCATION_KEY = "locationKey";
	public static final String KEY_DATA_TYPE = "dataType";
	public static final String KEY_PHYSICAL_QUANTITY = "physicalQuantity";
	public static final String KEY_PHYSICAL_UNIT = "physicalUnit";
	public static final String KEY_NATIVE_OBJECT_TYPE = "nativeObjectType";
	public static final String KEY_WRITABLE = "writable";
	public static final String KEY_READABLE = "readable";

	public static final String KEY_MAPPED_ADAPTER_NAME = "mappedAdapter.name";
	public static final String KEY_ENUMS = "enums";
	public static final String KEY_TAGS = "tags";

	/** Column name for the DB-reference to {@link AdapterSpec} */
	protected static final String COLUMN_MAPPED_ADAPTER_DB_ID = "mappedAdapter_dbId";

	/** Column name for the DB-reference to {@link AdapterSpec2} */
	protected static final String COLUMN_MAPPED_ADAPTER2_DB_ID = "mappedAdapter2_dbId";

	// The sentinel -1 means no length limit; setMaxDataLength maps null to it.
	public static final Integer MAX_DATA_LENGTH_UNLIMITED = -1;

	public static final Integer MAX_DATA_LENGTH_DEFAULT = MAX_DATA_LENGTH_UNLIMITED;

	@javax.persistence.Id
	@javax.persistence.GeneratedValue
	@com.fasterxml.jackson.annotation.JsonIgnore
	private Long dbId;

	// Persisted by default although unannotated, and part of the unique constraint. hashCode,
	// equals and COMPARATOR_BY_ID look only at this field.
	protected String id = null;

	// Neither stored nor serialized. It comes from mappedAdapter2 through setMappedAdapter2 and
	// getAdapterId, or is set directly.
	@javax.persistence.Transient
	@com.fasterxml.jackson.annotation.JsonIgnore
	protected Long adapterId = null;

	@javax.persistence.Column
	protected String label = null;

	/** Message-key for the value-label */
	@javax.persistence.Column
	protected String labelKey = null;

	@javax.persistence.ManyToOne
	@javax.persistence.JoinColumn(name = COLUMN_MAPPED_ADAPTER_DB_ID)
	@com.fasterxml.jackson.annotation.JsonIgnore
	@SuppressWarnings("deprecation")
	protected AdapterSpec mappedAdapter = null;

	@javax.persistence.ManyToOne
	@javax.persistence.JoinColumn(name = COLUMN_MAPPED_ADAPTER2_DB_ID)
	@com.fasterxml.jackson.annotation.JsonIgnore
	protected AdapterSpec2 mappedAdapter2 = null;

	@javax.persistence.Column
	protected String mappedId = null;

	// Neither persisted nor serialized, so default and desired values are lost on reload and after
	// valueOf.
	@javax.persistence.Transient
    @com.fasterxml.jackson.annotation.JsonIgnore
	protected Object defaultValue = null;

	@javax.persistence.Transient
    @com.fasterxml.jackson.annotation.JsonIgnore
	protected Object desiredValue = null;

	@javax.persistence.Column
	@javax.persistence.Enumerated(javax.persistence.EnumType.STRING)
	protected DataType dataType = DataType.UNSPECIFIED;

	@javax.persistence.Column
	@javax.persistence.Enumerated(javax.persistence.EnumType.STRING)
	protected ValueType valueType = ValueType.VALUE;

	// Keyed by enum ordinal. The label column is not nullable, so a null label in the map fails
	// when stored. An empty map is left out of JSON.
	@javax.persistence.ElementCollection(fetch = javax.persistence.FetchType.EAGER)
	@javax.persistence.MapKeyColumn(name = "enumOrdinal")
	@javax.persistence.Column(name = "enumLabel", nullable = false)
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	private Map<Integer, String> enums = new HashMap<>();

	/**
	 * Maximum length of the supported datatype.
	 * 
	 * <p>
	 * {@code -1} means unlimited.
	 * </p>
	 * 
	 */
	@javax.persistence.Column
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	private Integer maxDataLength = MAX_DATA_LENGTH_DEFAULT;

	// The escaped quotes make this a delimited identifier, so the database uses the name verbatim
	// and case-sensitively, unlike the other columns.
	@javax.persistence.Column(nullable = true, name="\"minValue\"")
	private Double minValue = null;

	@javax.persistence.Column(nullable = true, name="\"maxValue\"")
	private Double maxValue = null;

	@javax.persistence.Column(nullable = true)
	private Double minAlert = null;
	@javax.persistence.Column(nullable = true)
	private Double maxAlert = null;
	@javax.persistence.Column(nullable = true)
	private Double minAlarm = null;
	@javax.persistence.Column(nullable = true)
	private Double maxAlarm = null;

	@javax.persistence.Column(nullable = true)
	private String description = null;

	@javax.persistence.Column
	private String accessRights = null;
	
	// With NON_DEFAULT, a limit of 0 is left out of JSON output.
	@javax.persistence.Column
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	private int historyBufferLimit = 0;

    public void setHistoryBufferLimit(int historyBufferLimit) {
		this.historyBufferLimit = historyBufferLimit;
	}

	/**
	 * Flag as {@link Boolean} object: <b>writable</b>
	 * 
	 */
	@javax.persistence.Column
	private Boolean writable = Boolean.FALSE;

	/**
	 * Flag as {@link Boolean} object: <b>readable</b>
	 * 
	 */
	@javax.persistence.Column
	private Boolean readable = Boolean.TRUE;

	@javax.persistence.Column
	private String nativeObjectType = null;

	/**
	 * Identifies the value by the associated location.
	 * 
	 * <p>
	 * The default value for {@link ValueDefinition2}-instances without a
	 * location is {@code null}.
	 * </p>
	 * 
	 */
	@javax.persistence.Column
	private String locationKey = null;

	/**
	 * Raw value of additional flags.
	 * 
	 */
	@javax.persistence.Column
	private long flags = 0;
	
	// Transient only keeps these out of the database. Without JsonIgnore, physicalQuantity,
	// physicalUnit, tags and properties still go through JSON.
	@javax.persistence.Transient
	private PhysicalQuantity physicalQuantity;

	@javax.persistence.Transient
	private String physicalUnit;
	
    @javax.persistence.Transient
    private java.util.Collection<String> tags = null;

	@javax.persistence.Transient
	private java.util.Map<String, String> properties = null;
	


	/**
	 * Default constructor
	 */
	public ValueDefinition2() {
		// Needed by JPA and by Jackson in valueOf. Leaves id and adapterId null.
		this(null, null);
	}

	/**
	 * Constructor to define a {@link ValueDefinition2} of a given adapterId.
	 *
	 * @param id
	 *            Optional id of the {@link ValueDefinition2}.
	 */
	public ValueDefinition2(Long adapterId, String id) {
		this.adapterId = adapterId;
		this.id = id;
	}

	/**
	 * Alternative constructor to define a {@link ValueDefinition2} of a given
	 * AdapterSpec2.
	 *
	 * <p>
	 * The mappedId is the id used by the related adapter.
	 * </p>
	 */
	public ValueDefinition2(String id, AdapterSpec2 mappedAdapter2, String nativeId) {
		// adapterId is not set here; getAdapterId derives it later from mappedAdapter2.
		this.id = id;
		this.mappedAdapter2 = mappedAdapter2;
		this.mappedId = nativeId;
	}


	public Object getDefaultValue() {
		return this.defaultValue;
	}

	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	public Object getDesiredValue() {
		return this.desiredValue;
	}

	public void setDesiredValue(Object desiredValue) {
		this.desiredValue = desiredValue;
	}

	public DataType getDataType() {
		return this.dataType;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	public Double getMinValue() {
		return minValue;
	}

	public void setMinValue(Double minValue) {
		this.minValue = minValue;
	}

	public Double getMaxValue() {
		return this.maxValue;
	}

	public void setMaxValue(Double value) {
		this.maxValue = value;
	}

	public Double getMinAlert() {
		return minAlert;
	}

	public void setMinAlert(Double minAlert) {
		this.minAlert = minAlert;
	}

	public Double getMaxAlert() {
		return maxAlert;
	}

	public void setMaxAlert(Double maxAlert) {
		this.maxAlert = maxAlert;
	}

	public Double getMinAlarm() {
		return minAlarm;
	}

	public void setMinAlarm(Double minAlarm) {
		this.minAlarm = minAlarm;
	}

	public Double getMaxAlarm() {
		return maxAlarm;
	}

	public void setMaxAlarm(Double maxAlarm) {
		this.maxAlarm = maxAlarm;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAccessRights() {
		return accessRights;
	}

	public void setAccessRights(String accessRights) {
		this.accessRights = accessRights;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public AdapterSpec getMappedAdapter() {
		return this.mappedAdapter;
	}

	public void setMappedAdapter(AdapterSpec mappedAdapter) {
		this.mappedAdapter = mappedAdapter;
	}

	public AdapterSpec2 getMappedAdapter2() {
		return this.mappedAdapter2;
	}

	public void setMappedAdapter2(AdapterSpec2 mappedAdapter2) {
		this.mappedAdapter2 = mappedAdapter2;

		// Keep mappedAdapter2 and adapterId in sync
		if (mappedAdapter2 != null) {
			// Only this setter keeps the two in step; setAdapterId can still set a different value
			// afterwards.
			this.adapterId = mappedAdapter2.getDbId();
		} else {
			this.adapterId = null;
		}
	}

	public String getMappedId() {
		return this.mappedId;
	}

	public void setMappedId(String mappedId) {
		this.mappedId = mappedId;
	}

	public Long getAdapterId() {
		// adapterId is transient, so after loading or parsing JSON it is null and is filled here
		// from mappedAdapter2 on the first call. Once set it is not refreshed. A null dbId leaves
		// it null, so the next call tries again.
		if ((adapterId == null) && (mappedAdapter2 != null)) {
			this.adapterId = mappedAdapter2.getDbId();
		}

		return adapterId;
	}

	public void setAdapterId(Long adapterId) {
		this.adapterId = adapterId;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy; the class implements Cloneable, so the exception is never thrown. Use
		// copy() to get separate enum, tag and property collections.
		return super.clone();
	}

	/**
	 * Creates a copy of the instance as a new object.
	 * 
	 * @return A new instance with same data in all properties.
	 */
	public ValueDefinition2 copy() {
		ValueDefinition2 clone;
		try {
			clone  = (ValueDefinition2) this.clone();
		} catch (CloneNotSupportedException exception) {
			throw new RuntimeException(exception);
		}
		// A null enum map stays null in the copy. Otherwise the copy gets its own HashMap, so
		// edits to one map do not show in the other.
		if (enums != null) {
			clone.setEnums(new HashMap<>(enums));
		}
		// The object from super.clone still points at this instance's tags and properties. setTags
		// and setProperties clear the field first, so the copy gets its own TreeSet and TreeMap.
		// mappedAdapter2, defaultValue, desiredValue and other references stay shared.
		clone.setTags(tags);
		clone.setProperties(properties);

		return clone;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ValueDefinition2 [dataType=");
		sb.append(dataType);
		sb.append(", id='");
		sb.append(id);
		sb.append("', mappedId='");
		sb.append(mappedId);
		sb.append("', mappedAdapter2=");
		sb.append(mappedAdapter2 != null ? mappedAdapter2.toString() : "null");
		sb.append("]");
		return sb.toString();
	}

	public int getHistoryBufferLimit() {
		return historyBufferLimit;
	}

	public ValueType getValueType() {
		return this.valueType;
	}

	public void setValueType(ValueType valueType) {
		this.valueType = valueType;
	}

	public void setDbId(Long dbId) {
		this.dbId = dbId;
	}

	public Long getDbId() {
		return this.dbId;
	}

	public Map<Integer, String> getEnums() {
		return enums;
	}

	public void setEnums(Map<Integer, String> enums) {
		this.enums = enums;
	}

	public String getLabelKey() {
		return this.labelKey;
	}

	public void setLabelKey(String labelKey) {
		this.labelKey = labelKey;
	}

	public void setWritable(Boolean writable) {
		// Null becomes FALSE. setReadable has no such mapping, so readable may be null, and
		// helperIsReadable then reads it as true.
		this.writable = (writable != null) ? writable : Boolean.FALSE;
	}

	public Integer getMaxDataLength() {
		return maxDataLength;
	}

	public void setMaxDataLength(Integer maxDataLength) {
		// Null becomes -1 (unlimited), so this setter never leaves the field null.
		this.maxDataLength = (maxDataLength != null) ? maxDataLength : MAX_DATA_LENGTH_DEFAULT;
	}
	
	public String getNativeObjectType() {
		return this.nativeObjectType;
	}
	
	public void setNativeObjectType(String nativeObjectType) {
		this.nativeObjectType = nativeObjectType;
	}

	public long getFlags() {
		return this.flags;
	}

	public void setFlags(long flags) {
		this.flags = flags;
	}

	public Boolean getReadable() {
		return this.readable;
	}

	public void setReadable(Boolean readable) {
		this.readable = readable;
	}

	public Boolean getWritable() {
		return this.writable;
	}
	
	public boolean helperIsWritable() {
		return (writable != null) ? writable.booleanValue() : false;
	}

	public boolean helperIsReadable() {
		// Null counts as readable, matching the field default TRUE.
		return (readable != null) ? readable.booleanValue() : true;
	}

	/**
	 * Get the client-side identifier for this {@link ValueDefinition2}
	 * associated with a location.
	 * 
	 * <p>
	 * The default value for {@link ValueDefinition2} instances without a
	 * location is {@code null}.
	 * </p>
	 * 
	 * @return Client-side identifier for this {@link ValueDefinition2} associated
	 * with a location.
	 */
	public String getLocationKey() {
		return this.locationKey;
	}
	
	public void setLocationKey(String locationKey) {
		this.locationKey = locationKey;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only id counts, matching equals, so two definitions with the same id but different
		// adapters or mappedIds are equal. Changing id while the object sits in a hash set or is a
		// map key makes it unreachable there.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Equals only based on ID
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// A subclass instance is never equal to a ValueDefinition2, and the reverse.
		if (getClass() != obj.getClass())
			return false;
		ValueDefinition2 other = (ValueDefinition2) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}
	
	/**
	 * Attempts to fetch a simple label out from #label, if not blank. Otherwise
	 * it returns the last segment of the value id.
	 * 
	 * @return Simple label created based on #label or #id.
	 */
	public String helperGetSimpleLabel() {
		// isNotBlank means a whitespace-only label also falls back to the last segment of id.
		if (StringUtils.isNotBlank(this.label)) {
			return this.label;
		} else {
			return ValueSupport.getLastSegmentOfId(this.id);
		}
	}
	
	/**
	 * Creates a label for use in log messages or GUI components.
	 * 
	 * @return If label is not blank, it will concatenate label and ID.
	 *         Otherwise it returns the ID.
	 */
	public String helperCreateGUILabel() {
		String guiLabel;
		if (StringUtils.isNotBlank(this.label)) {
			// For example, label "Pump" with id "a.b.pump" gives "Pump (a.b.pump)", and a null id
			// prints as "(null)". A blank label returns id as is, which may be null.
			guiLabel = new StringBuilder(this.label).append(" (").append(this.id).append(")").toString();
		} else {
			guiLabel = this.id;
		}
		return guiLabel;
	}

	/**
	 * Comparator to evaluate equivalence to other instances.
	 * 
	 * 
	 * @param obj
	 *            Other instance to compare
	 * @return {@value true} if all properties are equals or both are
	 *         {@value null}.
	 */
	public boolean isEquivalent(ValueDefinition2 obj) {
		// Compares every field except mappedAdapter, physicalQuantity, physicalUnit, tags and
		// properties. dbId and the raw adapterId field count too, so a copy saved separately, or
		// one where getAdapterId has filled adapterId, is not equivalent.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ValueDefinition2 other = obj;
		if (accessRights == null) {
			if (other.accessRights != null)
				return false;
		} else if (!accessRights.equals(other.accessRights))
			return false;
		if (adapterId == null) {
			if (other.adapterId != null)
				return false;
		} else if (!adapterId.equals(other.adapterId))
			return false;
		if (dataType != other.dataType)
			return false;
		if (dbId == null) {
			if (other.dbId != null)
				return false;
		} else if (!dbId.equals(other.dbId))
			return false;
		if (defaultValue == null) {
			if (other.defaultValue != null)
				return false;
		} else if (!defaultValue.equals(other.defaultValue))
			return false;
		if (description == null) {
			if (other.description != null)
				return false;
		} else if (!description.equals(other.description))
			return false;
		if (desiredValue == null) {
			if (other.desiredValue != null)
				return false;
		} else if (!desiredValue.equals(other.desiredValue))
			return false;
		if (enums == null) {
			if (other.enums != null)
				return false;
		} else if (!enums.equals(other.enums))
			return false;
		if (flags != other.flags)
			return false;
		if (historyBufferLimit != other.historyBufferLimit)
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (label == null) {
			if (other.label != null)
				return false;
		} else if (!label.equals(other.label))
			return false;
		if (labelKey == null) {
			if (other.labelKey != null)
				return false;
		} else if (!labelKey.equals(other.labelKey))
			return false;
		if (locationKey == null) {
			if (other.locationKey != null)
				return false;
		} else if (!locationKey.equals(other.locationKey))
			return false;
		if (mappedAdapter2 == null) {
			if (other.mappedAdapter2 != null)
				return false;
		} else if (!mappedAdapter2.equals(other.mappedAdapter2))
			return false;
		if (mappedId == null) {
			if (other.mappedId != null)
				return false;
		} else if (!mappedId.equals(other.mappedId))
			return false;
		// Double.equals treats NaN as equal to NaN but 0.0 as different from -0.0.
		if (maxAlarm == null) {
			if (other.maxAlarm != null)
				return false;
		} else if (!maxAlarm.equals(other.maxAlarm))
			return false;
		if (maxAlert == null) {
			if (other.maxAlert != null)
				return false;
		} else if (!maxAlert.equals(other.maxAlert))
			return false;
		if (maxDataLength == null) {
			if (other.maxDataLength != null)
				return false;
		} else if (!maxDataLength.equals(other.maxDataLength))
			return false;
		if (maxValue == null) {
			if (other.maxValue != null)
				return false;
		} else if (!maxValue.equals(other.maxValue))
			return false;
		if (minAlarm == null) {
			if (other.minAlarm != null)
				return false;
		} else if (!minAlarm.equals(other.minAlarm))
			return false;
		if (minAlert == null) {
			if (other.minAlert != null)
				return false;
		} else if (!minAlert.equals(other.minAlert))
			return false;
		if (minValue == null) {
			if (other.minValue != null)
				return false;
		} else if (!minValue.equals(other.minValue))
			return false;
		if (nativeObjectType == null) {
			if (other.nativeObjectType != null)
				return false;
		} else if (!nativeObjectType.equals(other.nativeObjectType))
			return false;
		if (readable == null) {
			if (other.readable != null)
				return false;
		} else if (!readable.equals(other.readable))
			return false;
		if (valueType != other.valueType)
			return false;
		if (writable == null) {
			if (other.writable != null)
				return false;
		} else if (!writable.equals(other.writable))
			return false;
		return true;
	}

	public static ValueDefinition2 valueOf(String input) {
		ValueDefinition2 result;
		try {
			// JsonIgnore fields (dbId, adapterId, mappedAdapter, mappedAdapter2, defaultValue,
			// desiredValue) are never read from the input and stay null. Parse errors are rethrown
			// unchecked.
			result = JSONSupport.getObjectMapper().readValue(input, ValueDefinition2.class);
		} catch (IOException exception) {
			throw new RuntimeException(exception);
		}
		return result;
	}

	public PhysicalQuantity getPhysicalQuantity() {
		return this.physicalQuantity;
	}

	public void setPhysicalQuantity(PhysicalQuantity quantity) {
		this.physicalQuantity = quantity;
	}

	public String getPhysicalUnit() {
		return this.physicalUnit;
	}

	public void setPhysicalUnit(String unit) {
		this.physicalUnit = unit;
	}

    public java.util.Collection<String> getTags() {
        return this.tags;
    }
    
    public void setTags(java.util.Collection<String> tags) {
        // Tags are copied into a TreeSet. They come back sorted with duplicates removed, the
        // caller's collection is not kept, and a null element throws NullPointerException.
        if (tags == null) {
            this.tags = null;
        } else {
            // Drop the old set so the helper builds a new one from the input
            this.tags = null;
            this.tags = helperGetOrCreateTags(tags);
        }
    }
    
    /**
     * Checks if the given tag is defined.
     * 
     * @param tag
     *            The tag to look for.
     * @return {@value true} for one matching tag.
     * @see #hasAllTags(java.util.Collection)
     * @see #getTags()
     */
    public boolean hasTag(String tag) {
        // Matching is exact and case-sensitive. When a tag set exists, a null tag throws
        // NullPointerException from the TreeSet.
        return (this.tags != null) ? this.tags.contains(tag) : false;
    }

    /**
     * Compares provided tags against all tags.
     * 
     * @param tags
     *            Tags to search for. In most cases this should only contain one entry.
     * <br />If no tags are defined this will always return {@value false} for anything. 
     * @return {@value true} only, if all tags are found.
     * @see #hasTag(String)
     * @see #getTags()
     */
    public boolean hasAllTags(java.util.Collection<?> tags) {
        // With no tags set, this is false even for an empty argument. Once a set exists, an empty
        // argument gives true.
        return (this.tags != null) ? this.tags.containsAll(tags) : false;
    }

    /**
     * Attach a new tag or ignore if it exists.
     * 
     * @param tag
     *            The tag to add.
     * @return {@value true}, if tag was added successfully
     * @see #getTags()
     * @see #removeTag(String)
     * @see #setTags(java.util.Collection)
     */
    public boolean addTag(String tag) {
        // Creates an empty set on first use, and returns false when the tag is already present.
        return helperGetOrCreateTags(null).add(tag);
    }
    
    /**
     * Remove a tag from the tags list.
     * 
     * @param tag
     *            The tag to remove.
     * @return {@value true}, if tag was removed successfully
     * @see #getTags()
     * @see #addTag(String)
     * @see #setTags(java.util.Collection)
     */
    public boolean removeTag(String tag) {
        if (tags == null) {
            return false;
        } else {
            return tags.remove(tag);
        }
    }

    private java.util.Collection<String> helperGetOrCreateTags(java.util.Collection<String> input) {
        if (this.tags == null) {
            if (input != null) {
                // An existing collection is returned unchanged and input is ignored. This is why
                // setTags clears the field before calling this.
                this.tags = new java.util.TreeSet<>(input);
            } else {
                this.tags = new java.util.TreeSet<>();
            }
        }
        return this.tags;
    }

    public java.util.Map<String, String> getProperties() {
		return this.properties;
	}

	// Copied into a TreeMap, so keys come back sorted, the caller's map is not kept, and a null
	// key throws NullPointerException.
	public void setProperties(java.util.Map<String, String> properties) {
		if (properties == null) {
			this.properties = null;
		} else {
			// Drop the old map so the helper builds a new one from the input
			this.properties = null;
			this.properties = helperGetOrCreateProperties(properties);
		}
	}

	public boolean hasProperty(String key) {
		return (this.properties != null) ? this.properties.containsKey(key) : false;
	}

	/**
	 * Attach a property or replace its value; a {@code null} value removes it.
	 * 
	 * @param key
	 *            The key of the property.
	 * @param value
	 *            The value to set.
	 * @return Returns {@code false}, if the given value is identical to the
	 * last known value mapped to the provided key. Otherwise({@code true}) is
	 * returned.
	 * 
	 * @see #getProperties()
	 * @see #removeProperty(String)
	 * @see #setProperties(java.util.Map)
	 */
	public boolean addProperty(String key, String value) {
		if (value != null) {
			// put returns the previous value, or null for a new key, and StringUtils.equals is
			// null-safe. Adding "k"="1" twice returns true, then false.
			String oldValue = helperGetOrCreateProperties(null).put(key, value);
			if (StringUtils.equals(oldValue, value)) {
				return false; // Value unchanged
			} else {
				return true; // Value changed
			}
		} else {
			// A null value removes the key, and the result is false when the key was absent.
			return removeProperty(key);
		}
	}

	/**
	 * Remove a property from the properties map.
	 * 
	 * @return {@value true}, if property was removed successfully
	 * @see #getProperties()
	 * @see #addProperty(String, String)
	 * @see #setProperties(java.util.Map)
	 */
	public boolean removeProperty(String key) {
		// hasProperty handles a null map. When a map exists, a null key throws
		// NullPointerException from the TreeMap.
		if (this.hasProperty(key)) {
			this.properties.remove(key);
			return true;
		} else {
			return false;
		}
	}

	private java.util.Map<String, String> helperGetOrCreateProperties(java.util.Map<String, String> input) {
		if (this.properties == null) {
			if (input != null) {
				this.properties = new java.util.TreeMap<>(input);
			} else {
				this.properties = new java.util.TreeMap<>();
			}
		}
		return this.properties;
	}

    /**
     * Prepares the enum map before it is persisted or updated.
     * 
     * @see ValueSupport#makeDO(Map)
     */
	@javax.persistence.PreUpdate
	@javax.persistence.PrePersist
	public void makeDO() {
        // Runs before every insert and update, so the enum map always passes through
        // ValueSupport.makeDO before it is written.
        ValueSupport.makeDO(this.enums);
    }

}
