package de.lorsatro.sphinx.online.common;

import java.util.Map;

/**
 * The width and height are passed both as int arguments and as "width, height" keys in parameters,
 * as the doc below lists.
 */
public interface IChartPublisher {

	/**
	 * Build the content of a chart. Instead of the IDs, names are used to identify the chart and the series. If insufficient parameters are passed, it defaults to values from the chart service. If neither a chart nor series are available, or the given name is null, an empty svg is returned. Note that many chart services require width and height parameters. Following parameters are supported:<br/>
	 * type: pie, bubble, scatter or line
	 * startTime: the start time&lt;br/&gt; endTime: the end time&lt;br/&gt; 
	 * interval (SamplingInterval): the sampling interval&lt;br/&gt; 
	 * timeFormat: SimpleDateFormat for the domain axis (optional, has defaultformats)&lt;br/&gt; 
	 * width, height: dimensions in pixel&lt;br/&gt;
	 *
	 *
	 * @param projectLogicalName the logical name of the project the chart belongs to. If null, current projects in the session are used
	 * @param chartName the name of the chart to render
	 * @param seriesNames the name of the series to render. If null or empty, all series are rendered
	 * @param parameters the render paramters
	 * @param width the width of the rendered svg
	 * @param height the height of the rendered svg
	 */
	public abstract byte[] getChartContent(String projectLogicalName, String chartName, String[] seriesNames, Map<String, String> parameters, int width, int height);

}
