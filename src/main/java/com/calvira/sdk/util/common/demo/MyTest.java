package com.calvira.sdk.util.common.demo;

/**
 * The marker that a test build of the game fills; a release build ships it empty.
 */
public class MyTest {
}
