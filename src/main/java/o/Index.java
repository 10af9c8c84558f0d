/*
 * Contract for a keyed structure that exposes an emptiness check, its list of keys and its root
 * node.
 */
package o;

import java.util.List;

public interface Index<K, A>
{
    boolean isEmpty();
    
    List<Key<K>> keys();
    
    Node<K, A> root();
}
