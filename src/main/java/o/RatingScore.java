/*
 * Declares an abstract subclass of ScoreBase that adds no members of its own.
 */
package o;

public abstract class RatingScore extends ScoreBase {}
