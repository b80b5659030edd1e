/*
 * Abstract JUnit base that checks any data source adapter through the IDataSourceAdapter
 * interface. The first setUp of a test class builds one adapter from the subclass's generic type
 * and spec, inside a StaticApplicationContext filled with in-memory service mocks, and starts it.
 * Every test in the class then reuses that adapter, which is kept in a static field together with
 * its spec and the timer mock. Subclasses supply the spec and the provoke hooks that cause value
 * and definition changes. The tests subscribe, trigger a change, and count the callbacks. The
 * adapter is disposed after the class and the timer mock is cancelled.
 */
package de.lorsatro.sphinx.online.adapter.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.lorsatro.aaa.common.IAAAService;
import de.lorsatro.aaa.common.vo.core.Domain;
import de.lorsatro.aaa.common.vo.core.Group;
import de.lorsatro.aaa.common.vo.core.GroupRoleResource;
import de.lorsatro.aaa.common.vo.core.Resource;
import de.lorsatro.aaa.common.vo.core.ResourceType;
import de.lorsatro.aaa.common.vo.core.Right;
import de.lorsatro.aaa.common.vo.core.Role;
import de.lorsatro.aaa.common.vo.core.User;
import de.lorsatro.aaa.common.vo.core.UserInGroup;
import de.lorsatro.aaa.common.vo.core.UserRoleResource;
import de.lorsatro.aaa.common.vo.crm.Address;
import de.lorsatro.aaa.common.vo.crm.Company;
import de.lorsatro.aaa.common.vo.crm.Contact;
import de.lorsatro.aaa.common.vo.crm.Country;
import de.lorsatro.aaa.common.vo.tenancy.Tenant;
import de.lorsatro.geo.service.GeoService;
import de.lorsatro.sphinx.online.common.IStringEncryptor;
import de.lorsatro.sphinx.online.common.PublisherBase;
import de.lorsatro.sphinx.online.common.ValueSupport;
import de.lorsatro.sphinx.online.common.exceptions.FeatureNotSupportedException;
import de.lorsatro.sphinx.online.common.services.ITimerService;
import de.lorsatro.sphinx.online.common.services.history.ValueHistoryStat;
import de.lorsatro.sphinx.online.common.services.mobiledevice.IMobileDeviceChangeProvider;
import de.lorsatro.sphinx.online.common.services.mobiledevice.IMobileDeviceService;
import de.lorsatro.sphinx.online.common.services.scripting.IScriptingService;
import de.lorsatro.sphinx.online.common.services.scripting.vo.Arguments;
import de.lorsatro.sphinx.online.common.utils.LangSupport;
import de.lorsatro.sphinx.online.common.vo.AbstractHistorizedValue;
import de.lorsatro.sphinx.online.common.vo.AdapterSpec2;
import de.lorsatro.sphinx.online.common.vo.AdapterType;
import de.lorsatro.sphinx.online.common.vo.DataType;
import de.lorsatro.sphinx.online.common.vo.MobileDevice;
import de.lorsatro.sphinx.online.common.vo.Value;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;
import de.lorsatro.sphinx.online.common.vo.ValueType;

import java.io.File;
import java.io.OutputStream;
import java.net.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.Vector;

import org.apache.commons.collections.CollectionUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.support.StaticApplicationContext;

/**
 * Base test for {@link IDataSourceAdapter} implementations created via {@link DataSourceAdapterSupport}.
 */
public abstract class DataSourceAdapterTest<T extends IDataSourceAdapter> implements DataSourceAdapterSupport.IAdapterUrlResolver {

	/**
	 * The maximum number of nodes subscribed to by the tests.
	 */
    private static final int MAX_NUMBER_SUBSCRIBED = 100;

    /**
     * The adapter under test.
     */
    protected static IDataSourceAdapter adapter;
    
    /**
     * Set in each setUp by casting the shared adapter to the subclass's type T, so subclass tests
     * can call adapter-specific methods without casting.
     */
    protected T specificAdapter;
    
	/**
	 * The adapter spec of the adapter under test.
	 */
	protected static AdapterSpec2 adapterSpec;
	
	/**
	 * Created once per test class in beforeClass, registered under the bean name "timerService"
	 * when the adapter is built, and cancelled in afterClass.
	 */
	private static TimerServiceMockImpl timerServiceMockImpl;
	
	/**
	 * Resolved again in every setUp from the first generic type argument of the concrete subclass,
	 * so it is set even when the shared adapter already exists.
	 */
	protected Class<T> adapterClass;

	/**
	 * A private stub of the {@link IAAAService} functionality; apart from {@link #findUser(String, String)} all methods do nothing or return null/false.
	 */
    private final class AAAServiceMockImpl implements IAAAService
    {
        /**
         * Builds a new User on every call from the domain name and a fixed name; the uuid is
         * ignored, so every lookup succeeds with an equivalent user.
         */
        @Override
        public User findUser(String domainName, String uuid)
        {
            return new User(domainName, "testUser");
        }

        @Override
        public Tenant activateTenant(String activationId, String activationUrl) {
            return null;
        }

        @Override
        public Tenant createTenant(Tenant tenant, String fromAddress, String subject, String bodyText,
                Map<String, String> placeHolders) {
            return null;
        }


        @Override
        public void emptyGroup(Group group) {
        }

        @Override
        public void exportToXML(String domainName, OutputStream out) {
        }

        @Override
        public List<Address> findAddresses(String criteria) {
            return null;
        }

        @Override
        public List<Contact> findContacts(String criteria) {
            return null;
        }

        @Override
        public List<Company> findCompanies(String criteria) {
            return null;
        }

        @Override
        public Company findCompanyByName(String domainName, String name, Company example, boolean createIfNotExists) {
            return null;
        }

        @Override
        public Contact findContactByEmail(String domainName, String email, Contact example, boolean createIfNotExists) {
            return null;
        }

        @Override
        public List<Country> findCountries(String idLabelCriteria) {
            return null;
        }

        @Override
        public Country findCountryByCountryName(String domainName, String countryName, Country example, boolean createIfNotExists) {
            return null;
        }

