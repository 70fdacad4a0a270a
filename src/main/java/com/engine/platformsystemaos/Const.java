/*
 * Holds one shared tag string.
 */
package com.engine.platformsystemaos;

public class Const {
	public static final String kTag = "playus";

}
