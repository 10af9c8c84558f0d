package o;

/**
 * Turns a path key and options into a resolved path.
 */
public interface PathResolver
{
    ResolvedPath resolve(PathKey pathKey, PathOptions pathOptions);
}
