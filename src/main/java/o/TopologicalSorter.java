/*
 * Orders the nodes of a dependency graph by depth-first search so that each node comes after its
 * dependencies. The graph map holds each node's list of dependencies. Sort walks every key and
 * fills a result list that is reused between calls, while a visiting set detects cycles.
 */
package o;

import java.util.ArrayList;
import java.util.HashSet;

public final class TopologicalSorter<T>
{
  public final Pools.Pool<ArrayList<T>> pool = new Pools.SimplePool<>(10);
  public final ArrayMap<T, ArrayList<T>> graph = new ArrayMap<>();
  private final ArrayList<T> sorted = new ArrayList<>();
  /**
   * Holds the nodes on the current depth-first path, and meeting one of them again means a cycle.
   */
  private final HashSet<T> visiting = new HashSet<>();

  public final ArrayList<T> sort()
  {
    int len;
    int i;

    // Both collections are reused, so sort returns the same list object each time and the next
    // call overwrites it.
    this.sorted.clear();
    this.visiting.clear();

    // keys sit at the even positions of the map's backing array
    for( len = this.graph.size(), i = 0; i < len; ++i )
    {
      visit((T)this.graph.keyValues[(i << 1)], this.sorted, this.visiting);
    }
    return this.sorted;
  }

  // Depth-first: a node is added only after all of its dependencies.
  private void visit(final T input, final ArrayList<T> sorted, final HashSet<T> sortedSet)
  {
    // ArrayList.contains is a linear scan, so sorting costs time quadratic in the number of nodes.
    if( sorted.contains(input) )
    {
      return;
    }

    if( sortedSet.contains(input) )
    {
      throw new RuntimeException("This graph contains cyclic dependencies");
    }

    sortedSet.add(input);

    final ArrayList<T> dep = this.graph.get(input);
    if( dep != null )
    {
      for( int i = 0, len2 = dep.size(); i < len2; ++i )
      {
        visit(dep.get(i), sorted, sortedSet);
      }
    }

    sortedSet.remove(input);
    // For the graph A to [B] and B to [C], the visits go A, B, C and add C, B, A in that order. C
    // is still added even though it is not a key, because a null dependency list is skipped.
    sorted.add(input);
  }
}
