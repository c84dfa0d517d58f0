/*
 * Loads typefaces from the app's assets by path and keeps each loaded one in a process-wide map
 * guarded by a lock.
 */
package app.graphics.state;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache
{
	public final static Hashtable<String, Typeface> cache = new Hashtable<>();

	public static Typeface loadTypeface(Context context, String name)
	{
		synchronized (cache)
		{
			Typeface typeface = null;
			// A null or empty name returns null without touching the assets. A failed load stores
			// nothing, so that call returns null and the next call for the name tries again.
			if (name == null || (name.length() == 0 || name.compareTo("") == 0))
			{
				
			}
			else
			{
				if (!cache.containsKey(name))
				{
					try
					{
						Typeface t = Typeface.createFromAsset(context.getAssets(), name);
						cache.put(name, t);
					}
					catch (Exception e)
					{
						
					}
				}

				typeface = cache.get(name);
			}

			return typeface;
		}
	}
}
