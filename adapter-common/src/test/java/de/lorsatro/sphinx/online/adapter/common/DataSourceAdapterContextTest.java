/*
 * Checks the helpers of DataSourceAdapterContext against one shared fixture: a context for adapter
 * "pump" in domain "company.region1" with database id 7, root "ROOT" and a lambda that resolves
 * template variables. Each test drives one group of helpers and asserts on the returned values or
 * on what was written to stderr. The groups are template resolution, prefixed logging and
 * exceptions, spec properties as a Configuration, filtering and merging of commands through a
 * minimal adapter, ids and timer ids, Spring service lookup, and station names. captureStderr
 * catches whatever the helpers print, so the assertions can read it and the console stays quiet.
 */
package de.lorsatro.sphinx.online.adapter.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.lorsatro.sphinx.online.common.exceptions.ServiceException;
import de.lorsatro.sphinx.online.common.vo.AdapterSpec2;
import de.lorsatro.sphinx.online.common.vo.AdapterType;
import de.lorsatro.sphinx.online.common.vo.Command;
import de.lorsatro.sphinx.online.common.vo.Context;
import de.lorsatro.sphinx.online.common.vo.DataType;
import de.lorsatro.sphinx.online.common.vo.Value;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.configuration.Configuration;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.support.StaticApplicationContext;

public class DataSourceAdapterContextTest {

    private AdapterSpec2 adapterSpec;

    private DataSourceAdapterContext context;

    @Before
    public void setUp() {
        // The spec and the context are rebuilt before every test, so added properties, a set
        // domain name or a used timer counter do not leak from one test into another.
        adapterSpec = new AdapterSpec2("company.region1", new AdapterType(), "pump", "a pump", null);
        adapterSpec.setDbId(7L);
        // The lambda answers two variables: "project_loc" gives "/projects/" plus its argument,
        // "host" gives "provider-host", and anything else gives null. The remaining arguments are
        // null; the last position takes the Spring application context, as springServiceLookup
        // shows, and leaving it null is what serviceOrNullWithoutApplicationContextIsNull relies
        // on.
        context = new DataSourceAdapterContext("ROOT", adapterSpec,
                (name, argument) -> "project_loc".equals(name) ? "/projects/" + argument : "host".equals(name) ? "provider-host" : null,
                null, null, null, null);
    }

    @Test
    public void resolveTemplateTakesLocalContextFirstThenProvider() {
        Context local = new Context();
        local.put("host", "local-host");
        local.put("port", 8080);
        // Worked trace: ${host} and ${port} are found in the local context first, giving
        // local-host and 8080 (the number turned into text). ${project_loc:X} goes to the provider
        // with argument X and gives /projects/X. ${unknown}, which neither source knows, stays in
        // the text as written.
        assertEquals("http://local-host:8080/projects/X/${unknown}",
                context.resolveTemplate("http://${host}:${port}${project_loc:X}/${unknown}", local));
        // With a null local context only the provider answers, so host resolves to provider-host.
        assertEquals("provider-host", context.resolveTemplate("${host}", null));
    }

    @Test
    public void logLinesArePrefixedWithTheAdapter() {
        // Both calls write to stderr, and each line starts with "adapter: ", then name@domain and
        // the database id in parentheses.
        String log = captureStderr(() -> {
            context.logAdapterWarn("disk full");
            context.logAdapterError("no connection", new IllegalStateException("refused", new IOException("port closed")), false);
        });
        assertTrue(log, log.contains("adapter: pump@company.region1 (7): disk full"));
        // When an exception is given, the line continues with the exception's message, then
        // "caused by:" and its cause's message on separate lines.
        assertTrue(log, log.contains("adapter: pump@company.region1 (7): no connection: refused\ncaused by:\nport closed"));
        // Once logging is disabled, even an error call writes nothing at all.
        context.setLogDisabled(true);
        assertEquals("", captureStderr(() -> context.logAdapterError("hidden")));
    }

    @Test
    public void raiseAdapterExceptionThrowsPrefixedServiceException() {
        IOException cause = new IOException("timeout");
        try {
            // The exception leaves the Runnable; captureStderr restores System.err in its finally
            // block and lets the exception reach the catch below.
            captureStderr(() -> context.raiseAdapterException("read failed", cause));
            fail("ServiceException expected");
        } catch (ServiceException e) {
            assertEquals("adapter: pump@company.region1 (7): read failed", e.getMessage());
            // the cause travels in the stack trace string (ServiceException keeps no cause)
            assertTrue(e.getStackTraceString(), e.getStackTraceString().contains("Caused by: java.io.IOException: timeout"));
        }
        try {
            // A message that is only blank is replaced by a fixed placeholder text, still behind
            // the adapter prefix.
            captureStderr(() -> context.raiseAdapterException(" "));
            fail("ServiceException expected");
        } catch (ServiceException e) {
            assertEquals("adapter: pump@company.region1 (7): <unkown or empty message>", e.getMessage());
        }
    }

