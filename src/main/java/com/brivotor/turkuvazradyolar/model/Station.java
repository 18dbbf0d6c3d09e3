/*
 * Describes a radio station that ActiveAndroid stores as a row in the "Stations" table. A station
 * is filled in one of two ways: through the constructors or by calling jsonParse on a JSON object.
 * Stations sort by name, ignoring case. Every persisted string field is given a non-null value by
 * both constructors and by jsonParse.
 */
package com.brivotor.turkuvazradyolar.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "Stations")
public class Station extends Model implements Comparable<Station> {

    public String categoryName = "";

    @Column(name = "radioId")
    public String radioId;

    @Column(name = "port")
    public String port;

    @Column(name = "name")
    public String name;

    @Column(name = "streamURL")
    public String streamURL;

    @Column(name = "imageURL")
    public String imageURL;

    @Column(name = "slogan")
    public String slogan;

    @Column(name = "SI")
    public String SI;

    @Column(name = "SO")
    public String SO;

    @Column(name = "yayinakisigoster")
    public boolean yayinakisigoster;

    @Column(name = "haberlergoster")
    public boolean haberlergoster;

    public Station() {
        super();
    }

    public Station(String radioId, String port, String name, String streamURL, String imageURL, String slogan, boolean yayinakisigoster, boolean haberlergoster) {

        this.radioId = radioId;
        this.port = port;
        this.name = name;
        this.streamURL = streamURL;
        this.imageURL = imageURL;
        this.slogan = slogan;
        // SI and SO are never taken from arguments. They are set to empty strings here, in the
        // other constructor and in jsonParse.
        this.SI = "";
        this.SO = "";
        this.yayinakisigoster = yayinakisigoster;
        this.haberlergoster = haberlergoster;

    }

    public Station(String radioId, String port, String name, String streamURL, String imageURL, String slogan, boolean yayinakisigoster, boolean haberlergoster, String categoryName) {

        this.radioId = radioId;
        this.port = port;
        this.name = name;
        this.streamURL = streamURL;
        this.imageURL = imageURL;
        this.slogan = slogan;
        this.SI = "";
        this.SO = "";
        this.yayinakisigoster = yayinakisigoster;
        this.haberlergoster = haberlergoster;
        this.categoryName = categoryName;

    }

    /**
     * Overwrites this instance in place and returns it, so it can be chained after new Station().
     * A key that is missing or holds JSON null becomes an empty string. The two boolean columns
     * and categoryName are left unchanged.
     */
    public Station jsonParse(JSONObject jsonObj) throws JSONException {

        if (!jsonObj.isNull("port")) this.port = jsonObj.getString("port");
        else this.port = "";

        if (!jsonObj.isNull("radioId")) this.radioId = jsonObj.getString("radioId");
        else this.radioId = "";

        if (!jsonObj.isNull("name")) this.name = jsonObj.getString("name");
        else this.name = "";

        if (!jsonObj.isNull("streamURL")) this.streamURL = jsonObj.getString("streamURL");
        else this.streamURL = "";

        if (!jsonObj.isNull("imageURL")) this.imageURL = jsonObj.getString("imageURL");
        else this.imageURL = "";

        if (!jsonObj.isNull("slogan")) this.slogan = jsonObj.getString("slogan");
        else this.slogan = "";

        this.SI = "";
        this.SO = "";

        return this;
    }

    @Override
    public int compareTo(Station o) {
        // For example, "alpha" compared with "Beta" gives a negative result, so "alpha" sorts
        // first despite the uppercase B.
        return this.name.compareToIgnoreCase(o.name);
    }

    @Override
    public String toString() {
        // For example, name "X" with streamURL "u" gives "X(u)".
        return name + "(" + streamURL + ")";
    }
}