        @Override
		public Country findDefaultCountryByCountryName(String countryName) {
            return null;
		}

        @Override
        public Group findGroupByName(String domainName, String logicalName, Group example, boolean createIfNotExists) {
            return null;
        }

        @Override
        public List<GroupRoleResource> findGroupRolesOfGroupAndResource(Group group, Resource resource) {
            return null;
        }

        @Override
        public List<GroupRoleResource> findGroupRolesOfResource(Resource resource) {
            return null;
        }

        @Override
        public List<GroupRoleResource> findGroupRolesOfResource(String domainName, ResourceType resourceType,
                String resourceForeignKey) {
            return null;
        }

        @Override
        public List<Group> findGroups(String criteria) {
            return null;
        }

        @Override
        public List<Resource> findResources(String namePrefix) {
            return null;
        }

        @Override
        public List<Group> findGroupsByUser(User user) {
            return null;
        }

        @Override
        public Resource findResourceByTypeAndForeignKey(String domainName, ResourceType type, String foreignKey,
                String displayName, boolean createIfNotExists) {
            return null;
        }

        @Override
        public List<Resource> findResourcesByType(String domainName, ResourceType resourceType) {
            return null;
        }

        @Override
        public ResourceType findResourceTypeByName(String name, boolean createIfNotExists) {
            return null;
        }

        @Override
        public Right findRightByName(String name, boolean createIfNotExists) {
            return null;
        }

        @Override
        public List<Domain> getAllDomains() {
            return null;
        }

        @Override
        public List<Right> getAllRights() {
            return null;
        }

        @Override
        public Role findRoleByName(String domainName, String name, boolean createIfNotExists) {
            return null;
        }

        @Override
        public List<Role> findRoles(String matchNamePart) {
            return null;
        }

        @Override
        public Tenant findTenantByActivationId(String activationId) {
            return null;
        }

        @Override
        public Tenant findTenantByName(String domainName, String name) {
            return null;
        }

        @Override
        public List<Domain> findDomainsByParentDomain(String domainName, boolean recursive)
        {
            return null;
        }

        @Override
        public List<Tenant> findTenants(String namePart) {
            return null;
        }

        @Override
        public User findUserByDomainNameAndLogonName(String domainName, String logonName) {
            return null;
        }

        @Override
        public User findUserByDomainNameAndLogonName(User example, boolean createIfNotExists) {
            return null;
        }

        @Override
        public User findUserByEmail(String email) {
            return null;
        }

        @Override
        public List<UserInGroup> findUserInGroupByIds(long userId, long groupId) {
            return null;
        }

        @Override
        public List<UserInGroup> findUserInGroups(String namePrefix) {
            return null;
        }

        @Override
        public List<User> findUsers(User example, Long maxAge) {
            return null;
        }

        @Override
        public List<User> findUsers(String matchNamePart) {
            return null;
        }

        @Override
        public List<User> findUsersByGroup(Group group) {
            return null;
        }

        @Deprecated
        @Override
        public List<Group> getAllGroups() {
            return null;
        }

        @Override
        public List<ResourceType> getAllResourceTypes() {
            return null;
        }

        @Deprecated
        @Override
        public List<Role> getAllRoles() {
            return null;
        }

        @Deprecated
        @Override
        public List<UserInGroup> getAllUserInGroups() {
            return null;
        }

        @Deprecated
        @Override
        public List<User> getAllUsers() {
            return null;
        }

        /**
         * No user is ever reported as authenticated, so code that reads the current user through
         * this stub gets null.
         */
        @Override
        public User getAuthenticatedUser() {
            return null;
        }
        
        @Override
        public List<String> getAuthenticatedAuthorities() {
            return null;
        }

        @Override
		public Collection<Country> getDefaultCountries() {
            return null;
		}

        @Override
        public List<String> getDomainNames() {
            return null;
        }

        @Override
        public Set<Right> getEffectiveRights(User user, List<Right> rights, Resource container) {
            return null;
        }

        @Override
        public Group getGroupById(long groupId) {
            return null;
        }

        @Override
        public Resource getResourceById(long resourceId) {
            return null;
        }

        @Override
        public Role getRoleById(long roleId) {
            return null;
        }

        @Override
        public User getUserById(long userId) {
            return null;
        }

        @Override
        public List<UserRoleResource> findUserRolesOfResource(Resource resource) {
            return null;
        }

        @Override
        public List<UserRoleResource> findUserRolesOfResource(String domainName, ResourceType resourceType,
                String resourceForeignKey) {
            return null;
        }

        @Override
        public List<UserRoleResource> findUserRolesOfUserAndResource(User user, Resource resource) {
            return null;
        }

        /**
         * Authorization checks through this stub, single or any-of, always deny.
         */
        @Override
        public boolean isAuthorizedFor(User user, Resource domainResource, Right right) {
            return false;
        }

        @Override
        public boolean isAuthorizedForAny(User user, Resource domainResource, Collection<Right> requiredRights) {
            return false;
        }

        @Override
        public boolean isGroupEditingEnabled() {
            return false;
        }

        @Override
        public boolean isUserEditingEnabled() {
            return false;
        }

        @Override
        public boolean isAuthorizedForGroupEditing() {
            return false;
        }

        @Override
        public boolean isAuthorizedForUserEditing() {
            return false;
        }

        @Override
        public void removeDomain(Long domainId) {
        }

        @Override
        public void removeDomain(String name) {
        }

        @Override
        public void removeCompany(Long companyId) {
        }

        @Override
        public void removeContact(Long contactId) {
        }

        @Override
        public void removeGroup(Long groupId) {
        }

        @Override
        public void removeRight(Long rightId) {
        }

        @Override
        public void removeResource(Resource resource) {
        }

        @Override
        public void removeResourceType(Long resouceTypeId) {
        }

        @Override
        public void removeRoleFromGroupAndResource(Group group, Role role, Resource resource) {
        }

        @Override
        public void removeRoleFromUserAndResource(User user, Role role, Resource resource) {
        }

