/*
 * TypeToken subclass that fixes List<Region> as the generic type for Gson.
 */
package o;

import com.melrerel.internal.geo.Region;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class RegionListType extends TypeToken<List<Region>> {
}
