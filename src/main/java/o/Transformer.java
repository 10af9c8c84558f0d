/*
 * Builds a Mapper from T to Y out of a MapperRegistry.
 */
package o;

public interface Transformer<T, Y> {
    Mapper<T, Y> create(MapperRegistry registry);
}
