package de.lorsatro.sphinx.online.common.services.audit;

import de.lorsatro.sphinx.online.common.services.audit.vo.Usage;

import java.util.Collection;

/**
 * isUsageQueriedByDomain tells callers which getUsages overload to use. Users are identified here
 * by a long id, while Usage stores a uuidUser string.
 */
public interface IUsageAware {

    /**
     * Indicates whether usages are queried by domain names like
     * {@link IUsageAware#getUsages(long, String)} (<b><i>true</i></b>)
     * or whether the #getUsages
     * (<b><i>false</i></b>) method must be used.
     *
     */
    public boolean isUsageQueriedByDomain();

    /**
     * @return All usages caused by this user in the service for that domain.
     *
     * @param userId
     *            the user
     * @param domainName
     *            the domainName
     */
    public abstract Collection<Usage> getUsages(long userId, String domainName);

    /**
     * @return All usages caused by this user in the service (if 0, then caused
     *         by all users)
     *
     * @param userId
     *            the user (0 == all user)
     */
    public abstract Collection<Usage> getUsages(long userId);

}
