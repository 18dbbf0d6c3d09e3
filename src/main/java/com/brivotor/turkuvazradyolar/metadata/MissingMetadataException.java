package com.brivotor.turkuvazradyolar.metadata;

/**
 * A radio player metadata exception
 */

public class MissingMetadataException extends Throwable {
}
