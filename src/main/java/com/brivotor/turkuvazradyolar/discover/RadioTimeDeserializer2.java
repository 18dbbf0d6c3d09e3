/*
 * Same field mapping as RadioTimeDeserializer, but the station array sits under a "data" key of a
 * top-level object, so it handles responses that wrap the list.
 */
package com.brivotor.turkuvazradyolar.discover;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.brivotor.turkuvazradyolar.model.Station;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Deserializes a station list from the "data" array of a JSON object
 */
public class RadioTimeDeserializer2 implements JsonDeserializer<List<Station>> {

    /**
     * Type token for List<Station>, the type under which this deserializer must be registered with
     * Gson.
     */
    public static final Type STATION_LIST_TYPE = new TypeToken<List<Station>>() { }.getType();

    @Override
    public List<Station> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        List<Station> stations = new ArrayList<>();

        // Throws IllegalStateException when the body is a bare array; those responses need
        // RadioTimeDeserializer instead.
        JsonObject stationsObject = json.getAsJsonObject();

        // Returns null when "data" is absent, so the loop below throws NullPointerException; an
        // empty "data" array gives an empty list.
        JsonArray stationElements = stationsObject.getAsJsonArray("data");

        for (JsonElement stationElement : stationElements.getAsJsonArray())
        {
            JsonObject stationObject = stationElement.getAsJsonObject();

            // Keys, types and the failure on a missing field match RadioTimeDeserializer, so a
            // change to one field mapping has to be made in both classes.
            String name = stationObject.getAsJsonPrimitive("name").getAsString();
            String id = stationObject.getAsJsonPrimitive("radioId").getAsString();
            String description = stationObject.getAsJsonPrimitive("slogan").getAsString();
            String port = stationObject.getAsJsonPrimitive("port").getAsString();
            String streamUrl = stationObject.getAsJsonPrimitive("streamURL").getAsString();
            String logo = stationObject.getAsJsonPrimitive("imageURL").getAsString();
            boolean yayindagoster = stationObject.getAsJsonPrimitive("yayinakisigoster").getAsBoolean();
            boolean haberlergoster = stationObject.getAsJsonPrimitive("haberlergoster").getAsBoolean();

            // Constructor arguments go id, port, name, stream, logo, description, then the two
            // flags, which is not the order they are read in.
            stations.add(new Station(id, port, name, streamUrl,logo,description, yayindagoster,haberlergoster));
        }

        return stations;
    }
}
