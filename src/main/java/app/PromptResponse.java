/*
 * Defines four fixed response values, with no fields or methods.
 */
package app;

public enum PromptResponse {
    accepted,
    declined,
    skipped,
    deferred
}
