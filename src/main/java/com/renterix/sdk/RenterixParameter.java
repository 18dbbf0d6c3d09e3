package com.renterix.sdk;

/**
 * Parameter names and values of the analytics events.
 */
public class RenterixParameter {

    /**
     * Sent in place of a null parameter value.
     */
    public static final String VALUE_NONE = "None";
    public static final String PARAMETER_NAME = "page_name";
    public static final String PARAMETER_NAMEFORURL = "page_name_for_url";
}
