package de.lorsatro.sphinx.online.adapter.common;

import de.lorsatro.sphinx.online.common.vo.AbstractHistorizedValue;
import de.lorsatro.sphinx.online.common.vo.DataType;
import de.lorsatro.sphinx.online.common.vo.Value;

import java.util.Collection;
import java.util.List;

/**
 * DataSourceAdapter which uses history service
 */
public interface IHistoryDataSourceAdapter {

    Collection<String> getAvailableHistoryNativeData();

    Collection<String> getAvailableHistoryServerData();

    /**
     * Takes id before name, the reverse order of the IHistoryPersistence method with the same
     * name; swap them when delegating.
     */
    public List<Value> getValueHistoryByIdAndTimeOfValueRange(String id, String name, DataType dataType, Long from, Long to, boolean includeBoundingPoints, Long maxGapMillis, Long maxCount, boolean returnSkippedValuesAsAnomalies);

    /**
     * Has a containingInPath filter that the persistence counterpart lacks.
     */
    int getHistorizedValuesCountByIdAndTimeOfValueRange(String id, DataType dataType, Long from, Long to, String containingInName, String containingInPath);

    /**
     * find distinct ids of historized  values satisfying filter criterias, and ordered by (name+id), ascending
     *
     * @param id              filter by id, can contain "*", case-insensitive
     * @param valueClass      filter by implementation class of AbstractHistorizedValue
     * @param containingInName
     * @param containingInPath
     * @return
     */
    Collection<String> getHistorizedDistinctIds(String id, Class<? extends AbstractHistorizedValue> valueClass, String containingInName, String containingInPath);

    /**
     * regular maintenance, like purging historized values satisfying configured max entries and days contraints
     *
     * @return number of deleted items
     */
    int regularHistoryMaintenance();
}
