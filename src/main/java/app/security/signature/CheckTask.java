package app.security.signature;

/**
 * Runnable posted when the hash check fails.
 */
public class CheckTask implements Runnable
{
	public CheckTask(Integer i)
	{
		value = i;
	}

	public final Integer value;

	@Override
	public void run()
	{
		// Throws when the value is null or the first key byte is zero
		value.byteValue();
		// With a non-null value, a zero first key byte raises ArithmeticException.
		int quotient = (value.intValue() / SignatureVerifier.keyBytes[0]);
	}
}
