package de.lorsatro.sphinx.online.common;

/**
 * SooServletConstants.
 */
public abstract class SooServletConstants {

  /**
   * tenant request parameter 
   */
  public static final String PARAM_TENANT = "tenant";
  
  /**
   * Submit parameter 
   */
  public static final String PARAMETER_SUBMIT = "submit";
  
  /**
   * Pass parameter 
   */
  public static final String PARAM_PASS = "pass";
  
  /**
   * Repeated pass parameter 
   */
  public static final String PARAM_PASS_REPEAT = "pass_repeat";
  
  /**
   * Flag if passwords are not equal 
   */
  public static final String PARAM_PASS_NOT_EQUAL = "pass_not_equal";

  /**
   * Flag if terms and conditions checkbox is checked
   */
  public static final String PARAM_TERMS_AND_CONDITIONS = "gbt";
  
  /**
   * Flag if privacy checkbox is checked
   */
  public static final String PARAM_PRIVACY_CONDITIONS = "privacy";
  
  /**
   * Captcha parameter
   */
  public static final String PARAM_CAPTCHA = "captcha";
  
  /**
   * Parameter activation id
   */
  public static final String PARAM_ACTIVATION_ID = "activationId";
  
  /**
   * Enterprise name parameter
   */
  public static final String PARAM_ENTERPRISE_NAME = "enterprise_name";
  
  /**
   * Tenant name parameter
   */
  public static final String PARAM_TENANT_NAME = "tenant_name";
  
  /**
   * Enterprise street parameter
   */
  public static final String PARAM_ENTERPRISE_STREET = "enterprise_street";
  
  /**
   * Enterprise number parameter
   */
  public static final String PARAM_ENTERPRISE_NUMBER = "enterprise_number";
  
  /**
   * Enterprise post code parameter
   */
  public static final String PARAM_ENTERPRISE_POSTCODE = "enterprise_postcode";
  
  /**
   * Enterprise city parameter 
   */
  public static final String PARAM_ENTERPRISE_CITY = "enterprise_city";
  
  /**
   * Enterprise country parameter
   */
  public static final String PARAM_ENTERPRISE_COUNTRY = "enterprise_country";
  
  /**
   * Admin prename parameter
   */
  public static final String PARAM_ADMIN_PRENAME = "admin_prename";
  
  /**
   * Admin surname parameter
   */
  public static final String PARAM_ADMIN_SURNAME = "admin_surname";
  
  /**
   * Admin email parameter
   */
  public static final String PARAM_ADMIN_EMAIL = "admin_email";
  
  /**
   * Admin phone parameter
   */
  public static final String PARAM_ADMIN_PHONE = "admin_phone";
  
}