        @Override
        public void removeTenant(Long tenantId, boolean removeUsersByDomain) {
        }

        @Override
        public void removeUser(Long userId) {
        }

        @Override
        public void removeUserFromGroup(User user, Group group) {
        }

        @Override
        public void removeUsersByDomainName(String name) {
        }

		/**
		 * Returns null and leaves both entity count maps exactly as the caller passed them,
		 * whatever dryRun says.
		 */
		@Override
		public String restoreFromXML(String domainName, String xml, User assumeDomainOwnerUser,
				Collection<Role> restorableRoleNames,
				Map<String, Integer> entityCountsBefore, Map<String, Integer> entityCountsAfter,
				boolean dryRun) {
			return null;
		}

		@Override
        public Domain saveOrUpdate(Domain domain) {
            return null;
        }

        @Override
        public Address saveOrUpdate(Address address) {
            return null;
        }

        @Override
        public Company saveOrUpdate(Company company) {
            return null;
        }

        @Override
        public Contact saveOrUpdate(Contact contact) {
            return null;
        }

        @Override
        public Country saveOrUpdate(Country country) {
            return null;
        }

        @Override
        public Group saveOrUpdate(Group group) {
            return null;
        }

        @Override
        public GroupRoleResource saveOrUpdate(GroupRoleResource groupRoleResource) {
            return null;
        }

        @Override
        public Resource saveOrUpdate(Resource resource) {
            return null;
        }

        @Override
        public ResourceType saveOrUpdate(ResourceType resourceType) {
            return null;
        }

        @Override
        public Right saveOrUpdate(Right right) {
            return null;
        }

        @Override
        public Role saveOrUpdate(Role role) {
            return null;
        }

        @Override
        public Tenant saveOrUpdate(Tenant tenant) {
            return null;
        }

        @Override
        public User saveOrUpdate(User user) {
            return null;
        }

        @Override
        public UserInGroup saveOrUpdate(UserInGroup userInGroup) {
            return null;
        }

        @Override
        public UserRoleResource saveOrUpdate(UserRoleResource userRoleResource) {
            return null;
        }

        @Override
        public void setGroupEditingEnabled(boolean enabled) {
        }

        @Override
        public void setUserEditingEnabled(boolean enabled) {
        }

        /**
         * Neither output collection is filled, so callers see no added or deleted resources.
         */
        @Override
        public List<Resource> syncResourcesOfType(String domainName, ResourceType resourceType, Collection<Resource> resources, Collection<Resource> outAddedResources,
                Collection<Resource> outDeletedResources) {
            return null;
        }

        @Override
        public String validateTenantName(String tenantName) {
            return null;
        }

        @Override
        public void removeAddress(Long id)
        {
            
        }

        /**
         * Always false, so any password comparison made through this stub fails.
         */
        @Override
        public boolean passwordMatches(String cryptPassword, String plainPassword)
        {
            return false;
        }

        @Override
        public Domain getDomainByName(String domainName)
        {
            return null;
        }

        @Override
        public Resource getDomainResource(String domainName)
        {
            return null;
        }

        @Override
        public Resource getDomainResource(Domain domain)
        {
            return null;
        }

        @Override
        public Domain findDomainByName(String domainName)
        {
            return null;
        }

        @Override
        public String migrate()
        {
            return null;
        }

    }

    /**
     * Registered as "mobileDeviceService"; listeners are not stored, so no device change is ever
     * reported, and every lookup returns null.
     */
    public static class MobileDeviceServiceMockImpl implements IMobileDeviceService {

        @Override
        public void addMobileDeviceChangeListener(String domainName, IMobileDeviceChangeProvider.IMobileDeviceChangeListener listener, MobileDevice.MobilePlatformType mobilePlatformType)
        {
        }

        @Override
        public void removeMobileDeviceChangeListener(IMobileDeviceChangeProvider.IMobileDeviceChangeListener listener)
        {
        }

        @Override
        public MobileDevice addOrUpdateMobileDevice(MobileDevice mobileDevice)
        {
            return null;
        }

        @Override
        public MobileDevice getMobileDevice(String uuid)
        {
            return null;
        }

        @Override
        public Collection<MobileDevice> findMobileDevices(MobileDevice example, Long updatedSinceEpochMillis)
        {
            return null;
        }

        @Override
        public Collection<MobileDevice> findMobileDevices(String domainName)
        {
            return null;
        }

        @Override
        public void removeMobileDevice(String uuid)
        {
        }

        @Override
        public MobileDevice registerMobileDevice(MobileDevice mobileDeviceTemplate, String registrationId)
        {
            return null;
        }

    }

    /**
     * In-memory history store registered as "historyPersistence". Every save appends an entry to a
     * list in insertion order, and the queries scan that list and filter by id and time of value.
     * The statistics, counting, renaming and single-value lookups throw
     * FeatureNotSupportedException.
     */
    public static class HistoryPersistenceMockImpl implements IHistoryPersistence
    {
    
        /**
         * Only the id, domain and value are kept; the data type and adapter name passed to the
         * constructor are dropped, so no query can filter on them.
         */
        private class HistorizedValueMock
        {
        
            Long dbId;
        
            String domainName;
        
            Value value;
        
            public HistorizedValueMock(Long dbId, String domainName, Value value, DataType dataType, String adapterName)
            {
                super();
                this.dbId = dbId;
                this.domainName = domainName;
                this.value = value;
            }
        }
    
        /**
         * A Vector, so each single add, remove or iterator creation is synchronized, but a scan
         * over it is not one atomic step.
         */
        private List<HistorizedValueMock> historizedValues = new Vector<>();
    
        /**
         * Starts at 1 and is post-incremented per save, so the first entry gets dbId 1 and the
         * next gets 2. Ids freed by deleteValue or purge are never reused.
         */
        private long dbIdNext = 1;
    
        /**
         * Raised by flush, but getFlushCount throws instead of returning it.
         */
        private long flushCount = 0;
    
