package com.brivotor.vavradyo;

/**
 * Marker class for the Hilt component tree of the application.
 */
public final class App_ComponentTreeDeps {
}
