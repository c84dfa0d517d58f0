package app.graphics.defaults;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Holds a shared HTTP client.
 */
public class DefaultPaints
{
	/**
	 * One mutable instance shared by all users; changing it affects all of them.
	 */
	public static AsyncHttpClient defaultPaint = new AsyncHttpClient();
}
