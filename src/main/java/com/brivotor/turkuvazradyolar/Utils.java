/*
 * Holds the address of the remote JSON config file.
 */
package com.brivotor.turkuvazradyolar;

public class Utils {

    public static final String Config = "https://mobileapi.media-group.example/Content/XMLs/Android_BrivotorRadyolar_V2.json";

}
