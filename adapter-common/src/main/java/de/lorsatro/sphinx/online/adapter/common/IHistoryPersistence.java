package de.lorsatro.sphinx.online.adapter.common;

import de.lorsatro.sphinx.online.common.services.history.ValueHistoryStat;
import de.lorsatro.sphinx.online.common.vo.AbstractHistorizedValue;
import de.lorsatro.sphinx.online.common.vo.DataType;
import de.lorsatro.sphinx.online.common.vo.Value;

import java.util.Collection;
import java.util.List;

/**
 * interface for persistence of values
 */
public interface IHistoryPersistence {

    /**
     * save or update values which have an id set.
     * check whether there is already a saved value with the same id:
     * <br>
     * - if so, only update if timeOfValue or value has changed. <br>
     * - if not, insert as a new value.
     *
     * @param values  list of Value VO
     * @param typeName type name of historized value
     */
    void saveOrUpdateValues(String typeName, Collection<Value> values, String path);

    /**
     * Single-value variant of saveOrUpdateValues that takes the data type explicitly.
     */
    void saveOrUpdateValue(String typeName, Value value, DataType dataType, String path);

    /**
     * Takes the database key (dbId), not the string value id used by the other methods.
     */
    void deleteValue(Long dbId);

    /**
     * delete values of given range:
     *
     * @param id       not null
     * @param typeName
     * @param fromDate
     * @param toDate
     * @return number of deleted items
     */
    int deleteValueHistory(String id, String typeName, DataType dataType, Long fromDate, Long toDate);

    /**
     * get whole history of given value id ordered by timeOfValue, descending
     *
     * @param id not null
     * @return
     * list or ValueVo.
     * note: only fields timeOfValue, timeOfStatus, status, textValue, numericValue are populated, other fields are null.
     */
    List<Value> getValueHistory(String id, boolean excludeReal);

    /**
     * this method is required to distinguish between various values with same id. specifically, reported values are no longer necessarily unique by id, eg. when reporting data changes from multiple data sources.
     * reported values are determined by the config scope name of data source reporting the values, stored in the path field of AbstractHistorizedValue
     *
     * @param id       not null
     * @param typeName name of reporter, currently used config scope name. if null, no type name is applied, i.e. values of all scopes are returned.
     * @return
     * list or ValueVo.
     */
    List<Value> getValueHistory(String id, String typeName, boolean excludeReal);

    /**
     * get history of given value id within a range of timeOfValue
     *
     * @param name                  domain name
     * @param id                    value id
     * @param dataType              optional: data type hint
     * @param from                  start of the timeOfValue range; if null, not limited
     * @param to                    end of the timeOfValue range; if null, not limited
     * @param includeBoundingPoints whether values at the bounds of the range are included
     * @param maxGapMillis          optional: null values are inserted on gaps between values exceeding this age
     * @param maxCount              optional: maximum number of values returned
     * @param returnSkippedValuesAsAnomalies whether skipped values are returned as anomalies
     * @return
     * list or ValueVo.
     */
    List<Value> getValueHistoryByIdAndTimeOfValueRange(String name, String id, DataType dataType, Long from, Long to,
            boolean includeBoundingPoints, Long maxGapMillis, Long maxCount, boolean returnSkippedValuesAsAnomalies);

    /**
     * get (at most) count historized values:
     * only values satisfying dataType and older than before are considered
     * <br>
     * remark: dbId is considered the second criteria for ordering to ensure repeated call to this method returns same results
     *
     * @param id       not null
     * @param before   timeOfValue to consider as timeOfValue date ; if null, the youngest AT_MOST_ONCE historized value is considered the before date, EXACTLY_ONCE historized values are not considered.
     * @param count    not null
     * @param dataType optional: when not null, all entries of given data type are skipped, i.e. not considered for current set and do not count for determining previous.
     * @return list of AbstractHistorizedValue VOs, ordered descending by date.
     * remark: history entries are sorted descending by timeOfValue. Some entries may have the same timeOfValue, so it is necessary to order by dbId, too.
     */
    List<Value> getLastHistorizedValuesById(String id, String before, int count, DataType dataType, boolean excludeReal);

    /**
     * flush
     */
    void flush();

    /**
     * @return count of all flushes since startup
     */
    long getFlushCount();

    /**
     * Returns one entry per match for an id, while getValueHistoryStat below selects by both name
     * and id.
     */
    List<ValueHistoryStat> getValueHistoryStats(String id, boolean firstEventTime);

    /**
     * Takes name before id, like getValueHistoryByIdAndTimeOfValueRange in this interface.
     */
    public ValueHistoryStat getValueHistoryStat(String name, String id);

    /**
     * get distinct ids of values satisfying optional filter criteria, filtering by valueClass can be used for enumerating specific kind of values, like exactly once, at most once, or real values.
     *
     * @param id         filter by exact matching, e.g. "sine"
     * @param valueClass return only those instances of given value class. when not null, creates an SQL join with table represented by that class,
     *                   and select along root.id = clazz.id
     * @param path       prefix of path, e.g. "test/".
     *                   i.e., also subclasses are allowed.
     * @return list of Strings, ordered by name + id, descending. can have having duplicates.
     */
    Collection<String> getDistinctIds(String id, Class<? extends AbstractHistorizedValue> valueClass, String path);

    /**
     * Unlike IHistoryDataSourceAdapter's method of the same name, there is no containingInPath
     * filter here.
     */
    int getHistorizedValuesCountByIdAndTimeOfValueRange(String id, DataType dataType, Long from, Long to, String containingInName);

    /**
     * purge
     * @return number of deleted items
     */
    int purge();

    /**
     * <br>
     * note: when called from value service, query filtered by date range, because of performance. If not filtered, selecting lucene document takes so much time
     *
     * @param name       domain name
     * @param id         for id
     * @param date       date, search for
     * @param descending whether to get youngest (descending=true) or oldest (descending=false) entries when there are multiple entries of same date.
     * @return Value vo or null
     */
    <T extends AbstractHistorizedValue> Value getHistorizedValueByTimeOfValue(String name, String id, Long date, Class<T> valueClass, boolean descending);

    /**
     * rename value history:
     *
     * @param id
     * @param oldName
     * @param newName
     * @param dataType
     * @return count
     */
    int renameValueHistory(String id, String oldName, String newName, DataType dataType);
}
