/*
 * Names the trigger properties: the WF_ keys are general ones, and the rest are grouped by the
 * trigger kind named in the comment above them.
 */
package de.lorsatro.sphinx.online.common;

public abstract class SooTriggerProperties {

  public static final String WF_DPID = "datapointId";

  public static final String WF_VALUE = "value";

  public static final String WF_STEPS = "steps";

  public static final String WF_DELAY_SECONDS = "delay";

  public static final String WF_SKIP_REINIT = "skipWhileReinit";

  // specific params for DpTrigger:
  public static final String TRIGGER_PREDICATE = "predicate";

  /**
   * An alias of WF_VALUE, so both constants name the same "value" property.
   */
  public static final String TRIGGER_VALUE = WF_VALUE;

  public static final String MAIL_TO = "mailTo";

  public static final String NOTIFY_GROUP_LOGICAL_NAME = "notifyGroupLogicalName";

  // specific params for MapTrigger:
  public static final String MAP_TO = "mapTo";

  // specific params for PanelTrigger:
  public static final String PANEL_TO = "panelTo";

}
