package com.brivotor.turkuvazradyolar.event;

/**
 * Otto eventbus class to handle when the users headphone disconnect
 */

public class HeadphoneDisconnectEvent {}
