/*
 * Shared singleton matcher that accepts exactly those items whose checked flag is set.
 */
package o;

public final class CheckedMatcher implements ItemSelection.Matcher {

   public static final CheckedMatcher INSTANCE = new CheckedMatcher();


   private CheckedMatcher() {}

   public final boolean matches(ItemSelection.Item item) {
      return item.checked;
   }
}
