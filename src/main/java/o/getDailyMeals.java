/*
 * Seven constants for form, invitation and thank-you prompt states, in fixed ordinal order.
 */
package o;

enum getDailyMeals {
    formOpened,
    invitationOpened,
    interceptDisabled,
    formStatusNotAvailable,
    inviteDataMissing,
    formInBackground,
    thankYouPromptOpened;
}
