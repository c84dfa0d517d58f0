/*
 * Lazily builds a cipher whose key comes from the app's own signing certificate, and checks that
 * certificate against a value decrypted from keyBytes. On the first getCipher call, the first
 * signature is hashed and Base64-encoded into expectedHash, and its first 16 characters become
 * signatureKey. checkIntegrity then runs before the cipher is stored. It decrypts keyBytes through
 * the singleton and, on a mismatch, schedules CheckTask one second later on the main thread.
 * decrypt returns the input string unchanged whenever decryption throws.
 */
package app.security.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import lib.common.base.kit.security.ByteCodec;
import lib.common.base.kit.security.KeyedCipher;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureVerifier
{
	public static SignatureVerifier instance;

	public KeyedCipher cipher;

	public static byte[] keyBytes;

	public String signatureKey;

	public final void checkIntegrity(Context ctx, Integer seed)
	{
		String key = new String(keyBytes);
		String hash = SignatureVerifier.getInstance().decrypt(ctx, key);
		// On a mismatch, post a task that fails when it runs
		if (!expectedHash.equals(hash))
			new Handler(Looper.getMainLooper()).postDelayed(new CheckTask(null), 1000);
	}

	public static synchronized SignatureVerifier getInstance()
	{
		if (instance == null)
			instance = new SignatureVerifier();
		return instance;
	}

	public String expectedHash = null;

	public final KeyedCipher getCipher(Context ctx)
	{
		if (cipher == null)
		{
			String key;
			if (signatureKey == null || signatureKey.equals(""))
				try
				{
					String pkg = ctx.getPackageName();
					PackageInfo info = ctx.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);

					byte[] alg = new byte[]{'S', 'H', 'A'};

					Field f = PackageInfo.class.getField(new String(
						new byte[]{'s', 'i', 'g', 'n', 'a', 't', 'u', 'r', 'e', 's'}
					));

					Signature signatures[] = (Signature[]) f.get(info);
					if (signatures.length > 0)
					{
						Signature sig = signatures[0];
						MessageDigest md = MessageDigest.getInstance(new String(alg));
						md.update(sig.toByteArray());
						byte[] digest = md.digest();
						String encoded = new String(Base64.encode(digest, Base64.DEFAULT));

						expectedHash = encoded;

						signatureKey = expectedHash.substring(0, 16);

						// When this object is the singleton, cipher is still null here but
						// signatureKey is already set, so the nested decrypt takes the else branch
						// and keys its cipher straight from signatureKey.
						checkIntegrity(ctx, null);

						key = signatureKey;
					}
					else key = null;
				}
				catch (PackageManager.NameNotFoundException e)
				{
					e.printStackTrace();
					key = null;
				}
				catch (NoSuchAlgorithmException e)
				{
					e.printStackTrace();
					key = null;
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					key = null;
				}
			else key = signatureKey;
			cipher = new KeyedCipher(key);
		}
		return cipher;
	}

	/**
	 * A failure in decoding or in doFinal is only logged, and the original str is returned. An
	 * unchanged result can therefore mean either that decryption failed or that the input decrypts
	 * to itself.
	 */
	public String decrypt(Context ctx, String str)
	{
		KeyedCipher cipher = getCipher(ctx);
		if (cipher != null)
		{
			try
			{
				byte[] data = ByteCodec.decode(str);
				byte[] result = cipher.cipher.doFinal(data);
				return new String(result);
			}
			catch (Exception e)
			{
				try
				{
					throw new InterruptedException(e.getMessage());
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
		else
			try
			{
				throw null;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		return str;
	}

}
