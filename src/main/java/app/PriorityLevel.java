/*
 * Three priority levels. The declaration order sets each constant's ordinal, so reordering them
 * changes those values.
 */
package app;

public enum PriorityLevel {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
