/*
 * Stopwatch records for timing named operations. start creates a Monitor stamped with the current
 * time in milliseconds. Its end time is fixed on the first call to stop, getStop or
 * durationMessage and never moves after that. The label joins a key constant and an optional
 * subkey with "|", and the duration is stop minus start.
 */
package de.lorsatro.sphinx.online.common.utils;

import de.lorsatro.sphinx.online.common.vo.AdapterSpec2;

/**
 * Helper methods for collecting and locating potential performance bottlenecks.
 */
public class MonitorSupport {
    /*
     * Specific keys
     */

    public static final String KEY_ADAPTER_STARTING = "adapter|starting";
    /**
     * Keys take the form "area|action"; getFullKey adds a subkey after one more "|".
     */
    public static final String KEY_ADAPTER_REGISTERING = "adapter|registering";
    public static final String KEY_ADAPTER_UNREGISTERING = "adapter|unregistering";
    public static final String KEY_DOMAIN_REMOVING = "domain|removing";
    public static final String KEY_PROJECT_REMOVING = "project|removing";

    /*
     * Specific classes
     */

    public static class Monitor {
        /**
         * Key of this monitor
         */
        private String key;
        /**
         * Sub key of this monitor
         */
        private String subKey;
        /**
         * Start in milliseconds
         */
        private Long start;
        /**
         * Stop in milliseconds
         */
        private Long stop;

        /**
         * Protected, so instances come from the static start methods, and timing begins at
         * construction.
         */
        protected Monitor(final String key, final String subKey) {
            this.key = key;
            this.subKey = subKey;
            this.start = System.currentTimeMillis();
            this.stop = null;
        }

        public String getKey() {
            return this.key;
        }

        public long getStart() {
            return this.start;
        }

        /**
         * Make sure we stop the monitor at least here
         */
        public long getStop() {
            // Reading the end time stops a running monitor, so repeated calls return the same
            // value.
            this.stop();
            return this.stop;
        }

        protected void stop() {
            // Only the first stop counts: stopping at 1000 and again at 1500 keeps 1000.
            if (this.stop == null) {
                this.stop = System.currentTimeMillis();
            }
        }

        public String getFullKey() {
            if (this.subKey != null) {
                // Example: key "adapter|starting" with subkey "X" gives "adapter|starting|X".
                return this.key + "|" + this.subKey;
            } else {
                return this.key;
            }
        }

        protected StringBuffer durationMessage() {
            this.stop();
            final StringBuffer stringBuffer = new StringBuffer(200);
            stringBuffer.append("duration for '");
            stringBuffer.append(this.getFullKey());
            stringBuffer.append("': ");
            // Example: start 1000 and stop 1250 give "duration for 'adapter|starting|X': 250".
            stringBuffer.append(this.stop - this.start);
            stringBuffer.append("");
            return stringBuffer;
        }
    }

    /*
     * Start and stop measuring
     */

    public static Monitor start(final String key, final AdapterSpec2 adapterSpec) {
        // The adapter's full name becomes the subkey; the spec must not be null.
        return start(key, adapterSpec.helperGetFullName());
    }

    public static Monitor start(final String key, final String subKey) {
        return new Monitor(key, subKey);
    }

    /**
     * Returns the same monitor so the call can be chained into durationMessage.
     */
    public static Monitor stop(final Monitor monitor) {
        monitor.stop();
        return monitor;
    }

    /*
     * Formatting
     */

    public static StringBuffer durationMessage(final Monitor monitor) {
        return monitor.durationMessage();
    }

}