        /**
         * Each value is passed on with its own data type. Nothing is ever updated in place: saving
         * the same value twice stores two entries with different dbIds.
         */
        @Override
        public void saveOrUpdateValues(String domainName, Collection<Value> values, String adapterName)
        {
            for (Value value : values)
            {
                saveOrUpdateValue(domainName, value, value.getDataType(), adapterName);
            }
        }
    
        @Override
        public void saveOrUpdateValue(String domainName, final Value value, DataType dataType, String adapterName)
        {
            historizedValues.add(new HistorizedValueMock(dbIdNext++, domainName, value, dataType, adapterName));
        }
    
        /**
         * The domain, data type hint, gap filling and anomaly flags are ignored. The scan runs
         * forward from the oldest inserted entry, and the result comes back newest time of value
         * first.
         */
        @Override
        public List<Value> getValueHistoryByIdAndTimeOfValueRange(String domainName, String valueId,
                DataType valueDataTypeHint, Long timeOfValueStartDateMillis, Long timeOfValueEndDateMillis,
                boolean includeBoundingPoints,
                Long insertNullValuesOnGapsExceedingMaxAgeMillis, Long maxValuesCount, boolean returnSkippedValuesAsAnomalies)
        {
            // history is scanned in insertion order here
            return getValueHistoryByIdAndTimeOfValueRangeSorted(valueId, timeOfValueStartDateMillis,
                    timeOfValueEndDateMillis, includeBoundingPoints, maxValuesCount, true);

        }

        // we scan history for matching values, desc or asc, unique, by time of value descending, and until maxCount has been reached
        private List<Value> getValueHistoryByIdAndTimeOfValueRangeSorted(String valueId, Long timeOfValueStartDateMillis, Long timeOfValueEndDateMillis,
                boolean includeBoundingPoints, Long maxValuesCount, boolean sortByTimeOfValueAsc)
        {
            // The comparator orders by time of value only, newest first, so any two values with
            // equal time of value count as one and only the first one scanned is kept. With no id
            // filter this holds across different ids too. Entries inserted with times 10, 30, 20
            // come back as [30, 20, 10] whatever the scan direction.
            Set<Value> values = new TreeSet<>(new Comparator<Value>(){

                @Override
                public int compare(Value o1, Value o2) {
                    // descending on time of value... 
                    return o2.getTimeOfValue().compareTo(o1.getTimeOfValue());
                }});

            ListIterator<HistorizedValueMock> it;
            
            // a list iterator allows scanning in either direction
            HistorizedValueMock valueMock;
            // Checked before the loop and refreshed after each step, so the same loop works
            // forward with hasNext and backward with hasPrevious, and an empty list skips it.
            boolean hasNext;
            
            // Forward starts at index 0; backward starts past the last element so previous()
            // yields the most recently inserted entry first.
            if (sortByTimeOfValueAsc)
            {
                it = historizedValues.listIterator(0);
                hasNext = it.hasNext();
            }
            else
            {
                it = historizedValues.listIterator(historizedValues.size());
                hasNext = it.hasPrevious();
            }
            
            while (hasNext)
            {
                if (sortByTimeOfValueAsc)
                {
                    valueMock = it.next();
                    hasNext = it.hasNext();
                }
                else
                {
                    valueMock = it.previous();
                    hasNext = it.hasPrevious();
                }

                // A null id matches every value and a null bound leaves that side open. With
                // includeBoundingPoints the bounds are inclusive, otherwise exclusive: for start
                // 100 and end 200, times 100 and 200 pass only when inclusive, and 150 passes
                // either way.
                if ((valueId == null || valueMock.value.getId().equals(valueId))
                    && (timeOfValueStartDateMillis == null
                        || (includeBoundingPoints && valueMock.value.getTimeOfValue() >= timeOfValueStartDateMillis)
                        || (!includeBoundingPoints && valueMock.value.getTimeOfValue() > timeOfValueStartDateMillis))
                    && (timeOfValueEndDateMillis == null
                        || (includeBoundingPoints && valueMock.value.getTimeOfValue() <= timeOfValueEndDateMillis)
                        || (!includeBoundingPoints && valueMock.value.getTimeOfValue() < timeOfValueEndDateMillis)))
                {
                    // An entry whose time of value is already in the set is not added, and the set
                    // size does not grow.
                    values.add(valueMock.value);
                    
                    // The limit counts distinct times, so the scan direction decides which entries
                    // survive. For inserted times 10, 20, 30 and a limit of 2, a forward scan
                    // keeps 10 and 20, and a backward scan keeps 30 and 20.
                    if (maxValuesCount != null && values.size() == maxValuesCount.intValue())
                    {
                        break;
                    }
                }
            }

            // Copied into a Vector in the set's order, newest time of value first.
            return new Vector<>(values);
        }
    
        /**
         * Full history of one id, with no bounds and no limit, newest time of value first.
         */
        @Override
        public List<Value> getValueHistory(String domainName, String valueId, boolean returnSkippedValuesAsAnomalies)
        {
            return getValueHistoryByIdAndTimeOfValueRange(domainName, valueId, null, null, null, false, null, null, false);
        }
    
        /**
         * "Last" means last inserted, found by a backward scan, then re-sorted ascending. Inserted
         * times 10, 20, 30 with count 2 give [20, 30]. Inserted out of order as 30, 10, 20, the
         * same call gives [10, 20].
         */
        @Override
        public List<Value> getLastHistorizedValuesById(String domainName, String valueId, int count,
                DataType valueDataTypeHint, boolean returnSkippedValuesAsAnomalies)
        {
            //Obviously, treat "last" differently than simply "history of ID"
            List<Value> values = getValueHistoryByIdAndTimeOfValueRangeSorted(valueId, null, null, false,
                    (long) count, false);
            
            //but then still return a non-desc collection
            Collections.sort(values, new Comparator<Value>()
            {
            
                @Override
                public int compare(Value o1, Value o2)
                {
                    // Ascending by time of value, the reverse of the order the scan helper
                    // returns.
                    return o1.getTimeOfValue().compareTo(o2.getTimeOfValue());
                }
            });
            
            return values;
        }
    
