/*
 * Launcher activity for Meltanex Lite, inheriting all behaviour from TiRootActivity.
 */
package in.meltanex;

import org.appcelerator.titanium.TiRootActivity;

public final class MeltanexLiteActivity extends TiRootActivity
{
}
