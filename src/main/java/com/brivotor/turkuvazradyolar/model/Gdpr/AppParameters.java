package com.brivotor.turkuvazradyolar.model.Gdpr;

/**
 * The "AppParameters" object of the config ({"AppID", "Version", "ForceUpdate"}, as in
 * ConfigResponse). Nothing reads its keys, so none is mapped.
 */
public class AppParameters {
}
