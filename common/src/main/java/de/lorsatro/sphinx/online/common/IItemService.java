/*
 * Declares item lookups for a Context: a collection of FullItem for a project or domain with
 * mandatory tags, a single FullItem by id, and the subscription ids of an item. The nested REST
 * interface names the paths, commands and parameters for these calls.
 */
package de.lorsatro.sphinx.online.common;

import de.lorsatro.sphinx.online.common.vo.Context;
import de.lorsatro.sphinx.online.common.vo.FullItem;

import java.util.Collection;

public interface IItemService {

	interface REST {
		String COMPONENT_PATH = "/item";
		String BASE_PATH = "services/item";
		String COMMAND_GET_ITEMS = "getItems";
		String COMMAND_GET_ITEM = "getItem";
		String PARAM_MANDATORY_TAG = "mandatoryTags";
		String PARAM_DOMAIN_NAME = "domainName";
		String PROJECT_LOGICAL_NAME = "projectLogicalName";
        String PARAM_ID = "id";
        String PARAM_MAKE_IT_FLAT = "makeItFlat";
		String PARAM_WITH_VALUE_HISTORY_STAT = "withValueHistoryStat";
	}

	/**
	 * makeItFlat and withValueHistoryStat are flags shared with getItem, named in REST as
	 * PARAM_MAKE_IT_FLAT and PARAM_WITH_VALUE_HISTORY_STAT.
	 */
	public Collection<FullItem> getItems(String authToken, String projectLogicalName, Context context, String domainName,
										 Collection<String> mandatoryTags,  boolean makeItFlat, boolean withValueHistoryStat);
	public FullItem getItem(String authToken, Context context, String id, boolean makeItFlat, boolean withValueHistoryStat);
	public Collection<String> getSubscriptionIds(String authToken, Context context, String id,
												 Collection<String> mandatoryTags);
}
