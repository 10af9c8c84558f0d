/*
 * Extends Review$ReviewUserAvatarSmall with a banner getter and a same-typed copy().
 */
package o;

public interface MealBill<S> extends Review$ReviewUserAvatarSmall<S> {

    getOperatorBanner getBanner();

    MealBill<S> copy();

}