        @Override
        public void flush()
        {
            // Only counts; entries are stored as soon as they are saved, so there is nothing to
            // write out.
            ++flushCount;
        }
    
        @Override
        public long getFlushCount()
        {
            throw new FeatureNotSupportedException();
        }
    
        /**
         * Removes every entry whose dbId matches, through the iterator so the list can shrink
         * during the scan. A null argument matches nothing, because stored dbIds are never null.
         */
        @Override
        public void deleteValue(Long dbId)
        {
            Iterator<HistorizedValueMock> it = historizedValues.iterator();
            while (it.hasNext())
            {
                HistorizedValueMock historizedValueMock = it.next();
                if (historizedValueMock.dbId.equals(dbId))
                {
                    it.remove();
                }
            }
        }
            
        @Override
        public List<ValueHistoryStat> getValueHistoryStats(String domainName, boolean forceRefresh)
        {
            throw new FeatureNotSupportedException();
        }

        @Override
        public ValueHistoryStat getValueHistoryStat(String domainName, String valueId) {
            throw new FeatureNotSupportedException();
        }

        /**
         * Both the id and the domain must match exactly, and the time bounds are inclusive with
         * null meaning open; the data type hint is ignored. For times 5, 10 and 15 of one id,
         * bounds 10 and null delete two entries and return 2.
         */
        @Override
        public int deleteValueHistory(String domainName, String valueId, DataType valueDataTypeHint, Long timeOfValueStartMillis,
                Long timeOfValueEndMillis) {
            int deleted = 0;
            Iterator<HistorizedValueMock> it = historizedValues.iterator();
            while (it.hasNext())
            {
                HistorizedValueMock historizedValueMock = it.next();
                if (historizedValueMock.value.getId().equals(valueId)
                    && historizedValueMock.domainName.equals(domainName)
                    && (timeOfValueStartMillis == null || historizedValueMock.value.getTimeOfValue() >= timeOfValueStartMillis)
                    && (timeOfValueEndMillis == null || historizedValueMock.value.getTimeOfValue() <= timeOfValueEndMillis)) 
                {
                    it.remove();
                    ++deleted;
                }
            }
            return deleted;
        }

        @Override
        public Collection<String> getDistinctIds(String domainName, Class<? extends AbstractHistorizedValue> historizedValueClass, String idLikePattern) {
            throw new FeatureNotSupportedException();
        }

        @Override
        public int getHistorizedValuesCountByIdAndTimeOfValueRange(String domainName, DataType dataTypeHint,
                Long timeOfValueStartMillis,
                Long timeOfValueEndMillis, String idLikePattern) {
            throw new FeatureNotSupportedException();
        }

        /**
         * Drops every entry regardless of domain and returns how many there were; dbIdNext is not
         * reset.
         */
        @Override
        public int purge() {
            int purged = historizedValues.size();
            historizedValues.clear();
            return purged;
        }

        @Override
        public <T extends AbstractHistorizedValue> Value getHistorizedValueByTimeOfValue(String domainName, String nodeId,
                Long timeOfValue, Class<T> historizedValueClass, boolean getMembers) {
            throw new FeatureNotSupportedException();
        }

        @Override
        public List<Value> getValueHistory(String domainName, boolean returnSkippedValuesAsAnomalies) {
            // A null id matches every entry, so the whole store is returned newest first, with
            // equal times across ids merged into one value.
            return getValueHistoryByIdAndTimeOfValueRange(domainName, null, null, null, null, false, null, null, false);
        }

        @Override
        public int renameValueHistory(String domainName, String nodeId, String renameToNodeId, DataType dataType) {
            throw new FeatureNotSupportedException();
        }
    
    }

    /**
     * Registered as "scriptingService"; the script source is ignored.
     */
    public static class ScriptingServiceMockImpl implements IScriptingService
    {

        /**
         * The inputs "a" and "b" must be present as Long values; otherwise the cast or unboxing
         * throws instead of returning false. With a=2 and b=3 every output argument becomes 5 and
         * the call returns true.
         */
        @Override
        public boolean execute(String source, Arguments inArgs, Arguments outArgs)
        {
            // every output argument receives the sum of the inputs "a" and "b"
            for (Map.Entry<String, Object> entry : outArgs.entrySet())
            {
                entry.setValue((Long) inArgs.get("a") + (Long) inArgs.get("b"));
            }
            return true;
        }

    }
    
    /**
     * Replaces the real timer service with a java.util.Timer that calls tick once a second,
     * starting one second after construction. Until the first tick, getUtcTime and getLocalTime
     * return null.
     */
    public static class TimerServiceMockImpl implements ITimerService
    {
    
        /**
         * Notifies in registration order, and adding the same listener twice has no effect. It is
         * guarded by synchronizing on the set itself, both here and in tick.
         */
        private Set<ITimerListener> timerTasks = new LinkedHashSet<> ();
        
        private Value utcTime;
    
        private Value localTime;
    
        private long utcMillis;
    
        /**
         * Runs on its own background thread until dispose cancels it.
         */
        private Timer timer = new Timer();
        
        /**
         * Replaced by a new two-element list on every tick instead of being changed in place, so a
         * listener holding an older list sees no later ticks.
         */
        private Vector<Value> times;
        
        public TimerServiceMockImpl() {
            // The first tick comes after 1000 ms and then every 1000 ms, so a test that needs
            // timer ticks must wait at least that long.
            timer.schedule(new TimerTask(){

                @Override
                public void run() {
                    tick();
                }}, 1000, 1000);
        }
    
        @Override
        public void addTimerListener(String domainName, ITimerListener timerListener)
        {
            synchronized (timerTasks)
            {
                timerTasks.add(timerListener);
            }
        }
    
        @Override
        public void removeTimerListener(ITimerListener timerListener)
        {
            synchronized (timerTasks)
            {
                timerTasks.remove(timerListener);
            }
        }
    