    @Test
    public void adapterPropertiesAsConfiguration() {
        // The properties are put into the spec after the context was built but before the
        // configuration is requested, and the configuration read next sees them.
        adapterSpec.getProperties().put("interval.millis", "250");
        adapterSpec.getProperties().put("hosts", "a,b");
        Configuration configuration = context.getAdapterSpecConfiguration();
        // The values are stored as strings and converted on reading: "250" comes back as the long
        // 250, and a key that is not there gives null from getString.
        assertEquals(250L, configuration.getLong("interval.millis"));
        assertEquals("a,b", configuration.getString("hosts"));
        assertNull(configuration.getString("missing"));
        try {
            // A context built with the two-argument constructor and a null spec throws
            // IllegalStateException here instead of handing out an empty configuration.
            new DataSourceAdapterContext(null, null).getAdapterSpecConfiguration();
            fail("IllegalStateException expected");
        } catch (IllegalStateException e) {
            // expected: no adapter spec
        }
    }

    @Test
    public void filterCommandsByCommandType() {
        Command node = new Command(Command.CommandType.NODE, "open", null, null, null, null);
        Command dnd = new Command(Command.CommandType.DND_NODE_FROM_NODE, "drop", null, null, null, null);
        Collection<Command> commands = Arrays.asList(node, dnd);
        // Only commands whose type is in the given array are kept; a null array returns the
        // commands unfiltered.
        assertEquals(Arrays.asList(dnd),
                context.filterCommandsByCommandType(commands, new Command.CommandType[] { Command.CommandType.DND_NODE_FROM_NODE }));
        assertEquals(commands, context.filterCommandsByCommandType(commands, null));
    }

    @Test
    public void mergeAndFixupCommands() {
        // mergeCommands and fixupCommands belong to DataSourceAdapter, so a subclass that does
        // nothing, wired to the shared context, is enough to reach them.
        MinimalAdapter adapter = new MinimalAdapter();
        adapter.setDataSourceAdapterContext(context);
        Map<String, Command> commandByLogicalName = new LinkedHashMap<>();
        Command open = new Command(Command.CommandType.NODE, "open", "key.open", "Open", null, DataType.STRING);
        // The first merge adds both commands under their logical names, and the LinkedHashMap
        // keeps the list order.
        adapter.mergeCommands(commandByLogicalName, Arrays.asList(open, new Command(null, "reset", null, null, null, null)));
        Command openOverride = new Command(null, "open", null, "Open now", null, null);
        openOverride.setEnabled(Boolean.FALSE);
        // On the second merge the entry named "open" already exists, so the stored command is
        // updated with the override's non-null fields. The command with an empty name is not
        // added, and any output is captured.
        captureStderr(() -> adapter.mergeCommands(commandByLogicalName,
                Arrays.asList(openOverride, new Command(Command.CommandType.NODE, "", null, "no name", null, null))));
        // A null list is accepted and changes nothing.
        adapter.mergeCommands(commandByLogicalName, null);

        assertEquals(Arrays.asList("open", "reset"), Arrays.asList(commandByLogicalName.keySet().toArray()));
        // The map still holds the very first object. Its label and enabled flag come from the
        // override, while type, label key and return type, which the override left null, keep
        // their first values.
        assertSame(open, commandByLogicalName.get("open"));
        assertEquals("Open now", open.getLabel());
        assertEquals(Boolean.FALSE, open.isEnabled());
        assertEquals(Command.CommandType.NODE, open.getCommandType());
        assertEquals("key.open", open.getLabelKey());
        assertEquals(DataType.STRING, open.getReturnType());

        // Fixup without a type filter completes the bare command: reset gets its name as label,
        // enabled TRUE and type UNSPECIFIED.
        captureStderr(() -> adapter.fixupCommands(commandByLogicalName, null));
        Command reset = commandByLogicalName.get("reset");
        assertEquals("reset", reset.getLabel());
        assertEquals(Boolean.TRUE, reset.isEnabled());
        assertEquals(Command.CommandType.UNSPECIFIED, reset.getCommandType());

        // With a NODE filter, fixup drops the entries of other types, so reset, now UNSPECIFIED,
        // is removed and only open stays.
        adapter.fixupCommands(commandByLogicalName, new Command.CommandType[] { Command.CommandType.NODE });
        assertEquals(Arrays.asList("open"), Arrays.asList(commandByLogicalName.keySet().toArray()));
    }

