/*
 * Self-typed registration interface: registerEncoder returns T, so calls can be chained.
 */
package o;

public interface getDataFromPayload<T extends getDataFromPayload<T>> {
  <U> T registerEncoder(
      Class<U> type, _$$Lambda$MelrerelServiceAdapter$dFa4vA0ASVS1VllmTd6ZOqkAecc<? super U> encoder);
}