        /**
         * Public, so a test can also tick by hand, alongside the timer thread. The listeners are
         * copied under the lock so that a listener can add or remove listeners during its callback
         * without breaking the loop. Each call is wrapped in try/catch, so one failing listener is
         * logged and the rest are still notified.
         */
        public void tick()
        {
            Collection<ITimerListener> timerTasksCopy;
            
            synchronized (timerTasks)
            {
                updateValues();
                timerTasksCopy = new Vector<> (timerTasks);
            }
            
            for (ITimerListener timerListener : timerTasksCopy)
            {
                try {
                    timerListener.timerTick(utcMillis, times);
                } catch (Throwable e) {
                    logger.error("error invoking timer task: "+e.getMessage(), e);
                }
            }
        }
        
        /**
         * The local time is the UTC millis plus the default time zone's offset at that instant, so
         * daylight saving is applied. With an offset of 3,600,000 ms and UTC millis 1,000,000, the
         * local value is 4,600,000.
         */
        private void updateValues() {
            utcMillis = System.currentTimeMillis();
            
            utcTime = new Value("soo:system.time.utc", Long.valueOf(utcMillis), Long.valueOf(utcMillis));
            localTime = new Value("soo:system.time.localtime", Long.valueOf(utcMillis + TimeZone.getDefault().getOffset(utcMillis)), Long.valueOf(utcMillis));
            
            times = new Vector<> (Arrays.asList(new Value[] { utcTime, localTime }));
        }
        
        @Override
        public Value getUtcTime() {
            return utcTime;
        }
    
        @Override
        public Value getLocalTime() {
            return localTime;
        }
    
        /**
         * Stops future ticks; registered listeners stay in the set but are no longer called.
         */
        @Override
        public void dispose()
        {
            timer.cancel();
        };
        
    }

    @BeforeClass
    public static void beforeClass() {
        // Runs before any setUp of the class, so the timer mock exists when the application
        // context is filled.
        timerServiceMockImpl = new TimerServiceMockImpl();
    }
    
    @AfterClass
    public static void afterClass() {
        timerServiceMockImpl.dispose();
    }

	/**
	 * The {@link Logger} shared by the tests and the mocks.
	 */
	final static Logger logger = LoggerFactory.getLogger(DataSourceAdapterTest.class);

	/**
	 * Initializes an adapter to be tested.
	 */
	@SuppressWarnings("unchecked")
    @Before
    public void setUp() throws Exception {
        // LangSupport reads the first generic type argument of the concrete subclass, for example
        // T of a subclass declared as DataSourceAdapterTest<SomeAdapter>.
        adapterClass = (Class<T>) LangSupport.getGenericClassArgument(getClass(), 0);
        
        // The adapter is static, so only the first test of a class builds and starts it; later
        // tests reuse the same running instance and any state the earlier tests left in it.
        if (adapter == null) {
            // The type is derived from the adapter class and handed to the subclass, which builds
            // the spec that the adapter is created from.
            AdapterType adapterType = DataSourceAdapterSupport.deriveAdapterType(adapterClass);
            
            adapterSpec = getAdapterSpec(adapterType);
            // Every service the adapter may need is registered here as a singleton under a fixed
            // bean name. All are the mocks above except the geo service, which is a real
            // GeoService instance.
            StaticApplicationContext applicationContext = new StaticApplicationContext();
            ConfigurableListableBeanFactory beanFactory = applicationContext.getBeanFactory();
            beanFactory.registerSingleton("historyPersistence", new HistoryPersistenceMockImpl());
            beanFactory.registerSingleton("aaaService", new AAAServiceMockImpl());
            beanFactory.registerSingleton("mobileDeviceService", new MobileDeviceServiceMockImpl());
            beanFactory.registerSingleton("geoService", new GeoService());
            beanFactory.registerSingleton("scriptingService", new ScriptingServiceMockImpl());
            // The same timer mock is shared by every adapter built in this test class.
            beanFactory.registerSingleton("timerService", timerServiceMockImpl);
            
            Proxy proxy = null;
            // This test acts as the URL resolver, and getResolvedAdapterUrl returns every URL
            // unchanged. Strings pass through the encryptor unchanged, and the publisher comes
            // from getServerNodePublisher, which is null unless a subclass overrides it.
            adapter = DataSourceAdapterSupport.createAdapter("ROOT", adapterSpec, this, null, proxy, null, getServerNodePublisher(), IStringEncryptor.PASS_THROUGH, null, applicationContext, true, true);
            // Started once here; no test starts it again.
            adapter.start();
        }
        
        // Unchecked cast: the shared adapter is assumed to be of the subclass's type T.
        specificAdapter = (T) adapter;
        
    }

	/**
	 * Intentionally empty: the adapter must outlive each test, because it is disposed only after
	 * the class.
	 */
	@SuppressWarnings("javadoc")
    @After
	public void tearDown() throws Exception {
	}
	
    @AfterClass
    public static void tearDownAfterClass() throws Exception
    {
        // The static field is cleared after disposal so that the next test class in the same JVM
        // builds its own adapter instead of reusing a disposed one of another type.
        if (adapter != null)
        {
            adapter.disposeAdapter();
            adapter = null;
        }
    }
    
    /*
     * providing the adapter class
     */
	@Test
	public void testDeriveAdapterType() {
	    try {
	        logger.info("BEGIN testDeriveAdapterType()");

            // Uses the same derivation as setUp, so a failure here also explains a failing setUp.
            AdapterType adapterType = DataSourceAdapterSupport.deriveAdapterType(adapterClass);
            
            assertNotNull(adapterType);
            assertNotNull(adapterType.getName());
            assertNotNull(adapterType.getClassName());
        } finally {
            logger.info("END testDeriveAdapterType()");
        }
	}

	/*
	 * newly created adapter provides an adapter execution context
	 */
	@Test
	public void testGetDataSourceAdapterContext() {
		try {
			logger.info("BEGIN testGetDataSourceAdapterContext()");
			
			assertNotNull(adapter.getDataSourceAdapterContext());
		} finally {
			logger.info("END testGetDataSourceAdapterContext()");
		}
	}

