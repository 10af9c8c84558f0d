/*
 * Declares a resolver that maps each request type to a Size for a media id and looks up a resource
 * type by id, index and size. Instances come from a nested factory that may fail with
 * ResolverInitException.
 */
package app;

import android.content.Context;
import android.util.Size;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ResourceResolver {
  interface Factory {
    
    ResourceResolver create(Context context, Object initParams, Set<String> capabilities) throws ResolverInitException;
  }

  Map<RequestType<?>, Size> resolve(
      String mediaId,
      List<ResourceType> supportedResourceTypes,
      List<RequestType<?>> requestTypes);

  ResourceType lookup(
      String resourceId, int index, Size requestType);
}
