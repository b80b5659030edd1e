/*
 * Holds the configuration property keys and default values for the 4-noks-zigbee-gateway adapter
 * type as static constants. The class is abstract and has no methods, so the values are reached
 * through static references rather than instances.
 */
package de.lorsatro.sphinx.online.common;

public abstract class AdapterConstants4NoksZigBeeGateway {
	
	public static final String CONFIG_FILE_NAME_SUFFIX = ".soo_4noks_zigbee_gw_xml";
	
	public static final String ADAPTER_TYPE_NAME = "4-noks-zigbee-gateway";
	
	/**
	 * Built from the two constants above, so it evaluates to
	 * "4-noks-zigbee-gateway.soo_4noks_zigbee_gw_xml". Changing either the type name or the suffix
	 * also changes the default file name.
	 */
	public static final String DEFAULT_CONFIG_FILE_NAME = ADAPTER_TYPE_NAME + CONFIG_FILE_NAME_SUFFIX;
	
	/**
	 * Each property key here has a DEFAULT_ constant below with a matching name; for example,
	 * slave.port pairs with DEFAULT_SLAVE_PORT and socks.port pairs with DEFAULT_SOCKS_PROXY_PORT.
	 */
	public static final String ADAPTER_PROPERTY_SLAVE_PORT = "slave.port";
	public static final String ADAPTER_PROPERTY_SLAVE_ADDRESS = "slave.address";
	public static final String ADAPTER_PROPERTY_SLAVE_POLLING_INTERVAL_SECONDS = "slave.polling-interval-seconds";
	public static final String ADAPTER_PROPERTY_SLAVE_LOG_SCAN = "slave.log-scan";
	public static final String ADAPTER_PROPERTY_USE_DYNDNS = "use-dyndns";
	public static final String ADAPTER_PROPERTY_OPEN_SSH_TUNNEL = "open-ssh-tunnel";
	public static final String ADAPTER_PROPERTY_SOCKS_PROXY = "socks.proxy";
	public static final String ADAPTER_PROPERTY_SOCKS_PROXY_PORT = "socks.port";
	public static final String ADAPTER_PROPERTY_SLAVE_TIMEOUT = "slave.timeout";
	public static final String ADAPTER_PROPERTY_SLAVE_KEEP_ALIVE = "slave.keep-alive";
	public static final String ADAPTER_PROPERTY_SLAVE_URL_PREFIX = "slave.url.prefix";
	public static final String ADAPTER_PROPERTY_SLAVE_URL_SUFFIX = "slave.url.suffix";
	
	/**
	 * The defaults are typed per key: int for the port, proxy port and timeout, long for the
	 * polling interval, boolean for the flags and String for the text values.
	 */
	public static final int DEFAULT_SLAVE_PORT = 502;
	/**
	 * This is placeholder text rather than a real host, so a configuration left at this default
	 * names no actual gateway.
	 */
	public static final String DEFAULT_SLAVE_ADDRESS = "enter-gateway-address";
	public static final long DEFAULT_SLAVE_POLLING_INTERVAL_SECONDS = 60;
	public static final boolean DEFAULT_SLAVE_LOG_SCAN = false;
	public static final boolean DEFAULT_USE_DYNDNS = true;
	public static final boolean DEFAULT_OPEN_SSH_TUNNEL = false;
	public static final boolean DEFAULT_SLAVE_KEEP_ALIVE = true;
	public static final String DEFAULT_SLAVE_URL_PREFIX = "http://";
	public static final String DEFAULT_SLAVE_URL_SUFFIX = "/";
	public static final String DEFAULT_SOCKS_PROXY = "";
	public static final int DEFAULT_SOCKS_PROXY_PORT = 0;
	public static final int DEFAULT_SLAVE_TIMEOUT = 10000;
	
}
