// Stand-in for Fabric's Kit (io.fabric.sdk.android:fabric) because no registry serves Fabric.
package io.fabric.sdk.android;

/**
 * A reporting component handed to Fabric.with.
 */
public abstract class Kit {
}
