package de.lorsatro.sphinx.online.common.services.audit;

import de.lorsatro.sphinx.online.common.SooConstants;
import de.lorsatro.sphinx.online.common.services.audit.vo.Usage;
import de.lorsatro.sphinx.online.common.services.audit.vo.UsageDefinition;
import de.lorsatro.sphinx.online.common.vo.FileHolder;

import java.util.Collection;

public interface IAuditService {

    FileHolder createProjectSecurityReport(String _fileFormatVersion, int _projectId);

    Usage saveUsage(Usage usage);

    /**
     * Saves a single action usage of the given service.
     *
     * @param serviceType
     *            the service type
     * @param counterId
     *            the counter id
     */
    Usage saveAction(SooConstants.ServiceType serviceType, String counterId);

    /**
     * Usage arguments act as queries. Every Usage constructor except the no-arg one sets
     * timeOfCount to the current time when given null, so a query built that way carries a
     * timestamp.
     */
    Collection<Usage> findUsages(Usage usageQuery, Long daysAgoFrom,
            Long daysAgoTo);

    /**
     * Returns a Double because Usage keeps counts as Double; the default increment is 1.0.
     */
    public Double getUsageCountTotal(String domainName,
            SooConstants.ServiceType serviceType, String counterId, Long daysAgoFrom,
            Long daysAgoTo);

    Usage findLatestUsage(Usage usageQuery, Long daysAgoFrom, Long daysAgoTo);

    void removeUsages(Usage usageQuery);

    /**
     * Historizes usages from current_schema to history schema.
     *
     * @return the total number of Usage relation updates in the DB.
     */
    int historizeUsages();

    /**
     * @param _usageDefinitionQuery
     * @return The set of {@link UsageDefinition}s, which match the fields in
     *         _usageDefinitionQuery
     */
    Collection<UsageDefinition> findUsageDefinitions(
            UsageDefinition _usageDefinitionQuery);

    /**
     * Performs a synchronizes of UsageDefinition table with those services that
     * specify their usage requirements through the {@link AuditedService}
     * annotation.
     * 
     * @return total inserts/updates
     */
    int updateUsageDefinitions();

}
