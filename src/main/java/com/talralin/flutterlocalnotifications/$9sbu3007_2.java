/*
 * Declares an empty final class with no members in this package.
 */
package com.talralin.flutterlocalnotifications;

public final class $9sbu3007_2 {}
