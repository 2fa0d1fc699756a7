/*
 * Declares an empty final class with no members in this package.
 */
package com.talralin.flutterlocalnotifications;

public final class Ll6hS8s_2 {}
