// Stand-in for the maker's AAA library (de.lorsatro.aaa), which can't be had; only what this product uses.
package de.lorsatro.aaa.common;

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

import java.io.OutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Authentication, authorisation and accounting service (users, groups, roles, rights, resources,
 * domains, tenants, contacts).
 */
public interface IAAAService {

    User findUser(String domainName, String uuid);

    Tenant activateTenant(String activationId, String activationUrl);

    Tenant createTenant(Tenant tenant, String fromAddress, String subject, String bodyText, Map<String, String> placeHolders);

    void emptyGroup(Group group);

    void exportToXML(String domainName, OutputStream out);

    List<Address> findAddresses(String criteria);

    List<Contact> findContacts(String criteria);

    List<Company> findCompanies(String criteria);

    Company findCompanyByName(String domainName, String name, Company example, boolean createIfNotExists);

    Contact findContactByEmail(String domainName, String email, Contact example, boolean createIfNotExists);

    List<Country> findCountries(String idLabelCriteria);

    Country findCountryByCountryName(String domainName, String countryName, Country example, boolean createIfNotExists);

    Country findDefaultCountryByCountryName(String countryName);

    Group findGroupByName(String domainName, String logicalName, Group example, boolean createIfNotExists);

    List<GroupRoleResource> findGroupRolesOfGroupAndResource(Group group, Resource resource);

    List<GroupRoleResource> findGroupRolesOfResource(Resource resource);

    List<GroupRoleResource> findGroupRolesOfResource(String domainName, ResourceType resourceType, String resourceForeignKey);

    List<Group> findGroups(String criteria);

    List<Resource> findResources(String namePrefix);

    List<Group> findGroupsByUser(User user);

    Resource findResourceByTypeAndForeignKey(String domainName, ResourceType type, String foreignKey, String displayName, boolean createIfNotExists);

    List<Resource> findResourcesByType(String domainName, ResourceType resourceType);

    ResourceType findResourceTypeByName(String name, boolean createIfNotExists);

    Right findRightByName(String name, boolean createIfNotExists);

    List<Domain> getAllDomains();

    List<Right> getAllRights();

    Role findRoleByName(String domainName, String name, boolean createIfNotExists);

    List<Role> findRoles(String matchNamePart);

    Tenant findTenantByActivationId(String activationId);

    Tenant findTenantByName(String domainName, String name);

    List<Domain> findDomainsByParentDomain(String domainName, boolean recursive);

    List<Tenant> findTenants(String namePart);

    User findUserByDomainNameAndLogonName(String domainName, String logonName);

    User findUserByDomainNameAndLogonName(User example, boolean createIfNotExists);

    User findUserByEmail(String email);

    List<UserInGroup> findUserInGroupByIds(long userId, long groupId);

    List<UserInGroup> findUserInGroups(String namePrefix);

    List<User> findUsers(User example, Long maxAge);

    List<User> findUsers(String matchNamePart);

    List<User> findUsersByGroup(Group group);

    @Deprecated
    List<Group> getAllGroups();

    List<ResourceType> getAllResourceTypes();

    @Deprecated
    List<Role> getAllRoles();

    @Deprecated
    List<UserInGroup> getAllUserInGroups();

    @Deprecated
    List<User> getAllUsers();

    User getAuthenticatedUser();

    List<String> getAuthenticatedAuthorities();

    Collection<Country> getDefaultCountries();

    List<String> getDomainNames();

    Set<Right> getEffectiveRights(User user, List<Right> rights, Resource container);

    Group getGroupById(long groupId);

    Resource getResourceById(long resourceId);

    Role getRoleById(long roleId);

    User getUserById(long userId);

    List<UserRoleResource> findUserRolesOfResource(Resource resource);

    List<UserRoleResource> findUserRolesOfResource(String domainName, ResourceType resourceType, String resourceForeignKey);

    List<UserRoleResource> findUserRolesOfUserAndResource(User user, Resource resource);

    boolean isAuthorizedFor(User user, Resource domainResource, Right right);

    boolean isAuthorizedForAny(User user, Resource domainResource, Collection<Right> requiredRights);

    boolean isGroupEditingEnabled();

    boolean isUserEditingEnabled();

    boolean isAuthorizedForGroupEditing();

    boolean isAuthorizedForUserEditing();

    void removeDomain(Long domainId);

    void removeDomain(String name);

    void removeCompany(Long companyId);

    void removeContact(Long contactId);

    void removeGroup(Long groupId);

    void removeRight(Long rightId);

    void removeResource(Resource resource);

    void removeResourceType(Long resouceTypeId);

    void removeRoleFromGroupAndResource(Group group, Role role, Resource resource);

    void removeRoleFromUserAndResource(User user, Role role, Resource resource);

    void removeTenant(Long tenantId, boolean removeUsersByDomain);

    void removeUser(Long userId);

    void removeUserFromGroup(User user, Group group);

    void removeUsersByDomainName(String name);

    String restoreFromXML(String domainName, String xml, User assumeDomainOwnerUser, Collection<Role> restorableRoleNames, Map<String, Integer> entityCountsBefore, Map<String, Integer> entityCountsAfter, boolean dryRun);

    Domain saveOrUpdate(Domain domain);

    Address saveOrUpdate(Address address);

    Company saveOrUpdate(Company company);

    Contact saveOrUpdate(Contact contact);

    Country saveOrUpdate(Country country);

    Group saveOrUpdate(Group group);

    GroupRoleResource saveOrUpdate(GroupRoleResource groupRoleResource);

    Resource saveOrUpdate(Resource resource);

    ResourceType saveOrUpdate(ResourceType resourceType);

    Right saveOrUpdate(Right right);

    Role saveOrUpdate(Role role);

    Tenant saveOrUpdate(Tenant tenant);

    User saveOrUpdate(User user);

    UserInGroup saveOrUpdate(UserInGroup userInGroup);

    UserRoleResource saveOrUpdate(UserRoleResource userRoleResource);

    void setGroupEditingEnabled(boolean enabled);

    void setUserEditingEnabled(boolean enabled);

    List<Resource> syncResourcesOfType(String domainName, ResourceType resourceType, Collection<Resource> resources, Collection<Resource> outAddedResources, Collection<Resource> outDeletedResources);

    String validateTenantName(String tenantName);

    void removeAddress(Long id);

    boolean passwordMatches(String cryptPassword, String plainPassword);

    Domain getDomainByName(String domainName);

    Resource getDomainResource(String domainName);

    Resource getDomainResource(Domain domain);

    Domain findDomainByName(String domainName);

    String migrate();
}
