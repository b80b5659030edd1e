/*
 * Enumerates supported value types and maps each to its holder class and, for the seven
 * primitive-backed types, its primitive class. valueOf resolves a class back to a constant by
 * checking the table of six complex types first and then scanning all constants in declaration
 * order. createHolderInstance builds a default value for a constant.
 */
package de.lorsatro.sphinx.online.common.vo;

import de.lorsatro.sphinx.online.common.services.reporting.IReportService;
import de.lorsatro.sphinx.online.common.services.task.vo.Task;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum DataType {
	UNSPECIFIED,
	VOID(Void.class),
	BYTE(Byte.class, byte.class),
	SHORT(Short.class, short.class),
	INT(Integer.class, int.class),
	LONG(Long.class, long.class),
	FLOAT(Float.class, float.class),
	DOUBLE(Double.class, double.class),
	BOOLEAN(Boolean.class, boolean.class),
	STRING(String.class),
	BYTE_ARRAY(
			byte[].class),
	BIG_DECIMAL(BigDecimal.class),
	PHYSICAL_POSITION(PhysicalPosition.class),
	VIEW_MATRIX_3D(ViewMatrix3D.class),
	WINDOW_LAYOUT(
			WindowLayout.class),
	EVENT(Event.class),
	TASK(Task.class),
	MOBILE_DEVICE(MobileDevice.class),
	FILE_HOLDER(FileHolder.class),
	PROPERTIES(Properties.class),
	OUTPUT_FORMAT(IReportService.OutputFormat.class);
	private final static Logger logger=LoggerFactory.getLogger(DataType.class);

	private Class<?> holderClass;
	private Class<?> primitiveClass;

	public boolean isConvertibleToDouble() {
		return isConvertibleToDouble(false);
	}

	/**
	 * Numeric types, BOOLEAN and BIG_DECIMAL qualify, and STRING only when allowString is true.
	 * For example, STRING.isConvertibleToDouble() is false but STRING.isConvertibleToDouble(true)
	 * is true.
	 */
	public boolean isConvertibleToDouble(boolean allowString) {
		boolean ret = this == BYTE || this == SHORT || this == INT || this == LONG
				|| this == FLOAT || this == DOUBLE || this == BOOLEAN
				|| this == BIG_DECIMAL;
		ret |= this == STRING && allowString;
		return ret;
	}

	private DataType() {
		this(null);
	}

	private DataType(Class<?> holderClass) {
		this.holderClass = holderClass;
	}

	private DataType(Class<?> holderClass, Class<?> primitiveClass) {
		this.holderClass = holderClass;
		this.primitiveClass = primitiveClass;

	}

	public Class<?> getHolderClass() {
		return holderClass;
	}

	public Class<?> getPrimitiveClass() {
		return primitiveClass;
	}

	/**
	 * Returns null for UNSPECIFIED and VOID and Boolean.FALSE for BOOLEAN. Number subclasses such
	 * as INT or BIG_DECIMAL get a zero parsed from "0", enum holders their first constant, and
	 * BYTE_ARRAY an empty array. Any other type gets a no-arg-constructed instance. Checked
	 * reflection failures are rethrown wrapped in RuntimeException.
	 */
	public Object createHolderInstance() {
		if (getHolderClass() == null) {
			return null;
		}
		if (this == VOID) {
			return null;
		}
		if (this == BOOLEAN) {
			return Boolean.FALSE;
		}
		try {
			if (Number.class.isAssignableFrom(getHolderClass())) {
				return getHolderClass().getConstructor(String.class).newInstance("0");
			}
			if (getHolderClass().isEnum()) {
				return getHolderClass().getEnumConstants()[0];
			}
			if (getHolderClass().isArray()) {
				return java.lang.reflect.Array.newInstance(getHolderClass().getComponentType(), 0);
			}
			return getHolderClass().newInstance();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * A null instance yields null, not UNSPECIFIED.
	 */
	public static DataType valueOf(Object instance, boolean complexOnly) {
		if (instance == null) {
			return null;
		}
		return valueOf(instance.getClass(), complexOnly, true);
	}

	public static DataType valueOf(Class<?> instanceClass, boolean complexOnly) {
		return valueOf(instanceClass, complexOnly, true);
	}

	/**
	 * With complexOnly the result is the table entry or null. Otherwise a table miss falls through
	 * to matching holder or primitive classes, so int.class gives INT. An unmatched class gives
	 * UNSPECIFIED, logging a warning only if doWarn is set.
	 */
	public static DataType valueOf(Class<?> instanceClass, boolean complexOnly, boolean doWarn) {
		DataType result=COMPLEX_TYPE_BY_CLASS.get(instanceClass);
		if(!complexOnly&&result==null){
			for (DataType dataType : values()) {
				if (dataType.getHolderClass() != null) {
					if (dataType.getHolderClass().equals(instanceClass)) {
						return dataType;
					}
					if (dataType.getPrimitiveClass() != null) {
						if (dataType.getPrimitiveClass().equals(instanceClass)) {
							return dataType;
						}
					}
				}
			}
			if(doWarn){
				logger.warn("unable to derive data type from instance of class: " + instanceClass.getName());
			}
			return UNSPECIFIED;
		}else{
			return result;
		}
	}
	private static Map<Class<?>,DataType> COMPLEX_TYPE_BY_CLASS=new HashMap<>();

	static{
		COMPLEX_TYPE_BY_CLASS.put(Event.class, EVENT);
		COMPLEX_TYPE_BY_CLASS.put(MobileDevice.class, MOBILE_DEVICE);
		COMPLEX_TYPE_BY_CLASS.put(PhysicalPosition.class, PHYSICAL_POSITION);
		COMPLEX_TYPE_BY_CLASS.put(Task.class, TASK);
		COMPLEX_TYPE_BY_CLASS.put(ViewMatrix3D.class, VIEW_MATRIX_3D);
		COMPLEX_TYPE_BY_CLASS.put(WindowLayout.class, WINDOW_LAYOUT);
	}

	/**
	 * True only for the six types in COMPLEX_TYPE_BY_CLASS; FILE_HOLDER and PROPERTIES have holder
	 * classes but are not complex.
	 */
	public boolean isComplexType() {
		if(valueOf(getHolderClass(), true, true)!=null){
			return true;
		}else{
			return false;
		}
	}
}
