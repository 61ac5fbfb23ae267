/*
 * Stand-in for the Titanium host (plain Java, no Android): the application's stylesheet; the
 * project's own adds nothing to it.
 */
package org.appcelerator.titanium;

public class TiStylesheet
{
}
