/*
 * Empty stylesheet subclass that each Application's onCreate installs as its stylesheet.
 */
package in.meltanex;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet
{
}
