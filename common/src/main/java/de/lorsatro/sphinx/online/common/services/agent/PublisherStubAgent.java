/*
 * Implements IPublisher while carrying only an identifier. The constructor stores the id and getId
 * returns it; every other method does nothing, returns false or returns null. Callers therefore
 * get no subscriptions, configuration, start or stop, value definitions, commands, projects or
 * resources from it, and must handle null arrays, maps and states.
 */
package de.lorsatro.sphinx.online.common.services.agent;

import de.lorsatro.sphinx.online.common.IPublisher;
import de.lorsatro.sphinx.online.common.ISubscriber;
import de.lorsatro.sphinx.online.common.ISubscriberDelegate;
import de.lorsatro.sphinx.online.common.vo.Command;
import de.lorsatro.sphinx.online.common.vo.CommandExecution;
import de.lorsatro.sphinx.online.common.vo.Context;
import de.lorsatro.sphinx.online.common.vo.Project;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;

import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class PublisherStubAgent implements IPublisher {

    /**
     * Set once by the constructor and never changed afterwards; it is null if the constructor is
     * given null.
     */
    private String id;

    /**
     * Ignores the subscriber and its ids, so no values are ever delivered; removeSubscriber and
     * changeSubscriber likewise keep no registry.
     */
    @Override
    public void addSubscriber(ISubscriber subscriber, Collection<String> valueIds) {
        // NOP
    }

    @Override
    public void removeSubscriber(ISubscriber subscriber) {
        // NOP
    }

    @Override
    public void changeSubscriber(ISubscriber subscriber, Collection<String> idsAdded, Collection<String> idsRemoved) {
    }

    /**
     * Reports failure whatever the file, and throws nothing even when throwOnError is true; the
     * URL and Properties variants behave the same way.
     */
    @Override
    public boolean configureFromResource(String configurationFile, boolean throwOnError) {
        return false;
    }

    @Override
    public boolean configureFromURL(URL codeBase, String configurationFile, boolean throwOnError) {
        return false;
    }

    @Override
    public boolean configureFromProperties(Properties properties) {
        return false;
    }

    /**
     * Returns false, and isStarting and isStopping also return false, so no start, stop or
     * transition is ever reported.
     */
    @Override
    public boolean start() {
        return false;
    }

    @Override
    public boolean stop() {
        return false;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isAutoStart() {
        return false;
    }

    /**
     * Returns null rather than an empty array for any ids, so callers that iterate the result need
     * a null check first.
     */
    @Override
    public ValueDefinition2[] getValueDefinitions(Collection<String> ids) {
        return null;
    }

    public PublisherStubAgent(String id) {
        this.id = id;
    }

    @Override
    public String[] searchAvailableValueIds(String valueIdRegExpr) {
        return null;
    }

    @Override
    public void disposePublisher() {
    }

    @Override
    public InputStream getRepositoryRessourceAsInputStream(String relativePath) {
        return null;
    }

    @Override
    public byte[] getRepositoryRessourceAsBytes(String relativePath) {
        return null;
    }

    @Override
    public byte[] getImageContentAsBytes(Long imageId) {
        return null;
    }

    @Override
    public Project[] getProjects() {
        return null;
    }

    /**
     * Runs nothing and returns null for every command execution, as getAvailableCommands does for
     * every query.
     */
    @Override
    public Object executeCommand(CommandExecution commandExecution) {
        return null;
    }

    @Override
    public Map<String, Collection<Command>> getAvailableCommands(Set<String> nodeIds, Command.CommandType[] types, Context context) {
        return null;
    }

    @Override
    public boolean isStarting() {
        return false;
    }

    @Override
    public boolean isStopping() {
        return false;
    }

    /**
     * Returns null rather than a PublisherState constant; getPublisherStateReason likewise returns
     * null.
     */
    @Override
    public PublisherState getPublisherState() {
        return null;
    }

    @Override
    public PublisherStateReason getPublisherStateReason() {
        return null;
    }

    @Override
    public void addSubscriberDelegate(ISubscriberDelegate delegate) {
    }

    @Override
    public void removeSubscriberDelegate(ISubscriberDelegate delegate) {
    }

    /**
     * Returns null for every requested class, so no adapter is ever available.
     */
    @Override
    public <T> T getAdaptable(Class<T> adaptableClass) {
        return null;
    }
}
