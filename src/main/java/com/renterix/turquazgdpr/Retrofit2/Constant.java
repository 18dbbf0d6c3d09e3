/*
 * Base URL constants for three services: the main and mobile APIs each have production, test and
 * QA hosts, while the IP check has one.
 */
package com.renterix.turquazgdpr.Retrofit2;

public class Constant {
    public static final String NEW_API = "https://api.media-group.example";
    /**
     * Test and QA hosts use http, not https.
     */
    public static final String NEW_API_TEST = "http://api-test.dev.media-group.example";
    public static final String NEW_API_QA = "http://api-qa.dev.media-group.example";

    public static final String MOBILE_API = "https://mobileapi.media-group.example";
    public static final String MOBILE_API_TEST = "http://mobileapi-test.dev.media-group.example";
    public static final String MOBILE_API_QA = "http://mobileapi-qa.dev.media-group.example";

    public static final String IP_CHECK = "https://ipcheck.media-group.example";
}
