package o;

/**
 * Unchecked wrapper that keeps a cause and labels it as thrown outside Glide.
 */
final class NonGlideException extends RuntimeException
{
    NonGlideException(final Throwable t) {
        super("Unexpected exception thrown by non-Glide code", t);
    }
}
