/*
 * Base for LoginResponsev3 subclasses that each report one of six content kinds through getType.
 */
package o;

abstract class CardDetail extends LoginResponsev3 {

    public enum Type {
        UserJourneyData,
        FormData,
        Template,
        Resource,
        Feedback,
        AnalyticsData
    }

    protected abstract Type getType();
}