	/*
	 * the adapter context provides any configuration folder
	 */
	@Test
	public void testGetConfigDirectory() {
		try {
			logger.info("BEGIN testGetConfigDirectory()");
			
			IDataSourceAdapterContext dataSourceAdapterContext = adapter.getDataSourceAdapterContext();
			assertNotNull(dataSourceAdapterContext);
			// The cast requires the context to be a DataSourceAdapterContext. Because the adapter
			// is shared, the config directory stays set to the user's home for the tests that run
			// later.
			File expectedConfigDirectory = new File(System.getProperty("user.home"));
			((DataSourceAdapterContext) dataSourceAdapterContext).setConfigDirectory(expectedConfigDirectory);
			File configDirectory = dataSourceAdapterContext.getConfigDirectory();
			assertEquals(expectedConfigDirectory, configDirectory);
		} finally {
			logger.info("END testGetConfigDirectory()");
		}
	}

	/*
	 * newly created adapter provides the adapter specification it was created with
	 */
	@Test
	public void testGetAdapterSpec() {
		try {
			logger.info("BEGIN testGetAdapterSpec()");
			
			// The spec the adapter reports must equal the one it was created from in setUp.
			assertEquals(adapterSpec, adapter.getAdapterSpec());
		} finally {
			logger.info("END testGetAdapterSpec()");
		}
	}

    /*
     * newly created adapter provides value definitions
     */
    @Test
    public void testGetAvailableData() throws Exception {
        try {
            logger.info("BEGIN testGetAvailableData()");
            
            Collection<ValueDefinition2> definitions = doGetAvailableData();
            assertNotNull("expected non-null response", definitions);
            assertTrue("expected at least one definition", definitions.size() > 0);
         } finally {
            logger.info("END testGetAvailableData()");
        }
    }

	/**
	 * Hook used by every test that needs definitions; a subclass may override it, for example to
	 * wait until the adapter has discovered its data.
	 */
	protected Collection<ValueDefinition2> doGetAvailableData() throws Exception {
	    return adapter.getAvailableData();
    }

    /*
     * test all requests subscribed to an adapter are passed to Subscriber.valuesChanged()
     */
    @Test
    public void testAddSubscriber() throws Exception {
        try {
            logger.info("BEGIN testAddSubscriber()");

            // prerequisite
            Collection<ValueDefinition2> availableData = doGetAvailableData();
            // Takes up to 100 ids, keeping only definitions with a specified value type and data
            // type.
            Collection<String> nativeIds = helperCollectIdsWithValues(availableData, MAX_NUMBER_SUBSCRIBED);

            // addSubscriber()
            TestSubscriber subscriber = new TestSubscriber();
            // The checks below read the subscriber right after this call returns, so the adapter
            // must deliver the initial values before addSubscriber returns.
            adapter.addSubscriber(subscriber, nativeIds);

            // all requested values must then have been provided along with valuesChanged()
            Collection<Value> values = subscriber.getValues();
            assertNotNull(values);

            int numExpected = nativeIds.size();

            // check for missing ones
            Collection<String> idsReceived = ValueSupport.collectIds(values);
            // CollectionUtils.subtract removes each element of the second collection from a copy
            // of the first, so an empty result means that every requested id arrived.
            Collection<?> missingIds = CollectionUtils.subtract(nativeIds, idsReceived);
            if (missingIds.size() > 0) {
                fail("missing the following ids: " + ValueSupport.asCommaSeperatedString(missingIds));
            }

            // check for unwanted ones
            Collection<?> unwantedIds = CollectionUtils.subtract(idsReceived, nativeIds);
            if (unwantedIds.size() > 0) {
                fail("received unwantend ids: " + ValueSupport.asCommaSeperatedString(unwantedIds));
            }
            
            // what about getValues?
            numExpected = Math.max(1, numExpected - 5);
            nativeIds = helperCollectIdsWithValues(availableData, numExpected);
            // Holds because the helper walks the same definitions in the same order and stops at
            // the new maximum.
            assertEquals(numExpected, nativeIds.size());

            // getValues must return exactly one value per requested id, since the size check
            // follows.
            values = adapter.getValues(nativeIds);
            assertNotNull(values);
            assertEquals(
                    "expected number of values to be the number request per getValues()",
                    numExpected,
                    values.size());
            
            StringBuffer valueDump = new StringBuffer("VALUES:");
            for (Value value : values) {
                valueDump.append("\n").append(value.getId()).append("=").append(value.getValue());
            }
            logger.info(valueDump.toString());

            subscriber.summary();
            
            // removeSubscriber()
            adapter.removeSubscriber(subscriber);
        } finally {
            logger.info("END testAddSubscriber()");
        }
    }

    /*
     * a value change provoked on the adapter reaches the subscriber via valuesChanged()
     */
    @Test
    public void testValueChange() throws Exception {
        try {
            logger.info("BEGIN testValueChange()");
            
            Collection<String> nativeIds;
            // Polled adapters need explicit ids and a poll to report changes; other adapters are
            // subscribed with null ids.
            if (adapter.isPollingNeeded()) {
                // poll based => get some IDs
                Collection<ValueDefinition2> definitions = doGetAvailableData();
                nativeIds = DataSourceAdapterTest.helperCollectIdsWithValues(definitions, MAX_NUMBER_SUBSCRIBED);
                logger.info("subscribing to: " + nativeIds.toString() + " (polled adapter)");
            } else {
                // none-poll based => just subscribe to nothing
                nativeIds = null;
                logger.info("subscribing to: <null> (non-polled adapter)");
            }
            
            // make sure the subscriber gets at least one valuesChanged() with initial values
            TestSubscriber subscriber = new TestSubscriber();
            adapter.addSubscriber(subscriber, nativeIds);
            // Baseline from the subscribe call itself, which must already have delivered at least
            // once.
            int valuesChangedInvokedOnSubscribe = subscriber.getValuesChangedInvoked();
            assertTrue(valuesChangedInvokedOnSubscribe > 0);
            
            // provoke a value change
            provokeValueChange((T) adapter);
            
            // Exactly two calls are expected in total, one from subscribing and one from this
            // poll, so a polled adapter must notify exactly once when subscribing.
            if (adapter.isPollingNeeded()) {
                // make sure another valuesChanged() has occurred
                adapter.poll();

                // one more result
                assertEquals(
                        "expected exactly two calls to ISubscriber.valuesChanged()",
                        2,
                        subscriber.getValuesChangedInvoked());
            } else {
                // Push-based adapters may notify any number of times; only the increase over the
                // baseline is checked.
                assertTrue(
                        "expected at least one call to ISubscriber.valuesChanged()",
                        subscriber.getValuesChangedInvoked() > valuesChangedInvokedOnSubscribe);
            }
            assertTrue(
                    "expected at least one effective value change",
                    subscriber.getTrueValueChangeCount() > 0);
            subscriber.summary();
            
            adapter.removeSubscriber(subscriber);
            
        } catch (FeatureNotSupportedException e) {
            // A subclass that cannot provoke the event throws this exception, and the test then
            // passes with a warning.
            logger.warn("testValueChange: feature not supported: " + LangSupport.getMessageOrClassName(e));
            // success
        } finally {
            logger.info("END testValueChange()");
        }
    }

