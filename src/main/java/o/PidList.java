/*
 * Raw-typed List subtype that declares no members of its own.
 */
package o;

import java.util.List;

public interface PidList extends List{


}
