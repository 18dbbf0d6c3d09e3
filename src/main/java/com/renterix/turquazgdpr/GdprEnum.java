package com.renterix.turquazgdpr;

/**
 * The keys GdprPreferences stores under in the "GDPR_KVKK" preferences file.
 */
public enum GdprEnum {
    GDPR_VERSION("gdpr_version"),
    KVKK_VERSION("kvkk_version"),
    APP_ISTATISTIK("app_istatistik"),
    APP_HEDEFLEME("app_hedefleme"),
    APP_CURRENT_COUNTRY("app_current_country");

    private final String type;

    GdprEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