    /*
     * valuesDefinitionAdded() is called when data source adapter detects a new value definition
     */
    @Test
    public void testValueDefinitionAdded() throws Exception {
        try {
            logger.info("BEGIN testValueDefinitionAdded()");
            
            // subscribe with the minimum set of ids
            TestSubscriber subscriber = new TestSubscriber();
            // Subscribes with only the ids the subclass requires, since the test checks definition
            // events rather than values.
            adapter.addSubscriber(subscriber, getMinimumSubscriptionIds());
            
            // provoke a value definition added
            provokeValueDefinitionAdded((T) adapter);
            
            // make sure value definitions added has been invoked at least once
            assertTrue(
                    "expected at least one effective value definition added",
                    subscriber.getValueDefinitionsAdded() > 0);
            subscriber.summary();
            
            adapter.removeSubscriber(subscriber);
            
        } catch (FeatureNotSupportedException e) {
            logger.warn("testValueDefinitionAdded: feature not supported: " + LangSupport.getMessageOrClassName(e));
            // success
        } finally {
            logger.info("END testValueDefinitionAdded()");
        }
    }

    /**
     * Default is no ids; a subclass overrides it when its adapter reports definition changes only
     * to subscribers of certain ids.
     */
    protected Collection<String> getMinimumSubscriptionIds() {
        return Collections.emptyList();
    }

    /*
     * valuesDefinitionRemoved() is called when one or more ValueDefinition objects can no longer find equivalents in the 
     * data source adapter representation
     */
    @Test
    public void testValueDefinitionRemoved() throws Exception {
        try {
            logger.info("BEGIN testValueDefinitionRemoved()");
            
            TestSubscriber subscriber = new TestSubscriber();
            // The subscriber must exist before the removal is provoked, or the callback would be
            // missed.
            adapter.addSubscriber(subscriber, getMinimumSubscriptionIds());
            
            // provoke a value definition removed
            provokeValueDefinitionRemoved((T) adapter);
            
            // make sure value definitions removed has been invoked at least once
            assertTrue(
                    "expected at least one effective value definition removed",
                    subscriber.getValueDefinitionsRemoved() > 0);
            subscriber.summary();
            
            adapter.removeSubscriber(subscriber);
        } catch (FeatureNotSupportedException e) {
            // success
            logger.warn("testValueDefinitionRemoved: feature not supported: " + LangSupport.getMessageOrClassName(e));
        } finally {
            logger.info("END testValueDefinitionRemoved()");
        }
    }

    /**
     * Collects upto maxCount IDs of defined values from the definitions collection.
     * <br />
     * Values with unspecified data types and/or value types are excluded.
     */
    public static Collection<String> helperCollectIdsWithValues(Collection<ValueDefinition2> definitions, int maxCount)
    {
        // Ids are collected in the iteration order of the definitions. The size check runs before
        // each candidate, so a maxCount of 0 returns an empty list. For definitions A (specified),
        // B (unspecified value type) and C (specified) with maxCount 1, the result is [A].
        Collection<String> nativeIds = new Vector<String>();
        for (ValueDefinition2 valueDefinition : definitions)
        {
            if (nativeIds.size() == maxCount) {
                break;
            }
            
            if (valueDefinition.getValueType() != ValueType.UNSPECIFIED
                && valueDefinition.getDataType() != DataType.UNSPECIFIED)
            {
                nativeIds.add(valueDefinition.getId());
            }
        }
        return nativeIds;
    }

	/**
	 * Called once per shared adapter, during the first setUp of a test class, with the type
	 * derived from the adapter class.
	 */
	protected abstract AdapterSpec2 getAdapterSpec(AdapterType adapterType);
	
	/**
	 * Default null publisher; a subclass overrides it when its adapter needs one.
	 */
	protected PublisherBase getServerNodePublisher() {
		return null;
	}

    /**
     * Must produce the change before returning, or throw FeatureNotSupportedException to have the
     * test pass. For polled adapters, the test's following poll has to see the change.
     */
    protected abstract void provokeValueChange(T adapter) throws Exception;

    /**
     * Must make the adapter report a new value definition to its subscribers before returning, or
     * throw FeatureNotSupportedException.
     */
    protected abstract void provokeValueDefinitionAdded(T adapter) throws Exception;

    protected abstract void provokeValueDefinitionChanged(T adapter) throws Exception;

    /**
     * Must make the adapter report a removed definition to its subscribers before returning, or
     * throw FeatureNotSupportedException.
     */
    protected abstract void provokeValueDefinitionRemoved(T adapter) throws Exception;

	/**
	 * Identity resolution: the adapter receives exactly the URL it asked to resolve.
	 */
	@Override
	public String getResolvedAdapterUrl(AdapterSpec2 adapterSpec, String adapterUrl) {
		return adapterUrl;
	}

	/**
	 * Same unchecked cast as in setUp, reading the static adapter directly, so it also works
	 * before specificAdapter is set.
	 */
	protected T getSpecificAdapter() {
		return (T) adapter;
	}

}
