/*
 * Final implementation of ResultCallback that declares no members of its own.
 */
package o;

public final class ResultAwaiterCallback implements ResultCallback
{
}