    @Test
    public void idsTimerIdsAndParentDomain() {
        // The id joins root, domain and adapter name with "::". Each createTimerId call appends
        // "-" and a counter that starts at 1 and grows with every call on the same context.
        assertEquals("ROOT::company.region1::pump", context.getId());
        assertEquals("ROOT::company.region1::pump-1", context.createTimerId());
        assertEquals("ROOT::company.region1::pump-2", context.createTimerId());
        // Built without an explicit root, the two-argument constructor puts "soo" first.
        assertEquals("soo::company.region1::pump", new DataSourceAdapterContext(adapterSpec, null).getId());
        // The domain name comes out as company, the part of company.region1 before the dot, and
        // stays company once the spec's domain name is set explicitly.
        assertEquals("company", context.getDomainName());
        adapterSpec.setDomainName("company");
        assertEquals("company", context.getDomainName());
    }

    @Test
    public void springServiceLookup() {
        StaticApplicationContext applicationContext = new StaticApplicationContext();
        // A JDK dynamic proxy implementing IHistoryPersistence, whose handler answers every call
        // with null, is enough because only the identity of the registered bean is compared.
        IHistoryPersistence historyPersistence = (IHistoryPersistence) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] { IHistoryPersistence.class }, (proxy, method, args) -> null);
        applicationContext.getBeanFactory().registerSingleton("historyPersistence", historyPersistence);
        DataSourceAdapterContext springContext = new DataSourceAdapterContext("ROOT", adapterSpec, null, null, null, null, applicationContext);
        assertSame(historyPersistence, springContext.getServiceChecked(IHistoryPersistence.class));
        assertSame(historyPersistence, springContext.getServiceOrNull(IHistoryPersistence.class));
        // For a type with no bean, getServiceOrNull returns null, while getServiceChecked lets
        // Spring's NoSuchBeanDefinitionException through.
        assertNull(springContext.getServiceOrNull(Runnable.class));
        try {
            springContext.getServiceChecked(Runnable.class);
            fail("NoSuchBeanDefinitionException expected");
        } catch (NoSuchBeanDefinitionException e) {
            // expected: no such service
        }
    }

    @Test
    public void serviceOrNullWithoutApplicationContextIsNull() {
        // Without an application context, getServiceOrNull returns null for any type instead of
        // failing.
        assertNull(context.getServiceOrNull(IHistoryPersistence.class));
        assertNull(new DataSourceAdapterContext(adapterSpec, null).getServiceOrNull(Runnable.class));
    }

    @Test
    public void stationNamesAlwaysHoldDefault() {
        // "default" is always present; names that are set are added to it and come back in
        // alphabetical order (east before north), and setting null goes back to "default" alone.
        assertEquals(Arrays.asList("default"), Arrays.asList(context.getStationNames().toArray()));
        context.setStationNames(Arrays.asList("north", "east"));
        assertEquals(Arrays.asList("default", "east", "north"), Arrays.asList(context.getStationNames().toArray()));
        context.setStationNames(null);
        assertEquals(Arrays.asList("default"), Arrays.asList(context.getStationNames().toArray()));
    }

    /**
     * Swaps System.err for an autoflushing stream over a byte buffer while the runnable runs. The
     * finally block restores the real stream even when the runnable throws. The collected bytes
     * are turned into text with the platform charset.
     */
    private static String captureStderr(Runnable runnable) {
        PrintStream stderr = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            runnable.run();
        } finally {
            System.setErr(stderr);
        }
        return captured.toString();
    }

    /**
     * The least adapter to reach the command helpers of {@link DataSourceAdapter}.
     */
    private static class MinimalAdapter extends DataSourceAdapter {
        /**
         * Every abstract hook is left empty or returns false or null, because these tests call
         * only the command helpers.
         */
        @Override
        public void afterPropertiesSet() {
        }

        @Override
        public void supplyDefaultProperties(Map<String, String> defaults) {
        }

        @Override
        public boolean setValues(Collection<Value> values) {
            return false;
        }

        @Override
        public Collection<ValueDefinition2> getAvailableData() {
            return null;
        }

        @Override
        public Collection<Value> getValues(Collection<String> valueIds) {
            return null;
        }

        @Override
        public boolean isPollingNeeded() {
            return false;
        }

        @Override
        protected void doDisposeAdapter() {
        }
    }
}
