package app.graphics.defaults;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Holds the HTTP client that the remote configuration download (UpdateDataHelper) shares.
 */
public class DefaultPaints
{
	/**
	 * One mutable instance shared by all users; changing it affects all of them.
	 */
	public static AsyncHttpClient client;
}
