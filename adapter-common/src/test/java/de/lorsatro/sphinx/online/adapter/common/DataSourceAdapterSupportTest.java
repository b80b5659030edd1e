/*
 * Checks two static helpers of DataSourceAdapterSupport. deriveAdapterType receives nested adapter
 * classes whose public static ADAPTER_TYPE_NAME and ADAPTER_TYPE_DESCRIPTION constants are
 * present, absent or set to "system". It must build a matching AdapterType, or refuse a class that
 * is not an adapter. monitorStop is run while its static logger is swapped by reflection for a
 * recording proxy, to show which log method each kind of adapter reaches.
 */
package de.lorsatro.sphinx.online.adapter.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import de.lorsatro.sphinx.online.common.utils.MonitorSupport;
import de.lorsatro.sphinx.online.common.vo.AdapterSpec2;
import de.lorsatro.sphinx.online.common.vo.AdapterType;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.slf4j.Logger;

/**
 * The rules of {@link DataSourceAdapterSupport} beside the lifecycle that the shipped suite (DataSourceAdapterTest) runs.
 */
public class DataSourceAdapterSupportTest {

    /**
     * Abstract classes cannot be instantiated, so the derivation here must work from the class and
     * its constants alone.
     */
    public abstract static class PumpAdapter extends DataSourceAdapter {
        public static final String ADAPTER_TYPE_NAME = "pump";
        public static final String ADAPTER_TYPE_DESCRIPTION = "pumps water";
    }

    public abstract static class UnnamedAdapter extends DataSourceAdapter {
    }

    public abstract static class SystemAdapter extends DataSourceAdapter {
        public static final String ADAPTER_TYPE_NAME = "system";
    }

    @Test
    public void deriveAdapterTypeFromClassName() {
        // Called with the class name; the type's name and description come from the two constants,
        // the class name is recorded, and the pump type is user creatable, unlike the system type
        // checked below.
        AdapterType pump = DataSourceAdapterSupport.deriveAdapterType(PumpAdapter.class.getName());
        assertEquals("pump", pump.getName());
        assertEquals("pumps water", pump.getDescription());
        assertEquals(PumpAdapter.class.getName(), pump.getClassName());
        assertEquals(Boolean.TRUE, pump.getUserCreatable());

        AdapterType unnamed = DataSourceAdapterSupport.deriveAdapterType(UnnamedAdapter.class);
        // Without the constants, the simple class name becomes the type name and the description
        // stays null.
        assertEquals("UnnamedAdapter", unnamed.getName());
        assertNull(unnamed.getDescription());

        assertEquals(Boolean.FALSE, DataSourceAdapterSupport.deriveAdapterType(SystemAdapter.class).getUserCreatable());

        try {
            // A class that is not a DataSourceAdapter is rejected with IllegalArgumentException.
            DataSourceAdapterSupport.deriveAdapterType(String.class.getName());
            fail("IllegalArgumentException expected");
        } catch (IllegalArgumentException e) {
            // expected: not an adapter
        }
    }

    @Test
    public void monitorStopLogsSystemAdaptersAtDebugOnly() throws Exception {
        List<String> calls = new ArrayList<>();
        // The proxy answers a boolean method with true only for isDebugEnabled, and false for
        // every other level check. Each call to a method that returns no boolean is recorded by
        // its name.
        Logger recorder = (Logger) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Logger.class },
                (proxy, method, args) -> {
                    if (method.getReturnType() == boolean.class) {
                        return "isDebugEnabled".equals(method.getName());
                    }
                    calls.add(method.getName());
                    return null;
                });
        AdapterSpec2 systemSpec = new AdapterSpec2("company", DataSourceAdapterSupport.deriveAdapterType(SystemAdapter.class), "sys", null, null);
        AdapterSpec2 pumpSpec = new AdapterSpec2("company", DataSourceAdapterSupport.deriveAdapterType(PumpAdapter.class), "p1", null, null);
        // The private static field is replaced through reflection and put back in the finally
        // block, so later tests get the real logger even if monitorStop throws.
        Field loggerField = DataSourceAdapterSupport.class.getDeclaredField("logger");
        loggerField.setAccessible(true);
        Object original = loggerField.get(null);
        loggerField.set(null, recorder);
        try {
            DataSourceAdapterSupport.monitorStop(MonitorSupport.start(MonitorSupport.KEY_ADAPTER_STARTING, systemSpec), systemSpec);
            DataSourceAdapterSupport.monitorStop(MonitorSupport.start(MonitorSupport.KEY_ADAPTER_STARTING, pumpSpec), pumpSpec);
        } finally {
            loggerField.set(null, original);
        }
        // The system adapter's stop goes to debug and the pump's to info, exactly one call each
        // and in that order.
        assertEquals(List.of("debug", "info"), calls);
    }
}
