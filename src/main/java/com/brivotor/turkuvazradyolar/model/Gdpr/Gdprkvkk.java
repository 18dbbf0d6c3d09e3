package com.brivotor.turkuvazradyolar.model.Gdpr;

/**
 * The "gdprkvkk" object of the config: the same keys as "gdpr", for the KVKK sheet.
 */
public class Gdprkvkk extends Gdpr {
}
