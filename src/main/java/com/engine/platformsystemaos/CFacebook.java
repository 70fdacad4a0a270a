/*
 * Declares an empty class with no fields or methods.
 */
package com.engine.platformsystemaos;

public class CFacebook
{
}
